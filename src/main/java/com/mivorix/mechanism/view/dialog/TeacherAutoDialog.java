/*
 * Shows a bottom-sheet wheel picker (LoopView) of strings and, on confirm, reports the chosen
 * entry through OnCategoryIDClickListener; the type decides what confirm does. Type 0 builds the
 * entries from course category names and reports the id of the matching category. Type 2 reports
 * the picked string as it is. Type 3 sets the duration of one course in a shared
 * PlanArrangeCourseTime list, recomputes that course's end time and runs check() for overlaps with
 * the other courses. On a clash it restores the old values, shows a toast and stays open. The
 * constructor used fixes the type, and initView() runs from onCreate.
 */
package com.mivorix.mechanism.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mivorix.mechanism.entity.CoursesClassification;
import com.mivorix.mechanism.entity.PlanArrangeCourseTime;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TeacherAutoDialog extends Dialog {
    /**
     * 对当前窗口执行微调
     */
    private Window mWindow;
    private int type = 0;

    private LoopView loopView;
    private TextView dialogCancel;
    private TextView dialogAffirm;

    private String nameItem;
    // 分类ID
    private String categoryID = "";
    /**
     * Filled only by the category constructor; type 0 uses it both to build the picker entries and
     * to map the picked name back to an id.
     */
    private List<CoursesClassification> list;
    private List<String> loopViewList;
    public OnCategoryIDClickListener onCategoryIDClickListener;

    /**
     * The caller's own list, stored by reference and changed in place by the type-3 confirm, so
     * the caller's list holds the new duration and end time.
     */
    private List<PlanArrangeCourseTime> mCourseTime;
    private int clcikPosition;
    /**
     * Result of the last check() or startCheck() call: false once any overlap is found, true
     * otherwise.
     */
    private boolean canArragne = true;
    /**
     * Set only by the type-3 constructor, which is the only path that shows the conflict toast.
     */
    private Context mContext;


    /**
     * Category constructor; loopViewList stays null here, so initView() builds it from the
     * category names.
     */
    public TeacherAutoDialog(@NonNull Context context, List<CoursesClassification> loopViewList, int type) {
        super(context);
        this.list = loopViewList;
        this.type = type;
    }

    /**
     * @return void
     * @Desc TODO(课程时间安排)
     * @params courseList:课程列表
     *
     * @params position:点击安排时间的课程Item
     */
    private void check(List<PlanArrangeCourseTime> courseList, int position) {
        // With zero or one course there is nothing to collide with, so arranging is allowed at
        // once.
        if (courseList.size() <= 1) {
            canArragne = true;
            return;
        }
        for (int i = 0; i < courseList.size(); i++) {
            PlanArrangeCourseTime info = courseList.get(i);
            // Skips the clicked course itself, null entries and courses with no weeks set, so none
            // of them can block the change.
            if (position == i) {
                continue;
            }
            if (info != null) {
                String weeks = info.getWeeks();
                if (TextUtils.isEmpty(weeks)) {
                    continue;
                }
                PlanArrangeCourseTime courseInfo = courseList.get(position);
                String currentStartTime = courseInfo.getStartTime();
                String currentEndTime = courseInfo.getEndTime();

                String sb_startTime = info.getStartTime();
                String sb_endTime = info.getEndTime();

                // A course with no end time yet is treated as the single instant of its start
                // time.
                if (TextUtils.isEmpty(currentEndTime)) {
                    currentEndTime = currentStartTime;
                }

                // The overlap test goes to StringUtils.belongDuration with the other course's
                // range first. The first true result stops the scan with canArragne false;
                // otherwise the flag ends true. For example, with three courses and position 1,
                // course 0 and then course 2 are compared.
                boolean isOver = StringUtils.belongDuration(sb_startTime, sb_endTime, currentStartTime, currentEndTime);
                if (isOver) {
                    canArragne = false;
                    return;
                } else {
                    canArragne = true;
                }
            }
        }
    }

    /**
     * @return void
     * @Desc TODO(课程开始时间安排)
     * @params courseList:课程列表
     * @params position:点击安排时间的课程Item
     */
    private void startCheck(List<PlanArrangeCourseTime> courseList, int position) {
        if (courseList.size() <= 1) {
            canArragne = true;
            return;
        }
        for (int i = 0; i < courseList.size(); i++) {
            PlanArrangeCourseTime info = courseList.get(i);
            if ((position == i)) {
                continue;
            }
            if (info != null) {
                if (TextUtils.isEmpty(info.getWeeks())) {
                    continue;
                }
                PlanArrangeCourseTime courseInfo = courseList.get(position);

                String currentStartTime = "";
                String currentEndTime = "";
                String sb_startTime = "";
                // The branch is chosen from the clcikPosition and mCourseTime fields, not from the
                // position and courseList parameters.
                int lastPostion = mCourseTime.size() - 1;
                // When the clicked course is last or lies after course i, course i supplies the
                // range and the clicked course's start time is the point tested; when it lies
                // before, the roles swap. For example, with clicked 1 and i 3, the test is whether
                // course 3's start falls inside course 1's range.
                if (clcikPosition == lastPostion) {//当前点击的位置是否是列表中的最后一个位置
                    currentStartTime = info.getStartTime();
                    currentEndTime = info.getEndTime();

                    sb_startTime = courseInfo.getStartTime();
                } else if (clcikPosition > i) {
                    currentStartTime = info.getStartTime();
                    currentEndTime = info.getEndTime();
                    sb_startTime = courseInfo.getStartTime();

                } else if (clcikPosition < i) {
                    currentStartTime = courseInfo.getStartTime();
                    currentEndTime = courseInfo.getEndTime();
                    sb_startTime = info.getStartTime();

                } else {
                    continue;
                }

                // true 则不可以安排下一个时间
                boolean isOver = StringUtils.belongDuration(currentStartTime, currentEndTime, sb_startTime);
                if (isOver) {
                    canArragne = false;
                    return;
                } else {
                    canArragne = true;
                }

            }
        }
    }

    /**
     * @param weekDayName
     * @return 第几天
     * @Desc TODO(获取周几)
     */
    public int getWeekDayNum(String weekDayName) {
        // Maps 周一 through 周六 to 1 through 6 and 周日 to 7; any other name gives 0, and a null name
        // throws NullPointerException from the string switch.
        int weeks = 0;
        switch (weekDayName) {
            case "周日":
                weeks = 7;
                break;
            case "周一":
                weeks = 1;
                break;
            case "周二":
                weeks = 2;
                break;
            case "周三":
                weeks = 3;
                break;
            case "周四":
                weeks = 4;
                break;
            case "周五":
                weeks = 5;
                break;
            case "周六":
                weeks = 6;
                break;
        }
        return weeks;
    }


    private void initView() {
        setContentView(R.layout.dialog_teacher_auto);
        loopView = findViewById(R.id.picker_view);
        dialogCancel = findViewById(R.id.tv_dialog_cancel);
        dialogAffirm = findViewById(R.id.tv_dialog_affirm);

        mWindow = getWindow();
        //底部全宽显示
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.mdialogStyle);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Built only when no string list was supplied, that is, for the category constructor; the
        // entries follow the order of list, so index i matches category i.
        if (loopViewList == null) {
            loopViewList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                loopViewList.add(list.get(i).getCategory_name());
            }
        }

        loopView.setItems(loopViewList);
        // For type 3, preselects the entry equal to the clicked course's current duration text,
        // unless that text still contains the 请选择 placeholder; with no match the wheel keeps its
        // default position.
        if (type == 3) {
            String durationDesc = mCourseTime.get(clcikPosition).getDurationDesc();
            if (!durationDesc.contains("请选择")) {
                for (int i = 0; i < loopViewList.size(); i++) {
                    if (durationDesc.equals(loopViewList.get(i))) {
                        loopView.setCurrentPosition(i);
                    }
                }
            }
        }
        // Only an initial value; confirm reads the selection again, so the empty item-selected
        // listener loses nothing.
        nameItem = loopViewList.get(loopView.getSelectedItem());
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
                //0 课程分类 3 课程时长 其他直接返回所选项
                if (type == 0) {
                    // Every category whose name equals the pick is reported, so duplicate names
                    // produce one callback each; with no match nothing is reported, but the dialog
                    // still closes.
                    for (int i = 0; i < list.size(); i++) {
                        CoursesClassification selfChildListBean = list.get(i);
                        if (selfChildListBean.getCategory_name().equals(nameItem)) {
                            categoryID = selfChildListBean.getId();
                            if (onCategoryIDClickListener != null) {
                                onCategoryIDClickListener.setCategoryIDClick(categoryID, selfChildListBean.getCategory_name());
                            }
                        }
                    }
                    dismiss();
                } else if (type == 3) {
                    // The old duration and end time are kept so that a clash can be undone.
                    String duration = mCourseTime.get(clcikPosition).getDuration();
                    String endTime = mCourseTime.get(clcikPosition).getEndTime();

                    // Takes the text between the full-width （ and the last character, then removes
                    // 分钟: an entry such as X（45分钟） gives 45. Without （, indexOf returns -1 and the
                    // whole text except its last character is used.
                    int i1 = nameItem.indexOf("（");
                    int length = nameItem.length();
                    String newDuration = nameItem.substring(i1 + 1, length - 1);
                    newDuration = newDuration.replace("分钟", "");
                    mCourseTime.get(clcikPosition).setDuration(newDuration);

                    String startTime = mCourseTime.get(clcikPosition).getStartTime();
                    // The end time is recomputed as start plus the new duration only when a real
                    // start time exists; it must be set before check(), which reads it.
                    if (!TextUtils.isEmpty(startTime) && !startTime.contains("请选择")) {
                        String s = StringUtils.timeAdd(startTime, mCourseTime.get(clcikPosition).getDuration());
                        mCourseTime.get(clcikPosition).setEndTime(s);
                    }


                    // A clash leaves the course restored and the dialog open so another duration
                    // can be picked; only a clear result reports the pick with an empty id and
                    // closes the dialog.
                    check(mCourseTime,clcikPosition);
                    // 判断时间是否冲突
                    if (canArragne) {
                        mCourseTime.get(clcikPosition).setDuration(newDuration);

                        if (onCategoryIDClickListener != null) {
                            onCategoryIDClickListener.setCategoryIDClick("", nameItem);
                        }
                        dismiss();
                    } else {
                        mCourseTime.get(clcikPosition).setDuration(duration);
                        mCourseTime.get(clcikPosition).setEndTime(endTime);
                        ToastUtils.showShort(mContext, "该课程时间冲突，请修改课程开始时间");
                    }


                } else {
                    // Type 2, and any other type besides 0 and 3, reports the raw pick with an
                    // empty id.
                    if (onCategoryIDClickListener != null) {
                        onCategoryIDClickListener.setCategoryIDClick("", nameItem);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void setOnCategoryIDClickListener(OnCategoryIDClickListener l) {
        onCategoryIDClickListener = l;
    }

    public interface OnCategoryIDClickListener {
        void setCategoryIDClick(String categoryId, String categoryClassify);
    }


    public TeacherAutoDialog(@NonNull Context context, List<String> loopViewList) {
        super(context);
        this.loopViewList = loopViewList;
        this.type = 2;
    }

    /**
     * Duration picker for the course at clcikPosition in courseTime; that index must be valid,
     * because initView() and confirm both read it.
     */
    public TeacherAutoDialog(@NonNull Context context, List<String> loopViewList, List<PlanArrangeCourseTime> courseTime, int clcikPosition) {
        super(context);
        this.mContext = context;
        this.loopViewList = loopViewList;
        this.type = 3;
        this.mCourseTime = courseTime;
        this.clcikPosition = clcikPosition;
    }

}
