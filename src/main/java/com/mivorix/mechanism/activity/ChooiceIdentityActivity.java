/*
 * Lets the user pick a role: student, teacher or agency. Picking the role already given in the
 * identity extra just closes the screen. Student asks the details endpoint whether a profile
 * exists and opens either the student home or the profile editor. Teacher and agency fetch their
 * verification record, keep its state in identityState and hand it to AuthenticationPopup, going
 * straight to the matching home screen when the state is 3. The popup's auth action, set in
 * bindEvent, reads the same identityType, identityState and agencyInfo to choose between setup and
 * home screens.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.institution.InstitutionAuthActivity;
import com.mivorix.mechanism.activity.institution.InstitutionMainActivity;
import com.mivorix.mechanism.activity.student.StudentMainActivity;
import com.mivorix.mechanism.activity.teacher.CompleteTeacherInformationActivity;
import com.mivorix.mechanism.activity.teacher.TeacherMainActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.entity.AgencyAuthInfo;
import com.mivorix.mechanism.entity.CompleteTeacherInformation;
import com.mivorix.mechanism.entity.HomeTabEvent;
import com.mivorix.mechanism.entity.LoginRegisterData;
import com.mivorix.mechanism.entity.UserMsg;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.utils.dao.UserMsgDao;
import com.mivorix.mechanism.view.AuthenticationPopup;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooiceIdentityActivity extends BaseActivity {
    
    /**
     * -1 when the server has no record, otherwise the parsed state; only -1, 2 and 3 lead anywhere
     * in the popup action.
     */
    private int identityState;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 makes the first
     * press always show it.
     */
    private long lastBackPressTime = 0;
    private CompleteTeacherInformation teacherInfo;
    private AgencyAuthInfo agencyInfo;
    private AuthenticationPopup authPopup;
    private int identityType;// 1 = teacher, 2 = agency
    private UserMsg userMsg;
    private String identity;



    @Override
    public void initEventData() {

    }

    @Override
    public void bindEvent() {

        // authPopup is created in initView, so this relies on initView having run first.
        authPopup.setOnAuthLinstener(new AuthenticationPopup.OnAuthLinstener() {
            @Override
            public void onAuth() {
                Bundle bundle = new Bundle();
                // For an agency with state 2, InstitutionAuthActivity opens with the agency info
                // under key agency. For a teacher with state 3, TeacherMainActivity opens. Any
                // other state only dismisses the popup, and the bundle is filled only on agency
                // routes.
                if (identityType ==1){
                    if (identityState == -1 || identityState == 2){
                        launcher(ChooiceIdentityActivity.this,CompleteTeacherInformationActivity.class);
                    }
                    else if (identityState == 3){
                        launcher(mContext, TeacherMainActivity.class);
                    }
                }else{
                    if (identityState == -1 || identityState == 2){
                        bundle.putSerializable("agency",agencyInfo);
                        launcher(ChooiceIdentityActivity.this, InstitutionAuthActivity.class,bundle);
                    }
                    else if (identityState == 3){
                        bundle.putSerializable("agency",agencyInfo);
                        launcher(ChooiceIdentityActivity.this, InstitutionMainActivity.class,bundle);
                    }
                }
                authPopup.dismiss();
            }
        });
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_chooice_identity;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        // userMsg starts from the stored phone number and later gets the chosen role before being
        // written through UserMsgDao.
        String phone = SPUtils.getInstance().getString("userPhone");
        userMsg = new UserMsg();
        userMsg.setPhoto(phone);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        authPopup = new AuthenticationPopup(this);

        // The role passed in by the caller, if any; onViewClicked compares against it so
        // reselecting the same role only closes the screen.
        identity = getIntent().getStringExtra("identity");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(String str) {
        // The two messages are checked independently: relogin closes this screen and opens login,
        // while this class's name only closes it.
        if (str.equals("relogin")){
            finishActivity();
            launcher(mContext, LoginRegisterActivity.class);
       }
        if (str.equals("ChooiceIdentityActivity")){
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The two-press exit applies only when ActivityUtil counts 2 or fewer activities. A
            // press followed by another 1500 ms later exits. A second press 2500 ms later shows
            // the hint again and restarts the window.
            if (ActivityUtil.getInstance().counts() <= 2) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showShort(mActivity, "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // The finish flag is stored before all activities close.
                    SPUtils.getInstance().put("finish",true);
                    ActivityUtil.getInstance().finishAllActivity();
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
    
    @OnClick({R.id.student_button, R.id.teacher_button, R.id.agency_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.student_button:
                // A matching identity extra closes the screen without any request.
                if (!TextUtils.isEmpty(identity)){
                    if (identity.equals("student")){
                        finish();
                        return;
                    }
                }
                // The role is set on userMsg now but written only when the details check finds a
                // profile.
                userMsg.setIdentity("student");
                checkStudentDetails();
                break;
            case R.id.teacher_button:
                if (!TextUtils.isEmpty(identity)) {
                    if (identity.equals("teacher")) {
                        finish();
                        return;
                    }
                }
                identityType = 1;
                loadIdentityState(identityType);
                break;
            case R.id.agency_button:
                if (!TextUtils.isEmpty(identity)) {
                    if (identity.equals("agency")) {
                        finish();
                        return;
                    }
                }
                identityType = 2;
                loadIdentityState(identityType);
                break;
        }
    }

    /**
     * The int parameter shadows the String field identity, so here and in the callback identity
     * means the role type: 1 reads the member record, any other value the store record.
     */
    private void loadIdentityState(int identity){
        String urlType;
        if (identity == 1){
            urlType = "https://api.example/api/v1/member/show";
        }else{
            urlType = "https://api.example/api/v1/store/show";
        }
        HttpRequest.getInstance().get(urlType, new JsonCallback<String>(this, true) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An exact [] body means no record and maps to state -1 with empty remarks; any
                // other body is parsed as the role's record.
                if (response.equals("[]")){
                    identityState = -1;
                    authPopup.setData(identityState,identity,"");
                }else{
                    Bundle bundle = new Bundle();
                    if (identity ==1){
                        teacherInfo = JsonUtils.fromJson(response, CompleteTeacherInformation.class);
                        identityState = teacherInfo.getState();
                        String info = teacherInfo.getRemarks();
                        authPopup.setData(identityState,identity,info);
                        // State 3 bypasses the popup route: the role is saved, the home screen
                        // opens, a finish HomeTabEvent is posted and the loading dialog closes.
                        if (identityState == 3) {
                            userMsg.setIdentity("teacher");
                            launcher(mContext, TeacherMainActivity.class);
                            UserMsgDao.getInstance(mActivity).update(userMsg);
                            EventBus.getDefault().post(new HomeTabEvent("finish"));
                            finishLoadingDialog();
                        }
                    }else{
                        agencyInfo = new Gson().fromJson(response,AgencyAuthInfo.class);
                        identityState = agencyInfo.getState();
                        String info = agencyInfo.getRemarks();
                        authPopup.setData(identityState,identity,info);
                        if (identityState == 3) {
                            // Unlike the teacher path, the raw agency response is also stored
                            // through SPUtils.
                            SPUtils.getInstance().setAgencyInfo(response);
                            launcher(ChooiceIdentityActivity.this,InstitutionMainActivity.class);
                            userMsg.setIdentity("agency");
                            UserMsgDao.getInstance(mActivity).update(userMsg);
                            EventBus.getDefault().post(new HomeTabEvent("finish"));
                            finishLoadingDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends an empty body. A non-empty updated_at in the reply counts as a completed profile and
     * opens StudentMainActivity. Otherwise UserInfoActivity opens with modify and isChooice both
     * true.
     */
    private void checkStudentDetails() {
        HashMap<String,String> params = new HashMap<>();
        HttpRequest.getInstance().post("https://api.example/api/v1/details", params, new JsonCallback<LoginRegisterData>(this,false) {
            @Override
            public void onResponse(LoginRegisterData response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response.getUpdated_at())){
                    EventBus.getDefault().post(new HomeTabEvent("finish"));
                    UserMsgDao.getInstance(mActivity).update(userMsg);
                    launcher(ChooiceIdentityActivity.this, StudentMainActivity.class);
                    finishLoadingDialog();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("modify",true);
                    bundle.putBoolean("isChooice",true);
                    launcher(mContext, UserInfoActivity.class, bundle);
                }
            }
        });
    }
}
