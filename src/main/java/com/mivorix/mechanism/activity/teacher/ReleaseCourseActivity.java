/*
 * Builds a teacher's course-publishing screen. loadData reads the stored user info to show the
 * category and prices, then loadCourses fetches the store's dates, time slots and booked courses,
 * and buildCourseList turns them into day headers followed by one selectable item per slot and
 * day. Tapping a slot item toggles its selection unless its start value is above zero. The publish
 * button collects the selected dates and posts them with the current prices, and on success those
 * items are marked started. The price row opens an edit screen whose result, matched by request
 * code 1021, updates both the shown prices and the info object used when publishing.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.adapter.ReleaseCourseAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.GetCourse;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.ReleaseCourseList;
import com.mivorix.mechanism.utils.ActivityLauncher;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.DRecycleView;
import com.mivorix.mechanism.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 发布课程
 */
public class ReleaseCourseActivity extends BaseActivity {

    @BindView(R.id.release_course_recycle)
    DRecycleView releaseCourseRecycle;

    private LoginRegisterData userData;
    /**
     * Adapter data: day headers (item type 2) come first, then slot items (item type 1).
     * Publishing scans this list and updates it after a successful save.
     */
    private List<ReleaseCourseList> courses;
    /**
     * Day headers built by buildCourseList; each slot item looks up its day by index in this list.
     */
    private List<ReleaseCourseList> weekHeaders;
    private ReleaseCourseAdapter courseAdapter;
    private View headerView;
    private TextView headerTitleView;
    private TextView categoryNameView;
    private TextView headerHintView;
    private TextView moneyView;
    /**
     * Same object as userData's info. onActivityResult writes new prices into it and
     * publishCourses reads them from it.
     */
    private LoginRegisterData.InfoBean info;
    private double amount1 = 0;
    private double amount2 = 0;
    private double amount3 = 0;
    private double amount4 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already true while the base onCreate runs.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_release_course;
    }


    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.setting_release_course));
        viewHead.setLeftTextViewVisibility(View.VISIBLE);
        courses = new ArrayList<>();
        weekHeaders = new ArrayList<>();
        this.courseAdapter = new ReleaseCourseAdapter(courses);
        releaseCourseRecycle.setAdapter(courseAdapter);
        // The price header is inflated without a parent and added to the adapter as a header view,
        // outside the courses list.
        headerView = LayoutInflater.from(ReleaseCourseActivity.this).inflate(R.layout.item_set_price, null);
        headerTitleView = headerView.findViewById(R.id.header_title_view);
        categoryNameView = headerView.findViewById(R.id.category_name_view);
        headerHintView = headerView.findViewById(R.id.header_hint_view);
        moneyView = headerView.findViewById(R.id.money_view);
        courseAdapter.addHeaderView(headerView);
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {
        headerView.findViewById(R.id.set_price_layout).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Current prices are passed only when a big price is present; otherwise the edit
            // screen gets just the input type.
            if (info != null && !StringUtils.isEmpty(info.getBig_money())) {
                bundle.putString("bigMoney", info.getBig_money());
                bundle.putString("smallMoney", info.getSmall_money());
            }
            bundle.putInt("inputType", 1002);
            // Request code 1021 is the one onActivityResult checks for.
            ActivityLauncher.launcherResult(1021, mActivity, CommonEditActivity.class, bundle);
        });
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only slot items (type 1) react; day headers are ignored.
            if (courseAdapter.getData().get(position).getItemType() != 1) {
                return;
            }
            // Start is above zero for past slots, already published slots, or slots with a
            // positive server state, and such slots cannot be selected.
            if (courseAdapter.getData().get(position).getStart() > 0) {
                showToast("此时间段您不可发布课程");
            } else {
                // Toggles the model flag and the view's selected state together, so they stay in
                // step without rebinding.
                if (courseAdapter.getData().get(position).isSelect()) {
                    courseAdapter.getData().get(position).setSelect(false);
                    view.setSelected(false);
                } else {
                    courseAdapter.getData().get(position).setSelect(true);
                    view.setSelected(true);
                }
            }
        });
    }

    @Override
    public void loadData() {
        userData = SPUtils.getInstance().getUserData();
        categoryNameView.setText(userData.getInfo().getCategory_name());
        info = userData.getInfo();
        // Shown as big price plus 元/ plus small price plus 元; for example, 200 and 120 give
        // 200元/120元.
        String money = info.getBig_money() + "元/" + info.getSmall_money() + "元";
        moneyView.setText(money);
        loadCourses();
    }

    @OnClick({R.id.publish_course_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.publish_course_view:
                List<String> dates = new ArrayList<>(0);
                for (ReleaseCourseList item : courses) {
                    // The start value is checked again here, so a slot marked after it was
                    // selected is not sent.
                    if (item.isSelect() && item.getStart() < 1) {
                        dates.add(item.getDate());
                    }
                }
                if (dates.size() > 0) {
                    publishCourses(dates);
                } else {
                    showToast("请选择发布课程时间");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Prices are applied only when all three checks pass; data is null when the editor
        // finishes without an intent.
        if (resultCode == RESULT_OK && requestCode == 1021 && data != null) {
            // The editor returns the prices under bigClass and smallClass, not under the bigMoney
            // and smallMoney keys it was launched with.
            String bigClass = data.getStringExtra("bigClass");
            String smallClass = data.getStringExtra("smallClass");
            String money = bigClass + "元/" + smallClass + "元";
            moneyView.setText(money);
            moneyView.setSelected(true);
            info.setBig_money(String.valueOf(bigClass));
            info.setSmall_money(String.valueOf(smallClass));
        }
    }

    private void loadCourses() {
        HashMap<String, String> params = new HashMap<>(0);
        // The bound store id is read from shared preferences under boundStore.
        params.put("storeid", SPUtils.getInstance().getString("boundStore"));
        HttpRequest.getInstance().get("https://api.example/api/v1/course/index", params, new JsonCallback<GetCourse>(this, true) {
            @Override
            public void onResponse(GetCourse getCourse, int id) {
                super.onResponse(getCourse, id);
                buildCourseList(getCourse);
            }
        });
    }

    private void buildCourseList(GetCourse courseList) {
        // weeks is the day count between today and the end date. The loop is inclusive, so a count
        // of 6 gives 7 headers, today through today plus 6.
        int weeks = TimeUtils.daysBetween(courseList.getDate().getToday(), courseList.getDate().getWeek());
        Date date = TimeUtils.string2Date(courseList.getDate().getToday(), "yyyy-MM-dd");
        for (int w = 0; w <= weeks; w++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar is lenient, so adding w past the month end rolls over; for example, the
            // 30th plus 3 in a 31-day month becomes the 2nd of the next month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + w);
            String day = String.valueOf(calendar.get(Calendar.DATE));
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            // Pads to two digits, so the label reads 03-05 for March 5.
            if (Integer.valueOf(month) < 10) {
                month = "0" + month;
            }
            if (Integer.valueOf(day) < 10) {
                day = "0" + day;
            }
            ReleaseCourseList week = new ReleaseCourseList();
            week.setWeekTime(month + "-" + day);
            week.setWeek(TimeUtils.getWeekend(calendar.getTime()));
            week.setWeekDate(calendar.getTime());
            week.setItemType(2);
            weekHeaders.add(week);
        }
        // The outer loop runs over time strings and the inner loop over days. Slots are therefore
        // appended time by time, each time with one item per day in header order, so T times and D
        // days give T*D items.
        for (int c = 0; c < courseList.getDate().getTime().size(); c++) {
            for (int w = 0; w <= weeks; w++) {
                // Each time string must be hour:minute; a missing or non-numeric part throws here.
                String[] time = courseList.getDate().getTime().get(c).split(":");
                Calendar calendar = Calendar.getInstance();
                // Indexing by w assumes weekHeaders was empty before this call, because headers
                // from an earlier call would shift the days.
                calendar.setTime(weekHeaders.get(w).getWeekDate());
                calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
                calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
                calendar.set(Calendar.SECOND, 0);
                // This string is the slot key. It is matched with equals against server start
                // times and sent when publishing, so both sides must use the same format.
                String date1 = TimeUtils.millis2String(calendar.getTimeInMillis());
                ReleaseCourseList course = new ReleaseCourseList();
                course.setSelect(false);
                course.setDate(date1);
                course.setTime(courseList.getDate().getTime().get(c));
                course.setStart(0);
                course.setItemType(1);
                // Slots earlier than now get start 1 and skip the server lookup.
                if (TimeUtils.compareTime(calendar.getTimeInMillis(), System.currentTimeMillis()) < 0) {
                    course.setStart(1);
                    course.setSelect(false);
                } else {
                    if (courseList.getCourse() != null && courseList.getCourse().size() > 0) {
                        for (GetCourse.CourseBean courseTime : courseList.getCourse()) {
                            // Every course is checked and each match overwrites start, so the
                            // state of the last matching course wins.
                            if (courseTime.getCoursestarttime().equals(course.getDate())) {
                                course.setStart(courseTime.getState());
                                course.setSelect(false);
                            }
                        }
                    }
                }
                course.setItemType(1);
                courses.add(course);
            }
        }
        // Headers are inserted ahead of all slots, giving D headers followed by the slot items.
        courses.addAll(0, weekHeaders);
        courseAdapter.replaceData(courses);
    }

    private void publishCourses(List<String> dates) {
        HashMap params = new HashMap<>(0);
        // Category and prices come from info, so a price edited in this session is the one that
        // gets saved.
        params.put("classify_id", info.getCategory_id());
        params.put("classify_name", info.getCategory_name());
        params.put("big_money", "" + info.getBig_money());
        params.put("small_money", "" + info.getSmall_money());
        params.put("storeid", SPUtils.getInstance().getString("boundStore"));
        // The selected dates are sent as one JSON array string under course.
        params.put("course", JsonUtils.toJson(dates));
        LogUtil.e("params", params.toString());
        HttpRequest.getInstance().post("https://api.example/api/v1/course/save", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String courseResult, int id) {
                super.onResponse(courseResult, id);
                showToast("发布课程成功");
                // Every item whose date was sent gets start 1 and is deselected, which also stops
                // the click listener from reselecting it.
                for (int i = 0; i < courses.size(); i++) {

                    for (String item : dates) {
                        if (item.equals(courses.get(i).getDate())) {
                            courses.get(i).setStart(1);
                            courses.get(i).setSelect(false);
                        }
                    }
                }
                courseAdapter.replaceData(courses);
            }
        });
    }
}
