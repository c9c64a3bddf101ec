/*
 * Renders a mixed list of bookable time slots and week rows, and picks each row's layout from the
 * item type. A time slot shows as a selectable tag unless its start value is positive, in which
 * case it is shown greyed out. A week row shows only the day and its time text. The adapter keeps
 * the original text colors of a slot view so that a recycled view can be restored after it was
 * greyed.
 */
package com.mivorix.mechanism.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ReleaseCourseList;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReleaseCourseAdapter extends BaseMultiItemQuickAdapter<ReleaseCourseList, BaseViewHolder> {

    /**
     * Color list taken once from the first bound time-slot view. It is used to undo the grey
     * override when a recycled view later shows an available slot.
     */
    private ColorStateList mTimeTextColors;

    public ReleaseCourseAdapter(List<ReleaseCourseList> list) {
        super(list);
        // 1: time slot item, 2: week item
        addItemType(1,R.layout.activity_design_layout);
        addItemType(2,R.layout.activity_selector_layout);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, ReleaseCourseList item) {
        if (helper.getItemViewType() == 1)
        {
            // Size and background are set again on every bind, so settings left on a recycled view
            // by an earlier greyed-out item are reset before this item's case is applied.
            TextView tv = helper.getView(2131297176);
            tv.setTextSize(13);
            tv.setBackground(mContext.getDrawable(R.drawable.bg_aaaaaa_2));
            tv.setText(item.getTime());
            if (mTimeTextColors == null) {
                mTimeTextColors = tv.getTextColors();
            }
            // A positive start gets grey text and a different background, and is never selected.
            // Selection state is applied only in the other case.
            if (item.getStart() > 0)
            {
                tv.setTextColor(Color.parseColor("#959595"));
                tv.setBackgroundResource(R.drawable.bg_tab_emtry);
                tv.setSelected(false);
            }else {
                tv.setTextColor(mTimeTextColors);
                tv.setSelected(item.isSelect());
            }
        }else if (helper.getItemViewType() == 2)
        {
            TextView tvWeek = helper.getView(R.id.tvWeek);
            TextView tvWeekTime = helper.getView(R.id.tvWeekTime);
            tvWeek.setText(item.getWeek());
            tvWeekTime.setText(item.getWeekTime());
        }
    }
}
