/*
 * Shows a teacher's time grid with one ViewPager page per week, from a fixed start date up to the
 * current week, and lets a course in state 1 be cancelled. initView builds the week lists and
 * their pages, then requests the current week. Every later page selection, by swipe or by arrow,
 * requests the selected week. loadCourseTimes fetches time slots and courses, folds half-hour
 * courses into hour entries, keeps the result in teacherTimes and passes it to refreshCourses.
 * refreshCourses builds one cell per slot per day on the page that was current when the request
 * was sent.
 */
package com.mivorix.mechanism.activity.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.adapter.MyCourseTimeAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.ReleaseCourseList;
import com.mivorix.mechanism.entity.TeacherTimes;
import com.mivorix.mechanism.entity.WeekDate;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DRecycleView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description:我的课程时间</p>
 */
public class MyCourseTimeActivity extends BaseActivity {
    @BindView(R.id.CTI_viewPager)
    ViewPager CTIViewPager;
    @BindView(R.id.ct_left) ImageView ctLeft;
    @BindView(R.id.ct_right) ImageView ctRight;

    /**
     * Index into weeks and pageViews of the shown page. The arrow handler and onPageSelected keep
     * it in step with the ViewPager.
     */
    private int currentPage=0;
    private int j=0;

    /**
     * Last server response after half-hour grouping. refreshCourses reads it, so it is only valid
     * once a response has arrived.
     */
    private TeacherTimes teacherTimes;
    /**
     * One list instance, shared with the adapter. It is cleared and refilled on every refresh.
     */
    private List<ReleaseCourseList> courseList;
    private List<WeekDate> currentWeek;
    private BaseViewPagerAdapter pagerAdapter;
    /**
     * After the reverse in initView the oldest week comes first. Each inner list holds exactly
     * seven consecutive days from buildWeek.
     */
    private List<List<WeekDate>> weeks;
    /**
     * One inflated page per week, at the same index as in weeks.
     */
    private List<View> pageViews;
    private MyCourseTimeAdapter courseAdapter;
    /**
     * Read from the intent extras in initView and sent with every course request.
     */
    private String teacherId, agencyId;
    private List<String> startDates;

    @Override
    protected int layoutResID() {
        return R.layout.activity_course_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        currentWeek = new ArrayList<>();
        courseList = new ArrayList<>();
        weeks = new ArrayList<>();
        startDates = new ArrayList<>();

        viewHead.setTitle(getString(R.string.my_course_time));

        try {
            // The current time cut to the whole hour, so every day built from it carries an
            // HH:00:00 time of day.
            Date minTime = TimeUtils.string2Date(TimeUtils.getNowTimeString("yyyy-MM-dd HH") + ":00:00");
            Date nowTime = TimeUtils.string2Date(TimeUtils.getNowTimeString());
            Date start = TimeUtils.string2Date("2019-09-01 10:00:00");
            // One week is added per seven days elapsed since the fixed start. For example, days =
            // 20 runs i = 0, 7 and 14, which gives three weeks.
            int days = TimeUtils.daysBetween(start, nowTime);
            for (int i = 0; i <= days; i += 7) {
                Date minWeek = TimeUtils.getDateBefore(minTime, i);
                startDates.add(TimeUtils.date2String(minWeek));
                weeks.add(buildWeek(minWeek));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Taken before the reversal: after reversing, the last index holds the week built with i =
        // 0, so the pager opens on it.
        currentPage = weeks.size() - 1;
        Collections.reverse(weeks);

        // Needs weeks filled and already reversed, because the pages are built in the list's
        // order.
        setupPages();

        Bundle bundle = getIntent().getExtras();
        // Read before the first load, because loadCourseTimes sends both values.
        teacherId = bundle.getString("teacherId");
        agencyId = bundle.getString("mAgencyId");

        // The first load is issued here with today's date. The page listener is registered only
        // after the initial item is set, so opening the pager does not load anything.
        loadCourseTimes(TimeUtils.getNowTimeString("yyyy-MM-dd"));
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void initEventData() {
    }

    @Override
    public void loadData() {
    }

    @OnClick({R.id.ct_left, R.id.ct_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ct_left:
                // Both arrows stay within 0..weeks.size()-1. setCurrentItem then fires
                // onPageSelected, which loads the new week.
                if (currentPage > 0) {
                    CTIViewPager.setCurrentItem(--currentPage);
                }
                break;
            case R.id.ct_right:
                if (currentPage < weeks.size() - 1) {
                    CTIViewPager.setCurrentItem(++currentPage);
                }
                break;
        }
    }

    /**
     * 绑定ViewPager
     */
    private void bindPager() {
        pagerAdapter = new BaseViewPagerAdapter(pageViews, 0);
        CTIViewPager.setAdapter(pagerAdapter);
        CTIViewPager.setCurrentItem(currentPage);
        // Added after setCurrentItem, so the initial positioning does not reach onPageSelected.
        CTIViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates currentPage, so the arrows continue from the swiped-to page.
                currentPage = position;
                List<WeekDate> weeks1 = weeks.get(position);
                // The first day of the selected week, as the yyyy-MM-dd string set in buildWeek.
                String fristDate = weeks1.get(0).getData();
                loadCourseTimes(fristDate);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inflates one page per week and fills its seven date labels and seven weekday labels. The
     * finished list is then handed to the pager.
     */
    private void setupPages() {
        pageViews = new ArrayList<>();
        for (int i = 0; i < weeks.size(); i++) {
            View pageView = LayoutInflater.from(mContext).inflate(R.layout.layout_time_page, null);
            TextView mon = pageView.findViewById(R.id.mon_day);
            TextView tue = pageView.findViewById(R.id.tue_day);
            TextView wed = pageView.findViewById(R.id.wed_day);
            TextView thu = pageView.findViewById(R.id.thu_day);
            TextView fri = pageView.findViewById(R.id.fri_day);
            TextView sat = pageView.findViewById(R.id.sat_day);
            TextView sun = pageView.findViewById(R.id.sun_day);
            TextView mon_week = pageView.findViewById(R.id.mon_week);
            TextView tues_week = pageView.findViewById(R.id.tues_week);
            TextView wen_week = pageView.findViewById(R.id.wen_week);
            TextView thur_week = pageView.findViewById(R.id.thur_week);
            TextView fri_week = pageView.findViewById(R.id.fri_week);
            TextView sat_week = pageView.findViewById(R.id.sat_week);
            TextView sun_week = pageView.findViewById(R.id.sun_week);
            pageViews.add(pageView);

            // Labels are filled by position: entry 0 goes to the first column whatever weekday it
            // falls on. The weekday text itself comes from getWeek.
            mon.setText(weeks.get(i).get(0).getTime());
            tue.setText(weeks.get(i).get(1).getTime());
            wed.setText(weeks.get(i).get(2).getTime());
            thu.setText(weeks.get(i).get(3).getTime());
            fri.setText(weeks.get(i).get(4).getTime());
            sat.setText(weeks.get(i).get(5).getTime());
            sun.setText(weeks.get(i).get(6).getTime());
            mon_week.setText(weeks.get(i).get(0).getWeek());
            tues_week.setText(weeks.get(i).get(1).getWeek());
            wen_week.setText(weeks.get(i).get(2).getWeek());
            thur_week.setText(weeks.get(i).get(3).getWeek());
            fri_week.setText(weeks.get(i).get(4).getWeek());
            sat_week.setText(weeks.get(i).get(5).getWeek());
            sun_week.setText(weeks.get(i).get(6).getWeek());
        }
        // Binding runs after the loop because the adapter receives the finished page list.
        bindPager();
    }


    /**
     * 取消课程
     *
     * @param courseId 课程id
     */
    private void cancelCourse(String courseId) {
        // The cancellation request carries the course id together with the store and teacher ids.
        HashMap<String, String> cancelInvite = new HashMap<>();
        cancelInvite.put("courseid", courseId);
        cancelInvite.put("storeid", agencyId);
        cancelInvite.put("teacher_id", teacherId);

        HttpRequest.getInstance().post("https://store.example/api/v1/course/update", cancelInvite, "取消课程", new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Any non-empty response counts as success, and the shown week is reloaded from
                // its first day. An empty response changes nothing on screen.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(MyCourseTimeActivity.this, "取消成功");
                    loadCourseTimes(weeks.get(currentPage).get(0).getData());
                }
            }
        });
    }

    /**
     * Rebuilds the cell list for one page and attaches a new adapter to that page's list view.
     * Must only run after teacherTimes is set and with a valid page index.
     */
    private void refreshCourses(int pagerNumber) {
        courseList.clear();
        currentWeek = weeks.get(pagerNumber);
        RecyclerView courseView = (DRecycleView) pageViews.get(pagerNumber).findViewById(R.id.recyclerView_time);
        courseAdapter = new MyCourseTimeAdapter(courseList);
        courseView.setAdapter(courseAdapter);
        // The slot loop is outer and the day loop inner, so cells are grouped by slot. For
        // example, three slots give 21 cells, and the cell for slot s on day d sits at s*7+d.
        for (int i = 0; i < teacherTimes.getDate().getTime().size(); i++) {
            for (int j = 0; j < currentWeek.size(); j++) {
                String timeStr = teacherTimes.getDate().getTime().get(i);
                // Each slot must look like "HH:mm" with numeric hour and minute parts.
                // Integer.valueOf rejects anything else.
                String[] time = timeStr.split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentWeek.get(j).getDate());
                calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
                calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
                calendar.set(Calendar.SECOND, 0);
                // The cell's full date-time string is later compared as text with coursestarttime,
                // so both must use the same format.
                String date = TimeUtils.millis2String(calendar.getTimeInMillis());
                ReleaseCourseList list = new ReleaseCourseList();
                list.setDate(date);
                list.setTime(teacherTimes.getDate().getTime().get(i));

                if (teacherTimes.getCourse() != null && teacherTimes.getCourse().size() > 0) {

                    for (TeacherTimes.CourseBean bean : teacherTimes.getCourse()) {
                        // Courses match a cell only by exact string equality. There is no break,
                        // so if several courses match the same cell, the last one wins.
                        if (bean.getCoursestarttime().equals(list.getDate()) ) {
                            list.setCourseId(bean.getId());
                            list.setStart(bean.getState());
                            if (bean.getLibtype() == 2) {
                                if (StringUtils.isEmpty(bean.getSmalltime())) {
                                    bean.setSmall_time("" );
                                    list.setSmallId("");
                                    list.setSmallState(0);
                                } else {
                                    // The half-hour details are copied only when the merged half
                                    // slot belongs to this same hour cell and has a time.
                                    if (bean.getSmalltime().equals(list.getDate()) && !StringUtils.isEmpty(bean.getSmall_time())) {
                                        list.setDownTime(bean.getSmall_time());
                                        list.setSmallId(bean.getSmall_id());
                                        list.setSmallState(bean.getSmall_state());
                                    }
                                }
                                list.setIdSmallCourse(true);
                            } else {
                                list.setIdSmallCourse(false);
                            }
                        }
                    }
                }
                courseList.add(list);
            }
        }

        courseAdapter.replaceData(courseList);
        // The listener is set again on each new adapter, because every refresh creates one.
        courseAdapter.setCancelCourseListener((courseId, courseTime, courseState, isSmallCourse) -> {
            showCancelDialog(courseId, courseTime, courseState, isSmallCourse);
        });
    }

    /**
     * 时间
     *
     * @return 从指定日期起连续七天的日期详情
     */
    private List<WeekDate> buildWeek(Date date) {
        // Returns seven consecutive days starting at date, keeping its time of day. Setting
        // DAY_OF_MONTH past the month's end relies on Calendar's lenient rollover: day 30 + 1 in a
        // 30-day month becomes day 1 of the next month.
        List<WeekDate> dateList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            WeekDate weekDate = new WeekDate();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + i);
            weekDate.setWeek(TimeUtils.getWeekend(calendar.getTime()));
            weekDate.setTime(TimeUtils.date2String(calendar.getTime(), "MM-dd"));
            weekDate.setDate(calendar.getTime());
            weekDate.setData(TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd"));
            dateList.add(weekDate);
        }
        return dateList;
    }

    /**
     * 获取老师的课程时间
     */
    private void loadCourseTimes(String endTime) {
        HashMap<String,String> params = new HashMap<>();
        params.put("teacher_id", teacherId);
        // The store id is sent only when the stored isTeacher flag is false.
        if (!SPUtils.getInstance().getBoolean("isTeacher")) {
            params.put("storeid", agencyId);
        }
        // The argument, named endTime, is sent as the start time.
        params.put("starttime", endTime);
        // Captured at send time, so a page change before the reply does not send the grid to the
        // wrong page.
        final int page = currentPage;
        HttpRequest.getInstance().get("https://store.example/api/v1/course/getCourseTime", params, "我的时间", new JsonCallback<TeacherTimes>(mActivity, true) {
            @Override
            public void onResponse(TeacherTimes teacher, int id) {
                super.onResponse(teacher, id);
                // beforeBean is the last libtype 1 course or kept libtype 2 course. groupList
                // collects the courses to show. Example with libtype 2 courses at 14:00, 14:30 and
                // 16:30: 14:00 is kept with an empty 14:30 half. 14:30 shares hour 14 with it, is
                // merged into it and dropped. 16:30 is moved into its own half fields and
                // rewritten to start at 16:00. Two entries remain.
                TeacherTimes.CourseBean beforeBean = null;
                List<TeacherTimes.CourseBean> groupList = new ArrayList<>();

                for (TeacherTimes.CourseBean bean : teacher.getCourse()) {
                    // Whole-hour courses are kept unchanged and become the reference for a later
                    // half-hour course.
                    if (bean.getLibtype() == 1) {
                        groupList.add(bean);
                        beforeBean = bean;
                        continue;
                    }
                    // Any libtype other than 1 or 2 is dropped and does not change beforeBean.
                    if (bean.getLibtype() != 2) {
                        continue;
                    }
                    Date nowTime = TimeUtils.string2Date(bean.getCoursestarttime());
                    Calendar nowCal = Calendar.getInstance();
                    nowCal.setTime(nowTime);
                    // nowCal is the course's start with only the minutes cleared. It equals the
                    // raw start only when the start has zero minutes.
                    nowCal.set(Calendar.MINUTE, 0);

                    if (beforeBean == null) {
                        Calendar beforeCal = Calendar.getInstance();
                        beforeCal.setTime(nowTime);
                        // The course starts on the hour: it keeps its own start and gets an empty
                        // second half at :30, with id "" and state 0.
                        if (beforeCal.getTimeInMillis() == nowCal.getTimeInMillis()) {
                            bean.setSmall_state(0);
                            beforeCal.set(Calendar.MINUTE, 30);
                            bean.setSmall_id("");
                            bean.setSmall_time(TimeUtils.date2String(beforeCal.getTime(), "HH:mm"));
                            bean.setSmalltime(TimeUtils.date2String(nowCal.getTime()));
                        } else {
                            // The course starts past the hour: its own id, state, times and end
                            // are moved into the half-hour fields. It then becomes an hour entry
                            // starting at the whole hour with state 0.
                            bean.setSmallCourseendtime(bean.getCourseendtime());
                            bean.setSmalltime(TimeUtils.date2String(nowCal.getTime()));
                            bean.setSmallCoursestarttime(bean.getCoursestarttime());
                            bean.setSmall_id(bean.getId());
                            bean.setSmall_state(bean.getState());
                            bean.setSmall_time(TimeUtils.date2String(nowTime, "HH:mm"));
                            bean.setCoursestarttime(TimeUtils.date2String(nowCal.getTime()));
                            bean.setState(0);
                        }
                        groupList.add(bean);
                    } else {
                        Date beforeTime = TimeUtils.string2Date(beforeBean.getCoursestarttime());
                        Calendar beforeCal = Calendar.getInstance();
                        beforeCal.setTime(beforeTime);
                        beforeCal.set(Calendar.MINUTE, 0);

                        // The same hour as the previous course: this course becomes that course's
                        // second half and is not added itself.
                        if (nowCal.getTimeInMillis() == beforeCal.getTimeInMillis()) {
                            // 同一小时内的半点课程合并到前一节课程上
                            beforeBean.setSmallCourseendtime(bean.getCourseendtime());
                            beforeBean.setSmalltime(TimeUtils.date2String(nowCal.getTime()));
                            beforeBean.setSmallCoursestarttime(bean.getCoursestarttime());
                            beforeBean.setSmall_id(bean.getId());
                            beforeBean.setSmall_state(bean.getState());
                            beforeBean.setSmall_time(TimeUtils.date2String(nowTime, "HH:mm"));
                            continue;
                        } else {
                            Calendar se = Calendar.getInstance();
                            se.setTime(nowTime);
                            if (se.getTimeInMillis() == nowCal.getTimeInMillis()) {
                                bean.setSmall_state(0);
                                se.set(Calendar.MINUTE, 30);
                                bean.setSmall_id("");
                                bean.setSmall_time(TimeUtils.date2String(se.getTime(), "HH:mm"));
                                bean.setSmalltime(TimeUtils.date2String(nowCal.getTime()));
                            } else {
                                bean.setSmallCourseendtime(bean.getCourseendtime());
                                bean.setSmalltime(TimeUtils.date2String(nowCal.getTime()));
                                bean.setSmallCoursestarttime(bean.getCoursestarttime());
                                bean.setSmall_id(bean.getId());
                                bean.setSmall_state(bean.getState());
                                bean.setSmall_time(TimeUtils.date2String(nowTime, "HH:mm"));

                                bean.setCoursestarttime(TimeUtils.date2String(nowCal.getTime()));
                                bean.setState(0);
                            }
                            groupList.add(bean);
                        }
                    }
                    // Skipped by the merge branch's continue, so a merged course never becomes the
                    // reference.
                    beforeBean = bean;
                }

                teacherTimes = teacher;
                // Only the grouped list is kept, so refreshCourses sees merged entries with
                // whole-hour start times.
                teacherTimes.setCourse(groupList);

                // The grid is drawn into the page that was current when the request was sent.
                refreshCourses(page);
            }
        });
    }

    /**
     * 弹出对话框
     *
     * @param isSmall 是否半点的课程
     */
    private void showCancelDialog(String courseId, String courseTime, int courseState, boolean isSmall) {
        ConfirmationDialog dialog = new ConfirmationDialog(this);
        // Only courses in state 1 can be cancelled here. isSmall picks the 0.5 or 1 class-hour
        // wording.
        if (courseState == 1) {

            String s;
            if (isSmall) {
                s = "确定取消" + courseTime + "开始的（0.5课时）课程吗？";
            } else {
                s = "确定取消" + courseTime + "开始的（1课时）课程吗？";
            }
            dialog.setDialogVisibility(View.VISIBLE);
            dialog.setDialogTitle(s);
            dialog.setSure("确定");
            dialog.setCancel("暂不");
            dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                @Override
                public void onSure() {
                    // Sends the cancel. The reply handler reloads the shown week when the response
                    // is non-empty.
                    cancelCourse(courseId);
                }
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showToast("该状态课程不可取消，如需取消已预约课程请到课程表取消");
        }
    }
}
