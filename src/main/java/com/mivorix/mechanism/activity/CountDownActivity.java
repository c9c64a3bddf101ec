/*
 * Shows a countdown to a course's start and then opens the video classroom for the current user's
 * role. The flow starts in loadData, which fetches the course's start, end and server "now" times.
 * When that response arrives, the code either launches the class at once or starts a one-second
 * CountDownTimer. That timer redraws the minutes and seconds each tick and launches the class when
 * it finishes. Intent extras read in initView are held in fields and forwarded both to the class
 * screen and to the pre-class attachment screen.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.mivorix.mechanism.R;

import com.mivorix.mechanism.activity.student.StudentVideoClassActivity;
import com.mivorix.mechanism.activity.teacher.PreClassAnnexActivity;
import com.mivorix.mechanism.activity.teacher.TeacherVideoClassActivity;
import com.mivorix.mechanism.base.UIBaseActivity;
import com.mivorix.mechanism.entity.CourseCountDown;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.TimeUtils;
import com.netease.nim.musiceducation.AuthPreferences;

import java.util.HashMap;

/**
 * 课程倒计时
 */

public class CountDownActivity extends UIBaseActivity {

    @BindView(R.id.time)
    TextView mTime;


    /**
     * Stays null until the countdown response starts a timer; onDestroy cancels it when it is set.
     */
    private CountDownTimer countDownTimer;
    private String studentImage;
    private String teacherImage;
    private String studentName;
    private String courseType;
    private String studentCode;
    private String teacherCode;
    private String storeId;
    private String courseId;
    private String roomId;
    private String recipientUserTeacherId;
    private String recipientUserStudentId;
    /**
     * Last countdown response, kept so a timer's onFinish can read the course start and end times
     * after the response callback has returned.
     */
    private CourseCountDown courseCountDown;



    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.txt_back)
    ImageView mTxtBack;
    @BindView(R.id.net_icon)
    ImageView mNetIcon;
    @BindView(R.id.net_result)
    TextView mNetResult;
    @BindView(R.id.net_tips)
    TextView mNetTips;
    @BindView(R.id.re_check)
    TextView mReCheck;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.time3)
    TextView time3;
    @BindView(R.id.time4)
    TextView time4;
    @BindView(R.id.headset_prompt_img)
    ImageView headsetPromptImg;
    @BindView(R.id.headset_prompt_text)
    TextView headsetPromptText;

    @Override
    protected int layoutResID() {
        return R.layout.activity_countdown;
    }

    @Override
    public void initView() {
        Bundle mBundle = getIntent().getExtras();
        // Reads each extra into a field because launchVideoClass and the queue_video click forward
        // them later. The key for storeId is "storeid", not "storeId".
        courseId = mBundle.getString("courseId");
        studentImage = mBundle.getString("studentImage");
        teacherImage = mBundle.getString("teacherImage");
        roomId = mBundle.getString("roomId");
        studentName = mBundle.getString("studentName");
        courseType = mBundle.getString("courseType");
        storeId = mBundle.getString("storeid");
        studentCode = mBundle.getString("studentCode");
        teacherCode = mBundle.getString("teacherCode");
        recipientUserTeacherId = mBundle.getString("recipientUserTeacherId");
        recipientUserStudentId = mBundle.getString("recipientUserStudentId");
        // 标题赋值
        mTitle.setText(getIntent().getExtras().getString("title"));
        // User type 0 is the student side, as the request code marks it, so only other user types
        // see the headset prompt.
        if (AuthPreferences.getKeyUserType() == 0) {
            headsetPromptImg.setVisibility(View.GONE);
            headsetPromptText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEventData() {

    }

    @Override
    public void loadData() {
        requestCountDown();

    }


    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the fields marked @BindView and the @OnClick handler through
        // CountDownActivity_ViewBinding.
        ButterKnife.bind(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a running countdown from calling onFinish, and so opening the
        // classroom, after this screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 按钮点击事件
     */
    @OnClick({R.id.txt_back, R.id.re_check,R.id.queue_video})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.re_check:
                // Hides the re-check button once it has been tapped; nothing in this class shows
                // it again.
                detectNetwork();
                mReCheck.setVisibility(View.GONE);
                break;
            // 视频观看课前附件
            case R.id.queue_video:
                // The attachment screen gets only the course and store ids, not the full set of
                // extras passed to the classroom.
                Bundle mBundle = new Bundle();
                mBundle.putString("courseId", courseId);
                mBundle.putString("storeid", storeId);
                launcher(CountDownActivity.this, PreClassAnnexActivity.class,mBundle);
                break;
        }
    }

    private void startNetDetect() {
    }
    private void detectNetwork() {
        startNetDetect();
    }

    /**
     * Packs every course extra plus the computed times into one Bundle and opens the classroom
     * screen for the user's role. User type 1 opens the teacher screen and addresses the student
     * id as "recipientUserId". Any other type opens the student screen and addresses the teacher
     * id. Here time is a remaining duration in milliseconds.
     */
    private void launchVideoClass(String coutseTime, long time, long system_close_time) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putLong("time", time);
        bundle.putString("courseTime", coutseTime);
        bundle.putLong("system_close_time", system_close_time);
        bundle.putString("teacherImage", teacherImage);
        bundle.putString("studentImage", studentImage);
        bundle.putString("studentName", studentName);
        bundle.putString("courseType", courseType);
        bundle.putString("studentCode", studentCode);
        bundle.putString("teacherCode", teacherCode);
        bundle.putString("storeid", storeId);
        if (AuthPreferences.getKeyUserType()==1){
            bundle.putString("studentName", studentName);
            bundle.putString("recipientUserId", recipientUserStudentId);
            launcher(mContext, TeacherVideoClassActivity.class, bundle);
        }else {
            bundle.putString("recipientUserId", recipientUserTeacherId);
            launcher(mContext, StudentVideoClassActivity.class, bundle);
            LogUtil.e("打印跳转数据",bundle.toString());
        }

    }

    /**
     * 请求课程倒计时
     */
    private void requestCountDown() {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        // The type parameter is "1" for students and "2" for teachers; any other user type sends
        // only the course id.
        if (AuthPreferences.getKeyUserType() == 0) {//学生
            map.put("type", "1");
        } else if (AuthPreferences.getKeyUserType() == 1) {//老师端
            map.put("type", "2");
        }
        HttpRequest.getInstance().get("https://store.example/api/v1/membercourse/courseCountDown", map, "课程倒计时", new JsonCallback<CourseCountDown>(this, true) {
            @Override
            public void onResponse(CourseCountDown response, int status) {
                super.onResponse(response, status);
                courseCountDown = response;
                String time1 = courseCountDown.getCoursestarttime();
                String time2 = courseCountDown.getCourseendtime();
                //开始时间
                String totime1 = TimeUtils.date2String(TimeUtils.string2Date(time1), "HH:mm");
                //结束时间
                String totime2 = TimeUtils.date2String(TimeUtils.string2Date(time2), "HH:mm");
                // Both durations are measured against the server's nowTime, not the device clock.
                // For example, with start 10:00, end 10:45 and now 09:58, starttime is 120000 ms
                // and endtime is 2820000 ms.
                long endtime = TimeUtils.string2Millis(response.getCourseendtime()) - TimeUtils.string2Millis(response.getNowTime());
                long starttime = TimeUtils.string2Millis(response.getCoursestarttime()) - TimeUtils.string2Millis(response.getNowTime());
                // Display range such as "10:00-10:45", built from the HH:mm forms of the start and
                // end times.
                final String coutseTime = totime1 + "-" + totime2;
                LogUtil.tag("倒計時時間軸", endtime + "");
                // Only in state "2" can the class open without counting down, and only if its
                // start time has already passed. Then the time passed on is the time left until
                // the end, such as 2400000 ms at 10:05.
                if (response.getState().equals("2")) {
                    if ((starttime) <= 0) {//立即跳视频去上课
                        launchVideoClass(coutseTime, endtime,response.getSystem_close_time());
                        finishLoadingDialog();
                    } else {
                        detectNetwork();
                        // Counts down the time left until the start, one tick per second.
                        countDownTimer = new CountDownTimer(starttime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                showCountDown(millisUntilFinished);
                            }
                            @Override
                            public void onFinish() {
                                // When the countdown ends, the classroom receives the full course
                                // length, end minus start. In the example this is 2700000 ms, not
                                // a value measured from the current time.
                                long millisUntilFinished = TimeUtils.string2Millis(courseCountDown.getCourseendtime()) - TimeUtils.string2Millis(courseCountDown.getCoursestarttime());
                                launchVideoClass(coutseTime, millisUntilFinished,response.getSystem_close_time());
                                finishLoadingDialog();
                            }
                        };
                        countDownTimer.start();
                    }
                } else {
                    // In any state other than "2", a countdown starts whatever the sign of
                    // starttime, with the same tick and finish handling as above.
                    detectNetwork();
                    countDownTimer = new CountDownTimer(starttime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            showCountDown(millisUntilFinished);

                        }

                        @Override
                        public void onFinish() {
                            long millisUntilFinished = TimeUtils.string2Millis(courseCountDown.getCourseendtime()) - TimeUtils.string2Millis(courseCountDown.getCoursestarttime());
                            launchVideoClass(coutseTime, millisUntilFinished,response.getSystem_close_time());
                            finishLoadingDialog();
                        }
                    };
                    countDownTimer.start();
                }
            }

        });
    }

    /**
     * Splits the milliseconds left into whole minutes and seconds and pads each below 10 with a
     * leading zero. For example, 125000 ms gives 125 s, shown as "02" 分 "05" 秒. Leftover
     * milliseconds are dropped, and minutes above 99 are shown with as many digits as they need.
     */
    private void showCountDown(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        int M = (int) (seconds / 60);
        int S = (int) (seconds % 60);
        String mstr;
        String sstr;
        if (M < 10) {
            if (S < 10) {
                mstr = "0" + M;
                sstr = "0" + S;
            } else {
                mstr = "0" + M;
                sstr = S + "";
            }
        } else {
            if (S < 10) {
                mstr = M + "";
                sstr = "0" + S;
            } else {
                mstr = M + "";
                sstr = S + "";
            }
        }


        mTime.setText(mstr);
        time2.setText("分");
        time3.setText(sstr);
        time4.setText("秒");
    }
}
