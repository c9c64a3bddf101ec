/*
 * Binds schedule entries to course cards. Each card shows the other party's name and photo, the
 * start time and date, the duration and course name, and an action row whose hint button depends
 * on the entry's state and how soon the course starts. The current time set by setCurrentTime is
 * read on every bind, so it must be set before binding for the start check to work. Taps on the
 * hint, next and cancel views go out through CourseOnClick with the row's position at tap time.
 */
package com.mivorix.mechanism.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ClassSchedule;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.musiceducation.AuthPreferences;

import java.util.List;

public class CourseTableAdapter extends BaseQuickAdapter<ClassSchedule, BaseViewHolder> {

    /**
     * Holds the current time in a string form that TimeUtils.string2Millis accepts; it is set from
     * outside.
     */
    private String currentTime;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        // Empty or null input is ignored, and the previous time is kept.
        if (StringUtils.isEmpty(currentTime)) {
            return;
        }
        notifyDataSetChanged();
        this.currentTime = currentTime;
    }

    public CourseTableAdapter(@Nullable List<ClassSchedule> data) {
        super(R.layout.item_class_table, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, final ClassSchedule item) {
        // User type 0 sees the teacher with the 老师 (teacher) suffix; any other type sees the
        // student with the 学生 (student) suffix.
        if (AuthPreferences.getKeyUserType() == 0) {
            holder.setText(R.id.tv_name, item.getTeacher().getUsername() + "老师");
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getTeacher().getImage(),
                    (ImageView) holder.getView(2131297895));
        } else {
            ImageLoaderUtil.getInstance().loadNormalImage(mContext, item.getStudent().getImage(),
                    (ImageView) holder.getView(2131297895));
            holder.setText(R.id.tv_name, item.getStudent().getUsername() + "学生");
        }
        // The start time must contain a space between its date and time parts, or date[1] is out
        // of range.
        String[] date = item.getCoursestarttime().split(" ");
        // Drops the last three characters of the time part, so 14:30:00 becomes 14:30.
        holder.setText(R.id.type, date[1].substring(0, date[1].length() - 3));
        holder.setText(R.id.tv_course,
                item.getCourse_minute() + "分钟" + " · " + item.getC_name() + "课程");
        // Shows the date in 年月日 form, followed by the weekday from TimeUtils.getWeekend.
        holder.setText(2131297138, TimeUtils.date2String(TimeUtils.string2Date(item.getCoursestarttime()),
                "yyyy年MM月dd日") + " " + TimeUtils.getWeekend(item.getCoursestarttime()));
        TextView mTxtCancel = (TextView) holder.getView(R.id.txt_cancel);
        View cutLine = holder.getView(R.id.line);
        LinearLayout nextView = (LinearLayout) holder.getView(R.id.rl_invite);
        TextView tvHint = (TextView) holder.getView(R.id.tv_hint);
        long toCourseTime = TimeUtils.string2Millis(getCurrentTime());
        /**获取到课开始时间剩余时间*/
        final long surplusTime = TimeUtils.compareTime(TimeUtils.string2Millis(item.getCoursestarttime()), toCourseTime);
        final int systemBefore = item.getSystem_before_time();
        // In state 2 the hint is clickable and shows the info text, while the cancel view and its
        // divider are hidden.
        if (item.getState() == 2) {
            tvHint.setClickable(true);
            tvHint.setText(item.getInfo());
            mTxtCancel.setVisibility(View.GONE);
            cutLine.setVisibility(View.GONE);
            nextView.setVisibility(View.VISIBLE);
            tvHint.setBackgroundResource(R.drawable.login_bg);
        } else if (item.getState() == 3) {
            tvHint.setClickable(false);
            tvHint.setText(item.getInfo());
            nextView.setVisibility(View.GONE);
            tvHint.setBackgroundResource(R.drawable.bg_course_table_not_clickable);

        } else {
            LogUtil.tag("课程time", surplusTime + "");
            LogUtil.tag("课程time", TimeUtils.formatTime(surplusTime) + "");

            // systemBefore is in minutes and is converted to milliseconds. With 10, the limit is
            // 600000: a surplusTime of 300000 shows 即将开始 (starting soon) and is clickable, while
            // 900000 keeps the info text.
            if (surplusTime < systemBefore * 60 * 1000) {
                tvHint.setClickable(true);
                tvHint.setText("即将开始");
                tvHint.setBackgroundResource(R.drawable.btn_next_clickable);
            } else {
                tvHint.setClickable(false);
                tvHint.setText(item.getInfo());
                tvHint.setBackgroundResource(R.drawable.bg_course_table_not_clickable);
            }
            mTxtCancel.setVisibility(View.VISIBLE);
            cutLine.setVisibility(View.VISIBLE);
            nextView.setVisibility(View.VISIBLE);
        }

        // The listener is attached only when the branches above left the hint clickable.
        if (tvHint.isClickable()) {
            tvHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseOnClick != null) {
                        // getLayoutPosition is read at tap time, so the reported index matches the
                        // row's current place.
                        courseOnClick.onStatusClick(holder.getLayoutPosition());
                    }
                }
            });
        }
        holder.getView(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (courseOnClick != null) {
                    courseOnClick.onSecondClick(holder.getLayoutPosition());
                }
            }
        });
        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (courseOnClick != null) {
                    courseOnClick.onFirstClick(holder.getLayoutPosition());

                }
            }
        });

    }

    public void setCourseOnClick(CourseOnClick courseOnClick) {
        this.courseOnClick = courseOnClick;
    }

    private CourseOnClick courseOnClick;

    /**
     * Callbacks for the cancel view (first), the btn_next view (second) and the hint (status),
     * each given the tapped row's position.
     */
    public interface CourseOnClick {
        void onFirstClick(int position);

        void onSecondClick(int position);

        void onStatusClick(int position);
    }
}
