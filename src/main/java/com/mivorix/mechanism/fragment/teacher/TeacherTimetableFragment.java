/*
 * Shows a teacher's course timetable: a month calendar whose days are dotted from a course-times
 * request, and below it the list of courses for the selected day, fetched from the server with
 * type 2. Picking a day or returning to the screen reloads the list. Each list reply stores
 * serverTime, updates the adapter's current time and may arm a 30-second refresh timer aimed at an
 * upcoming course start. Row taps lead to three flows: cancelling a course (an inquiry request,
 * then either the cancel screen or a call-the-store dialog), opening pre-class materials, and
 * entering class after a permission check. Entering class checks the start time against serverTime
 * and the overlay permission, then opens a local countdown screen or asks the server for countdown
 * data and opens a video or guidance class screen.
 */
package com.mivorix.mechanism.fragment.teacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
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
import com.mivorix.mechanism.utils.ToastUtils;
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

/**
 * 机构老师课程表
 */
public class TeacherTimetableFragment extends BaseFragment {
    @BindView(R.id.timetable_left)
    ImageView timetableLeft;
    @BindView(R.id.txt_month)
    TextView txtMonth;
    @BindView(R.id.timetable_today)
    TextView timetableToday;
    @BindView(R.id.timetable_right)
    ImageView timetableRight;
    @BindView(R.id.miui10Calendar)
    Miui10Calendar miui10Calendar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mView)
    View mView;
    /**
     * Empty-course footer, inflated once in setData and reattached by setEmptyState whenever a day
     * has no courses.
     */
    private View footerView;
    private RxPermissions permissions;
    /**
     * True while countDownTimer is armed; startCountDown refuses to start a second timer while it
     * is set, and onFinish, setEmptyState(false) and onDestroyView clear it.
     */
    private boolean countDownRunning = false;
    private CountDownTimer countDownTimer = null;
    /**
     * Day shown in the list, as yyyy-MM-dd; it starts as today and changes only through the
     * calendar listener, and it is what timer ticks and permission code 3 reload.
     */
    private String selectedDate;
    /**
     * The same list object handed to the adapter in setData; rows are later swapped through
     * adapter.replaceData.
     */
    private List<ClassSchedule> schedules;
    private CourseTableAdapter adapter;
    /**
     * Server clock string from the latest course-list reply; enterClass measures time to course
     * start against it, so a list reply must have arrived before a row can be entered.
     */
    private String serverTime;

    //电话拨打
    private String storePhone;

    public TeacherTimetableFragment() {

    }

    public static TeacherTimetableFragment newInstance() {
        return new TeacherTimetableFragment();
    }

    /**
     * Request code 2 is the one enterClass uses for the overlay-permission settings screen; on
     * return the permission is checked again and only a toast reports the outcome, so the user
     * must tap the course again to enter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (!Settings.canDrawOverlays(mActivity)) {
                showToast("授权失败");
            } else {
                showToast("授权成功");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_table_layout;
    }

    /**
     * Cancels the refresh timer with the view, because its ticks call loadCourseList, whose
     * replies touch the adapter, RecyclerView and context; the flag is reset so a recreated view
     * can arm a new timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            countDownRunning = false;
        }
    }

    /**
     * Creates the permission helper, the adapter bound to schedules and the footer view, sets
     * selectedDate to today and registers row click handlers; the calendar listener and the first
     * data load are left to onFirstUserVisible.
     */
    @Override
    protected void setData() {
        permissions = new RxPermissions(this);
        ImmersionBar.setStatusBarView(getActivity(), mView);
        schedules = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        adapter = new CourseTableAdapter(schedules);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.empty_course_layout, null);

        selectedDate = TimeUtils.getNowTimeString("yyyy-MM-dd");
        miui10Calendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        miui10Calendar.setDefaultCheckedFirstDate(true);

        // Month header in the same yyyy年MM月 form the calendar listener writes later.
        txtMonth.setText(TimeUtils.getNowTimeString("yyyy年MM月"));

        setCourseClickListener();
        // toToday is posted so it runs on a later turn of the UI thread's message queue rather
        // than inside setData.
        miui10Calendar.post(new Runnable() {
            @Override
            public void run() {
                miui10Calendar.toToday();
            }
        });
    }

    /**
     * 获取月下标记课程时间
     */
    private void loadCourseTimes() {
        // The reply is a list of strings passed as is to the calendar painter as its point list,
        // which marks days that have courses; the cast requires the calendar to be using an
        // InnerPainter.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        HttpRequest.getInstance().get("https://api.music-school.example/api/v1/membercourse/courseTime", map, new JsonCallback<List<String>>(mActivity, true) {
            @Override
            public void onResponse(List<String> response, int id) {
                super.onResponse(response, id);
                InnerPainter calendarPainter = (InnerPainter) miui10Calendar.getCalendarPainter();
                calendarPainter.setPointList(response);
            }
        });
    }

    @Override
    public void onUserVisible() {
        // Each later return to the screen refreshes both the day marks and the selected day's
        // list, with a loading dialog.
        loadCourseTimes();
        loadCourseList(selectedDate, true);
    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {
        // The calendar listener is registered only here, on the first visit, so it is attached
        // once; the data load then matches onUserVisible.
        setCalendarListener();
        loadCourseTimes();
        loadCourseList(selectedDate, true);
    }

    /**
     * All three handlers read rows by position from adapter.getData() at tap time, so position
     * must still index the list the adapter holds.
     */
    private void setCourseClickListener() {
        adapter.setCourseOnClick(new CourseTableAdapter.CourseOnClick() {
            @Override
            public void onFirstClick(final int position) {//取消课程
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
                        // The row's store number goes into storePhone before the inquiry;
                        // callStore later dials this field, not the number shown in the call
                        // dialog.
                        String courseid = adapter.getData().get(position).getCourseid();
                        storePhone = adapter.getData().get(position).getStore().getNumber();
                        inquireCancelCourse(courseid,position);
                    }
                });
                dialog.show();
            }

            @Override
            public void onSecondClick(int position) {//课前资料
                Bundle bundle = new Bundle();
                bundle.putString("courseId", adapter.getData().get(position).getCourseid());
                // storeid is turned into a string by concatenation, so the target screen receives
                // every course value as a string except state.
                bundle.putString("storeid", "" + adapter.getData().get(position).getStoreid());
                bundle.putString("courseEndTime", adapter.getData().get(position).getCourseendtime());
                bundle.putString("CourseStartTime", adapter.getData().get(position).getCoursestarttime());
                bundle.putInt("state", adapter.getData().get(position).getState());
                bundle.putString("title", adapter.getData().get(position).getStudent().getUsername());
                launcher(mActivity, PreClassAnnexActivity.class, bundle);
            }

            @Override
            public void onStatusClick(int position) {//进入课堂
                // Permission code 1 makes the success handler call enterClass for this row.
                requestPermission(position, Constant.BASIC_PERMISSIONS_GROUP, 1);
            }
        });
    }

    /**
     * 日历监听
     */
    private void setCalendarListener() {
        miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                // Months below 10 get a leading zero, so 3 shows as 年03月 and 11 as 年11月.
                if (month < 10) {
                    txtMonth.setText(year + "年0" + month + "月");
                } else {
                    txtMonth.setText(year + "年" + month + "月");
                }

                if (localDate != null) {
                    String newDate = TimeUtils.date2String(localDate.toDate(), "yyyy-MM-dd");

                    if (!StringUtils.isEmpty(newDate)) {
                        // Only an actual change of day reloads the list, without a loading dialog;
                        // a callback that reports the same day keeps the current rows and timer.
                        if (!selectedDate.equals(newDate)) {
                            //刷新课程列表
                            selectedDate = newDate;
                            loadCourseList(selectedDate, false);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.timetable_left, R.id.timetable_right, R.id.timetable_today})
    public void onViewClicked(View view) {
        // The arrows page the calendar and the today button jumps back; any resulting day change
        // reaches loadCourseList through the calendar listener, not from here.
        switch (view.getId()) {
            case R.id.timetable_left://上月
                miui10Calendar.toLastPager();
                break;
            case R.id.timetable_right://下月
                miui10Calendar.toNextPager();
                break;
            case R.id.timetable_today://当天
                miui10Calendar.toToday();
                break;
        }
    }

    /**
     * 弹出拨打电话对话框
     */
    private void showCallDialog(String phone) {
        // Reached from a failed cancel inquiry; the phone passed in is only displayed as dialog
        // content, and confirming runs requestPermission with code 2, whose success path calls
        // callStore.
        ConfirmationDialog dialog = new ConfirmationDialog(mContext);
        dialog.setCancel("取消");
        dialog.setSure("拨打");
        dialog.setContentVisibity(phone);
        dialog.setDialogTitle("提示");
        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSure() {
                //申请拨打电话权限
                requestPermission(0, Constant.PHOTO_GROUP, 2);
            }
        });
        dialog.show();
    }

    /**
     * 加载课程列表
     */
    private void loadCourseList(String date, boolean isLoading) {
        // The date captured here is compared with selectedDate when the reply arrives, so fast day
        // switches or timer ticks cannot show another day's courses.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("date", date);
        HttpRequest.getInstance().get("https://api.music-school.example/api/v2/membercourse/getCourseList", map, "获取课程", new JsonIntactCallback<String>(mActivity, isLoading) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request failure shows the empty state, which also clears the rows and stops
                // the timer.
                setEmptyState(false);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A reply for a day that is no longer selected is ignored.
                if (!date.equals(selectedDate)) {
                    return;
                }
                HttpResult<String> httpResult = JSON.parseObject(response, new TypeReference<HttpResult<String>>() {
                });
                // The server time is kept for enterClass and handed to the adapter as its current
                // time.
                serverTime = httpResult.getTime();
                adapter.setCurrentTime(httpResult.getTime());
                List<ClassSchedule> classSchedules = JsonUtils.fromJsonArrayList(httpResult.getData(), ClassSchedule.class);

                if (classSchedules != null && classSchedules.size() > 0) {
                    adapter.replaceData(classSchedules);
                    //调用定时器刷新课程列表
                    long countDownTime=0;
                    // systemCloseTime is one minute less than the first course's
                    // system_before_time, in ms: a value of 10 gives (10-1)*60*1000 = 540000. The
                    // intervals below use the device clock, unlike enterClass, which uses
                    // serverTime.
                    int systemCloseTime= (classSchedules.get(0).getSystem_before_time() - 1) * 60 * 1000;
                    long timeInterval = TimeUtils.string2Millis(classSchedules.get(0).getCoursestarttime()) - TimeUtils.currentTimeMillis();
                    // Example: if the first course starts 300000 ms from now, that is under
                    // 540000, so with a second course the timer aims at the second course's start;
                    // with only one course the 300000 stays.
                    if(timeInterval<systemCloseTime&&classSchedules.size()>1){//如果第一节课已经过期，就取第二节课的时间
                        countDownTime = TimeUtils.string2Millis(classSchedules.get(1).getCoursestarttime()) - TimeUtils.currentTimeMillis();
                    }else {
                        countDownTime =timeInterval;
                    }
                    // A timer starts only when the target lies more than systemCloseTime ahead: a
                    // second course 3600000 ms away qualifies, a target in the past or inside the
                    // window does not. If a timer is already running, startCountDown ignores the
                    // call.
                    if (countDownTime > 0&&countDownTime>systemCloseTime) {
                        startCountDown(countDownTime);
                    }
                    // Removes the footer and restores the padding and background used for a filled
                    // list.
                    setEmptyState(true);
                } else {//没有课程
                    setEmptyState(false);
                }
            }
        });
    }

    /**
     * 设置空数据状态
     */
    private void setEmptyState(boolean isSchedule) {
        // Both branches remove any footer first, so the single footerView is never attached twice.
        if (isSchedule) {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            mRecyclerView.setPadding(0, SizeUtils.dp2px(10.0F), 0, 0);
            mRecyclerView.setBackgroundColor(getContext().getColor(R.color.home_bg_color));
        } else {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            adapter.addFooterView(footerView);
            mRecyclerView.setPadding(0, 0, 0, 0);
            mRecyclerView.setBackgroundColor(getContext().getColor(R.color.white));
            // Clearing the adapter's list and notifying drops the previous day's rows; the timer
            // is cancelled and its flag reset so a later reply can arm a new one.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownRunning = false;
            }
        }
    }

    /**
     * 开始定时器，每30秒刷新一次课表列表
     */
    private void startCountDown(long mInterval) {
        // mInterval is the whole countdown length; every 30000 ms a tick reloads the selected
        // day's list, so with 600000 ms the list refreshes roughly every half minute for ten
        // minutes.
        if (!countDownRunning) {
            countDownRunning = true;
            LogUtil.tag("倒计时", TimeUtils.formatTime(mInterval));

            countDownTimer = new CountDownTimer(mInterval, 30 * 1000) {
                @Override
                public void onFinish() {
                    // onFinish clears the flag right after sending its reload, so when that reply
                    // arrives startCountDown can arm a new timer toward the next course.
                    loadCourseList(selectedDate, false);
                    countDownRunning = false;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    loadCourseList(selectedDate, false);
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 取消课程查询
     */
    private void inquireCancelCourse(final String courseId,final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        map.put("type", "2");
        // The row is captured now, so the reply uses this course even if the list is replaced
        // while the request is in flight.
        ClassSchedule schedule = adapter.getData().get(position);

        HttpRequest.getInstance().post("https://api.music-school.example/api/v1/membercourse/courseInquiry", map, new JsonCallback<CancelCourseResult>(mActivity, true) {
            @Override
            public void onResponse(CancelCourseResult response, int id) {
                super.onResponse(response, id);
                String title = response.getTitle();
                Bundle bundle = new Bundle();

                bundle.putSerializable("course_name", schedule.getC_name());
                bundle.putSerializable("start_time",  schedule.getCoursestarttime());
                bundle.putSerializable("end_time",   schedule.getCourseendtime());
                // courseId here carries the schedule's id, not its courseid, and the reply's title
                // travels under the key time.
                bundle.putSerializable("courseId",  "" + schedule.getId());
                bundle.putSerializable("time", title);
                bundle.putStringArrayList("cause", (ArrayList<String>) response.getData());
                launcher(mContext, CancelCourseActivity.class, bundle);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                String message = e.getMessage();
                // An error whose message contains 10086- is split on dashes and the piece between
                // the first and second dash is shown as a phone number; other errors get only the
                // base error handling.
                if(message != null && message.contains("10086-")){
                    //申请拨打电话权限
                    String[] split = message.split("-");
                    showCallDialog(split[1]);
                }
            }
        });
    }

    /**
     * 请求权限
     */
    private void requestPermission(int position, String[] group, int isTeacher) {
        // isTeacher selects the follow-up rather than a role: 1 enters class for the row at
        // position, 2 calls the store, 3 reloads the selected day. The explanation text and
        // permission group go to setPermissions with the listener.
        setPermissions(new OnPermissionLister() {
            @Override
            public void success(Permission permission) {
                //权限全部同意
                if (isTeacher == 1) {

                    enterClass((adapter.getData().get(position)));
                } else if (isTeacher == 2) {
                    callStore();
                } else if (isTeacher == 3) {
                    loadCourseList(selectedDate, true);
                }
            }

            @Override
            public void forbidden(Permission permission) {

                // Only the enter-class code offers a jump to the app settings; other codes show
                // nothing here.
                if (isTeacher == 1) {
                    ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                    dialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                    dialog.show();
                    dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onCancel() {
                            ToastUtils.showShort(mActivity,"应用权限未授权，不能进入课堂，请授权!!!");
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
            public void unauthorized(Permission permission) {
                // Each follow-up code has its own toast when permission is not fully granted.
                if (isTeacher == 1) {
                    showToast("未全部授权，上课功能无法进行，请全部授权!!!");
                } else if (isTeacher == 2) {
                    showToast("电话权限未授权，无法拨打电话，请授权!!!");
                } else if (isTeacher == 3) {
                    showToast("日历权限未授权，将无法收到开课前日历提醒，请授权!!!");
                }
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.录音权限用来提供录音留言等相关服务\n2.录像、存储权限用来提供视频上课、数据缓存等相关服务\n3.设备权限用来保障您的个人信息安全服务", group);
    }

    /**
     * 进入课堂
     */
    private void enterClass(ClassSchedule schedule) {
        //判断是否开启悬浮窗权限，没开启就去开启
        int systemBeforeTime = schedule.getSystem_before_time();//进课堂提前时间
        // serverTime comes from the last course-list reply, so the start check follows the server
        // clock rather than the device clock.
        long currentTimeMillis = TimeUtils.string2Millis(serverTime);
        long courseTime = TimeUtils.string2Millis(schedule.getCoursestarttime());

        // Entry opens when this gap is below systemBeforeTime minutes: with 10, the limit is
        // 10*60*1000 = 600000 ms, and a course further away makes the tap do nothing.
        long startTime = TimeUtils.compareTime(courseTime, currentTimeMillis);

        //只有课程开始的系统配置的时间之前才能进入课堂
        if (startTime < (systemBeforeTime * 60 * 1000)) {
            // The overlay permission is needed before either entry path; the settings screen comes
            // back with request code 2 to onActivityResult.
            if (!Settings.canDrawOverlays(mContext)) {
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
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName())), 2);
                    }
                });
            } else {
                int state = schedule.getState();
                // State 2 asks the server for live countdown data first; any other state opens the
                // local countdown screen with the row's course, room, student and teacher data.
                if (state == 2) {//状态为2时进入课程倒计时
                    enterCourseCountDown(schedule.getCourseid());
                } else {
                    //进入倒计时页面
                    Bundle bundle = new Bundle();
                    bundle.putString("courseType", schedule.getC_name());
                    bundle.putString("roomId", schedule.getRoom_id());
                    bundle.putString("courseId", schedule.getCourseid());
                    bundle.putString("studentImage", schedule.getStudent().getImage());
                    bundle.putString("studentName", schedule.getStudent().getUsername());
                    bundle.putString("teacherId", schedule.getTeacher().getReferral_code());
                    bundle.putString("teacherImage", schedule.getTeacher().getImage());
                    bundle.putString("teacherName", schedule.getTeacher().getUsername());
                    bundle.putString("title", schedule.getTeacher().getUsername());
                    bundle.putString("storeid", "" + schedule.getStoreid());
                    bundle.putString("studentId", schedule.getStudent().getReferral_code());
                    bundle.putString("teacherId", schedule.getTeacher().getReferral_code());
                    bundle.putString("recipientUserStudentId", "" + schedule.getStudent().getId());
                    bundle.putString("recipientUserTeacherId", "" + schedule.getTeacher().getId());
                    bundle.putString("type", "111");
                    launcher(mActivity, CountDownNewActivity.class, bundle);
                }
            }
        }
    }

    /**
     * 拨打电话给商家
     */
    public void callStore() {
        // ACTION_CALL places the call directly, which Android allows only with the call-phone
        // permission; an empty storePhone does nothing.
        if(!StringUtils.isEmpty(storePhone)){
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + storePhone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 进入课程倒计时
     */
    private void enterCourseCountDown(String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        // type follows the signed-in user kind: 0 sends 1, 1 sends 2, and any other value sends no
        // type.
        if (AuthPreferences.getKeyUserType() == 0) {
            map.put("type", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            map.put("type", "2");
        }
        HttpRequest.getInstance().get("https://api.music-school.example/api/v1/membercourse/courseCountDown", map, "课程倒计时", new JsonCallback<CourseCountDown>(this, true) {
            @Override
            public void onResponse(CourseCountDown response, int id) {
                super.onResponse(response, id);
                String coursestarttime = response.getCoursestarttime();
                String courseendtime = response.getCourseendtime();
                // Start and end are reduced to HH:mm and joined, so 14:00 and 14:45 become
                // 14:00-14:45.
                String courseTimes = TimeUtils.date2String(TimeUtils.string2Date(coursestarttime), "HH:mm");
                String courseTimee = TimeUtils.date2String(TimeUtils.string2Date(courseendtime), "HH:mm");

                String nowTime = response.getNowTime();
                String closeTime = response.getCourseendtime();
                long time2 = TimeUtils.string2Millis(closeTime);
                long time1 = TimeUtils.string2Millis(nowTime);
                // time is the ms left until course end by the server's clock: now 14:10 and end
                // 14:45 give 2100000.
                long time = time2 - time1;
                String courseTime = courseTimes + "-" + courseTimee;
                long system_close_time = response.getSystem_close_time();

                LogUtil.tag("倒計時時間軸", "" + time);
                // An empty state in the reply is treated as a finished course; the loading dialog
                // is closed by hand before returning.
                if(StringUtils.isEmpty(response.getState())){
                    showToast("课程已结束");
                    finishLoadingDialog();
                    return;
                }
                CourseCountDown.User studentObj = response.getStudent();
                CourseCountDown.User teacherObj = response.getTeacher();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);
                bundle.putLong("time", time);
                bundle.putString("courseTime", courseTime);
                bundle.putLong("system_close_time", system_close_time);
                bundle.putString("teacherImage", teacherObj.getImage());
                bundle.putString("studentImage", studentObj.getImage());
                bundle.putString("studentCode", studentObj.getReferral_code());
                bundle.putString("teacherCode", teacherObj.getReferral_code());
                bundle.putString("studentName", studentObj.getUsername());
                bundle.putString("teacherName", teacherObj.getUsername());
                bundle.putString("storeid", response.getStoreid());
                // User type 1 is the teacher side, which also gets the handling fee and the
                // student's id as recipient; the other side gets the teacher's id. In both, the
                // onceProperty flag inStudentClassVideo picks the video class screen, otherwise
                // the guidance screen.
                if (AuthPreferences.getKeyUserType() == 1) {//老师
                    bundle.putString("handleFee", response.getHandling_fee());
                    bundle.putString("recipientUserId", "" + studentObj.getId());
                    if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false)) {
                        launcher(mContext, TeacherVideoClassActivity.class, bundle);
                    } else {
                        launcher(mContext, TeacherClassGuidanceActivity.class, bundle);
                    }
                } else {
                    bundle.putString("recipientUserId", "" + teacherObj.getId());
                    if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false)) {
                        launcher(mContext, StudentVideoClassActivity.class, bundle);
                    } else {
                        launcher(mContext, StudentClassGuidanceActivity.class, bundle);

                    }
                }
            }
        });
    }
}
