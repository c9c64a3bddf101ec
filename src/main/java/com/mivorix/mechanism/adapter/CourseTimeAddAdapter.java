/*
 * Lists editable course time slots, each showing its time and duration text. The add and remove
 * icons change visibility depending on how many slots there are. Taps on time, duration, add and
 * remove go to the base adapter's child click callback, which receives the position.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.PlanArrangeCourseTime;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseTimeAddAdapter extends BaseQuickAdapter<PlanArrangeCourseTime, BaseViewHolder> {
    /**
     * The same list object as the adapter's data, so its size follows additions and removals made
     * through the adapter.
     */
    List<PlanArrangeCourseTime> timeList;

    public CourseTimeAddAdapter(@Nullable List<PlanArrangeCourseTime> data) {
        super(R.layout.item_course_time_add, data);
        this.timeList = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PlanArrangeCourseTime item) {
        ImageView mImgAdd = (ImageView) helper.getView(R.id.add);
        ImageView mImgSub = (ImageView) helper.getView(R.id.sub);
        TextView mTxtTime = (TextView) helper.getView(R.id.time);
        TextView mTxtDuration = (TextView) helper.getView(R.id.duration);
        mTxtTime.setText(item.getTimes());
        mTxtDuration.setText(item.getDurationDesc());
        // With more than one slot, only the last row shows the add icon. With three slots, rows 0
        // and 1 hide it and row 2 shows it.
        if (timeList.size() > 1) {
            if (helper.getLayoutPosition() == timeList.size() - 1) {
                mImgAdd.setVisibility(View.VISIBLE);
                mImgSub.setVisibility(View.VISIBLE);
                mImgSub.setImageResource(2131624223);
            } else {
                // INVISIBLE keeps the icon's space so the rows line up.
                mImgAdd.setVisibility(View.INVISIBLE);
                mImgSub.setImageResource(2131624223);
            }
        } else {
            // A single slot gets a different remove icon and no visible add icon.
            mImgSub.setImageResource(2131624221);
            mImgSub.setVisibility(View.VISIBLE);
            mImgAdd.setVisibility(View.INVISIBLE);
        }
        // All four views are registered, so the caller tells them apart by view id in the child
        // click callback.
        helper.addOnClickListener(R.id.time);
        helper.addOnClickListener(R.id.duration);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.sub);
    }
}
