/*
 * Shows the screen after a class ends, with actions that depend on the signed-in user type.
 * initView reads the launch extras; for a teacher (type 1) it hides the gift text and offers
 * review and homework buttons, and for anyone else it shows the gift text. The teacher's review
 * uses request code 1001 and the homework screen uses 1002. A RESULT_OK for either code sets a
 * flag, so a repeat tap only shows a toast. Students get the whole extras bundle passed on to
 * GiftReturnActivity.
 */
package com.mivorix.mechanism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.teacher.ArrangeHomeWorkActivity;
import com.mivorix.mechanism.activity.teacher.ClassNotesDetailedEvaluateActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.ToastUtils;
import com.netease.nim.musiceducation.AuthPreferences;

public class CourseStudentFinishActivity extends BaseActivity {
    @BindView(R.id.course_help)
    ImageView courseHelp;
    @BindView(R.id.gift_content)
    TextView giftContent;
    @BindView(R.id.gift_return_affirm)
    Button giftReturnAffirm;
    @BindView(R.id.mHomeWork)
    TextView mHomeWork;
    private String actUrl;
    private String courseId;
    /**
     * When true, the course_help image is loaded from actImage and shown; otherwise it is hidden.
     */
    private boolean openAc;
    private String actImage;
    private String studentName;
    private String recipientUserId;
    /**
     * Both flags live only in this instance and start as false.
     */
    private boolean evaluated;//是否已经评价
    private boolean homeWorkArranged;//是否已经布置作业
    private String storeId;
    private String studentImage;
    /**
     * Kept so the student path can forward the bundle unchanged.
     */
    private Bundle extras;


    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_more_period_finish;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the slide-down exit animation.
        overridePendingTransition(R.anim.anim_no, R.anim.anim_bottom_out);
    }

    @Override
    public void initView() {

        // This screen requires launch extras; every value below is read from them.
        extras = getIntent().getExtras();
        actUrl = extras.getString("actUrl");
        courseId = extras.getString("courseId");
        openAc = extras.getBoolean("openAc", false);
        actImage = extras.getString("actImage");
        studentName = extras.getString("studentName");
        recipientUserId = extras.getString("recipientUserId");
        storeId = extras.getString("storeid");
        studentImage = extras.getString("studentImg");

        if (openAc) {
            ImageLoaderUtil.getInstance().loadNormalImageNoPe(this, actImage, courseHelp);
            courseHelp.setVisibility(View.VISIBLE);
        } else {
            courseHelp.setVisibility(View.GONE);
        }

        if (AuthPreferences.getKeyUserType() == 1) {
            giftContent.setVisibility(View.GONE);
            giftReturnAffirm.setText("马上点评");
            mHomeWork.setText("布置作业");
            mHomeWork.setVisibility(View.VISIBLE);
        } else {
            giftContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    evaluated = true;
                    break;
                case 1002:
                    homeWorkArranged = true;
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class sets up.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.gift_return_affirm, R.id.course_help, R.id.mHomeWork})
    public void onViewClicked(View view) {
        // course_help is routed here but has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.gift_return_affirm:
                //老师
                if (AuthPreferences.getKeyUserType() == 1) {
                    // After a RESULT_OK for 1001, the review screen is not opened again.
                    if (evaluated) {
                        ToastUtils.showShort(this, "已经点评过了哦");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(mContext, ClassNotesDetailedEvaluateActivity.class);
                    intent.putExtra("courseId", courseId);
                    mActivity.startActivityForResult(intent, 1001);

                } else {
                    //学生
                    launcher(mContext, GiftReturnActivity.class, extras);
                }
                break;
            case R.id.mHomeWork:
                //布置作业
                if (homeWorkArranged) {
                    ToastUtils.showShort(this, "已经布置过作业了哦");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseId);//课程ID
                bundle.putString("studentId", recipientUserId);//学生人员ID
                bundle.putString("studentImg", studentImage);//学生头像
                bundle.putString("studentName", studentName);//学生昵称
                bundle.putString("storeid", storeId);//店铺ID
                // The request code 1002 matches the case that sets homeWorkArranged.
                launcherResult(1002, this, ArrangeHomeWorkActivity.class, bundle);
                break;
        }
    }
}
