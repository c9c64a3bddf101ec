/*
 * Runs a microphone-and-speaker check on one layout. The start button toggles between starting and
 * stopping a recording, and both steps wait for an audio permission request. A finished recording
 * plays back in a loop, and the user answers whether they heard it. Hearing it on the first
 * attempt sets passedCheck, which turns the start button into a step to the camera fragment. The
 * click handler, the permission callbacks and playRecording share the flags readyToRecord,
 * firstAttempt and passedCheck, and releasePlayer must run before a new round because it clears
 * firstAttempt.
 */
package com.mivorix.mechanism.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.base.BaseFragment;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.RecordView;
import com.tbruyelle.rxpermissions2.Permission;
import com.mivorix.mechanism.R;

import java.io.File;
import java.io.IOException;

/**
 * 录音检测
 */
public class FragmentRecording extends BaseFragment {
    @BindView(R.id.img_step)
    ImageView mImgStep;
    @BindView(R.id.img_net)
    ImageView mImgNet;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_desc)
    TextView mTxtDesc;
    @BindView(R.id.start_probe)
    TextView mStartProbe;
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.try_again)
    TextView mTryAgain;
    @BindView(R.id.linear_result)
    LinearLayout mLinearResult;
    /**
     * Created in setData and dropped in onDestroyView; it keeps the save path and the finish
     * listener between the start click and the stop click.
     */
    private RecordView recordView;
    /**
     * Non-null only from a playRecording call until the next releasePlayer; the looping playback
     * keeps running until then.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Becomes false once recording starts and true again only inside the finish listener, so the
     * next permitted click stops rather than starts.
     */
    private boolean readyToRecord = true; // 判断是否准备录音
    /**
     * Set only by a "heard it" answer on the first attempt, and cleared when moving on to the
     * camera step.
     */
    private boolean passedCheck; //是否通过录音检测
    /**
     * Gates playback and decides what the two result buttons mean; requestAudioPermission sets it,
     * while releasePlayer, a refused permission and a first "cannot hear" click clear it.
     */
    private boolean firstAttempt = true; // 首次尝试

    @Override
    protected int getLayoutId() {
        return 2131493056;
    }

    /**
     * Only passes the result on to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the view in its idle state, with the start button set to begin recording, and creates a
     * fresh RecordView for the first round.
     */
    @Override
    protected void setData() {
        mImgStep.setImageResource(2131624158);
        mImgNet.setImageResource(2131624080);
        mTxtTitle.setText("设备检测");
        mTxtDesc.setText("请点击开始录音后一段话");
        mStartProbe.setText("开始录音");
        recordView = new RecordView();
    }

    //申请录音权限
    private void requestAudioPermission() {
        // releasePlayer stops any looping playback from the last round and clears firstAttempt, so
        // firstAttempt has to be set back to true after this call, not before it.
        releasePlayer();
        firstAttempt = true;
        setPermissions(new OnPermissionLister() {
            @Override
            public void success(Permission permission) {
                mStartProbe.setVisibility(View.VISIBLE);
                mLinearResult.setVisibility(View.GONE);
                // readyToRecord decides which half of the toggle this click is: true opens a new
                // file and starts recording, false stops the recording in progress.
                if (readyToRecord) { //录音
                    mStartProbe.setText("结束录音");
                    mTxtDesc.setText("请点击结束录音后开始播放录音");
                    //创建文件夹
                    String path = FileUtils.createPath(mContext, "", 2);
                    //生成File文件对象
                    File file = new File(path, System.currentTimeMillis() + ".amr");
                    //设置文件对象
                    recordView.setSavePath(file);
                    recordView.initDialogAndStartRecord();
                    readyToRecord = false;
                } else { //停止录音
                    mStartProbe.setText("开始录音");
                    mTxtDesc.setText("请点击开始录音后一段话");
                    // The listener is attached before finishRecord is called, so it is in place
                    // when this recording ends.
                    recordView.setOnFinishedRecordListener(new RecordView.OnFinishedRecordListener() {
                        @Override
                        public void onFinishedRecord(String audioPath, boolean isFinishedRecord) {
                            if (isFinishedRecord) {
                                mStartProbe.setVisibility(View.GONE);
                                mLinearResult.setVisibility(View.VISIBLE);
                                mTxtDesc.setText("正在播放录音内容，听听是否有声");
                                mCancel.setText("听不到声音");
                                mTryAgain.setText("听到声音");
                                mImgNet.setImageResource(2131624080);
                                // playRecording plays only while firstAttempt is still true.
                                playRecording(audioPath);
                            } else {
                                ToastUtils.showShort(mActivity, "时间太短，请重新录制");
                                mTxtDesc.setText("请点击开始录音后一段话");
                                mStartProbe.setText("开始录音");
                            }
                            // Reset on both outcomes, so the next permitted start click begins a
                            // new recording.
                            readyToRecord = true;

                        }
                    });
                    recordView.finishRecord(); //立即结束录音
                }
            }

            @Override
            public void forbidden(Permission permission) {
                // A refused permission ends the first attempt, so the result buttons now mean
                // retry and enable permission instead of heard or not heard.
                firstAttempt = false;
                mImgNet.setImageResource(2131624080);
                mTxtDesc.setText("请检查设备是否允许麦克风权限或者静音，音量过低");
                mCancel.setText("在试一次");
                mTryAgain.setText("开启权限");
                mStartProbe.setVisibility(View.GONE);
                mLinearResult.setVisibility(View.VISIBLE);
                ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                dialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                dialog.show();
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        // Opens the app settings screen through PermissionUtil; in the code here,
                        // only this button dismisses the dialog.
                        PermissionUtil.getInstance(mActivity).GoToSetting();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShort(mActivity, "应用权限未授权，不能录制音频，请授权!!!");
                    }
                });
            }

            @Override
            public void unauthorized(Permission permission) {
                // Shows the same result screen as forbidden, but without the settings dialog.
                firstAttempt = false;
                mImgNet.setImageResource(2131624080);
                mTxtDesc.setText("请检查设备是否允许麦克风权限或者静音，音量过低");
                mCancel.setText("在试一次");
                mTryAgain.setText("开启权限");
                mStartProbe.setVisibility(View.GONE);
                mLinearResult.setVisibility(View.VISIBLE);
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.录音权限用来提供录音留言等相关服务\n2.存储权限用来提供录音留言、数据缓存等相关服务",
                Constant.PERMISSIONS_AUDIO_GROUP);
    }

    /**
     * Does nothing unless firstAttempt is true. Otherwise it builds a MediaPlayer on the given
     * path, prepares it synchronously and sets it to loop, so the sound repeats until the user
     * answers. An IOException from setDataSource or prepare is only logged, and mediaPlayer is
     * left pointing at that player.
     */
    private void playRecording(String path) {
        if (firstAttempt) { // 首次尝试
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);// 音频文件路径
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                mediaPlayer.setLooping(true);
                LogUtil.e("打印录音播放", "录音初始化开始。。。");
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        LogUtil.e("打印录音播放", "录音播放开始。。。");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("打印录音播放", "录音播放失败。。。");
            }
        }
    }

    /**
     * Stops and frees the player if there is one, and clears firstAttempt even when there is none;
     * callers that want a fresh first attempt must set it again afterwards, as
     * requestAudioPermission does.
     */
    private void releasePlayer() {
        firstAttempt = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and ends any recording still running when the view goes away, then drops
        // the RecordView reference.
        releasePlayer();
        if (recordView != null) {
            recordView.finishRecord();
            recordView = null;
        }
    }

    /**
     * The visibility callbacks from BaseFragment are left empty; this screen does nothing when
     * shown or hidden.
     */
    @Override
    public void onFirstUserInvisible() {

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * One handler for all four bound clicks; the two result buttons change meaning depending on
     * firstAttempt.
     */
    @OnClick({R.id.img_close, R.id.start_probe, R.id.try_again, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close: // 关闭
                getActivity().finish();
                break;
            case R.id.start_probe:
                // After a passed check, the start button acts as "next": it swaps in
                // FragmentCamera on the back stack, resets passedCheck and stops the looping
                // playback.
                if (passedCheck) { // 通过录音
                    FragmentCamera fragmentCamera = new FragmentCamera();
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, fragmentCamera).commit();
                    passedCheck = false;
                    releasePlayer();
                } else {
                    requestAudioPermission();
                }
                break;
            case R.id.try_again:
                // On the first attempt this button is the "heard it" answer and passes the check;
                // after a failure it is the enable-permission button and just requests the
                // permission again.
                if (firstAttempt) { //第一次尝试
                    passedCheck = true;
                    mImgNet.setImageResource(2131624111);
                    mTxtTitle.setText("设备检测");
                    mTxtDesc.setText("恭喜您通过麦克风和扬声器检测");
                    mStartProbe.setText("下一步");
                    mLinearResult.setVisibility(View.GONE);
                    mStartProbe.setVisibility(View.VISIBLE);
                } else { // 不是第一次尝试
                    requestAudioPermission();
                }
                break;
            case R.id.cancel:
                mStartProbe.setVisibility(View.GONE);
                mLinearResult.setVisibility(View.VISIBLE);
                // A first "cannot hear" turns the result buttons into retry and enable permission;
                // pressing this button again, now as retry, starts a new permission request and
                // puts back the heard/not-heard labels.
                if (firstAttempt) { // 第一次尝试
                    mImgNet.setImageResource(2131624080);
                    mTxtDesc.setText("请检查设备是否允许麦克风权限或者静音，音量过低");
                    mCancel.setText("在试一次");
                    mTryAgain.setText("开启权限");
                    firstAttempt = false;
                } else { // 不是第一次尝试
                    requestAudioPermission();
                    mImgNet.setImageResource(2131624080);
                    mTxtDesc.setText("请检查设备是否允许麦克风权限或者静音，音量过低");
                    mCancel.setText("听不到声音");
                    mTryAgain.setText("听到声音");
                }
                break;
        }
    }
}
