/*
 * Adds uniform spacing around RecyclerView items. Every item gets top spacing and horizontal lists
 * add left spacing. Vertical lists add bottom spacing only to items in the final row, found from
 * the grid's span count.
 */
package com.calravel.pma.feature.main.view.live;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One gap before each item along the scroll axis and above each item; in vertical mode also one
 * gap below the last row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int orientation;

    public SpaceItemDecoration(int orientation, int spacingPx) {
        this.orientation = orientation;
        this.spacing = spacingPx;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = spacing;
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int count = state.getItemCount();
        int position = parent.getChildAdapterPosition(view);
        // The last row holds the remainder, or a full span when the count divides evenly; e.g. 7
        // items in 3 spans give lastRowStart 6, and 6 items give 3.
        int lastRowStart = count - ((count % span == 0) ? span : count % span);
        if (position >= lastRowStart) {
            outRect.bottom = spacing;
        }
    }
}
