/*
 * Shows a day's course timetable chosen on a calendar, loads that day's courses from the server
 * into a list, and sends taps on a row to cancelling a course, course notes or entering class. The
 * calendar listener feeds loadCourseList, whose reply fills the adapter, stores the server time
 * and may start a timer that reloads the list every 30 seconds. The fields selectedDate,
 * serverTime, storePhone and countingDown are state shared by these callbacks. Entering class runs
 * checkPermissions, then enterClassroom, which needs overlay permission and then opens a countdown
 * screen directly or first asks the server through fetchCountDown.
 */
package com.mivorix.mechanism.fragment.student;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.CountDownNewActivity;
import com.mivorix.mechanism.activity.student.StudentClassGuidanceActivity;
import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.CancelCourseActivity;
import com.mivorix.mechanism.activity.teacher.PreClassAnnexActivity;
import com.mivorix.mechanism.activity.teacher.TeacherClassGuidanceActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.adapter.CourseTableAdapter;
import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.CancelCourseResult;
import com.mivorix.mechanism.entity.ClassSchedule;
import com.mivorix.mechanism.entity.CourseCountDown;
import com.mivorix.mechanism.entity.HttpResult;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonIntactCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;
import com.netease.nim.musiceducation.AuthPreferences;
import com.mivorix.mechanism.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.joda.time.LocalDate;

public class StudentScheduleFragment extends BaseFragment {

    @BindView(R.id.txtMonth)
    TextView txtMonth;
    @BindView(R.id.mCalendar)
    Miui10Calendar miui10Calendar;
    @BindView(R.id.timetable_left)
    ImageView timetableLeft;
    @BindView(R.id.timetable_right)
    ImageView timetableRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Kept in yyyy-MM-dd form, so the calendar listener and the list reply can compare it with
     * strings they build.
     */
    private String selectedDate;    //当前选择的时间
    private List<ClassSchedule> classSchedules; //课程数据源
    private CourseTableAdapter courseTableAdapter;
    /**
     * Filled only when the user confirms a cancellation, then read by callStore if the server
     * later asks the user to phone.
     */
    private String storePhone;  //门店电话
    private View footerView;    //表格尾部视图
    /**
     * Server time from the latest list reply; enterClassroom measures the course start against it,
     * so it is null until a reply has arrived.
     */
    private String serverTime;
    /**
     * Keeps a second timer from starting while one is running; reset on finish, on an empty or
     * failed list and in onDestroyView.
     */
    private boolean countingDown = false;   //是否正在倒计时
    private CountDownTimer countDownTimer = null;   //课程倒计时管理类
    private String[] mediaPermissions = {    //媒体类权限描述
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
    };

    private String[] phonePermissions = {   //电话权限
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private String[] calendarPermissions = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };
    /**
     * Created in setData with this fragment; the field name is shadowed by the array parameter
     * inside checkPermissions.
     */
    private RxPermissions permissions;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_schedule;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one enterClassroom uses to open the overlay permission screen, so
        // this reports the user's choice there.
        if (requestCode == 2) {
            if (!Settings.canDrawOverlays(mActivity)) {
                showToast("授权失败");
            } else {
                showToast("授权成功");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps pending ticks from calling loadCourseList after the views are
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countingDown = false;
    }

    @OnClick({R.id.timetable_left, R.id.timetable_right, R.id.timetable_today})
    public void onViewClicked(View view) {
        // The arrows page the calendar and the today button jumps back; any resulting date change
        // reaches the listener from setCalendarListener.
        switch (view.getId()) {
            case R.id.timetable_left:
                miui10Calendar.toLastPager();
                break;
            case R.id.timetable_right:
                miui10Calendar.toNextPager();
                break;
            case R.id.timetable_today:
                miui10Calendar.toToday();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setData() {
        permissions = new RxPermissions(this);
        ImmersionBar.setTitleBar(getActivity(), statusBarView);
        // The adapter is built on classSchedules, and the inflated footer is kept for reuse by
        // setFooterState when a day has no courses.
        selectedDate = TimeUtils.getNowTimeString("yyyy-MM-dd");
        classSchedules = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        courseTableAdapter = new CourseTableAdapter(classSchedules);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(courseTableAdapter);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.item_course_footer, null);

        selectedDate = TimeUtils.getNowTimeString("yyyy-MM-dd");    //获取当前时间
        // Single selection with no date checked by default, but the first date of a page gets
        // checked, so paging selects a day and fires a date change.
        miui10Calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        miui10Calendar.setDefaultCheckedFirstDate(true);
        txtMonth.setText(TimeUtils.getNowTimeString("yyyy年MM月"));
        setCourseClickListener();   //课程表行为监听
        // Posted so the jump to today runs after the calendar view has been laid out.
        miui10Calendar.post(new Runnable() {
            @Override
            public void run() {
                miui10Calendar.toToday();
            }
        });
    }


    //设置课程表点击事件
    private void setCourseClickListener() {
        courseTableAdapter.setCourseOnClick(new CourseTableAdapter.CourseOnClick() {
            @Override
            public void onFirstClick(int position) {    //点击取消课程
                //二次确认是否取消课程
                ConfirmationDialog dialog = new ConfirmationDialog(mContext);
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
                        // Reads the row at confirm time; storePhone is saved here so callStore can
                        // use it if the cancel request fails with a phone prompt.
                        String courseId = courseTableAdapter.getData().get(position).getCourseid();
                        storePhone = courseTableAdapter.getData().get(position).getStore().getNumber();
                        requestCancelCourse(courseId, position);
                    }
                });
                dialog.show();
            }

            @Override
            public void onSecondClick(int position) {       //进入课程笔记
                // Passes the row's course id, store, times, state and the student's name to the
                // notes screen; the store id is turned into a string by appending an empty string.
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseTableAdapter.getData().get(position).getCourseid());
                bundle.putString("storeid", courseTableAdapter.getData().get(position).getStoreid() + "");
                bundle.putString("courseEndTime", courseTableAdapter.getData().get(position).getCourseendtime());
                bundle.putString("CourseStartTime", courseTableAdapter.getData().get(position).getCoursestarttime());
                bundle.putInt("state", courseTableAdapter.getData().get(position).getState());
                bundle.putString("title", courseTableAdapter.getData().get(position).getStudent().getUsername());
                launcher(mActivity, PreClassAnnexActivity.class, bundle);
            }

            @Override
            public void onStatusClick(int position) {   //进入课堂
                // Action 1 means a successful permission check ends in enterClassroom for this
                // row.
                checkPermissions(position, Constant.BASIC_PERMISSIONS_GROUP, 1);
            }
        });
    }

    //设置日历监听
    private void setCalendarListener() {
        miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate pivotDate, DateChangeBehavior behavior) {
                // Pads single-digit months, so month 3 becomes 03 in the header.
                if (month < 10)
                    txtMonth.setText(year + "年" + "0" + month + "月");
                else
                    txtMonth.setText(year + "年" + month + "月");
                // Reloads only when the pivot date differs from selectedDate, so repeated
                // callbacks for the same day cause no extra request; these reloads show no loading
                // dialog.
                if (pivotDate != null) {
                    String dateString = TimeUtils.date2String(pivotDate.toDate(), "yyyy-MM-dd");
                    if (!StringUtils.isEmpty(dateString) && !selectedDate.equals(dateString)) {
                        selectedDate = dateString;
                        loadCourseList(selectedDate, false);
                    }
                }
            }
        });
    }

    //获取日历课程事件
    private void loadCourseTimes() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        // The returned strings are handed to the calendar's painter as its point list; the cast
        // requires the calendar to use an InnerPainter.
        HttpRequest.getInstance().get("https://store.example/api/v1/membercourse/courseTime", params, new JsonCallback<List<String>>(mActivity, true) {
            @Override
            public void onResponse(List<String> result, int id) {
                super.onResponse(result, id);
                InnerPainter painter = (InnerPainter) miui10Calendar.getCalendarPainter();
                painter.setPointList(result);
            }
        });
    }


    //拨打电话弹窗
    private void showCallDialog(String msg) {
        ConfirmationDialog dialog = new ConfirmationDialog(mContext);
        dialog.setCancel("取消");
        dialog.setSure("拨打");
        dialog.setContentVisibity(msg);
        dialog.setDialogTitle("提示");
        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                // Action 2 makes a successful check call callStore; the position is unused for
                // this action, so 0 is passed.
                checkPermissions(0, Constant.PHOTO_GROUP, 2);
            }
        });
        dialog.show();
    }

    /**
     * 获取课程数据源
     *
     * @param date         时间
     * @param showLoadding 是否显示加载框
     */
    private void loadCourseList(String date, boolean showLoadding) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("date", date);
        // Each reply also carries the server time, which the adapter and enterClassroom use
        // instead of the device clock.
        HttpRequest.getInstance().get("https://store.example/api/v2/membercourse/getCourseList", params, "获取课程", new JsonIntactCallback<String>(mActivity, showLoadding) {
            @Override
            public void onResponse(String result, int id) {
                super.onResponse(result, id);
                // A reply for a day that is no longer selected is ignored.
                if (!date.equals(selectedDate)) {
                    return;
                }
                HttpResult<String> httpResult = JSON.parseObject(result, new TypeReference<HttpResult<String>>() {
                });
                serverTime = httpResult.getTime();
                courseTableAdapter.setCurrentTime(httpResult.getTime());
                // An empty or null list takes the else branch, which clears the table and stops
                // any running timer.
                List<ClassSchedule> list = JsonUtils.fromJsonArrayList(httpResult.getData(), ClassSchedule.class);
                if (list != null && list.size() > 0) { //刷新列表数据
                    courseTableAdapter.replaceData(list);
                    //判断课程自控时间
                    int beforeTime = (list.get(0).getSystem_before_time() - 1) * 60 * 1000;
                    long interval = TimeUtils.string2Millis(list.get(0).getCoursestarttime()) - TimeUtils.currentTimeMillis();
                    // Example: if the first course starts in 300000 ms, below 540000, and a second
                    // exists, the second course's start is measured instead.
                    if (interval < beforeTime && list.size() > 1) {  //第一节课已临近时改用下一节课
                        interval = TimeUtils.string2Millis(list.get(1).getCoursestarttime()) - TimeUtils.currentTimeMillis();
                    }
                    // A timer starts only for a course more than beforeTime ahead and only if none
                    // is running; a course already inside the window starts nothing.
                    if (interval > 0 && !countingDown) { //开启倒计时
                        if (interval > beforeTime)
                            startCountDown(interval);
                    }
                    setFooterState(true);
                } else {
                    setFooterState(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                setFooterState(false);
            }
        });
    }

    //设置课程表尾部视图
    private void setFooterState(boolean show) {
        if (show) {
            // A non-empty day replaces any footer with a blank 50 dp spacer and switches to padded
            // gray styling.
            if (courseTableAdapter.getFooterLayoutCount() > 0)
                courseTableAdapter.removeAllFooterView();
            View footer = new View(mContext);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));
            courseTableAdapter.addFooterView(footer);
            mRecyclerView.setPadding(0, SizeUtils.dp2px(10), 0, 0);
            mRecyclerView.setBackgroundColor(getContext().getColor(R.color.main_gray));
        } else {
            // An empty day or a failed request shows the kept inflated footer, clears the
            // adapter's data and cancels the timer so it stops reloading.
            if (courseTableAdapter.getFooterLayoutCount() > 0)
                courseTableAdapter.removeAllFooterView();
            courseTableAdapter.addFooterView(footerView);
            mRecyclerView.setPadding(0, 0, 0, 0);
            mRecyclerView.setBackgroundColor(getContext().getColor(R.color.white));
            courseTableAdapter.getData().clear();
            courseTableAdapter.notifyDataSetChanged();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countingDown = false;
            }
        }
    }

    @Override
    public void onFirstUserVisible() {
        // The calendar listener is registered only on first visibility, before the first load with
        // a loading dialog.
        setCalendarListener();
        loadCourseTimes();
        loadCourseList(selectedDate, true);
    }

    /**
     * 开启倒计时
     * 每30秒请求一次网络进行数据的刷新
     *
     * @param endTime 倒计时时长（毫秒）
     */
    private void startCountDown(long endTime) {
        countingDown = true;
        LogUtil.tag("倒计时", TimeUtils.formatTime(endTime));
        // Runs for the whole interval up to the course start, reloading every 30 s; those reloads
        // cannot start another timer while countingDown is true.
        countDownTimer = new CountDownTimer(endTime, 30 * 1000) {    //30秒刷一下
            @Override
            public void onTick(long millisUntilFinished) {
                loadCourseList(selectedDate, false);
            }

            @Override
            public void onFinish() {
                // The last reload runs before the flag is cleared, so it cannot start a new timer;
                // the reload on the next tick or visibility can.
                loadCourseList(selectedDate, false);
                countingDown = false;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onUserVisible() {
        // Later visits refresh both the calendar points and the current day's list, each with a
        // loading dialog.
        loadCourseTimes();
        loadCourseList(selectedDate, true);
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    //取消课程
    private void requestCancelCourse(String courseId, int position) {
        // The row is captured before the request, so the reply uses this course's data even if the
        // list is refreshed meanwhile.
        ClassSchedule schedule = courseTableAdapter.getData().get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("type", "1");
        // A successful reply opens the cancel screen with the row's name and times, the reply
        // title as time and its data list as causes; the courseId entry comes from the row's id,
        // not the course id sent here.
        HttpRequest.getInstance().post("https://store.example/api/v1/membercourse/courseInquiry", params, new JsonCallback<CancelCourseResult>(mActivity, true) {
            @Override
            public void onResponse(CancelCourseResult msg, int id) {
                super.onResponse(msg, id);
                String time = msg.getTitle();
                Bundle bundle = new Bundle();

                bundle.putSerializable("course_name", schedule.getC_name());
                bundle.putSerializable("start_time", schedule.getCoursestarttime());
                bundle.putSerializable("end_time", schedule.getCourseendtime());
                bundle.putSerializable("courseId", schedule.getId() + "");
                bundle.putSerializable("time", time);
                bundle.putStringArrayList("cause", (ArrayList<String>) msg.getData());
                launcher(mContext, CancelCourseActivity.class, bundle);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                String message = e.getMessage();
                // An error message containing 10086- is split on dashes and the second piece
                // becomes the dialog's content, e.g. 10086-text gives text; other errors only
                // reach the base handler.
                if (message != null && message.contains("10086-")) {
                    showCallDialog(message.split("-")[1]);
                }
            }
        });
    }


    /**
     * 权限检查
     *
     * @param action 行为 1 进入课程（检查媒体权限）2 打开电话（检查电话拨打权限）
     */
    private void checkPermissions(
            int position,
            String[] permissions, int action) {
        // Each callback branches on action: 1 enters class for the row at position, 2 phones the
        // store; any other action value does nothing.
        setPermissions(new OnPermissionLister() {
            @Override
            public void forbidden(Permission permission) {   //禁止弹窗
                // Only a class entry offers to open the app settings; a blocked phone permission
                // gets no message.
                if (action == 1) {
                    ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                    dialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                    dialog.show();
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onCancel() {    //取消授权
                            showToast("应用权限未授权，不能进入课堂，请授权!!!");
                        }

                        @Override
                        public void onSure() {
                            PermissionUtil.getInstance(mActivity).GoToSetting();
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void unauthorized(Permission permission) {   //拒绝弹窗
                if (action == 1) {
                    showToast("未全部授权，上课功能无法进行，请全部授权!!!");
                } else if (action == 2) {
                    showToast("电话权限未授权，无法拨打电话，请授权!!!");
                }
            }

            @Override
            public void success(Permission permission) {    //同意弹窗
                if (action == 1) {
                    // The row is looked up again at grant time by position, so it reads the
                    // adapter's current data.
                    enterClassroom(courseTableAdapter.getData().get(position));
                } else if (action == 2) {
                    callStore();
                }
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.录音权限用来提供录音留言等相关服务\n2.录像、存储权限用来提供视频上课、数据缓存等相关服务\n3.设备权限用来保障您的个人信息安全服务", permissions);
    }

    //进入视频课堂
    private void enterClassroom(ClassSchedule schedule) {
//        系统自空时间，开课倒计时多久可以进入课堂
        int system_before_time = schedule.getSystem_before_time();
        // Example: with system_before_time 10 the threshold is 600000 ms; if the comparison is not
        // below it, the tap does nothing.
        if (TimeUtils.compareTime(TimeUtils.string2Millis(schedule.getCoursestarttime()), TimeUtils.string2Millis(serverTime)) < system_before_time * 60 * 1000) {
            // Without overlay permission no classroom opens; the settings screen is started with
            // request code 2, answered in onActivityResult.
            if (!Settings.canDrawOverlays(mContext)) {//没有授权
                ConfirmationDialog dialog = new ConfirmationDialog(mActivity);
                dialog.setDialogTitle("当前无权悬浮窗权限，请授权");
                dialog.show();
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        showToast("悬浮窗未授权，不能进入课堂，请授权!!!");
                    }

                    @Override
                    public void onSure() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                        startActivityForResult(intent, 2);
                    }
                });
            } else {
                // State 2 asks the server for live course details first; every other state opens
                // the countdown screen with the row's course and user data.
                if (schedule.getState() == 2) {//无缝衔接
                    fetchCountDown(schedule.getCourseid());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseType", schedule.getC_name());
                    bundle.putString("roomId", schedule.getRoom_id());
                    bundle.putString("courseId", schedule.getCourseid());
                    bundle.putString("teacherImage", schedule.getTeacher().getImage());
                    bundle.putString("studentImage", schedule.getStudent().getImage());
                    bundle.putString("studentName", schedule.getStudent().getUsername());
                    bundle.putString("teacherName", schedule.getTeacher().getUsername());
                    bundle.putString("studentId", schedule.getStudent().getReferral_code());
                    bundle.putString("teacherId", schedule.getTeacher().getReferral_code());
                    bundle.putString("title", schedule.getStudent().getUsername());
                    bundle.putString("storeid", schedule.getStoreid() + "");
                    bundle.putString("recipientUserStudentId", schedule.getStudent().getId() + "");
                    bundle.putString("recipientUserTeacherId", schedule.getTeacher().getId() + "");
                    bundle.putString("type", "course");
                    launcher(mActivity, CountDownNewActivity.class, bundle);
                }
            }
        }
    }

    //拨打电话
    public void callStore() {
        // With no store number saved nothing happens; ACTION_CALL dials directly and needs the
        // phone permission checked beforehand.
        if (!StringUtils.isEmpty(storePhone)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + storePhone));
            startActivity(intent);
        }
    }

    //获取课程倒计时
    private void fetchCountDown(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        // User type 0 sends type 1 and type 1 sends type 2; any other type sends no type.
        if (AuthPreferences.getKeyUserType() == 0) {
            params.put("type", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            params.put("type", "2");
        }
        HttpRequest.getInstance().get("https://store.example/api/v1/membercourse/courseCountDown", params, "课程倒计时", new JsonCallback<CourseCountDown>(this, true) {
            @Override
            public void onResponse(CourseCountDown countdown, int id) {
                super.onResponse(countdown, id);
                String start = countdown.getCoursestarttime();
                String end = countdown.getCourseendtime();
                // Start and end are shown as HH:mm and joined with a dash, e.g. 14:00-14:45.
                start = TimeUtils.date2String(TimeUtils.string2Date(start), "HH:mm");
                end = TimeUtils.date2String(TimeUtils.string2Date(end), "HH:mm");
                // Uses the server's now time, so a course ending 1800000 ms after it gives a
                // remaining time of 30 minutes.
                long remainingTime = TimeUtils.string2Millis(countdown.getCourseendtime()) - TimeUtils.string2Millis(countdown.getNowTime());    //距课程结束的剩余时间
                String courseTime = start + "-" + end;
                long system_close_time = countdown.getSystem_close_time();
                LogUtil.tag("倒計時時間軸", remainingTime + "");
                // An empty state means the course is over, so only a toast is shown and the
                // loading dialog is closed.
                if (StringUtils.isEmpty(countdown.getState())) {
                    showToast("课程已结束");
                    finishLoadingDialog();
                } else {
                    CourseCountDown.User student = countdown.getStudent();
                    CourseCountDown.User teacher = countdown.getTeacher();
                    Bundle bundle = new Bundle();
                    bundle.putString("courseId", courseId);
                    bundle.putLong("time", remainingTime);
                    bundle.putString("courseTime", courseTime);
                    bundle.putLong("system_close_time", system_close_time);
                    bundle.putString("teacherImage", teacher.getImage());
                    bundle.putString("studentImage", student.getImage());
                    bundle.putString("studentCode", student.getReferral_code());
                    bundle.putString("teacherCode", teacher.getReferral_code());
                    bundle.putString("studentName", student.getUsername());
                    bundle.putString("teacherName", teacher.getUsername());
                    bundle.putString("storeid", countdown.getStoreid());
                    // Teachers get the handling fee and the student as recipient, others get the
                    // teacher; the stored inStudentClassVideo flag picks the video screen over the
                    // guidance screen in both cases.
                    if (AuthPreferences.getKeyUserType() == 1) {
                        bundle.putString("handleFee", countdown.getHandling_fee());
                        bundle.putString("recipientUserId", student.getId() + "");
                        if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false))
                            launcher(mContext, TeacherVideoClassActivity.class, bundle);
                        else
                            launcher(mContext, TeacherClassGuidanceActivity.class, bundle);
                    } else {
                        bundle.putString("recipientUserId", teacher.getId() + "");
                        if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false))
                            launcher(mContext, StudentVideoClassActivity.class, bundle);
                        else
                            launcher(mContext, StudentClassGuidanceActivity.class, bundle);
                    }
                }
            }
        });
    }
}
