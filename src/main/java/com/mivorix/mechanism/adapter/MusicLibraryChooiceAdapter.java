/*
 * Shows category names as selectable chips with at most one row highlighted. The row whose layout
 * position equals selectedPosition gets white text on one background; all others get gray text on
 * another. setSelectedPosition stores the index and redraws every row.
 */
package com.mivorix.mechanism.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MusicLibraryChooiceAdapter extends BaseQuickAdapter<CoursesClassification, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public MusicLibraryChooiceAdapter(@Nullable List<CoursesClassification> data) {
        super(R.layout.item_music_library_choiece, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CoursesClassification o) {
        TextView content = holder.getView(R.id.content);

        //名字
        content.setText(o.getCategory_name());

        // Both branches set the colour and the background, so a recycled view never keeps the
        // highlight of its previous row.
        if (selectedPosition == holder.getLayoutPosition()) {
            content.setTextColor(Color.WHITE);
            content.setBackground(mContext.getDrawable(R.drawable.shape_icon_13px));
        } else {
            content.setTextColor(Color.parseColor("#999999"));
            content.setBackground(mContext.getDrawable(R.drawable.shape_icon_gray_13px));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because both the old and new selected rows need redrawing, and
        // the old index is not kept.
        notifyDataSetChanged();
    }
}
