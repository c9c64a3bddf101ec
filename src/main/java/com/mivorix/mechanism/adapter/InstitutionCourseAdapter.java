/*
 * Binds course entries to swipeable list rows. Each row shows an image, a line with the
 * classification, teacher and student, a date with a start–end time range, and a status label
 * taken from the entry's state. The cancel action in the row's swipe menu resets the menu and
 * reports the row's position to the one listener set through setCancelCourseListener. While no
 * listener is set, taps on cancel do nothing.
 */
package com.mivorix.mechanism.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.InstitutionCourse;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.view.EasySwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InstitutionCourseAdapter extends BaseQuickAdapter<InstitutionCourse.DataBean, BaseViewHolder> {

    /**
     * Read when the tap happens, not at bind time, so a listener set after rows are bound still
     * receives clicks.
     */
    private OnCancelCourseListener cancelCourseListener;

    public InstitutionCourseAdapter(@Nullable List<InstitutionCourse.DataBean> data) {
        super(R.layout.item_institution_course, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, InstitutionCourse.DataBean o) {
        //头像
        ImageView image = holder.getView(R.id.image);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, o.getImage(), image);

        //分类 老师 - 学生
        holder.setText(2131296726, o.getClassify_name() + " " + o.getTeacherName() + " - " + o.getStudentName());

        //开课时间
        String coursestarttime = o.getCoursestarttime();
        String courseendtime = o.getCourseendtime();
        // Both times must be in "yyyy-MM-dd HH:mm:ss" form and at least 16 characters long.
        // Characters 0–9 give the date and 11–15 give HH:mm, so the row reads "yyyy-MM-dd
        // HH:mm-HH:mm".
        holder.setText(2131296730, coursestarttime.substring(0, 10) + " " + coursestarttime.substring(11, 16) + "-" + courseendtime.substring(11, 16));

        //状态
        TextView status = holder.getView(R.id.status);
        // Any other state value clears the status view, so a recycled row does not keep the text
        // and selection from its previous binding.
        if (o.getState() == 2) {
            // State 2 is the only case that marks the label selected; states 3 and 0 get their own
            // text with selection cleared.
            status.setText("待上课");
            status.setSelected(true);
        } else if (o.getState() == 3) {
            status.setText("已上课");
            status.setSelected(false);
        } else if (o.getState() == 0) {
            status.setText("已取消");
            status.setSelected(false);
        } else {
            status.setText("");
            status.setSelected(false);
        }

        //取消课程
        holder.getView(R.id.content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured in convert, so it
                // still matches the row after items above it are inserted or removed. The menu is
                // reset first, so the row is closed before the listener acts on that position.
                if (cancelCourseListener != null) {
                    ((EasySwipeMenuLayout) (holder.getView(R.id.swipeMenu))).resetStatus();
                    cancelCourseListener.onCancelCourse(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setCancelCourseListener(OnCancelCourseListener cancelCourseListener) {
        this.cancelCourseListener = cancelCourseListener;
    }

    /**
     * Receives the holder's layout position at the moment the cancel action was tapped.
     */
    public interface OnCancelCourseListener {
        void onCancelCourse(int pos);
    }
}
