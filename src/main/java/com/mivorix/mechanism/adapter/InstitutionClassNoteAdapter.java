/*
 * Binds course records into class note rows showing the teacher's name and avatar, a review status
 * block, and the course start time and length. The status block reads as waiting or as view-review
 * depending on whether the record has a comment, with a matching icon, arrow and colour.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionClassNoteAdapter extends BaseQuickAdapter<CourseNote.DataBean, BaseViewHolder> {

    public InstitutionClassNoteAdapter(@Nullable List<CourseNote.DataBean> data) {
        super(R.layout.item_instu_class_note, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseNote.DataBean item) {
        // getTeacher() is dereferenced without a check, so every record must carry a teacher.
        helper.setText(R.id.user_name, item.getTeacher().getUsername());
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getTeacher().getImage(), (ImageView) helper.getView(R.id.Techer_Icon));

        TextView textView = helper.getView(R.id.lockTv);
        RelativeLayout layout = helper.getView(R.id.statusLy);
        ImageView imageView = helper.getView(R.id.statuIcon);
        ImageView arrow = helper.getView(R.id.statuIcon2);

        // Both branches set the icon, the visibility of every status view, the text and the
        // colour, so nothing carries over from a recycled row. The arrow is shown only when a
        // comment exists.
        if (item.getComment() == null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_time);
            arrow.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            textView.setText("等待点评");
            textView.setTextColor(0xFF333333);
        } else {
            imageView.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.ic_finish);
            layout.setVisibility(View.VISIBLE);
            textView.setText("查看点评");
            textView.setTextColor(0xFFF65F46);
        }
        String time = item.getCoursestarttime();
        String[] split = time.split(" ");
        String weekend = TimeUtils.getWeekend(item.getCoursestarttime());
        // Joins the date, the weekday from TimeUtils and the time without its last three
        // characters, so "D 14:30:00" shows "D <weekday> 14:30". The start time must contain a
        // space, or split[1] throws.
        helper.setText(R.id.start_time, split[0] + " " + weekend + " " + split[1].substring(0, split[1].length() - 3));
        helper.setText(R.id.class_time, item.getCourse_minute() + "分钟 · " + item.getC_name() + "课程");
    }
}
