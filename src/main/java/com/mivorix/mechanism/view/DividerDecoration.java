/*
 * Reserves space per item in getItemOffsets and paints those spaces in onDraw, so both methods
 * must agree on which positions get a gap. In list mode the gap sits under every item except the
 * last. In grid mode spanCount gives the column count, and the horizontal gap is shared out among
 * the columns. Any orientation value other than 2 behaves as a list.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between RecyclerView items. Orientation 0 or 1 draws a line of the divider height under
 * every row but the last (vertical lists). Orientation 2 leaves the divider height as a gap between
 * rows and, with a GridLayoutManager, between columns too, and fills the gaps with the colour.
 * The two-argument form draws a 1px light grey line.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The orientation value that selects grid mode.
     */
    private static final int GRID = 2;

    private final int orientation;
    /**
     * Thickness in pixels of each gap and line.
     */
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerDecoration(Context context, int orientation) {
        this(context, orientation, 1, 0xFFF2F2F2);
    }

    public DividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (orientation == GRID && lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        // Lists, and layout managers that are not grids, count as one column.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items being removed or not yet bound have no adapter position and get no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        int span = spanCount(parent);
        if (orientation == GRID) {
            int column = position % span;
            // The gap is split so every cell loses the same total width. With a gap of 12 and 3
            // columns: column 0 gets left 0 and right 8, column 1 gets left 4 and right 4, and
            // column 2 gets left 8 and right 0. Each pair of neighbours adds up to 12.
            outRect.left = column * dividerHeight / span;
            outRect.right = dividerHeight - (column + 1) * dividerHeight / span;
            // The first row has no gap above it.
            if (position >= span) {
                outRect.top = dividerHeight;
            }
        } else if (position < itemCount - 1) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (orientation == GRID) {
                int span = spanCount(parent);
                if (position >= span) {
                    // Fills the gap above each row below the first.
                    c.drawRect(left, top - dividerHeight, right, top, paint);
                }
                // Fills the column gap to the right of each cell except those in the last column.
                if (position % span != span - 1) {
                    c.drawRect(right, top, right + dividerHeight, bottom, paint);
                }
            } else if (position < state.getItemCount() - 1) {
                // The line spans the list's full padded width, not just the width of the child.
                c.drawRect(parent.getPaddingLeft(), bottom, parent.getWidth() - parent.getPaddingRight(), bottom + dividerHeight, paint);
            }
        }
    }
}
