/*
 * Multiplies by the system display density and rounds, so 10 dp at density 2.75 gives 27.5,
 * rounded to 28 px.
 */
package unnamed;

import android.content.res.Resources;

public final class DensityUtil {

    // dp 转 px
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
