/*
 * Runs the network step of the device check. updateNetworkStatus reads NetworkUtil, stores the
 * result in networkConnected, and shows either the good-network state with start_probe or the
 * no-connection state with the result row. start_probe moves to FragmentRecording through a
 * back-stack replace only when the last check passed; otherwise it reruns the check. setData does
 * nothing, so networkConnected stays false until a start_probe or try_again click runs the check.
 */
package com.mivorix.mechanism.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.utils.NetworkUtil;
import com.mivorix.mechanism.R;

/**
 * @des 网络检测
 */
public class FragmentNetwork extends BaseFragment {
    private boolean networkConnected;

    @BindView(R.id.desc)
    TextView mTxtDesc;
    @BindView(R.id.start_probe)
    TextView mStartProbe;
    @BindView(R.id.try_again)
    TextView mTryAgain;
    @BindView(R.id.linear_result)
    LinearLayout mLinearResult;
    @BindView(R.id.img_net)
    ImageView mImgNet;

    @Override
    protected int getLayoutId() {
        return 2131493056;
    }

    @Override
    protected void setData() {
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
            // Branches on the last stored result, not a fresh check; while that result is false, a
            // click only rechecks.
            case R.id.start_probe:
                if (networkConnected) {
                    FragmentRecording recording = new FragmentRecording();
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, recording).commit();
                } else {
                    updateNetworkStatus();
                }
                break;
            case R.id.try_again:
                updateNetworkStatus();
                break;
            case R.id.cancel:
                getActivity().finish();
                break;
            case R.id.img_return:
                getActivity().finish();
                break;
        }

    }

    /**
     * Counts as connected only when the device is connected and getNetworkType returns 1 or 2. Any
     * other type, such as 3, leaves networkConnected false, so start_probe stays hidden.
     */
    private void updateNetworkStatus() {
        networkConnected = NetworkUtil.isNetworkConnected(getActivity())
                && (NetworkUtil.getNetworkType(getActivity()) == 1
                || NetworkUtil.getNetworkType(getActivity()) == 2);

        if (networkConnected) {
            mStartProbe.setText("下一步");
            mImgNet.setImageResource(2131624109);
            mTxtDesc.setText("您的网络状况良好，视频连接毫无压力");
            mStartProbe.setVisibility(View.VISIBLE);
            mLinearResult.setVisibility(View.GONE);
        } else {
            mTxtDesc.setText("无网络连接");
            mImgNet.setImageResource(2131624048);
            mStartProbe.setVisibility(View.GONE);
            mLinearResult.setVisibility(View.VISIBLE);
        }
    }
}
