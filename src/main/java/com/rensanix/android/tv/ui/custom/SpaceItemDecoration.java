/*
 * Puts the same gap on all four sides of every RecyclerView item, so two neighbours end up 2 ×
 * space apart. The dp value is turned into pixels once, in the constructor.
 */
package com.rensanix.android.tv.ui.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    // space 为 dp
    public SpaceItemDecoration(int space) {
        this.space = DensityUtil.dp(space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
