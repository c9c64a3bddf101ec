package com.mivorix.mechanism.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing by column, where column = adapterPosition % spanCount. The one-argument constructor
 * gives a single column with no outer edges.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private int spanCount = 1; // 列数
    private int spacing; // 间距
    private boolean includeEdge = false; // 是否包含边缘值

    public SectionDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SectionDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view); // item position
        int column = adapterPosition % spanCount; // item column
        if (includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;
            if (adapterPosition < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f /spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (adapterPosition >= spanCount) { // below the first row
                outRect.top = spacing; // item top
            }
        }
    }

}
