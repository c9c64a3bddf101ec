/*
 * Bottom sheet with three LoopView wheels (weekday label, hour, minute) that reschedules one entry
 * of a caller-owned list of PlanArrangeCourseTime. On open, the wheels are preset from the entry's
 * stored start time unless its times text holds the "请选择" placeholder. Confirm turns the weekday
 * into a date on or after today, writes the new start (and the end, when a duration is set) into
 * the entry in place, and runs check against the other entries. With no conflict it reports to the
 * listener and closes; with a conflict it restores the old times, shows a toast and stays open.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.entity.PlanArrangeCourseTime;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArrangeCourseTimeDialog extends Dialog {

    private Window mWindow;
    private LoopView loopView;
    private LoopView minuts;
    private LoopView hours;
    private List<String> loopViewList;
    private List<String> hoursList;
    private List<String> minutsList;
    private String nameItem;
    private String hourItem;
    private String minuteItem;
    private TextView dialogCancel;
    private TextView dialogAffirm;
    private String mCurrentDay;
    public OnCategoryIDClickListener onCategoryIDClickListener;
    /**
     * The list passed in by the caller; the entry at clcikPosition is edited in place, so the
     * caller sees the change.
     */
    private List<PlanArrangeCourseTime> mCourseTime;
    /**
     * Written by check and read right after it in the confirm handler.
     */
    private boolean canArragne = true;
    private Context mContext;
    private int clcikPosition;

    public ArrangeCourseTimeDialog(Context context, List<String> loopViewList, List<String> hoursList, List<String> minutesList
            , List<PlanArrangeCourseTime> courseTime, int position) {
        super(context);
        this.mContext = context;
        this.loopViewList = loopViewList;
        this.hoursList = hoursList;
        this.minutsList = minutesList;
        this.mCourseTime = courseTime;
        this.clcikPosition = position;

    }

    /**
     * 排课时间是否冲突
     */
    private void check(List<PlanArrangeCourseTime> courseTimes, int position) {

        // With zero or one entry there is nothing to compare against.
        if (courseTimes.size() <= 1) {//只有一个时间直接不验证能排课
            canArragne = true;
        } else {
            for (int i = 0; i < courseTimes.size(); i++) {
                PlanArrangeCourseTime mCommom = courseTimes.get(i);
                // Skips the entry being edited, null entries and entries with no weeks set, which
                // are treated as unscheduled.
                if (position != i && mCommom != null && !TextUtils.isEmpty(mCommom.getWeeks())) {
                    PlanArrangeCourseTime mPlanArrangeCourseTime = courseTimes.get(position);
                    String metStartTime = mPlanArrangeCourseTime.getStartTime();
                    String metEndTime = mPlanArrangeCourseTime.getEndTime();
                    String mCommonStartTime = mCommom.getStartTime();
                    String mCommonEndTime = mCommom.getEndTime();
                    // With no end time, the edited entry counts as a single point at its start.
                    if (TextUtils.isEmpty(metEndTime)) {
                        metEndTime = metStartTime;
                    }
                    // The first overlap sets false and returns; if none overlap, the last compared
                    // entry leaves it true.
                    boolean isConflict = StringUtils.belongDuration(mCommonStartTime, mCommonEndTime, metStartTime, metEndTime);
                    if (isConflict) {
                        canArragne = false;
                        return;
                    } else {
                        canArragne = true;
                    }
                }
            }
        }
    }

    private void initView() {
        // Unlike the other dialogs, this one sets its layout here, which onCreate reaches through
        // initView.
        setContentView(R.layout.dialog_arrange_course_time);
        loopView = findViewById(R.id.loop_view);
        minuts = findViewById(R.id.minuts);
        hours = findViewById(R.id.hour);
        dialogCancel = findViewById(R.id.dialog_cancel);
        dialogAffirm = findViewById(R.id.dialog_affirm);

        mWindow = getWindow();
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.dialogFadeIn);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);

        //设置原始数据
        loopView.setItems(loopViewList);
        SimpleDateFormat mSimpleDate = new SimpleDateFormat("yyyy-MM-dd");
        Date mCurrentTime = new Date();
        // Today's date as yyyy-MM-dd, the base for the weekday offset on confirm.
        mCurrentDay = mSimpleDate.format(mCurrentTime);
        minuts.setItems(minutsList);
        hours.setItems(hoursList);

        PlanArrangeCourseTime mPlanArrangeCourseTime = mCourseTime.get(clcikPosition);
        if (mPlanArrangeCourseTime.getTimes().contains("请选择")) {
            // An entry with no time yet opens with the hour wheel at index 8 and the other wheels
            // at their defaults.
            hours.setCurrentPosition(8);
        } else {
            String weeks = mPlanArrangeCourseTime.getWeeks();
            String timeData = mPlanArrangeCourseTime.getStartTime();
            // If weeks matches no label, the weekday wheel keeps its default position.
            for (int i = 0; i < loopViewList.size(); i++) {
                if (weeks.equals(loopViewList.get(i))) {
                    loopView.setCurrentPosition(i);
                }
            }
            // The start time must be "<date> HH:mm"; for "<date> 09:30" this gives "09" and "30",
            // which must equal list entries exactly as strings to move the wheels.
            String substring = timeData.split(" ")[1];
            String[] split = substring.split(":");
            for (int j = 0; j < hoursList.size(); j++) {
                if (split[0].equals(hoursList.get(j))) {
                    hours.setCurrentPosition(j);
                }
            }
            for (int k = 0; k < minutsList.size(); k++) {
                if (split[1].equals(minutsList.get(k))) {
                    minuts.setCurrentPosition(k);
                }
            }
        }
        nameItem = loopViewList.get(loopView.getSelectedItem());
        // The selection is read again on confirm, so this listener has nothing to do.
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        dialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nameItem = loopViewList.get(loopView.getSelectedItem());
                hourItem = hoursList.get(hours.getSelectedItem());
                minuteItem = minutsList.get(minuts.getSelectedItem());
                // Both sides use 1 to 7 with Sunday as 7, so Sunday comes after Saturday.
                int packDate = getWeekDayNum(nameItem);
                int nowDate = getWeekDayNum(TimeUtils.getWeekend(mCurrentDay));
                int dayOffset;
                // Example: today is Friday (5) and Monday (1) is picked, giving 1 + 7 - 5 = 3 days
                // ahead; picking Friday gives 0, which is today.
                if (nowDate <= packDate) {
                    dayOffset = packDate - nowDate;
                } else {
                    dayOffset = packDate + 7 - nowDate;
                }
                String lastTime = TimeUtils.getDate(mCurrentDay, dayOffset);
                // Built in the same "<date> HH:mm" shape that initView parses.
                String formatData=lastTime+" "+hourItem+":"+minuteItem;
                // The old start and end are saved so they can be put back if the new slot conflicts.
                String startTime = mCourseTime.get(clcikPosition).getStartTime();
                String endTime = mCourseTime.get(clcikPosition).getEndTime();
                mCourseTime.get(clcikPosition).setStartTime(formatData);
                // The end is recomputed only once a duration has been chosen; otherwise the old
                // end stays and check may fall back to the start.
                if (!mCourseTime.get(clcikPosition).getDurationDesc().contains("请选择")) {
                    String mEndTime = StringUtils.timeAdd(formatData, mCourseTime.get(clcikPosition).getDuration());
                    mCourseTime.get(clcikPosition).setEndTime(mEndTime);
                }
                check(mCourseTime, clcikPosition);
                if (canArragne) {
                    if (onCategoryIDClickListener != null) {
                        // Passes the computed date, the weekday label, the hour and minute
                        // strings, and the weekday number.
                        onCategoryIDClickListener.setCategoryIDClick(lastTime,nameItem, hourItem, minuteItem,packDate);
                    }
                    dismiss();
                } else {
                    // Restoring both fields leaves the shared list as it was before confirm.
                    mCourseTime.get(clcikPosition).setStartTime(startTime);
                    mCourseTime.get(clcikPosition).setEndTime(endTime);
                    ToastUtils.showShort(mContext, "该课程时间冲突，请修改课程开始时间");
                }
            }
        });
    }


    /**
     * Maps a weekday label to 1 to 7 with Sunday as 7; any other string, including what
     * TimeUtils.getWeekend returns if it differs, yields 0.
     */
    public int getWeekDayNum(String weekDay) {
        int dayNum = 0;
        switch (weekDay) {
            case "周日":
                dayNum = 7;
                break;
            case "周一":
                dayNum = 1;
                break;
            case "周二":
                dayNum = 2;
                break;
            case "周三":
                dayNum = 3;
                break;
            case "周四":
                dayNum = 4;
                break;
            case "周五":
                dayNum = 5;
                break;
            case "周六":
                dayNum = 6;
                break;
        }
        return dayNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public interface OnCategoryIDClickListener {
        void setCategoryIDClick(String dateFormat,String nameIndex, String hourIndex, String minuteIndex,int packDay);
    }

    public void setOnCategoryIDClickListener(OnCategoryIDClickListener onCategoryIDClickListener) {
        this.onCategoryIDClickListener = onCategoryIDClickListener;
    }
}
