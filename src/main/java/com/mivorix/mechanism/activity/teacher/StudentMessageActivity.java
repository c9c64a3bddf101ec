/*
 * Shows one student's profile to a teacher and lets the teacher edit that student's large-class
 * and small-class prices. loadData reads the student id and both prices from the launching intent,
 * shows the prices, then calls loadStudent, whose response fills name, gender and age, course
 * count, course time and avatar. Tapping the price row opens CommonEditActivity with request code
 * 1021. Its result comes back through onActivityResult into saveMoney, which posts the new prices,
 * refreshes the price text and posts a "price" event on EventBus. The avatar and contact taps read
 * the student held in studentMessage.
 */
package com.mivorix.mechanism.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.CommonEditActivity;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.utils.ActivityLauncher;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.R;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class StudentMessageActivity extends BaseActivity {
    @BindView(R.id.student_msg_user_image)
    CustomShapeImageView studentMsgUserImage;
    @BindView(R.id.student_msg_name)
    TextView studentMsgName;
    @BindView(R.id.student_msg_age)
    TextView studentMsgAge;
    @BindView(R.id.student_msg_tnc_text)
    TextView studentMsgTncText;
    @BindView(R.id.student_msg_tnc)
    RelativeLayout studentMsgTnc;
    @BindView(R.id.student_msg_total_time_text)
    TextView studentMsgTotalTimeText;
    @BindView(R.id.student_msg_total_time)
    RelativeLayout studentMsgTotalTime;
    @BindView(R.id.student_msg_vorlesung_text)
    TextView studentMsgVorlesungText;
    @BindView(R.id.student_msg_vorlesung)
    RelativeLayout studentMsgVorlesung;

    /**
     * Read once in loadData and reused by saveMoney, so every save goes to the student this screen
     * was opened for.
     */
    private String studentId;
    /**
     * Starts as an empty StudentMessage and is replaced by the object from loadStudent's response;
     * onViewClicked reads the student from whichever one is current.
     */
    private StudentMessage studentMessage;

    //大班价格
    private String bigMoney;
    //小班价格
    private String smallMoney;

    @Override
    protected int layoutResID() {
        return R.layout.activity_student_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        viewHead.setTitle(getString(R.string.student_message));
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {
        studentMessage = new StudentMessage();
        // Needs the intent to carry extras; the id, bigMoney and smallMoney keys come from whoever
        // starts this screen.
        studentId = getIntent().getExtras().getString("id");
        bigMoney = getIntent().getExtras().getString("bigMoney");
        smallMoney = getIntent().getExtras().getString("smallMoney");
        // The literal text "null" is treated like an empty value, so it never reaches the price
        // label.
        if (StringUtils.isEmpty(smallMoney) || smallMoney.equals("null")) {
            smallMoney = "";
        }
        // Visibility follows only the large-class price: if bigMoney is empty the label hides even
        // when smallMoney has a value.
        if (TextUtils.isEmpty(bigMoney) || bigMoney.equals("null")) {
            bigMoney = "";
            studentMsgVorlesungText.setVisibility(View.GONE);
        } else {
            studentMsgVorlesungText.setVisibility(View.VISIBLE);
        }
        // The label joins both prices, e.g. bigMoney "80" and smallMoney "60" give "80元/60元",
        // while "80" and "" give "80元/元".
        studentMsgVorlesungText.setText(bigMoney + "元/" + smallMoney + "元");
        loadStudent(studentId);
    }

    @Override
    public void initEventData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the price editor (request 1021) with data are used; a cancelled edit
        // leaves both fields and the server unchanged. The fields are overwritten before the save
        // request completes.
        if (resultCode == RESULT_OK && requestCode == 1021 && data != null) {
            bigMoney = data.getStringExtra("bigClass");
            smallMoney = data.getStringExtra("smallClass");
            saveMoney(studentId, bigMoney, smallMoney);
        }
    }

    /**
     * One handler serves every bound view; taps on the name, age, course-count and total-time rows
     * fall through and do nothing.
     */
    @OnClick({R.id.student_msg_user_image, R.id.student_msg_name, R.id.student_msg_age, R.id.student_msg_tnc, R.id.student_msg_total_time, R.id.student_msg_vorlesung, R.id.contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.student_msg_user_image:
                // The preview opens only when the student has an avatar, passing a one-element
                // list under the "images" key.
                if (!StringUtils.isEmpty(studentMessage.getStudent().getImage())) {
                    Bundle bundle = new Bundle();
                    ArrayList<String> student_imageList = new ArrayList<>();
                    student_imageList.add(studentMessage.getStudent().getImage());
                    bundle.putStringArrayList("images", student_imageList);
                    launcher(mContext, PreviewImageActivity.class, bundle, R.anim.zoom_enter, R.anim.silent_fadeout);
                }
                break;
            case R.id.student_msg_name:
                break;
            case R.id.student_msg_age:
                break;
            case R.id.student_msg_tnc:
                break;
            case R.id.student_msg_total_time:
                break;
            case R.id.student_msg_vorlesung:
                Bundle money = new Bundle();
                // The editor gets inputType 1002 and the current prices; it answers with
                // "bigClass" and "smallClass" extras, which onActivityResult reads.
                money.putInt("inputType", 1002);
                money.putString("bigMoney", bigMoney);
                money.putString("smallMoney", smallMoney);
                ActivityLauncher.launcherResult(1021, this, CommonEditActivity.class, money);
                break;
            case R.id.contact:
                // The referral code is used as the chat account for NimUIKit's one-to-one session;
                // with no code the user sees a toast and no session starts.
                if (StringUtils.isEmpty(studentMessage.getStudent().getReferral_code())) {
                    showToast("当前用户不存在");
                    return;
                }
                NimUIKit.startP2PSession(mContext, studentMessage.getStudent().getReferral_code());
                break;
        }
    }

    /**
     * 获取学生详情
     *
     * @param id 学生id
     */
    private void loadStudent(String id) {
        // Sends student_id as a GET parameter; the parsed StudentMessage arrives in onResponse on
        // the callback.
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", id);
        HttpRequest.getInstance().get("https://store.school.example/api/v1/student/show", params, new JsonCallback<StudentMessage>(this, true) {
            @Override
            public void onResponse(StudentMessage studentMessage, int num) {
                super.onResponse(studentMessage, num);
                // Replaces the placeholder, so later taps on the avatar and contact buttons see
                // the loaded student.
                StudentMessageActivity.this.studentMessage = studentMessage;
                String sex;
                // A sex value of 1 shows 男; any other value, including unset, shows 女.
                if (StudentMessageActivity.this.studentMessage.getStudent().getSex() == 1) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                // Age stays 0 when there is no birthday; the birthday is parsed as yyyy-MM-dd.
                int age = 0;
                if (!StringUtils.isEmpty(StudentMessageActivity.this.studentMessage.getStudent().getBirthday())) {
                    age = TimeUtils.getAgeFromBirthTime(StudentMessageActivity.this.studentMessage.getStudent().getBirthday(), "yyyy-MM-dd");
                }
                String year_month;
                // Only a positive age is shown, e.g. sex 1 and age 9 give "男  9岁", while age 0
                // gives just "男".
                if (age > 0) {
                    year_month = sex + "  " + age + "岁";
                } else {
                    year_month = sex;
                }
                studentMsgAge.setText(year_month);
                studentMsgTncText.setText(StudentMessageActivity.this.studentMessage.getCourseNum());
                studentMsgTotalTimeText.setText(StudentMessageActivity.this.studentMessage.getCourseTime());
                studentMsgName.setText(StudentMessageActivity.this.studentMessage.getStudent().getUsername());
                ImageLoaderUtil.getInstance().loadNormalImage(mContext, StudentMessageActivity.this.studentMessage.getStudent().getImage(), studentMsgUserImage);
                studentMsgName.setText(StudentMessageActivity.this.studentMessage.getStudent().getUsername());
            }
        });
    }

    /**
     * 保存大班、小班价格
     *
     * @param id 学生id
     */
    private void saveMoney(String id, final String bigMoney, final String smallMoney) {
        // Posts the student id with both prices; the parameters shadow the fields of the same
        // names.
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", id);
        params.put("big_money", bigMoney);
        params.put("small_money", smallMoney);
        HttpRequest.getInstance().post("https://store.school.example/api/v1/student/save", params, "获取用户详情", new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String s, int num) {
                // The label text uses the parameter values, while visibility below checks the
                // field; onActivityResult set both to the same value before calling here.
                studentMsgVorlesungText.setText(bigMoney + "元/" + smallMoney + "元");
                if (TextUtils.isEmpty(StudentMessageActivity.this.bigMoney)) {
                    studentMsgVorlesungText.setVisibility(View.GONE);
                } else {
                    studentMsgVorlesungText.setVisibility(View.VISIBLE);
                }
                StudentMessageActivity.this.showToast("修改成功");
                // Broadcasts the plain string "price" on the default bus so any subscriber can
                // react to the price change.
                EventBus.getDefault().post("price");
            }
        });
    }
}
