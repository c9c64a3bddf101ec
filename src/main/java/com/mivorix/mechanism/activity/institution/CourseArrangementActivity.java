/*
 * Lets a user build a weekly lesson plan for one student and teacher, preview how far the plan
 * reaches, and submit it for a conflict check. The user picks a course, student, teacher, start
 * date and course-hour count, and fills one or more weekly slot rows. Those rows live in
 * arrangeTimes, which the row adapter, the slot dialogs and the schedule calculation all read and
 * write. Every edit goes through updateSummary, which clears the result fields and runs
 * calculateSchedule only when all inputs are complete. Next runs checkAndSubmit; if the server
 * reports no clashes the details screen opens with the request parameters, otherwise a conflict
 * dialog lists them.
 */
package com.mivorix.mechanism.activity.institution;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.CourseTimeAddAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.CoursesClassification;
import com.mivorix.mechanism.entity.PlanArrangeCourseTime;
import com.mivorix.mechanism.entity.Times;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.dialog.ArrangeCourseTimeDialog;
import com.mivorix.mechanism.view.dialog.CalendarDialog;
import com.mivorix.mechanism.view.dialog.CourseTimeCheckPopup;
import com.mivorix.mechanism.view.dialog.CourseTimeConflictDialog;
import com.mivorix.mechanism.view.dialog.CourseTimeTipsDailog;
import com.mivorix.mechanism.view.dialog.TeacherAutoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseArrangementActivity extends BaseActivity {

    /**
     * classifications holds the category list returned by loadCategories; courses holds only the
     * first category's data and feeds the course-type picker.
     */
    private List<CoursesClassification> classifications, courses;
    private TeacherAutoDialog selectDialog;
    /**
     * weekDays holds seven labels whose order matches weekDayToIndex (Monday 1 to Sunday 7).
     * hourOptions and durationOptions are filled asynchronously from the server. minuteOptions is
     * fixed to 00 and 30, so slot start times fall on the hour or half hour.
     */
    private List<String> weekDays, durationOptions, hourOptions, minuteOptions;
    /**
     * One entry per weekly slot, shared by reference with the adapter and the slot dialogs. The
     * delete handler and addTimeSlot keep at least one row in it. Rows whose text contains 请选择
     * count as not yet chosen.
     */
    private List<PlanArrangeCourseTime> arrangeTimes;
    private CourseTimeAddAdapter timeAdapter;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.course_type)
    TextView mCourseType;
    @BindView(R.id.teacher_name)
    TextView mTeacherName;
    @BindView(R.id.student_name)
    TextView mStudentName;
    @BindView(R.id.current_cNmus)
    TextView mCurrentCNmus;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edt_course_nums)
    EditText mEdtCourseNums;
    /**
     * These three result fields are written only by calculateSchedule, and are cleared by
     * updateSummary and by the hour-count watcher when the count is empty.
     */
    @BindView(R.id.actual_nums)
    TextView mActualNums;
    @BindView(R.id.total_course)
    TextView mTotalCourse;
    @BindView(R.id.end_time)
    TextView mEndTime;
    /**
     * courseHour is the student's remaining hours as text and is the upper bound checked in
     * checkAndSubmit. mCourseId and courseName come from the course-type picker.
     */
    private String courseName,teacherName, teacherId, studentId, studentName, courseHour,storeId,mCourseId,today;
    /**
     * Set when the entered hours are not a multiple of 0.5, or when they are shorter than the
     * earliest slot. checkAndSubmit refuses to submit while this is true.
     */
    private boolean hoursInvalid;
    private ArrangeCourseTimeDialog timeDialog;

    @Override
    protected int layoutResID() {
        return R.layout.activity_course_arrangement;
    }

    @Override
    public void initView() {
        mTitle.setText("课程安排");
        classifications = new ArrayList<>();
        courses = new ArrayList<>();
        weekDays = new ArrayList<>();
        durationOptions = new ArrayList<>();
        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        arrangeTimes = new ArrayList<>();
        // Needs an agency record already saved under agencyInfo; its id is sent as store_id when
        // the plan is checked.
        String storeInfo=SPUtils.getInstance().getString("agencyInfo");
        AgencyAuthInfo store = new Gson().fromJson(storeInfo, AgencyAuthInfo.class);
        storeId=store.getId()+"";
        weekDays.add("周一");
        weekDays.add("周二");
        weekDays.add("周三");
        weekDays.add("周四");
        weekDays.add("周五");
        weekDays.add("周六");
        weekDays.add("周日");
        minuteOptions.add("00");
        minuteOptions.add("30");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the same list instance, so every later change to arrangeTimes only
        // needs a notify call.
        timeAdapter = new CourseTimeAddAdapter(arrangeTimes);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        today = format.format(new Date());
        // Starts with a single placeholder row whose third argument is false; addTimeSlot passes
        // true for later rows and switches the first row to true once a second row exists.
        arrangeTimes.add(new PlanArrangeCourseTime("请选择时间", "请选择时长", false));

        mRecyclerView.setAdapter(timeAdapter);
        // Extras are optional. The keys id and name carry the student, and courseHour carries that
        // student's remaining hours.
        if(getIntent().getExtras()!=null){
            Bundle bundle=getIntent().getExtras();
            teacherId=bundle.getString("teacherId");
            teacherName=bundle.getString("teacherName");
            studentId=bundle.getString("id");
            studentName=bundle.getString("name");
            courseHour=bundle.getString("courseHour");
            if(!TextUtils.isEmpty(teacherName)){
                mTeacherName.setText(teacherName);
            }
            if(!TextUtils.isEmpty(studentName)){
                mStudentName.setText(studentName);
            }
            if(!TextUtils.isEmpty(courseHour)){
                mCurrentCNmus.setText(courseHour+"课时");
            }
        }
        // All three requests are asynchronous and fill their lists in place, so a picker opened
        // before a response arrives gets a shorter or empty list.
        loadCategories();
        loadPlanTimes();
        loadCourseMinutes();
        CourseTimeTipsDailog tipsDailog = new CourseTimeTipsDailog(this);
        tipsDailog.show();
    }

    @Override
    public void bindEvent() {
        // position is the adapter row, and it indexes arrangeTimes directly.
        timeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.time:
                        // The dialog receives the whole slot list and the row index.
                        timeDialog = new ArrangeCourseTimeDialog(mActivity, weekDays, hourOptions, minuteOptions, arrangeTimes, position);
                        timeDialog.show();
                        timeDialog.setOnCategoryIDClickListener(new ArrangeCourseTimeDialog.OnCategoryIDClickListener() {
                            @Override
                            public void setCategoryIDClick(String result, String result1, String result2, String result3, int index) {
                                String startTime= result+" "+result2+":"+result3;
                                arrangeTimes.get(position).setStartTime(startTime);
                                arrangeTimes.get(position).setWeeks(result1);
                                arrangeTimes.get(position).setIndex(index);
                                // Index 1 is the hour:minute part, which is valid only as long as
                                // result contains no space.
                                String times=result1+" "+startTime.split(" ")[1];
                                arrangeTimes.get(position).setTimes(times);
                                timeAdapter.notifyItemChanged(position);
                                updateSummary();
                            }
                        });
                        break;
                    case R.id.duration:
                        // Only the duration description is written here. checkAndSubmit and
                        // updateSummary test that description for the 请选择 placeholder.
                        selectDialog = new TeacherAutoDialog(mActivity, durationOptions,arrangeTimes, position);
                        selectDialog.show();
                        selectDialog.setOnCategoryIDClickListener(new TeacherAutoDialog.OnCategoryIDClickListener() {
                            @Override
                            public void setCategoryIDClick(String result, String result1) {
                                arrangeTimes.get(position).setDurationDesc(result1);
                                timeAdapter.notifyItemChanged(position);
                                updateSummary();
                            }
                        });
                        break;
                    case R.id.add:
                        addTimeSlot(position);
                        break;
                    case R.id.delete:
                    // Removing row 0 when it is the only row instead goes through addTimeSlot, so
                    // the list never becomes empty. A complete lone row gains a new placeholder
                    // row, and an incomplete one just shows the toast.
                    case R.id.sub: // the row's remove control, as CourseTimeAddAdapter reports it
                        if (position == 0) {
                            if(arrangeTimes.size()==1){
                                addTimeSlot(position);
                            }else {
                                arrangeTimes.remove(position);
                                timeAdapter.notifyDataSetChanged();
                                updateSummary();
                            }
                        }
                        // Any other row is removed outright, and the summary is recomputed without
                        // it.
                        if (position != 0) {
                            arrangeTimes.remove(position);
                            timeAdapter.notifyDataSetChanged();
                            updateSummary();
                        }
                        break;
                }
            }
        });
        mEdtCourseNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, or text ending in a decimal point, skips every check and clears the
                // results, so a half-typed value such as 2. is left alone.
                if (!TextUtils.isEmpty(s.toString()) && !s.toString().endsWith(".")) {
                    // at most two decimal places
                    if (s.toString().contains(".")) {
                        // Truncates the text to two decimals, for example 1.255 becomes 1.25.
                        // setText fires this watcher again with the shortened text.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            mEdtCourseNums.setText(s);
                            mEdtCourseNums.setSelection(s.length());
                        }
                    }
                    // drop a second decimal point
                    if (mEdtCourseNums.getText().toString().indexOf(".") >= 0) {
                        // When a second decimal point is present, the last character is dropped
                        // and s is re-read from the field.
                        if (mEdtCourseNums.getText().toString().indexOf(".", mEdtCourseNums.getText().toString().indexOf(".") + 1) > 0) {
                            mEdtCourseNums.setText(mEdtCourseNums.getText().toString().substring(0, mEdtCourseNums.getText().toString().length() - 1));
                            mEdtCourseNums.setSelection(mEdtCourseNums.getText().toString().length());
                            s = mEdtCourseNums.getText().toString();
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEdtCourseNums.setText(s);
                        mEdtCourseNums.setSelection(2);
                    }
                    // no leading zeros before an integer part
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            mEdtCourseNums.setText(s.subSequence(0, 1));
                            mEdtCourseNums.setSelection(1);
                        }
                    }
                    // course hours must be a multiple of 0.5
                    double number = (Double.parseDouble(s.toString())) * 10;
                    if (number % 5 != 0) {
                        hoursInvalid = true;
                        // Clears the summary; it is not recalculated for such a count.
                        updateSummary();
                        ToastUtils.showShort(CourseArrangementActivity.this, "请输入正确课时数");
                    } else {
                        hoursInvalid = false;
                        updateSummary();
                    }
                } else {
                    mActualNums.setText("");
                    mEndTime.setText("");
                    mTotalCourse.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {
    }

    /**
     * Any String event posted on the main thread reaches this handler; only arrangeSuccess closes
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeSuccess(String msg) {
        if (msg.equals("arrangeSuccess")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 returns from the student picker and 1002 from the teacher picker;
        // cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data != null) {
                        teacherName = data.getStringExtra("name");
                        teacherId = data.getStringExtra("teacher_id");
                        // The teacher does not affect the schedule preview, so the summary is not
                        // recomputed here.
                        mTeacherName.setText(teacherName);
                    }
                    break;
                case 1001:
                    if(data!=null){
                        studentName = data.getStringExtra("name");
                        studentId = data.getStringExtra("student_id");
                        // nums becomes the new upper bound for entered hours. The summary is
                        // recomputed because a chosen student is one of its preconditions.
                        courseHour = data.getStringExtra("nums");
                        mStudentName.setText(studentName);
                        mCurrentCNmus.setText(courseHour+"课时");
                        updateSummary();
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.finish, R.id.ll_course_type, R.id.ll_start_date, R.id.next, R.id.ll_student, R.id.ll_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_course_type:
                // Offers only the first category's courses, which loadCategories copies into
                // courses.
                selectDialog = new TeacherAutoDialog(mActivity, courses,0);
                selectDialog.show();
                selectDialog.setOnCategoryIDClickListener(new TeacherAutoDialog.OnCategoryIDClickListener() {

                    @Override
                    public void setCategoryIDClick(String result, String result1) {
                        // result is the course id sent as c_id, and result1 is the name shown and
                        // sent as c_name.
                        courseName=result1;
                        mCourseId=result;
                        mCourseType.setText(result1);
                    }
                });
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.next:
                checkAndSubmit();
                break;
            case R.id.ll_start_date:
                CalendarDialog dialog = new CalendarDialog(this);
                dialog.show();
                dialog.setOnSureChooiceListener(new CalendarDialog.OnSureChooiceListener() {
                    @Override
                    public void sureChooice(String dataTime) {
                        // The chosen text becomes the start date. calculateSchedule and
                        // checkCourseTime both use it as a date without a time.
                        mStartTime.setText(dataTime);
                        updateSummary();
                    }
                });
                break;
            case R.id.ll_student:
                launcherResult(1001,this,ChooiceStudentActivity.class);
                break;
            case R.id.ll_teacher:
                launcherResult(1002, this, ChooiceTeacherActivity.class);
                break;
        }
    }




    /**
     * 校验课程安排
     */
    private void checkAndSubmit() {
        // Checks run in a fixed order: student, teacher, course, every slot complete, start date,
        // hours present, hours valid, hours not above the remaining hours. The first failure shows
        // a toast and returns.
        if(TextUtils.isEmpty(studentName)){
            ToastUtils.showShort(this,"请选择学生");
            return;
        }else if(TextUtils.isEmpty(teacherName)){
            ToastUtils.showShort(this,"请选择老师");
            return;
        }else if(TextUtils.isEmpty(mCourseId)){
            ToastUtils.showShort(this,"请选择练习科目");
            return;
        }else {
            for (int i = 0; i < arrangeTimes.size(); i++) {
                if(arrangeTimes.get(i).getTimes().contains("请选择")||arrangeTimes.get(i).getDurationDesc().contains("请选择")){
                    ToastUtils.showShort(this,"请选择课程详细时间");
                    return;
                }
            }
            if(mStartTime.getText().toString().contains("请选择日期")){
                ToastUtils.showShort(this,"请选择开始日期");
                return;
            }else {
               if(TextUtils.isEmpty(mEdtCourseNums.getText().toString())){
                   ToastUtils.showShort(this,"本次预计安排课时数有误，请检查！");
                   return;
               }
               if(hoursInvalid){
                   ToastUtils.showShort(this,"本次预计安排课时数有误，请检查！");
                   return;
               }
               // For example, entering 10 when the student has 8 hours left is rejected.
               if(Double.parseDouble(mEdtCourseNums.getText().toString())>Double.parseDouble(courseHour)){
                   ToastUtils.showShort(this,"输入的课时数超过学生现有课时数，请检查！");
                   return;
               }
            }
        }
        // The popup is handed to the request, which shows it while the check is running and
        // dismisses it afterwards.
        CourseTimeCheckPopup popup = new CourseTimeCheckPopup(this);

        checkCourseTime(popup);
    }

    /**
     * 获取课程分类
     */
    private void loadCategories() {
        Map<String, String> params = new HashMap<>();
        // Only the first category's data is appended to courses, and an empty response leaves the
        // course picker empty.
        HttpRequest.getInstance()
                .get("https://store.example/api/v1/category/newCategory", params,
                        new JsonCallback<List<CoursesClassification>>(this, true) {
                            @Override
                            public void onResponse(List<CoursesClassification> response, int id) {
                                super.onResponse(response, id);
                                classifications = response;
                                if (classifications.size() != 0) {
                                    courses.addAll(classifications.get(0).getData());
                                }
                            }
                        });
    }

    /**
     * Posts key plan_time and appends each element's value field to hourOptions in response order.
     * A JSON error stops the loop and keeps the items already added.
     */
    private void loadPlanTimes() {
        Map<String, String> par = new HashMap<>();
        par.put("key", "plan_time");
        HttpRequest.getInstance()
                .post("https://store.example/api/v1/getvalue", par,
                        new JsonCallback<String>(this, false) {
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                JSONArray secArray = null;
                                try {
                                    secArray = new JSONArray(response);

                                    for (int i = 0; i < secArray.length(); i++) {
                                        JSONObject obj = (JSONObject) secArray.get(i);
                                        String value = obj.getString("value");

                                        hourOptions.add(value);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }
    /**
     * Same request shape with key course_minute, but reads value_comment, so the duration picker
     * shows that text.
     */
    private void loadCourseMinutes(){
        Map<String, String> par = new HashMap<>();
        par.put("key", "course_minute");
        HttpRequest.getInstance()
                .post("https://store.example/api/v1/getvalue", par,
                        new JsonCallback<String>(this, false) {
                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                JSONArray secArray = null;
                                try {
                                    secArray = new JSONArray(response);
                                    for (int i = 0; i < secArray.length(); i++) {
                                        JSONObject obj = (JSONObject) secArray.get(i);
                                        String value = obj.getString("value_comment");
                                        durationOptions.add(value);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Repeats the weekly time slots from the start date until the entered course hours
     * (50 minutes each) are used up and shows the resulting hours, lesson count and end date.
     */
    private void calculateSchedule() {
        String currentTime = mStartTime.getText().toString();
        // Sums one week's minutes across all slots; for example, slots of 50 and 100 minutes give
        // 150.
        int oneWeekMinutes = 0;
        for (int i = 0; i < arrangeTimes.size(); i++) {
            oneWeekMinutes += Integer.parseInt(arrangeTimes.get(i).getDuration());
        }
        String target = mEdtCourseNums.getText().toString();
        if (!TextUtils.isEmpty(target)) {
            if (!target.equals("0")) {
                // Turns a trailing point into a decimal, for example 2. becomes 2.0.
                if (target.endsWith(".")) {
                    target = target + "0";
                }
                // Each course hour is 50 minutes, so 3.5 hours is 175 minutes. The cast applies to
                // minutes before the integer division, so 175 over 150 gives one full week.
                double minutes = Double.parseDouble(target) * 50;
                int weeksNeeded = (int) minutes / oneWeekMinutes;
                // Works on copies, so rows on screen keep their own start and end times.
                List<PlanArrangeCourseTime> beforeDate = new ArrayList<>();
                for (int i = 0; i < arrangeTimes.size(); i++) {
                    PlanArrangeCourseTime ex = arrangeTimes.get(i);
                    PlanArrangeCourseTime planArrangeCourseTime = new PlanArrangeCourseTime();
                    planArrangeCourseTime.setIndex(ex.getIndex());
                    planArrangeCourseTime.setWeeks(ex.getWeeks());
                    planArrangeCourseTime.setDuration(ex.getDuration());
                    String startTime = ex.getStartTime() + ":00";
                    String endTime = ex.getEndTime() + ":00";
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowTimeStr = simpleDateFormat.format(new Date());

                    // When StringUtils.beForeDuration holds for the slot start against the current
                    // time, the copy's start and end are moved seven days later.
                    if (StringUtils.beForeDuration(startTime, nowTimeStr)) {
                        startTime = TimeUtils.getDate(startTime, 7, "yyyy-MM-dd HH:mm");
                        endTime = TimeUtils.getDate(endTime, 7, "yyyy-MM-dd HH:mm");
                        planArrangeCourseTime.setStartTime(startTime);
                        planArrangeCourseTime.setEndTime(endTime);
                    } else {
                        planArrangeCourseTime.setStartTime(ex.getStartTime());
                        planArrangeCourseTime.setEndTime(ex.getEndTime());
                    }
                    planArrangeCourseTime.setStartTimeWeek(ex.getStartTimeWeek());
                    planArrangeCourseTime.setShowDelete(ex.isShowDelete());
                    planArrangeCourseTime.setTimes(ex.getTimes());
                    beforeDate.add(planArrangeCourseTime);
                }
                // Orders the copies with PlanArrangeCourseTime's own compareTo.
                Collections.sort(beforeDate);
                for (int i = 0; i < beforeDate.size(); i++) {
                    PlanArrangeCourseTime planArrangeCourseTime = beforeDate.get(i);
                    String timeProfileEndStr = planArrangeCourseTime.getEndTime();
                    String timeProfileStartStr = planArrangeCourseTime.getStartTime();
                    String[] split1 = timeProfileStartStr.split(" ");
                    String[] split2 = timeProfileEndStr.split(" ");
                    timeProfileStartStr = timeProfileStartStr + ":00";
                    // A slot that beForeDuration places before the start date's midnight is pushed
                    // by whole weeks so it keeps its weekday. A gap of 10 days rounds up to 14,
                    // while a gap of exactly 14 stays 14.
                    if (StringUtils.beForeDuration(timeProfileStartStr, currentTime + " 00:00:00")) {
                        int pushDays = TimeUtils.daysBetween(split1[0], currentTime);

                        if (pushDays % 7 == 0) {
                        } else {
                            int num = pushDays / 7;
                            pushDays = 7 * (num + 1);
                        }

                        timeProfileStartStr = TimeUtils.getDate(split1[0], pushDays) + " " + split1[1];
                        timeProfileEndStr = TimeUtils.getDate(split2[0], pushDays) + " " + split2[1];
                        planArrangeCourseTime.setStartTime(timeProfileStartStr);
                        planArrangeCourseTime.setEndTime(timeProfileEndStr);
                    }

                }
                // Sorts again because the shifts above can change the order.
                Collections.sort(beforeDate);
                // If the minutes cannot cover even the earliest slot, no lesson fits. For example,
                // 0.5 hours is 25 minutes, against a 50-minute first slot.
                if (minutes < Double.parseDouble(beforeDate.get(0).getDuration())) {
                    hoursInvalid = true;
                    ToastUtils.showShort(CourseArrangementActivity.this, "本次预计安排课时数有误，请检查！");
                } else {
                    hoursInvalid=false;
                    List<PlanArrangeCourseTime> arrangeCourseTimes = new ArrayList<>();
                    // Builds weeksNeeded+1 weeks of copies, each shifted 7*k days. The extra week
                    // covers minutes left over from the integer division; for example, one full
                    // week with two slots gives four candidates.
                    for (int k = 0; k < weeksNeeded + 1; k++) {
                        for (int j = 0; j < beforeDate.size(); j++) {
                            PlanArrangeCourseTime ex = beforeDate.get(j);
                            PlanArrangeCourseTime planArrangeCourseTime = new PlanArrangeCourseTime();
                            planArrangeCourseTime.setIndex(ex.getIndex());
                            planArrangeCourseTime.setWeeks(ex.getWeeks());
                            planArrangeCourseTime.setDuration(ex.getDuration());
                            planArrangeCourseTime.setStartTimeWeek(ex.getStartTimeWeek());
                            planArrangeCourseTime.setShowDelete(ex.isShowDelete());
                            planArrangeCourseTime.setTimes(ex.getTimes());
                            String timeProfileEndStr = ex.getEndTime();
                            String timeProfileStartStr = ex.getStartTime();
                            String[] split1 = timeProfileStartStr.split(" ");
                            String[] split2 = timeProfileEndStr.split(" ");
                            timeProfileStartStr = TimeUtils.getDate(split1[0], 7 * k) + " " + split1[1];
                            timeProfileEndStr = TimeUtils.getDate(split2[0], 7 * k) + " " + split2[1];
                            planArrangeCourseTime.setStartTime(timeProfileStartStr);
                            planArrangeCourseTime.setEndTime(timeProfileEndStr);
                            arrangeCourseTimes.add(planArrangeCourseTime);
                        }
                    }
                    int i = 0;
                    int totalMinutes = 0;
                    int lastIndex = 0;
                    // Adds lesson durations in date order until the next one would exceed the
                    // budget. For example, with 175 minutes and lessons of 50, 100, 50 and 100,
                    // the third brings the total to 200, so the total stays 150 and lastIndex is
                    // 1.
                    while (i < arrangeCourseTimes.size()) {
                        int ex = Integer.parseInt(arrangeCourseTimes.get(i).getDuration());
                        totalMinutes = totalMinutes + ex;
                        if (totalMinutes > minutes) {
                            totalMinutes = totalMinutes - ex;
                            lastIndex = i - 1;
                            break;
                        }
                        i++;
                    }

                    String startTime = arrangeCourseTimes.get(0).getStartTime();
                    // The end date is the date part of the last fitting lesson's end time.
                    String endTime = arrangeCourseTimes.get(lastIndex).getEndTime()
                            .substring(0, arrangeCourseTimes.get(lastIndex).getEndTime().indexOf(" "));
                    // Shows the minutes actually scheduled converted back to hours, so 150 minutes
                    // shows 3.0.
                    mActualNums.setText(totalMinutes / 50.0 + "课时");
                    DecimalFormat df = new DecimalFormat("0.00");
                    // lastIndex is zero-based, so the lesson count is lastIndex+1.
                    mTotalCourse.setText((lastIndex + 1) + "节");
                    mEndTime.setText(endTime);
                }
            }
        }
    }

    /**
     * Works only when the row has both a time and a duration. It stores that row's end time from
     * its start plus the duration, which calculateSchedule reads later. The new placeholder row is
     * always appended at the end, whatever position was clicked.
     */
    private void addTimeSlot(int position) {
        String times = arrangeTimes.get(position).getTimes();
        String duration = arrangeTimes.get(position).getDuration();
        if (!times.contains("请选择") && !TextUtils.isEmpty(duration)) {
            String endTime = StringUtils.timeAdd(arrangeTimes.get(position).getStartTime(), duration);
            arrangeTimes.get(position).setEndTime(endTime);
            // Once a second row exists, the first row also shows its delete control.
            if(!arrangeTimes.get(0).isShowDelete()){
                arrangeTimes.get(0).setShowDelete(true);
            }
            arrangeTimes.add(new PlanArrangeCourseTime("请选择时间", "请选择时长", true));
            timeAdapter.notifyDataSetChanged();

        } else {
            ToastUtils.showShort(this, "课程时间还未选择完整哦");
        }
    }

    /**
     * Clears the results first, so an incomplete input leaves them blank. It recomputes only when
     * a student is chosen, a start date is picked, hours are entered, every row is complete and
     * the hours are a multiple of 0.5.
     */
    private void updateSummary() {
        String k = mStartTime.getText().toString();
        String target = mEdtCourseNums.getText().toString();
        mActualNums.setText("");
        mEndTime.setText("");
        mTotalCourse.setText("");
        boolean checkTime = true;
        for (int i = 0; i < arrangeTimes.size(); i++) {
            if (arrangeTimes.get(i).getTimes().contains("请选择")||arrangeTimes.get(i).getDurationDesc().contains("请选择")) {
                checkTime = false;
                break;
            }
        }
        if (!TextUtils.isEmpty(studentName) && !k.contains("请选择") && !TextUtils.isEmpty(target)&&checkTime
                && Double.parseDouble(target) * 10 % 5 == 0) {
            calculateSchedule();
        }
    }

    /**
     * Maps Monday to Sunday onto 1 to 7; any other label gives 0.
     */
    private int weekDayToIndex(String weekDay) {
        int i = 0;
        switch (weekDay) {
            case "周一":
                i = 1;
                break;
            case "周二":
                i = 2;
                break;
            case "周三":
                i = 3;
                break;
            case "周四":
                i = 4;
                break;
            case "周五":
                i = 5;
                break;
            case "周六":
                i = 6;
                break;
            case "周日":
                i = 7;
                break;
        }
        return i;
    }

    /**
     * Converts each row into the server's slot form. A row on Sunday at 19:30 becomes week_day 0
     * and start_time 19:30:00, and the 分钟 suffix is stripped from the duration.
     */
    private void checkCourseTime(CourseTimeCheckPopup popup) {
        String time= mStartTime.getText().toString();

        List<Times> list=new ArrayList<>();
        for (int i = 0; i < arrangeTimes.size(); i++) {
            PlanArrangeCourseTime courseTime=arrangeTimes.get(i);
            Times times=new Times();
            times.setCourse_minute(courseTime.getDuration().replace("分钟", ""));
            times.setStart_time(courseTime.getStartTime().split(" ")[1]+":00");
            int index=weekDayToIndex(courseTime.getWeeks());
            // Sunday is sent as 0 while Monday to Saturday keep 1 to 6.
            if(index==7){
                index=0;
            }
            times.setWeek_day(index+"");
            list.add(times);
        }
        // The same map is both the request body and, on success, the data handed to the details
        // screen. The slots are serialized as a JSON array under plan_time.
        Map<String, String> params = new HashMap<>();
        params.put("student_id", studentId);
        params.put("teacher_id", teacherId);
        params.put("start_date", time);
        params.put("plan_time", new Gson().toJson(list).toString());
        params.put("store_id", storeId);
        params.put("student_name", studentName);
        params.put("teacher_name", teacherName);
        params.put("c_id", mCourseId);
        params.put("c_name",courseName);
        params.put("student_hour", mEdtCourseNums.getText().toString());
        HttpRequest.getInstance()
                .post("https://store.example/api/v2/membercourse/check",
                        params,
                        new JsonCallback<String>(this, false) {
                            @Override
                            public void onBefore(Request request, int id) {
                                super.onBefore(request, id);
                                popup.show(mNext);
                            }

                            @Override
                            public void onAfter(int id) {
                                super.onAfter(id);
                                popup.dismiss();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                super.onResponse(response, id);
                                // A literal [] means no clash, and opens the details screen with
                                // source 1001 and the parameters. Any other body is read as an
                                // object holding student and teacher string arrays, which are
                                // shown in the conflict dialog.
                                if (response.equals("[]")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("source", 1001);
                                    bundle.putSerializable("data", (Serializable) params);
                                    launcher(CourseArrangementActivity.this, InstitutionSplanDetailsActivity.class, bundle);
                                }  else {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray stu = jsonObject.getJSONArray("student");
                                        JSONArray teacher = jsonObject.getJSONArray("teacher");
                                        List<String> students = new Gson().fromJson(stu.toString(), new TypeToken<List<String>>() {
                                        }.getType());
                                        List<String> teaches = new Gson().fromJson(teacher.toString(), new TypeToken<List<String>>() {
                                        }.getType());
                                        CourseTimeConflictDialog failedDialog = new CourseTimeConflictDialog(CourseArrangementActivity.this, students, teaches);
                                        failedDialog.show();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
    }
}
