/*
 * Hosts HomeFragment as the activity's whole content and offers the back key to it first.
 */
package com.rensanix.android.tv.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.rensanix.android.tv.ui.fragment.HomeFragment;

public class HomeActivity extends FragmentActivity {

    private HomeFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation, commitNow adds the fragment before onCreate returns. After recreation
        // the fragment manager has already restored it, so it is looked up rather than added a
        // second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mFragment = HomeFragment.newInstance()).commitNow();
        } else {
            mFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true it has used the back press, and the activity stays open.
        if (mFragment.canBack()) return;
        super.onBackPressed();
    }
}
