/*
 * Binds lesson records to rows that show the other party, the lesson's start date with weekday and
 * time, its length and course name, and a status area. Whose name and avatar appear depends on the
 * user type read from stored preferences at bind time, not on the adapter. The display mode given
 * to the constructor then picks between a review list, where the status shows whether a comment
 * exists, and a sign-in list, where a missing comment shows a button whose clicks go to the owning
 * screen.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.Button;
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
import com.netease.nim.musiceducation.AuthPreferences;

import java.util.List;

public class TeacherClassNoteAdapter extends BaseQuickAdapter<CourseNote.DataBean, BaseViewHolder> {
    /**
     * 显示模式
     */
    private int displayMode = 0;
    /**
     * The mode is stored once and never changed, so switching between the review list and the
     * sign-in list needs a new adapter.
     */
    public TeacherClassNoteAdapter(@Nullable List<CourseNote.DataBean> data,int displayMode) {
        super(R.layout.item_teacher_class_node, data);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseNote.DataBean item) {

        // User type 1 sees the student's name and avatar, and every other type sees the teacher's.
        // When that party is null, the name and avatar are cleared.
        if (AuthPreferences.getKeyUserType() == 1) {

            //导师 名字和头像
            if (item.getStudent() != null) {
                helper.setText(R.id.nickname, item.getStudent().getUsername());
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getStudent().getImage(), (ImageView) helper.getView(R.id.iv_header_icon));
            } else {
                helper.setText(R.id.nickname, "");
                ((ImageView) helper.getView(R.id.iv_header_icon)).setImageDrawable(null);
            }
        } else {
            //学生 名字和头像
            if (item.getTeacher() != null) {
                ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, item.getTeacher().getImage(), (ImageView) helper.getView(R.id.iv_header_icon));
                helper.setText(R.id.nickname, item.getTeacher().getUsername());
            } else {
                helper.setText(R.id.nickname, "");
                ((ImageView) helper.getView(R.id.iv_header_icon)).setImageDrawable(null);
            }
        }

        // The start time must hold a space between the date and the time; without a space, tempS
        // has a single element and reading tempS[1] throws.
        String date = item.getCoursestarttime();
        String[] tempS = date.split(" ");
        // The shown text is the date part, then the weekday worked out from the full string, then
        // the time with its last three characters dropped, so a time part of "09:30:00" shows as
        // "09:30".
        helper.setText(R.id.date, tempS[0] + " " + TimeUtils.getWeekend(item.getCoursestarttime()) + " " + tempS[1].substring(0, tempS[1].length() - 3));
        // The minute count and the course name are joined into one line, for example "45分钟 ·
        // <name>课程".
        helper.setText(R.id.class_hour, item.getCourse_minute() + "分钟 · " + item.getC_name() + "课程");

        Button take_in_class = helper.getView(R.id.take_in_class);
        RelativeLayout rl_check = helper.getView(R.id.rl_check);
        ImageView iv_status_icon = helper.getView(R.id.iv_status_icon);
        ImageView iv_horizontal_icon = helper.getView(R.id.iv_horizontal_icon);

        //displayMode 0点评的点评列表 1学生端的签到列表
        if (displayMode == 0) {
            TextView tv_status = helper.getView(R.id.tv_status);
            // A null comment means the lesson has not been reviewed yet. In both states the check
            // area stays visible, and the states differ only in icon, label text and color.
            if (item.getComment() == null) {
                //待点评
                iv_status_icon.setVisibility(View.VISIBLE);
                iv_status_icon.setImageResource(R.mipmap.icon_stay_review);
                iv_horizontal_icon.setVisibility(View.GONE);
                rl_check.setVisibility(View.VISIBLE);
                tv_status.setText("等待点评");
                tv_status.setTextColor(0xff333333);
            } else {
                //已点评
                iv_status_icon.setVisibility(View.VISIBLE);
                // Only the reviewed state shows the horizontal icon; the pending state hides it,
                // so a recycled row drops it again.
                iv_horizontal_icon.setVisibility(View.VISIBLE);
                iv_status_icon.setImageResource(R.mipmap.icon_finish_review);
                rl_check.setVisibility(View.VISIBLE);
                tv_status.setText("查看点评");
                tv_status.setTextColor(0xfff65f46);
            }
        } else {
            // In sign-in mode the same null-comment check decides between showing the sign-in
            // button and showing the check area with the finished icon; each branch hides the
            // other's views.
            if (item.getComment() == null) {
                //未签到
                take_in_class.setVisibility(View.VISIBLE);
                rl_check.setVisibility(View.GONE);
                iv_status_icon.setVisibility(View.GONE);
            } else {
                //已签到
                take_in_class.setVisibility(View.GONE);
                rl_check.setVisibility(View.VISIBLE);
                iv_status_icon.setVisibility(View.VISIBLE);
                iv_status_icon.setImageResource(R.mipmap.icon_finish_review);
            }
        }

        // The listener is registered on every bind whatever the mode or the button's visibility,
        // so the owning screen receives take_in_class clicks by position.
        helper.addOnClickListener(R.id.take_in_class);
    }
}
