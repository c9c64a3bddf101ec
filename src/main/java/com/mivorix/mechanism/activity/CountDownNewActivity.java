/*
 * Shows the wait before a course starts, loads the course's timing and both participants from the
 * server, and sends the user to a classroom screen chosen by their role. initView reads the launch
 * extras and drops any earlier online-state subscription. loadData then calls loadCourseCountDown,
 * whose response overwrites the participant fields, shows the other party, and either starts a
 * CountDownTimer or shows the class-started prompt at once. enterCourseRoom packs those shared
 * fields into a Bundle for the next screen. subscribeTeacherOnline registers an observer that
 * updates the status label, and onDestroy releases the subscription, observer, dialog and timer.
 */
package com.mivorix.mechanism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.student.StudentClassGuidanceActivity;
import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.TeacherClassGuidanceActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.CourseCountDown;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.dialog.CourseStartTipsDailog;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课程开始前的倒计时页面
 */
public class CountDownNewActivity extends BaseActivity {

    @BindView(R.id.time)
    TextView mTime;//时间
    @BindView(R.id.start_class)
    TextView mStartClass;
    @BindView(R.id.start_chat)
    TextView mStartChat;
    @BindView(R.id.user_image)
    CircleImageView mUserImage;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_status)
    TextView mUserStatus;
    /**
     * Created only when the server reports a positive wait; cancelled in onDestroy so its
     * callbacks stop touching the views.
     */
    private CountDownTimer countDownTimer;

    private String teacherImage;
    private String teacherName;

    /**
     * The teacher and student codes serve as the chat session ID and as the publisher account for
     * online-state events.
     */
    private String teacherCode;//老师邀请码
    private String studentCode;//学生邀请码

    private CourseStartTipsDailog startTipsDialog;
    private String courseId;
    private String studentImage;
    private String studentName;

    @BindView(R.id.txt_desc)
    TextView mTxtDesc;


    private CourseCountDown courseCountDown;
    /**
     * A value of 1 takes the teacher branches; any other value takes the student branches.
     */
    private int userType;//用户身份类型 老师：学生

    @BindView(R.id.time2)
    TextView mTime2;//分钟文本
    @BindView(R.id.time3)
    TextView mTime3;//秒文本
    @BindView(R.id.time4)
    TextView mTime4;//秒文本
    @BindView(R.id.linear_time)
    LinearLayout mLinearTime;
    @BindView(R.id.linear)
    LinearLayout mLinear;

    private String storeId;
    private String recipientTeacherUserId;//老师人员ID
    private String handleFee;//手续费
    private String recipientStudentUserId;//学生人员ID

    private String title;
    private String type;
    /**
     * Kept so that onDestroy can batch-unsubscribe exactly this request.
     */
    private EventSubscribeRequest eventSubscribeRequest;//事件订阅
    /**
     * Passed to the classroom as "time". It is either end minus now, or the full course length end
     * minus start; for example, a course from 10:00 to 10:45 gives 2,700,000 ms.
     */
    private long countDownMillis;
    private String courseTime;
    private long systemCloseTime;
    /**
     * Set only by the countdown response, so it stays null until that request succeeds.
     */
    private String chatTargetId;//聊天对象的ID
    private Observer<List<Event>> eventObserver;//在线状态观察者


    @Override
    protected int layoutResID() {
        return R.layout.activity_lesson_ready;
    }


    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseId = extras.getString("courseId");
            type = extras.getString("type");

            // Read only when extras exist; otherwise userType keeps its default of 0 and the
            // student branches apply.
            userType = AuthPreferences.getKeyUserType();
            // The participant extras are read only when "type" is non-empty, and the same check
            // later decides whether to subscribe to online state.
            if (!TextUtils.isEmpty(type)) {
                studentImage = extras.getString("studentImage");
                studentName = extras.getString("studentName");
                teacherImage = extras.getString("teacherImage");
                teacherCode = extras.getString("teacherId");
                studentCode = extras.getString("studentId");
                teacherName = extras.getString("teacherName");
                storeId = extras.getString("storeid");

                recipientTeacherUserId = extras.getString("recipientUserTeacherId");
                handleFee = extras.getString("handleFee");
                recipientStudentUserId = extras.getString("recipientUserStudentId");
                title = extras.getString("title");
                LogUtil.e("打印", recipientTeacherUserId + "recipientUserStudentId:" + recipientStudentUserId);
            }
        }


        //先取消订阅对方在线状态
        EventSubscribeRequest request = new EventSubscribeRequest();
        // Uses the same event type as subscribeTeacherOnline, so this removes that kind of
        // subscription.
        request.setEventType(1);
        List<String> list = new ArrayList<>();
        // At this point the codes can only come from the extras, because the server response has
        // not arrived yet; a teacher targets the student and anyone else targets the teacher.
        if (AuthPreferences.getKeyUserType() == 1) { //老师
            list.add(studentCode);
        } else {
            list.add(teacherCode);
        }
        request.setPublishers(list);
        NIMClient.getService(EventSubscribeService.class).unSubscribeEvent(request);

    }


    @Override
    public void loadData() {
        loadCourseCountDown();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("打印requestCode", requestCode + "-----resultCode:" + resultCode);
        // A RESULT_OK from either of these two request codes re-fetches the countdown, which
        // rebuilds the timer state, prompt and subscription from fresh server data.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1000 || requestCode == 1001)) {
            loadCourseCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the subscription that subscribeTeacherOnline made, if one was made.
        if (eventSubscribeRequest != null) {
            //取消订阅
            NIMClient.getService(EventSubscribeService.class).batchUnSubscribeEvent(eventSubscribeRequest);
        }
        if (eventObserver != null) {
            // Passing false unregisters the observer; the field is then cleared.
            NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(eventObserver, false);
            eventObserver = null;
        }
        // Dismisses the dialog only while it is showing.
        if (null != startTipsDialog && startTipsDialog.isShowing()) {
            startTipsDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {


    }


    @OnClick({R.id.start_class, R.id.start_chat, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.start_class:
                // Uses the time values last stored by loadCourseCountDown.
                enterCourseRoom(courseTime, countDownMillis, systemCloseTime);
                break;
            case R.id.start_chat:
                //发起聊天
                setMsgFilter();
                NimUIKit.startP2PSession(CountDownNewActivity.this, chatTargetId);

                break;
        }
    }


    /**
     * 上课提示弹窗
     */
    private void showCourseStartTips() {
        // When mActivity is null, this returns before showing the dialog and before the text and
        // visibility changes below.
        if (mActivity == null) {
            return;
        }
        String dialogMessage = "课程已开始";
        // Stored in a field so that onDestroy can dismiss it.
        startTipsDialog = new CourseStartTipsDailog(mActivity, "", dialogMessage);
        startTipsDialog.show();
        startTipsDialog.setOnClikListener(new CourseStartTipsDailog.OnClikListener() {
            @Override
            public void onClick() {
                // Tapping the dialog does the same thing as the start_class button.
                enterCourseRoom(courseTime, countDownMillis, systemCloseTime);
            }
        });
        mTxtDesc.setText(dialogMessage);

        // Replaces the countdown digits with the enter-class button.
        mLinearTime.setVisibility(View.GONE);
        mStartClass.setVisibility(View.VISIBLE);
    }


    /**
     * 进入房间
     *
     * @param courseTime 课程时间段
     */
    private void enterCourseRoom(String courseTime, long countTime, long systemCloseTime) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);//课程ID
        // "time" carries the countTime argument, which is countDownMillis in both callers.
        bundle.putLong("time", countTime);//课程结束 倒计时时间
        bundle.putString("courseTime", courseTime);//课程时间段
        bundle.putLong("system_close_time", systemCloseTime);
        bundle.putString("teacherImage", teacherImage);//老师头像
        bundle.putString("studentImage", studentImage);//学生头像
        bundle.putString("studentCode", studentCode);
        bundle.putString("teacherCode", teacherCode);
        bundle.putString("studentName", studentName);
        bundle.putString("teacherName", teacherName);
        bundle.putString("storeid", storeId);
        // A teacher also sends the fee and uses the student's user ID as recipient; a student
        // sends the teacher's user ID and no fee.
        if (userType == 1) {
            bundle.putString("handleFee", handleFee);
            bundle.putString("recipientUserId", recipientStudentUserId);
            // The "inStudentClassVideo" flag in the "onceProperty" preferences defaults to false
            // and picks the video classroom over the guidance screen.
            if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false)) {
                //老师上课
                launcher(mContext, TeacherVideoClassActivity.class, bundle);
            } else {
                //老师上课
                launcher(mContext, TeacherClassGuidanceActivity.class, bundle);
            }
        } else {
            bundle.putString("recipientUserId", recipientTeacherUserId);

            if (SPUtils.getInstance("onceProperty").getBoolean("inStudentClassVideo", false)) {
                //学生上课
                launcher(mContext, StudentVideoClassActivity.class, bundle);
            } else {
                //学生上课
                launcher(mContext, StudentClassGuidanceActivity.class, bundle);
            }
        }
        LogUtil.e("打印", bundle.toString());
    }


    /**
     * 更新时间变量
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    private void updateCountDownView(long millisUntilFinished) {

        //每秒更新时间
        long tmpValue = millisUntilFinished / 1000;
        // Splits whole seconds into minutes and seconds. For example, 754,321 ms becomes 754 s,
        // which is 12 min 34 s. Minutes are not capped at 59, so 3,700 s shows as 61 min 40 s.
        int revisionClassValue = (int) ((tmpValue) / 60);
        int revisionSecondsValue = (int) (tmpValue % 60);

        String quDiao = "";
        String second = "";
        // Each branch pads a value below 10 to two digits. For example, 65 s gives "01" and "05",
        // while 12 and 34 stay as they are.
        if (revisionClassValue < 10) {
            if (revisionSecondsValue < 10) {
                quDiao = "0" + revisionClassValue;
                second = "0" + revisionSecondsValue;

            } else {
                quDiao = "0" + revisionClassValue;
                second = "" + revisionSecondsValue;
            }
        } else {
            if (revisionSecondsValue < 10) {
                quDiao = "" + revisionClassValue;
                second = "0" + revisionSecondsValue;

            } else {
                quDiao = revisionClassValue + "";
                second = "" + revisionSecondsValue;
            }
        }

        //设置时间
        mTime.setText(quDiao);
        mTime2.setText("分");
        mTime3.setText(second);
        mTime4.setText("秒");
    }


    /**
     * 课程倒计时
     */
    private void loadCourseCountDown() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        // A user type of 0 sends "1" and a user type of 1 sends "2"; any other value sends no type
        // parameter.
        if (AuthPreferences.getKeyUserType() == 0) {
            //学生
            params.put("type", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {
            //老师
            params.put("type", "2");
        }
        HttpRequest.getInstance().get("https://store.example/api/v1/membercourse/courseCountDown", params, "课程倒计时", new JsonCallback<CourseCountDown>(this, true) {
            @Override
            public void onResponse(CourseCountDown response, int id) {
                super.onResponse(response, id);

                courseCountDown = response;
                CourseCountDown.User student = courseCountDown.getStudent();
                CourseCountDown.User teacher = courseCountDown.getTeacher();

                studentImage = student.getImage();
                studentName = student.getUsername();
                studentCode = student.getReferral_code();
                // The numeric IDs are turned into strings because they are passed on in Bundles as
                // strings.
                recipientStudentUserId = student.getId() + "";
                teacherImage = teacher.getImage();
                teacherCode = teacher.getReferral_code();
                teacherName = teacher.getUsername();
                recipientTeacherUserId = teacher.getId() + "";
                handleFee = courseCountDown.getHandling_fee();
                storeId = courseCountDown.getStoreid();

                //设置 对方头像和 名字
                if (userType == 1) {
                    title = studentName;
                    ImageLoaderUtil.getInstance().loadNormalImage(CountDownNewActivity.this, studentImage, mUserImage);
                    mUserName.setText("学生 · " + title);
                    chatTargetId = studentCode;
                    mStartChat.setText("联系学生");
                } else {
                    title = teacherName;
                    chatTargetId = teacherCode;
                    ImageLoaderUtil.getInstance().loadNormalImage(CountDownNewActivity.this, teacherImage, mUserImage);
                    mUserName.setText("老师 · " + title);
                    mStartChat.setText("联系老师");
                }


                String coursestarttime = courseCountDown.getCoursestarttime();
                String courseendtime = courseCountDown.getCourseendtime();
                // Both times are reformatted to hours and minutes, so courseTime reads like
                // "10:00-10:45".
                String startTimeString = TimeUtils.date2String(TimeUtils.string2Date(coursestarttime), "HH:mm");
                String endTimeString = TimeUtils.date2String(TimeUtils.string2Date(courseendtime), "HH:mm");
                // The remaining time is computed from the server's end time and the server's
                // current time, not from the device clock.
                long millis = TimeUtils.string2Millis(courseCountDown.getCourseendtime()) - TimeUtils.string2Millis(courseCountDown.getNowTime());

                //订阅聊天对象的在线状态
                if (!TextUtils.isEmpty(type)) {
                    // The subscription expiry is given in seconds, so it lasts until the course's
                    // end time.
                    subscribeTeacherOnline(chatTargetId, millis / 1000);
                }

                courseTime = startTimeString + "-" + endTimeString;
                systemCloseTime = courseCountDown.getSystem_close_time();

                LogUtil.tag("倒計時時間軸", millis + "");

                // An empty state shows an ended toast and closes the loading dialog, with no timer
                // and no prompt.
                if (StringUtils.isEmpty(courseCountDown.getState())) {
                    showToast("课程已结束");
                    finishLoadingDialog();
                } else if (courseCountDown.getState().equals("2")) {
                    //直接弹窗进入课堂
                    countDownMillis = millis;
                    showCourseStartTips();
                } else {
                    //设置倒计时
                    long time = courseCountDown.getTime();
                    if (time > 0) {
                        // The server's time is in seconds; for example, 90 gives a 90,000 ms timer
                        // that ticks every 1,000 ms.
                        countDownTimer = new CountDownTimer(time * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //每秒刷新时间
                                updateCountDownView(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                //倒计时完毕
                                countDownMillis = TimeUtils.string2Millis(courseCountDown.getCourseendtime()) - TimeUtils.string2Millis(courseCountDown.getCoursestarttime());
                                showCourseStartTips();
                            }
                        };
                        countDownTimer.start();
                    } else {
                        // If there is no wait left, the full length is used, but once the end time
                        // has passed the non-positive remaining time is used instead.
                        countDownMillis = TimeUtils.string2Millis(courseCountDown.getCourseendtime()) - TimeUtils.string2Millis(courseCountDown.getCoursestarttime());
                        if (millis <= 0) {
                            //课程时间已到
                            countDownMillis = millis;
                        }
                        showCourseStartTips();
                    }
                }


            }
        });
    }



    /**
     * 订阅对方在线登录状态
     * @param sessionId 会话ID
     */
    private void subscribeTeacherOnline(final String sessionId, final long millis) {
        // Stored in a field so that onDestroy can unsubscribe it.
        eventSubscribeRequest = new EventSubscribeRequest();
        eventSubscribeRequest.setEventType(1); // 事件类型,获取1
        List<String> list = new ArrayList<>();//订阅一名用户
        list.add(sessionId);
        eventSubscribeRequest.setPublishers(list);
        eventSubscribeRequest.setExpiry(millis); //设置订阅时长
        // Asks for the current value right away, so the label can update without waiting for a
        // change.
        eventSubscribeRequest.setSyncCurrentValue(true); //设置立刻同步事件
        NIMClient.getService(EventSubscribeService.class).subscribeEvent(eventSubscribeRequest).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });

        //注册事件订阅观察者
        if (eventObserver != null) {
            NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(eventObserver, false);
        }
        eventObserver = new Observer<List<Event>>() {
            @Override
            public void onEvent(List<Event> events) {
                if (events == null) {
                    return;
                }

                for (Event event : events) {
                    // Only online-state events from the subscribed account change the label.
                    if (NimOnlineStateEvent.isOnlineStateEvent(event)) { //处理在线状态事件
                        String publisherAccount = event.getPublisherAccount();
                        if (sessionId.equals(publisherAccount)) {
                            // A value of 1 means online; any other value is shown as offline.
                            if (event.getEventValue() == 1) {
                                //在线
                                mUserStatus.setText("已上线");
                                mUserStatus.setSelected(true);
                                mUserStatus.setTextColor(0xFF41B035);

                            } else {
                                mUserStatus.setText("未上线");
                                mUserStatus.setSelected(false);
                                mUserStatus.setTextColor(0xFFF65F46);

                            }

                        }
                    }

                }
            }
        };
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(eventObserver, true);


    }
}
