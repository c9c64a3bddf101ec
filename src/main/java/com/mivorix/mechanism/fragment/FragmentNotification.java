/*
 * Runs the notification step of the device check. It asks NotificationManagerCompat whether
 * notifications are enabled and shows either a finished state with start_probe or a not-enabled
 * state with the result row, where try_again opens the app settings through PermissionUtil.
 * setData sets the title and step image and does a first check, and onResume repeats the check, so
 * returning from settings updates the screen. start_probe rechecks, then saves checkoutEquipment
 * as true in the onceProperty SPUtils store and finishes the activity; cancel and img_return
 * finish without saving.
 */
package com.mivorix.mechanism.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.R;

/**
 * @des 通知权限检测
 */
public class FragmentNotification extends BaseFragment {
    @BindView(R.id.img_net)
    ImageView mImgNet;
    @BindView(R.id.desc)
    TextView mTxtDesc;
    @BindView(R.id.start_probe)
    TextView mStartProbe;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.try_again)
    TextView mTryAgain;
    @BindView(R.id.img_step)
    ImageView mImgStep;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.linear_result)
    LinearLayout mLinearResult;

    @Override
    protected int getLayoutId() {
        // Same layout value as FragmentNetwork, so both screens bind the same view ids.
        return 2131493056;
    }


    /**
     * Only this method sets the step image and the title. onResume rebuilds the rest of the state
     * and also sets start_probe visible in its enabled branch.
     */
    @Override
    protected void setData() {
        mImgStep.setImageResource(2131624155);
        mTxtTitle.setText("通知权限");
        if (isNotificationEnabled(getActivity())) {
            mImgNet.setImageResource(2131624110);
            mTxtDesc.setText("通知权限已开启，再也不会错过上课提醒了");
            mStartProbe.setText("完成测试");
        } else {
            mImgNet.setImageResource(2131624100);
            mTxtDesc.setText("通知权限未开启，可能错过上课提醒哦，快去开启通知权限吧~");
            mStartProbe.setVisibility(View.GONE);
            mCancel.setText("完成检测");
            mTryAgain.setText("开启权限");
            mLinearResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @OnClick({R.id.img_return, R.id.start_probe, R.id.try_again, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                getActivity().finish();
                break;
            case R.id.img_return:
                getActivity().finish();
                break;
            case R.id.start_probe:
                // Rechecked at click time because the setting can change while the screen is open;
                // if notifications are disabled, the click does nothing.
                if (isNotificationEnabled(getActivity())) {
                    // 记录设备检测已完成
                    SPUtils.getInstance("onceProperty").put("checkoutEquipment", true);
                    getActivity().finish();
                }
                break;
            // Opens the app settings; the result is picked up by the check in onResume.
            case R.id.try_again:
                PermissionUtil.getInstance(mActivity).GoToSetting();
                break;
        }
    }

    /**
     * Reads the current app-wide setting from NotificationManagerCompat on every call, so the
     * result is never cached.
     */
    private boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        return isOpened;
    }

    /**
     * Sets both branches' visibility explicitly, so the screen flips correctly either way after a
     * return from settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNotificationEnabled(getActivity())) {
            mImgNet.setImageResource(2131624110);
            mTxtDesc.setText("通知权限已开启，再也不会错过上课提醒了");
            mStartProbe.setText("完成测试");
            mStartProbe.setVisibility(View.VISIBLE);
            mLinearResult.setVisibility(View.GONE);
        } else {
            mImgNet.setImageResource(2131624100);
            mTxtDesc.setText("通知权限未开启，可能错过上课提醒哦，快去开启通知权限吧~");
            mStartProbe.setVisibility(View.GONE);
            mCancel.setText("完成检测");
            mTryAgain.setText("开启权限");
            mLinearResult.setVisibility(View.VISIBLE);
        }
    }
}
