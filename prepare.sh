#!/usr/bin/env bash
# Android build steps for plain Maven (no Android SDK here), run in generate-sources:
# the classes of each AAR go to target/classes (test-only AARs to target/test-classes), Debian's aapt
# makes R for the app and for each AAR package with resources, and Robolectric is told where they are.
set -euo pipefail
t=target x=target/aar-x
rm -rf $x && mkdir -p $x/lstar/res/values $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/test/*.aar; do
  n=$(basename "$aar" .aar); d=$x/$n out=$t/test-classes
  unzip -qo "$aar" -d "$d"
  [ -f $t/aar/main/$n.aar ] || { unzip -qo "$d/classes.jar" -d $out; continue; }
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  if [ -d "$d/res" ]; then
    # aapt 1 refuses <id name="x"/> in values files
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# androidx.core names android:attr/lStar (API 31); Debian's framework-res is API 29: pin it to its real id.
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $x/lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $x/lstar/res/values/attrs.xml
aapt package -f -x -M $x/lstar/AndroidManifest.xml -S $x/lstar/res -I /usr/share/android-framework-res/framework-res.apk -F $x/lstar.apk 2> >(grep -v 'entry count inconsistent' >&2)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I $x/lstar.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_ 2> >(grep -v -e 0x01010647 -e 'entry count inconsistent' >&2)
# The rank API stand-in's CA (stubs/host/rank), which the test JVM trusts through surefire's settings:
# a trust store fixed before the app's one OkHttpClient is built, whichever test builds it.
if [ ! -f $t/rank-trust.p12 ]; then
  rm -f $t/rank-ca.p12
  keytool -genkeypair -alias ca -keyalg EC -dname CN=rank-ca -ext bc:c -validity 3650 -keystore $t/rank-ca.p12 -storepass changeit
  keytool -exportcert -alias ca -keystore $t/rank-ca.p12 -storepass changeit | keytool -importcert -noprompt -alias ca -keystore $t/rank-trust.p12 -storepass changeit
fi
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.rensanix.android.tv
END
