/*
 * Shows one video entry's cover above its title, with the views built in code. All values come
 * from the extras that start puts in the Intent. onCreate reads only title and cover; id and
 * sourceId travel in the Intent but are not read here.
 */
package com.rensanix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import unnamed.ImageOptions;
import unnamed.ImageUrlResolver;

public class VideoActivity extends FragmentActivity {

    public static void start(Activity activity, String id, String sourceId, String title, String cover) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("title", title);
        intent.putExtra("cover", cover);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView cover = new ImageView(this);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        // Height 0 with weight 1 lets the cover fill whatever vertical space the title leaves.
        layout.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(title);
        setContentView(layout);
        // Glide.with(this) ties the load to this activity's lifecycle. The cover string goes
        // through ImageUrlResolver before loading.
        Glide.with(this).load(ImageUrlResolver.resolve(getIntent().getStringExtra("cover"))).apply(ImageOptions.defaultOptions()).into(cover);
    }
}
