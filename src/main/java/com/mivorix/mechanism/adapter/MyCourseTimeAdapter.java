/*
 * Binds each ReleaseCourseList to a time-slot cell in the item_my_course_time layout. A slot is
 * either whole, shown only in tv_time, or split, where tv_small_course_time shows the
 * getDownTime() half beside it. convert picks a label prefix and a background for each half from
 * the state codes getStart() and getSmallState(). It then sets visibility, text size and text
 * color, and attaches click handlers. Taps on either half go to the one listener registered
 * through setCancelCourseListener, with the tapped half's id, time and state.
 */
package com.mivorix.mechanism.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.ReleaseCourseList;
import com.mivorix.mechanism.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCourseTimeAdapter extends BaseQuickAdapter<ReleaseCourseList, BaseViewHolder> {
    /**
     * Stays null until setCancelCourseListener is called, and both click handlers check it, so
     * taps before then do nothing. It is read when the tap happens rather than at bind time, so a
     * listener set after the rows are bound still receives their clicks.
     */
    private OnCancelCourseListener cancelCourseListener;

    /**
     * The layout must contain tv_time, tv_small_course_time and line_view, because convert looks
     * up all three for every row.
     */
    public MyCourseTimeAdapter(@Nullable List<ReleaseCourseList> data) {
        super(R.layout.item_my_course_time, data);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, final ReleaseCourseList course) {
        // Views come from a recycled holder and keep the settings of the row they last showed.
        // That is why visibility, size, color and background are reassigned below instead of being
        // left at the layout defaults.
        TextView timeTv = helper.getView(R.id.tv_time);
        TextView smallCourseTv = helper.getView(R.id.tv_small_course_time);
        View lineView = helper.getView(R.id.line_view);
        // This is the fallback background. A split slot whose state pair matches no branch below,
        // such as a state outside 0 to 4, keeps this drawable, empty texts and no small-half
        // background.
        Drawable bigCourseDrawable = mContext.getDrawable(R.drawable.item_time_unselect_nomal);
        // Stays null for a split (0,0) slot and for any unmatched pair, so setBackground at 218
        // clears the small half's background in those cases.
        Drawable smallCourseDrawable = null;
        String timeStr = "";
        String smallCourseStr = "";
        // the divider line is only shown when both halves share the same booked state
        boolean isEnabledCancel = false;
        // The 25 branches cover every pair of start and small state in 0 to 4. The big drawable
        // depends only on getStart(): 0 gives no_item_big_fdfdfd, 1 item_big_unselect_wait, 2
        // item_big_3597fd_1, 3 item_big_f65f46 and 4 item_big_737373. The small drawable depends
        // only on getSmallState() in the same way. Changing the look of one state therefore means
        // editing every branch that contains it.
        if (course.isIdSmallCourse()) {
            if (course.getStart() == 1 && course.getSmallState() == 1) {
                timeStr = "待预约" + course.getTime();
                smallCourseStr = "待预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_unselect_wait);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d);
            } else if (course.getStart() == 1 && course.getSmallState() == 2) {
                timeStr = "待预约" + course.getTime();
                smallCourseStr = "已预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_unselect_wait);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d_select);
            } else if (course.getStart() == 1 && course.getSmallState() == 3) {
                timeStr = "待预约" + course.getTime();
                smallCourseStr = "已完成" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_unselect_wait);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_37cfc4_2);
            } else if (course.getStart() == 1 && course.getSmallState() == 4) {
                timeStr = "待预约" + course.getTime();
                smallCourseStr = "已过期" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_unselect_wait);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_a9a9a9_3);
            } else if (course.getStart() == 2 && course.getSmallState() == 1) {
                timeStr = "已预约" + course.getTime();
                smallCourseStr = "待预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_3597fd_1);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d);
            } else if (course.getStart() == 2 && course.getSmallState() == 2) {
                timeStr = "已预约" + course.getTime();
                smallCourseStr = "已预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_3597fd_1);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d_select);
                // Only the equal pairs (2,2), (3,3) and (4,4) set this flag. The pairs (1,1) and
                // (0,0) leave it false, so the divider stays hidden for them.
                isEnabledCancel = true;
            } else if (course.getStart() == 2 && course.getSmallState() == 3) {
                timeStr = "已预约" + course.getTime();
                smallCourseStr = "已完成" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_3597fd_1);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_37cfc4_2);
            } else if (course.getStart() == 2 && course.getSmallState() == 4) {
                timeStr = "已预约" + course.getTime();
                smallCourseStr = "已过期" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_3597fd_1);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_a9a9a9_3);
            } else if (course.getStart() == 3 && course.getSmallState() == 1) {
                timeStr = "已完成" + course.getTime();
                smallCourseStr = "待预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_f65f46);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d);
            } else if (course.getStart() == 3 && course.getSmallState() == 2) {
                timeStr = "已完成" + course.getTime();
                smallCourseStr = "已预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_f65f46);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d_select);
            } else if (course.getStart() == 3 && course.getSmallState() == 3) {
                timeStr = "已完成" + course.getTime();
                smallCourseStr = "已完成" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_f65f46);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_37cfc4_2);
                isEnabledCancel = true;
            } else if (course.getStart() == 3 && course.getSmallState() == 4) {
                timeStr = "已完成" + course.getTime();
                smallCourseStr = "已过期" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_f65f46);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_a9a9a9_3);
            } else if (course.getStart() == 4 && course.getSmallState() == 1) {
                timeStr = "已过期" + course.getTime();
                smallCourseStr = "待预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_737373);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d);
            } else if (course.getStart() == 4 && course.getSmallState() == 2) {
                timeStr = "已过期" + course.getTime();
                smallCourseStr = "已预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_737373);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d_select);
            } else if (course.getStart() == 4 && course.getSmallState() == 3) {
                timeStr = "已过期" + course.getTime();
                smallCourseStr = "已完成" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_737373);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_37cfc4_2);
            } else if (course.getStart() == 4 && course.getSmallState() == 4) {
                timeStr = "已过期" + course.getTime();
                smallCourseStr = "已过期" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_737373);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_a9a9a9_3);
                isEnabledCancel = true;
            } else if (course.getStart() == 0 && course.getSmallState() == 1) {
                // With start 0 the big half shows the bare time with no status prefix.
                timeStr = course.getTime();
                smallCourseStr = "待预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.no_item_big_fdfdfd);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d);
            } else if (course.getStart() == 0 && course.getSmallState() == 2) {
                timeStr = course.getTime();
                smallCourseStr = "已预约" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.no_item_big_fdfdfd);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_d2899d_select);
            } else if (course.getStart() == 0 && course.getSmallState() == 3) {
                timeStr = course.getTime();
                smallCourseStr = "已完成" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.no_item_big_fdfdfd);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_37cfc4_2);
            } else if (course.getStart() == 0 && course.getSmallState() == 4) {
                timeStr = course.getTime();
                smallCourseStr = "已过期" + course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.no_item_big_fdfdfd);
                smallCourseDrawable = mContext.getDrawable(R.drawable.item_small_a9a9a9_3);
            } else if (course.getStart() == 0 && course.getSmallState() == 0) {
                timeStr = course.getTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.no_item_big_fdfdfd_1);
                smallCourseDrawable = null;
            } else if (course.getStart() == 1 && course.getSmallState() == 0) {
                timeStr = "待预约" + course.getTime();
                smallCourseStr = course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_unselect_wait);
                smallCourseDrawable = mContext.getDrawable(R.drawable.no_item_small_fdfdfd);
            } else if (course.getStart() == 2 && course.getSmallState() == 0) {
                timeStr = "已预约" + course.getTime();
                smallCourseStr = course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_3597fd_1);
                smallCourseDrawable = mContext.getDrawable(R.drawable.no_item_small_fdfdfd);
            } else if (course.getStart() == 3 && course.getSmallState() == 0) {
                timeStr = "已完成" + course.getTime();
                smallCourseStr = course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_f65f46);
                smallCourseDrawable = mContext.getDrawable(R.drawable.no_item_small_fdfdfd);
            } else if (course.getStart() == 4 && course.getSmallState() == 0) {
                timeStr = "已过期" + course.getTime();
                smallCourseStr = course.getDownTime();
                bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_737373);
                smallCourseDrawable = mContext.getDrawable(R.drawable.no_item_small_fdfdfd);
            }
        } else {
            // Whole slots put the prefix and the time on separate lines, joined by "\n". Start 0
            // and any value outside 1 to 4, such as -1 or 5, both give the plain time on
            // item_time_unselect_nomal.
            switch (course.getStart()) {
                case 0:
                    timeStr = course.getTime();
                    bigCourseDrawable = mContext.getDrawable(R.drawable.item_time_unselect_nomal);
                    break;
                case 1:
                    timeStr = "待预约\n" + course.getTime();
                    bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_unselect_wait_1);
                    break;
                case 2:
                    timeStr = "已预约\n" + course.getTime();
                    bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_red_f65f46);
                    break;
                case 3:
                    timeStr = "已完成\n" + course.getTime();
                    bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_2aa6f5);
                    break;
                case 4:
                    timeStr = "已过期\n" + course.getTime();
                    bigCourseDrawable = mContext.getDrawable(R.drawable.item_big_737373_4);
                    break;
                default:
                    bigCourseDrawable = mContext.getDrawable(R.drawable.item_time_unselect_nomal);
                    timeStr = course.getTime();
                    break;
            }
        }

        // A whole slot hides the small half and the divider and sets size 10. The rule at 224
        // raises that to 13 when start is 0 or less; for example start 3 keeps "已完成\n" + time in
        // white at size 10.
        if (!course.isIdSmallCourse()) {
            lineView.setVisibility(View.GONE);
            smallCourseTv.setVisibility(View.GONE);
            timeTv.setTextSize(10f);
            // Clears any small-half background left over from a split row this view showed before.
            smallCourseTv.setBackground(null);
        } else {
            // The divider follows the flag set in the branches above: visible only for the (2,2),
            // (3,3) and (4,4) pairs.
            if (isEnabledCancel) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }

            // The small half is hidden only when both states are 0. Every other split pair,
            // including unmatched ones, shows it.
            if (course.getStart() == 0 && course.getSmallState() == 0) {
                smallCourseTv.setVisibility(View.GONE);
            } else {
                smallCourseTv.setVisibility(View.VISIBLE);
                smallCourseTv.setTextSize(7f);
                smallCourseTv.setBackground(smallCourseDrawable);
                smallCourseTv.setText(smallCourseStr);
            }
            // Split slots use size 7 for the main text because the cell is shared. This must come
            // before the color block, which may override it.
            timeTv.setTextSize(7f);
        }

        // Any positive start gets white text on a colored background. A start of 0 or below gets
        // the dark color and size 13, overriding the 10 or 7 set above, so this block must stay
        // after those size assignments.
        if (course.getStart() > 0) {
            timeTv.setTextColor(Color.WHITE);
        } else {
            timeTv.setTextColor(mContext.getColor(R.color.color_black_3333));
            timeTv.setTextSize(13f);
        }
        // Applies to the small view even while it is hidden. A smallState of 0 or below overrides
        // the size 7 set at 217 with 13.
        if (course.getSmallState() > 0) {
            smallCourseTv.setTextColor(Color.WHITE);
        } else {
            smallCourseTv.setTextColor(mContext.getColor(R.color.color_black_3333));
            smallCourseTv.setTextSize(13f);
        }
        timeTv.setText(timeStr);
        timeTv.setBackground(bigCourseDrawable);
        // A new listener is attached on each bind and captures the current course, so a recycled
        // view reports the item it shows now. Taps are ignored only when start is exactly 0. The
        // reported time is the raw getTime() without a label prefix.
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCourseListener != null && course.getStart() != 0) {
                    cancelCourseListener.onCancelCourse(course.getCourseId(),course.getTime(), course.getStart(), course.isIdSmallCourse());
                }
            }
        });
        // Reports only when downTime is non-empty and smallState is not 0. It passes getSmallId()
        // and the small state, so the receiver tells the halves apart by these values, since both
        // halves call the same method.
        smallCourseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCourseListener != null && !StringUtils.isEmpty(course.getDownTime()) && course.getSmallState() != 0) {
                    cancelCourseListener.onCancelCourse(course.getSmallId(), course.getDownTime(), course.getSmallState(), course.isIdSmallCourse());
                }
            }
        });
    }


    /**
     * Receives the tapped half's id, raw time string and state code (0 to 4 from the branches
     * above), plus whether the slot is split.
     */
    public interface OnCancelCourseListener {
        void onCancelCourse(String courseId, String time, int start, boolean isIdSmallCourse);
    }

    /**
     * Replaces any earlier listener; passing null turns both click handlers off.
     */
    public void setCancelCourseListener(OnCancelCourseListener cancelCourseListener) {
        this.cancelCourseListener = cancelCourseListener;
    }
}
