/*
 * Converts the dp spacing to pixels once and gives every cell the same half-gap on all four sides,
 * so two neighbours add up to the full gap.
 */
package com.mivorio.dev802625.app1013247;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given number of dp between the cells of a grid, half on each side of a cell.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingItemDecoration(Context context, float spacingDp){
        // At density 2.0, 8 dp gives 8 px a side and 16 px between cells.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
