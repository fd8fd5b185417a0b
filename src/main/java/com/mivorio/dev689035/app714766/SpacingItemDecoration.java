/*
 * RecyclerView decoration that sets the list's padding to one spacing unit and gives every item
 * the same inset on all four sides.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Sets spacing inside grid tiles and around the grid.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        // Converts 2dp to pixels, rounding to the nearest value: density 1.5 gives 3 + 0.5 = 3.5,
        // which truncates to 3, and density 2.625 gives 5.25 + 0.5 = 5.75, which truncates to 5.
        this.spacing = (int) (2*context.getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public final void getItemOffsets(
            Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Update padding around the grid (RecyclerView as a whole)
        if (parent.getPaddingLeft() != spacing) {
            // Only left padding is compared, so the padding is set once and then left alone.
            // clipToPadding false lets items scroll into the padding area.
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        // Each item is inset on every side, so adjacent tiles end up 2 × spacing apart and edge
        // tiles end up padding + spacing from the edge.
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
