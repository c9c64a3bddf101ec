package com.mivorix.mechanism.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Horizontal layout manager whose items repeat without end: after the last item comes the first
 * again. Items are laid out side by side at their measured width. Dragging (horizontal scrolling
 * by the user) is allowed only while setDragView(true).
 */
public class CustomLayoutManagerInfinite extends RecyclerView.LayoutManager {

    private boolean dragView = true;
    /** Scroll position in pixels from the left edge of item 0, always within one round. */
    private int offset;

    public CustomLayoutManagerInfinite() {
    }

    public void setDragView(boolean dragView) {
        this.dragView = dragView;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return dragView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dx == 0) {
            return 0;
        }
        offset += dx;
        fill(recycler);
        return dx;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        // Width of one round, from the measured width of each item.
        int[] widths = new int[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            measureChildWithMargins(view, 0, 0);
            widths[i] = Math.max(1, getDecoratedMeasuredWidth(view));
            total += widths[i];
            recycler.recycleView(view);
        }
        offset = ((offset % total) + total) % total;

        int position = 0;
        int start = 0;
        while (start + widths[position] <= offset) {
            start += widths[position];
            position++;
        }
        int left = getPaddingLeft() + start - offset;
        int top = getPaddingTop();
        // Each item is placed at most once per layout.
        int placed = 0;
        while (left < getPaddingLeft() + width && placed < count) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int right = left + getDecoratedMeasuredWidth(view);
            layoutDecorated(view, left, top, right, top + getDecoratedMeasuredHeight(view));
            left = right;
            position = (position + 1) % count;
            placed++;
        }
        // Views scrapped above and not placed again go back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
