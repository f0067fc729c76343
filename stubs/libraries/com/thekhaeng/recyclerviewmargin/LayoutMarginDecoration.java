// Stand-in for the recycler-margin library: only the members this app calls.
package com.thekhaeng.recyclerviewmargin;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a grid of spanCount columns by margin pixels between columns and between
 * rows, with no space along the outer edges.
 */
public class LayoutMarginDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int margin;

    public LayoutMarginDecoration(int spanCount, int margin) {
        this.spanCount = spanCount;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * margin / spanCount;
        outRect.right = margin - (column + 1) * margin / spanCount;
        outRect.top = position < spanCount ? 0 : margin;
    }
}
