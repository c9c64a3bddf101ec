/*
 * Binds scheduled lessons to swipeable rows. Each row shows student and teacher avatars and names,
 * the length in minutes, the course name, a state label and the start time. The course state sets
 * both the label and whether the row can be swiped left, so the cancel action is reachable only
 * for lessons not yet held. A separate change-teacher button appears only when the entry's
 * newState is 2. Cancel and change-teacher clicks each reset the swipe menu and report the row's
 * layout position to their own listener, and each does nothing while that listener is null.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionTimetable;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionTimetableAdapter extends BaseQuickAdapter<InstitutionTimetable.DataBean, BaseViewHolder> {

    /**
     * Both listeners are read at click time, so they can be set before or after rows are bound.
     */
    private OnCancelCourseListener cancelCourseListener;
    private OnChangeTeacherListener changeTeacherListener;

    public InstitutionTimetableAdapter(@Nullable List<InstitutionTimetable.DataBean> data) {
        super(R.layout.item_institution_timetable, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, InstitutionTimetable.DataBean o) {
        //学生头像
        ImageView studentImage = holder.getView(R.id.student_image);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, o.getStudentImage(), studentImage);

        //老师头像
        ImageView teacherImage = holder.getView(R.id.teacher_image);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, o.getTeacherImage(), teacherImage);

        //学生名字
        holder.setText(R.id.student_name, o.getStudentName());

        //老师名字
        holder.setText(R.id.teacher_name, o.getTeacherName());

        //分钟
        holder.setText(R.id.minute, o.getCourse_minute() + "分钟");

        //课程名
        holder.setText(2131296733, o.getC_name());

        //侧滑菜单
        EasySwipeMenuLayout swipeMenu = holder.getView(R.id.swipeMenu);

        //课程状态
        TextView state = holder.getView(R.id.state);
        //state = 2 未上课
        //state = 3 已上课
        //state = 0 已取消
        int coursestate = o.getState();
        // Only state 2 enables left swipe, so cancel can be reached only for courses not yet
        // taken. An unknown state disables swipe and clears the label, so a recycled row does not
        // keep the previous binding's text.
        if (coursestate == 2) {
            state.setText("未上课");
            swipeMenu.setCanLeftSwipe(true);
            // Red is used for lessons still to come; taken and cancelled lessons use gray.
            state.setTextColor(0xFFF65F46);
        } else if (coursestate == 3) {
            state.setText("已上课");
            state.setTextColor(0xFF999999);
            swipeMenu.setCanLeftSwipe(false);
        } else if (coursestate == 0) {
            state.setText("已取消");
            state.setTextColor(0xFF999999);
            swipeMenu.setCanLeftSwipe(false);
        } else {
            state.setText("");
            swipeMenu.setCanLeftSwipe(false);
        }

        //开课时间
        String coursestarttime = o.getCoursestarttime();
        // The space between date and time becomes a middle dot, and the last three characters are
        // dropped: the ":ss" seconds of a "yyyy-MM-dd HH:mm:ss" value. The result is
        // "yyyy-MM-dd·HH:mm上课". The cut uses the original length, which replace leaves unchanged
        // because it swaps one character for one.
        holder.setText(2131296735, coursestarttime.replace(" ", "·").substring(0, coursestarttime.length() - 3) + "上课");

        //取消课程
        holder.getView(R.id.content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is reset before the callback, so the row is closed by the time the
                // listener acts on that position.
                if (cancelCourseListener != null) {
                    //收起
                    swipeMenu.resetStatus();
                    cancelCourseListener.onCancelCourse(holder.getLayoutPosition());
                }
            }
        });

        //更换老师
        TextView changeTeacher = holder.getView(R.id.change_teacher);
        // Visibility is set on every bind in both branches, so a recycled row never keeps the
        // button from an earlier entry.
        if (o.getNewState() == 2) {
            changeTeacher.setVisibility(View.VISIBLE);
        } else {
            changeTeacher.setVisibility(View.GONE);
        }
        // The listener is attached even while the button is hidden, but a GONE view receives no
        // taps, so it fires only when newState is 2.
        holder.getView(R.id.change_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeTeacherListener != null) {
                    //收起
                    swipeMenu.resetStatus();
                    changeTeacherListener.onChangeTeacher(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setCancelCourseListener(OnCancelCourseListener cancelCourseListener) {
        this.cancelCourseListener = cancelCourseListener;
    }

    public void setChangeTeacherListener(OnChangeTeacherListener changeTeacherListener) {
        this.changeTeacherListener = changeTeacherListener;
    }

    /**
     * Called with the layout position of the row whose cancel action was tapped.
     */
    public interface OnCancelCourseListener {
        void onCancelCourse(int pos);
    }

    /**
     * Called with the layout position of the row whose change-teacher button was tapped.
     */
    public interface OnChangeTeacherListener {
        void onChangeTeacher(int pos);
    }
}
