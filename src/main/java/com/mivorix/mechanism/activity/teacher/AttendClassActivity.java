/*
 * Shows the teacher's course calendar and the list of courses for the selected day, and lets the
 * teacher cancel a course, open its annex screen or enter the class. initView builds the list
 * adapter over schedules and sets up the month pager. loadData, and onResume once a course list
 * has loaded, reset the calendar to today, reload the course list for selectedDate and reload the
 * marked dates. Each list response refreshes schedules and serverTime, and may start a
 * CountDownTimer that silently reloads the list every 30 seconds until the next course is about
 * four minutes away. Entering a class needs all runtime permissions, the overlay permission and a
 * start time within the course's allowed lead time.
 */
package com.mivorix.mechanism.activity.teacher;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivorix.mechanism.activity.CountDownActivity;
import com.mivorix.mechanism.adapter.CourseTableAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CancelCourseResult;
import com.mivorix.mechanism.entity.ClassSchedule;
import com.mivorix.mechanism.entity.HttpResult;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonIntactCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.DividerDecoration;
import com.mivorix.mechanism.view.calendar.CustomDayView;
import com.mivorix.mechanism.view.calendar.component.CalendarAttr;
import com.mivorix.mechanism.view.calendar.component.CalendarViewAdapter;
import com.mivorix.mechanism.view.calendar.interf.OnSelectDateListener;
import com.mivorix.mechanism.view.calendar.model.CalendarDate;
import com.mivorix.mechanism.view.calendar.view.Calendar;
import com.mivorix.mechanism.view.calendar.view.MonthPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mivorix.mechanism.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * <pre>
 *     desc   : 讲师端 课程日历与课程列表界面
 * </pre>
 */


public class AttendClassActivity extends BaseActivity {

    @BindView(R.id.content)
    CoordinatorLayout                       content;

    @BindView(2131298099)
    TextView                                txtMonth;

    @BindView(2131296538)
    MonthPager                              mCalendarView;

    @BindView(2131297271)
    RecyclerView                            mRecyclerView;

    @BindView(2131297443)
    TextView                                noData;

    /**
     * Created in initView; bindEvent and every callback dereference it, so initView has to run
     * before them.
     */
    private CourseTableAdapter              courseAdapter;

    /**
     * Sent as the date query parameter; it starts as today in yyyy-MM-dd form and is replaced on
     * every calendar tap.
     */
    private String                          selectedDate;

    /**
     * The list handed to the adapter; it is cleared and refilled in place on each response, row
     * positions index into it, and onDestroy sets it to null.
     */
    private List<ClassSchedule>             schedules;

    private CalendarViewAdapter             calendarAdapter;

    /**
     * The month printed in txtMonth. It is replaced in onPageSelected and reset to today's month
     * by refreshCalendar().
     */
    private CalendarDate                    seedDate;

    private OnSelectDateListener            dateSelectListener;

    /**
     * Maps each date that has courses to "0"; the previous entries are passed to cleanMarkData
     * before the map is cleared and refilled.
     */
    private HashMap<String, String>         markDataMap;

    /**
     * Refreshed from the calendar adapter on every page change and indexed by position modulo its
     * size.
     */
    private ArrayList<Calendar>             pagers              = new ArrayList<>();

    /**
     * Last page index reported by onPageSelected.
     */
    private int                             currentPosition     = MonthPager.CURRENT_DAY_INDEX;

    // 服务器返回的当前时间
    private String                          serverTime;

    /**
     * True from startCountDown until onFinish, so responses that arrive while a timer runs do not
     * start another one.
     */
    private boolean                         countingDown        = false;

    /**
     * Set only after a non-empty course list arrives; until then onResume does not reload
     * anything.
     */
    private boolean                         dataLoaded          = false;

    // 距离下堂课开课的倒数计时
    private CountDownTimer                  countDownTimer      = null;

    //动态权限
    private final String[] permissionList = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.RECORD_AUDIO};


    @Override
    protected int layoutResID() {
        return 2131492896;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // Each required view lookup throws if its id is missing, so the layout has to be in place
        // before this call.
        ButterKnife.bind(this);
    }


    @Override
    public void initEventData() {

    }


    @Override
    public void bindEvent() {
        // Row callbacks get the adapter position and read the course at that index.
        courseAdapter.setCourseOnClick(new CourseTableAdapter.CourseOnClick() {
            @Override
            public void onFirstClick(final int position) {
                final ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                dialog.setDialogTitle("确定取消课程？");
                dialog.setSure("确定");
                dialog.setCancel("取消");
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }


                    @Override
                    public void onSure() {
                        // The course id is read by position when the user confirms, then the
                        // cancel inquiry decides what CancelCourseActivity shows.
                        String courseid = courseAdapter.getData().get(position).getCourseid();
                        inquireCancelCourse(courseid, position);
                    }
                });
                dialog.show();
            }


            @Override
            public void onSecondClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseAdapter.getData().get(position).getCourseid());
                // Appending an empty string turns the store id into a String extra.
                bundle.putString("storeid", courseAdapter.getData().get(position).getStoreid() + "");
                bundle.putString("courseEndTime", courseAdapter.getData().get(position).getCourseendtime());
                bundle.putString("CourseStartTime", courseAdapter.getData().get(position).getCoursestarttime());
                bundle.putInt("state", courseAdapter.getData().get(position).getState());
                bundle.putString("title", schedules.get(position).getStudent().getUsername());
                launcher(mActivity, PreClassAnnexActivity.class,bundle);
            }


            @Override
            public void onStatusClick(int position) {
                // Entering the class goes through the permission and timing checks before the
                // countdown screen opens.
                requestPermissionsAndEnter(position);
            }
        });
    }


    @Override
    public void initView() {
        viewHead.setTitle(getString(2131755703));
        viewHead.titleView.setTextColor(getColor(com.netease.nim.musiceducation.R.color.white));
        viewHead.setBackgroundColor(getColor(2131099875));
        viewHead.leftLayout.setBackgroundColor(getColor(2131099875));
        viewHead.setLeftImageResource(2131623967);
        // The first list load uses today's date until the user taps a day.
        selectedDate = TimeUtils.getNowTimeString("yyyy-MM-dd");
        schedules = new ArrayList<>();
        markDataMap = new HashMap<>();

        // The calendar's height is fixed at 270dp, converted to pixels for the current screen
        // density.
        mCalendarView.setViewHeight(SizeUtils.dp2px(270));

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // Rows are separated by a 1dp opaque divider of colour 0xfff2f2f2.
        mRecyclerView.addItemDecoration(new DividerDecoration(mContext, 0, SizeUtils.dp2px(1), 0xfff2f2f2));
        // The adapter wraps the same list object that loadCourseList clears and refills.
        courseAdapter = new CourseTableAdapter(schedules);
        mRecyclerView.setAdapter(courseAdapter);

        initCurrentMonth();
        // initCalendar builds the date listener itself before it creates the calendar adapter that
        // takes it.
        initCalendar();
    }


    @Override
    public void loadData() {
        // 设置状态栏字体颜色
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(2131099875).fitsSystemWindows(true).init();
        // Needs calendarAdapter from initView, so loadData must run after initView.
        refreshCalendar();
        loadCourseList(selectedDate, true);
        loadMarkedDates();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the overlay-settings request made in requestPermissionsAndEnter;
        // the result only produces a toast, and the user has to tap the course again.
        if (requestCode == 2) {
            if (!Settings.canDrawOverlays(this)) {
                showToast("授权失败");
            } else {
                showToast("授权成功");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        schedules = null;
        // Cancelling stops the timer's ticks from calling loadCourseList after the screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh until a non-empty list has loaded, so after a day with no courses,
        // coming back does not reload.
        if (mCalendarView != null && dataLoaded && courseAdapter != null) {
            // 设置状态栏字体颜色
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(2131099875).fitsSystemWindows(true).init();
            refreshCalendar();
            loadCourseList(selectedDate, true);
            loadMarkedDates();
        }
    }


    /**
     * 初始化当前月份
     */
    private void initCurrentMonth() {
        seedDate = new CalendarDate();
        txtMonth.setText(seedDate.getYear() + "年" + seedDate.getMonth() + "月");
    }


    /**
     * 初始化日期监听器
     */
    private void initDateListener() {
        dateSelectListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // The tapped date goes through TimeUtils.getAppointTime with argument 1 before it
                // becomes the query date, and the list reloads with a progress dialog.
                String appointTime = TimeUtils.getAppointTime(date.toString(), 1);
                selectedDate = appointTime;
                loadCourseList(selectedDate, true);
            }


            @Override
            public void onSelectOtherMonth(int offset) {
                // A tap on a day of a neighbouring month pages the pager by that offset.
                mCalendarView.selectOtherMonth(offset);
            }
        };
    }


    /**
     * 初始化月份选择框
     */
    private void initMonthPager() {
        mCalendarView.setAdapter(calendarAdapter);
        mCalendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        mCalendarView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float v) {
                // Fades pages by sqrt(1 - |v|): the centred page (v = 0) is opaque, v = 0.75 gives
                // alpha 0.5, and a page one full width away (v = ±1) is invisible.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(v)));
            }
        });
        mCalendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }


            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }


            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                pagers = calendarAdapter.getPagers();

                // The pager reuses a small set of Calendar pages, so the position is folded onto
                // them; with three pages, position 1000 maps to page 1.
                if (pagers.get(position % pagers.size()) != null) {
                    // This local shadows the field, so the field is assigned explicitly through
                    // AttendClassActivity.this.
                    CalendarDate seedDate = pagers.get(position % pagers.size()).getSeedDate();
                    AttendClassActivity.this.seedDate = seedDate;
                    txtMonth.setText(AttendClassActivity.this.seedDate.getYear() + "年" + AttendClassActivity.this.seedDate.getMonth() + "月");
                }
            }
        });
    }


    /**
     * 刷新月份视图
     */
    private void refreshCalendar() {
        CalendarDate date = new CalendarDate();
        // Moves the calendar back to today's month, whatever month the user had paged to.
        calendarAdapter.notifyDataChanged(date);
        seedDate = date;
        txtMonth.setText(seedDate.getYear() + "年" + seedDate.getMonth() + "月");
    }


    /**
     * 有课程的日期
     */
    private void loadMarkedDates() {
        HashMap<String, String> map = new HashMap<>();
        // The store id comes from the boundStore preference; both requests in this class send it.
        map.put("storeid", SPUtils.getInstance().getString("boundStore"));
        HttpRequest.getInstance().get("https://api.school.example/api/v1/membercourse/courseTime", map, new JsonCallback<List<String>>(this, true) {
            @Override
            public void onResponse(List<String> response, int id) {
               super.onResponse(response, id);
                // The old marks are handed to cleanMarkData before the map is cleared; clearing
                // first would leave it nothing to remove.
                calendarAdapter.cleanMarkData(markDataMap);
                markDataMap.clear();
                for (int i = 0; i < response.size(); i++) {
                    // Each server date goes through getAppointTime with argument 0 before it
                    // becomes a map key.
                    String date = TimeUtils.getAppointTime(response.get(i), 0);
                    markDataMap.put(date, "0");
                    LogUtil.tag("日期", date);
                }
                calendarAdapter.setMarkData(markDataMap);

            }
        });

    }


    /**
     * 请求权限，在开课前允许的时间内进入倒计时界面
     */
    private void requestPermissionsAndEnter(int position) {
        // The inherited permissions field is created on first use and reused afterwards.
        if(permissions == null)
            permissions = new RxPermissions(this);

        permissions.setLogging(true);
        // RxPermissions emits a single true only when every permission in the list is granted.
        permissions.request(permissionList)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            int system_before_time = schedules.get(position).getSystem_before_time();
                            // system_before_time is in minutes: with 10 the bound is 600000 ms,
                            // compared with what TimeUtils.compareTime gives for the course start
                            // and the server time. Outside that window the tap does nothing.
                            if (TimeUtils.compareTime(TimeUtils.string2Millis(schedules.get(position).getCoursestarttime()), TimeUtils.string2Millis(serverTime))
                                    < system_before_time*60*1000) {
                                if (Settings.canDrawOverlays(mContext)) {
                                    launchCountDown(courseAdapter.getData().get(position));
                                } else {
                                    //若没有权限，提示获取.
                                    final ConfirmationDialog dialog = new ConfirmationDialog(mActivity);
                                    dialog.setDialogTitle("当前无权悬浮窗权限，请授权");
                                    dialog.show();
                                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                                        @Override
                                        public void onCancel() {
                                            showToast("悬浮窗未授权，不能进入课堂，请授权!!!");
                                        }


                                        @Override
                                        public void onSure() {
                                            // Opens the system overlay-permission page for this
                                            // package; the outcome returns to onActivityResult
                                            // with request code 2.
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, 2);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Reached if any single permission is denied.
                            showToast("未全部授权，上课功能无法进行，请全部授权!!!");
                        }
                    }
                });
    }


    /**
     * 进入倒计时界面
     */
    private void launchCountDown(ClassSchedule schedule) {
        // The room, course and both referral codes are passed so CountDownActivity can open the
        // class; student and teacher objects are dereferenced without checks.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", schedule.getRoom_id());
        bundle.putString("courseId", schedule.getCourseid());
        bundle.putString("studentImage", schedule.getStudent().getImage());
        bundle.putString("studentName", schedule.getStudent().getUsername());
        bundle.putString("courseType", schedule.getC_name());
        bundle.putString("studentCode", schedule.getStudent().getReferral_code());
        bundle.putString("teacherCode", schedule.getTeacher().getReferral_code());

        launcher(mActivity, CountDownActivity.class, bundle);
    }


    /**
     * 初始化日历组件
     */
    private void initCalendar() {
        initDateListener();
        CustomDayView customDayView = new CustomDayView(mContext, 2131492996);
        // Weeks start on Sunday, and the same CustomDayView layout draws each day cell.
        calendarAdapter = new CalendarViewAdapter(mContext, dateSelectListener, CalendarAttr.WeekArrayType.Sunday, customDayView);
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
                // Switching the calendar type scrolls the course list back to its first row.
                mRecyclerView.scrollToPosition(0);
            }
        });
        // The pager is set up last because it needs the adapter built just above.
        initMonthPager();
    }


    /**
     * @param date    日期
     * @param showPro 是否显示进度框
     */
    private void loadCourseList(String date, boolean showPro) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeid", SPUtils.getInstance().getString("boundStore"));
        map.put("date", date);
        // JsonIntactCallback hands back the raw body, which is parsed as HttpResult so that both
        // the server time and the data string can be read.
        HttpRequest.getInstance().get("https://api.school.example/api/v2/membercourse/getCourseList", map, "获取课程", new JsonIntactCallback<String>(this, showPro) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                HttpResult<String> result = JSON.parseObject(response, new TypeReference<HttpResult<String>>() {
                });
                // serverTime is refreshed on every response and is the "now" used by the
                // enter-class check.
                serverTime = result.getTime();
                courseAdapter.setCurrentTime(result.getTime());
                // schedules is null only after onDestroy, so a late response gets a fresh list
                // instead of a NullPointerException.
                if (schedules == null)
                    schedules = new ArrayList<>();
                else
                    schedules.clear();
                // Real courses start at index 0 (CourseTableAdapter draws every entry as a course).
                List<ClassSchedule> arr = JsonUtils.fromJsonArrayList(result.getData(), ClassSchedule.class);
                if (arr != null && arr.size() > 0) {
                    schedules.addAll(arr);
                    courseAdapter.replaceData(schedules);

                    dataLoaded = true;
                    if (schedules.size() > 0) {
                        // Milliseconds until the first course starts, measured against the device
                        // clock rather than serverTime; a course that already started gives a
                        // negative value.
                        long temp = TimeUtils.string2Millis(schedules.get(0).getCoursestarttime()) - TimeUtils.currentTimeMillis();
                        // If the first course is less than 4 minutes (240000 ms) away and a second
                        // exists, the second is timed instead: a first course 2 minutes away gives
                        // 120000, so a second course 30 minutes away gives 1800000.
                        if (temp < 1000 * 60 * 4 && schedules.size() > 1) {
                            temp = TimeUtils.string2Millis(schedules.get(1).getCoursestarttime()) - TimeUtils.currentTimeMillis();
                        }
                        // A timer starts only if none is running and the target is more than 4
                        // minutes away, so the 1800000 case above starts one.
                        if (!countingDown && temp > 1000 * 60 * 4) {
                            startCountDown(temp);
                        }
                    }
                    noData.setVisibility(View.GONE);
                } else {
                    // The cleared list is still pushed to the adapter so the old day's rows
                    // disappear; no timer starts and dataLoaded is left unchanged.
                    courseAdapter.replaceData(schedules);
                    noData.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("获取课程失败");
                // schedules may already be null after onDestroy.
                if (schedules != null) {
                    schedules.clear();
                    courseAdapter.replaceData(schedules);
                }
                noData.setVisibility(View.VISIBLE);
            }
        });
        // 此回调对象创建后未被使用
        new JsonCallback<String>(this, showPro) {
            @Override
            public void onResponse(String response, int id) {
            }
        };
    }


    /**
     * 启动倒计时
     */
    private void startCountDown(long time) {
        countingDown = true;
        LogUtil.tag("倒计时", TimeUtils.formatTime(time));
        // Over a 30-minute span this ticks every 30 s, about 60 quiet reloads without a progress
        // dialog; onFinish reloads once more and clears countingDown so that the next response can
        // start a new timer.
        countDownTimer = new CountDownTimer(time, 30 * 1000) {
            public void onTick(long millisUntilFinished) {
                loadCourseList(selectedDate, false);
            }


            public void onFinish() {
                loadCourseList(selectedDate, false);
                countingDown = false;
            }
        };

        countDownTimer.start();
    }


    /**
     * 查询取消上课的次数和原因
     *
     */
    private void inquireCancelCourse(final String courseId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        HttpRequest.getInstance().post("https://api.school.example/api/v1/membercourse/courseInquiry", map, new JsonCallback<CancelCourseResult>(this, true) {
            @Override
            public void onResponse(CancelCourseResult response, int id) {
                super.onResponse(response, id);
                // The inquiry's title is passed on under the "time" key, and its data list becomes
                // the cancellation reasons.
                String title = response.getTitle();
                Bundle bundle = new Bundle();
                // The row is read from schedules when the response arrives, not when the dialog
                // was confirmed.
                ClassSchedule schedule = schedules.get(position);
                bundle.putSerializable("course_name", schedule.getC_name());
                bundle.putSerializable("start_time", schedule.getCoursestarttime());
                bundle.putSerializable("end_time", schedule.getCourseendtime());
                bundle.putSerializable("courseId", courseId);
                bundle.putSerializable("time", title);
                bundle.putStringArrayList("cause", (ArrayList<String>) response.getData());
                launcher(mContext, CancelCourseActivity.class, bundle);
            }
        });
    }

}
