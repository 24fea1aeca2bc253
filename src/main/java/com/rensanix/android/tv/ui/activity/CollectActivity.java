/*
 * Opens a screen whose whole content is one TextView. That view shows the label that start stores
 * as the "label" extra, and onCreate reads it back from the launching Intent. A missing extra
 * gives null, which setText shows as empty text.
 */
package com.rensanix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class CollectActivity extends FragmentActivity {

    public static void start(Activity activity, String label) {
        activity.startActivity(new Intent(activity, CollectActivity.class).putExtra("label", label));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setText(getIntent().getStringExtra("label"));
        setContentView(label);
    }
}
