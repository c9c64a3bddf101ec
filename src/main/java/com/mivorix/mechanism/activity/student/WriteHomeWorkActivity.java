/*
 * Lets a student record a spoken answer while swiping through homework images, then submit it.
 * initView builds the image pages from the intent extras and configures the recorder. The
 * recorder's result callback sets recordPath, enables the submit button and prepares a MediaPlayer
 * for review. During playback a Timer task posts messages to messageHandler, which moves the seek
 * bar and time label on the main thread. Submitting first uploads the recorded file; only a
 * non-null upload response leads to the save request, which sends that response and the clip
 * length in seconds.
 */
package com.mivorix.mechanism.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.entity.PreViewEntity;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.AudioView;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WriteHomeWorkActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.preview_homework_view_pager)
    ViewPager mPreviewHomeworkViewPager;
    @BindView(R.id.preview_homework_index)
    TextView mPreviewHomeworkIndex;
    @BindView(R.id.homework_record_time)
    TextView mHomeworkRecordTime;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.homework_record_play)
    ImageView mHomeworkRecordPlay;
    @BindView(R.id.homework_record_tool_time)
    TextView mHomeworkRecordToolTime;
    @BindView(R.id.homework_record_student_view)
    LinearLayout mHomeworkRecordStudentView;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    @BindView(R.id.audioView)
    AudioView audioView;
    private BaseViewPagerAdapter pagerAdapter;
    @BindView(R.id.homework_record_view)
    LinearLayout mHomeworkRecordView;
    @BindView(R.id.start_record)
    TextView mStartRecord;
    @BindView(R.id.sure_arrange)
    TextView mSureArrange;
    @BindView(R.id.stop_record)
    TextView mStopRecord;
    /**
     * Pages to preview: the cover URL first when it is non-empty, then every entry of the "images"
     * extra, in order.
     */
    private List<PreViewEntity> previewEntities;
    /**
     * One inflated page per previewEntities entry, in the same order, handed to the ViewPager
     * adapter.
     */
    private List<View> pageViews;
    private int currentIndex = 0;
    private RecordManager recordManager = RecordManager.getInstance();
    /**
     * True only while the recorder is actively capturing; toggleRecording flips it and stopRecord
     * clears it.
     */
    private boolean isRecording = false;
    /**
     * Set when a recording is paused so the next toggle calls resume instead of start; stopRecord
     * clears it so a new take starts fresh.
     */
    private boolean hasPaused = false;
    /**
     * Path of the finished recording, or empty. A non-empty value makes close and back ask before
     * leaving and is required before submitting.
     */
    private String recordPath;
    private MediaPlayer mediaPlayer;//播放器
    /**
     * Whole seconds, truncated from the player's millisecond duration; sent as the voice length
     * when saving.
     */
    private int durationSeconds;//音频播放时长
    private String homeworkId;//作业id
    private String storeId;
    /**
     * Set when recording starts after permission is granted and cleared by finish_record; while
     * true, submitting is refused.
     */
    private boolean recordingInProgress;//是否录音中
    private String mCourseId;
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startPlayback creates a new timer
     * and task on each start.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    /**
     * Recorded length derived from the duration callback; finish_record requires at least 1000.
     */
    private int recordTimeMillis;

    @Override
    protected int layoutResID() {
        return R.layout.activity_write_work;
    }

    /**
     * Runs on the main thread, so the timer task sends message 1 here instead of touching views
     * from the timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer != null) {
                if (msg.what == 1) {
                    //获取当前时间
                    String durationStr = TimeUtils.formatTime(mediaPlayer.getCurrentPosition(), ":");
                    mHomeworkRecordTime.setText(durationStr);
                    mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    // Drops any further queued updates, so a slow main thread does not redraw the
                    // same progress several times.
                    removeMessages(msg.what);
                }
            }
        }
    };

    /**
     * Reads the extras "url", "id", "courseId", "storeid", "position" and "images", builds the
     * preview pages, then sets up the waveform view and the recorder.
     */
    @Override
    public void initView() {
        mTitle.setText("写作业");
        Bundle bundle = getIntent().getExtras();
        previewEntities = new ArrayList<>();
        String coverUrl = bundle.getString("url");
        homeworkId = bundle.getString("id");
        mCourseId = bundle.getString("courseId");
        storeId = bundle.getString("storeid");
        PreViewEntity previewEntity = new PreViewEntity();
        previewEntity.setPath(coverUrl);
        // An empty cover URL adds no page, so with no images the pager has zero pages.
        if (!TextUtils.isEmpty(coverUrl)) {
            previewEntities.add(previewEntity);
        }
        currentIndex = bundle.getInt("position", 0);
        List<String> images = bundle.getStringArrayList("images");
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                PreViewEntity previewEntity1 = new PreViewEntity();
                previewEntity1.setPath(images.get(i));
                previewEntities.add(previewEntity1);
            }
        }
        initPreviewPages(previewEntities);
        setupAudioView();
        initRecordManager();
        //确认编排设置为不可点击
        mSureArrange.setClickable(false);
    }

    //创建ViewPage的adapter
    private void initViewPager() {
        pagerAdapter = new BaseViewPagerAdapter(pageViews, 1);
        mPreviewHomeworkViewPager.setAdapter(pagerAdapter);
        mPreviewHomeworkViewPager.setCurrentItem(currentIndex);
        // Page numbers are shown from 1: position 0 with three entries reads "1/3".
        mPreviewHomeworkIndex.setText(currentIndex + 1 + "/" + previewEntities.size());
        mPreviewHomeworkViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                mPreviewHomeworkIndex.setText(mPreviewHomeworkViewPager.getCurrentItem() + 1 + "/" + pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initEventData() {
    }

    /**
     * Releases the recorder and the player, stops any progress timer, then clears the image
     * picker's cached image files.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordManager.release();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
        }
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofImage());

    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindEvent() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer == null) return;
                mediaPlayer.seekTo(seekBar.getProgress());
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    startPlayback();
                }
                String durationStr = TimeUtils.formatTime(mediaPlayer.getCurrentPosition(), ":");
                mHomeworkRecordTime.setText(durationStr);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press so the dialog can decide whether to leave; with
        // no recording, back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(recordPath)) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.close, R.id.start_record, R.id.sure_arrange, R.id.finish_record, R.id.stop_record, R.id.homework_record_play, R.id.delete_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                if (!TextUtils.isEmpty(recordPath)) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.start_record:
                checkPermissionAndRecord();
                break;
            case R.id.finish_record:
                // Example: a duration callback value of 51 gives (51 - 1) * 20 = 1000, the
                // shortest length accepted here.
                if (recordTimeMillis < 1000) { // 少于一秒 录音短
                    ToastUtils.showShort(this, "录音时长过短");
                    return;
                }
                // Clearing the flag before stopping lets sure_arrange accept the submission once
                // the result file arrives.
                recordingInProgress = false;
                stopRecord();
                mHomeworkRecordView.setVisibility(View.GONE);
                mHomeworkRecordStudentView.setVisibility(View.VISIBLE);
                mSureArrange.setBackground(getDrawable(R.drawable.shape_requestnull_background));
                break;
            case R.id.delete_record:
                // Stops playback and the progress timer before the player is released further
                // down.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    progressTimer.cancel();
                    progressTask.cancel();
                }
                mSureArrange.setClickable(false);
                mHomeworkRecordStudentView.setVisibility(View.GONE);
                mStartRecord.setVisibility(View.VISIBLE);
                mSureArrange.setBackground(getDrawable(R.drawable.shape_rectangle_null));
                FileUtils.deleteFile(recordPath);
                // Resetting to empty lets close and back finish without the dialog and makes
                // sure_arrange refuse until a new recording exists.
                recordPath = "";
                mSeekBar.setProgress(0);
                mediaPlayer.release();
                mediaPlayer = null;
                break;
            case R.id.homework_record_play: //播放/暂停
                togglePlayPause();
                break;
            case R.id.sure_arrange: //上传作业

                if (TextUtils.isEmpty(recordPath)) {
                    ToastUtils.showShort(this, "请完成相关作业");
                    return;
                }
                // A recording can exist while another is in progress, so both checks are needed
                // before uploading.
                if (recordingInProgress) {
                    ToastUtils.showShort(this, "正在语音留言中哦~");
                    return;
                }
                uploadVoice(new File(recordPath));
                break;
            case R.id.stop_record: //暂停/开始
                toggleRecording();
                break;
            default:
                break;
        }
    }

    private void setupAudioView() {
        audioView.setLumpColor(Color.parseColor("#F65F46"));
        audioView.setStyle(AudioView.ShowStyle.STYLE_ALL, AudioView.ShowStyle.STYLE_ALL);
    }

    /**
     * Must run before any start call; the recorder writes into the "record" directory returned by
     * FileUtils.
     */
    private void initRecordManager() {

        //初始化必须要做
        recordManager.init(MyApplication.getInstance(), LogUtil.debug);

        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);

        //生成的文件路径
        recordManager.changeRecordDir(FileUtils.getFileDir("record"));

        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));

        // The format set last is MP3, which matches the "mp3" type given to the upload.
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(2));

        setRecordListeners();
    }

    /**
     * Wires three recorder callbacks: the finished file, waveform data for audioView, and elapsed
     * length for the timer label.
     */
    private void setRecordListeners() {

        //回调返回录音文件
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                LogUtil.i(TAG, "录音文件： " + result.getAbsolutePath());
                // Storing the path is what turns on the exit confirmation and the submit check.
                recordPath = result.getAbsolutePath();
                //确认编排设置为可点击
                mSureArrange.setClickable(true);
                preparePlayer(recordPath);
            }
        });
        //录音波形数据
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                audioView.setWaveData(data);
            }
        });
        //录音时长监听
        recordManager.setOnDurationChanagerListener(new RecordManager.OnDurationChanagerListener() {
            @Override
            public void onDurationChanged(final int duration, String name) {
                // Callbacks named "finish" are skipped; the others update recordTimeMillis and
                // mPlayTime on the main thread.
                if (!name.equals("finish")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both the stored length and the label use (duration - 1) * 20, so the
                            // label and the one-second check agree.
                            recordTimeMillis = (duration - 1) * 20;
                            mPlayTime.setText(TimeUtils.formatTimeMill((duration - 1) * 20, "'", "\""));
                        }
                    });
                }
            }
        });
    }

    /**
     * Resets both flags so a later toggleRecording calls start instead of resume.
     */
    private void stopRecord() {
        recordManager.stop();
        hasPaused = false;
        isRecording = false;
    }

    /**
     * Confirming leaves the screen; cancelling only closes the dialog and keeps the recording.
     */
    private void showExitDialog() {

        DedicineMoversDialog dedicineMoversDialog = new DedicineMoversDialog(this);
        dedicineMoversDialog.setDialogTitle("已录制的录音将不被保存,确认重录？");
        dedicineMoversDialog.setVisibilityContent(View.GONE);
        dedicineMoversDialog.setCancel("取消");
        dedicineMoversDialog.setSure("返回");
        dedicineMoversDialog.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure() {
                finishActivity();
            }
        });
        dedicineMoversDialog.show();
    }

    /**
     * Requests the permissions in Constant.RECORD_VIDEO_GROUP with an explanatory text. On success
     * recording starts at once; on a permanent refusal the user is offered the app settings
     * screen.
     */
    private void checkPermissionAndRecord() {
        setPermissions(new OnPermissionLister() {
            @Override
            public void success(Permission permission) {
                recordingInProgress = true;
                // With both flags still false this reaches recordManager.start, beginning a new
                // take.
                toggleRecording();
                mStartRecord.setVisibility(View.GONE);
                mHomeworkRecordView.setVisibility(View.VISIBLE);
            }

            @Override
            public void unauthorized(Permission permission) {
                showToast("需要开启录音和存储权限才能使用录音");
            }

            @Override
            public void forbidden(Permission permission) {
                ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                dialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                dialog.show();
                dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        showToast("应用权限未授权，不能进行录音，请授权!!!");
                    }

                    @Override
                    public void onSure() {
                        PermissionUtil.getInstance(mActivity).GoToSetting();
                        dialog.dismiss();
                    }
                });
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n" +
                "1.录音权限用来提供录音留言等相关服务\n" +
                "2.存储权限用来提供录音留言、数据缓存等相关服务", Constant.RECORD_VIDEO_GROUP);
    }

    // 播放/暂停录音
    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mHomeworkRecordPlay.setImageResource(R.mipmap.ic_playing);
            mediaPlayer.pause();
            progressTimer.cancel();
            progressTask.cancel();
        } else {
            startPlayback();
        }
    }

    private void startPlayback() {
        mHomeworkRecordPlay.setImageResource(R.mipmap.ic_pause);
        mediaPlayer.start();
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Fires every 100 ms from time 0, posting message 1 while the position has not
                // passed the duration.
                if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                    messageHandler.sendEmptyMessage(1);
                }
            }
        };
        progressTimer.schedule(progressTask, 0, 100);
    }

    // 暂停/继续录音
    private void toggleRecording() {
        mStartRecord.setVisibility(View.GONE);
        if (isRecording) {
            mStopRecord.setText("继续");
            mStopRecord.setSelected(true);
            recordManager.pause();
            hasPaused = true;
            isRecording = false;
        } else {
            mStopRecord.setText("暂停");
            mStopRecord.setSelected(false);
            // After a pause the same file is continued with resume; otherwise start begins a new
            // recording.
            if (hasPaused) {
                recordManager.resume();
            } else {
                recordManager.start();
            }
            isRecording = true;
        }
    }

    //多图预览
    private void initPreviewPages(List<PreViewEntity> mediaList) {
        pageViews = new ArrayList<>();
        for (int i = 0; i < mediaList.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_preview_item, null);
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(R.id.image);
            Glide.with(mContext).load(mediaList.get(i).getPath()).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                    imageView.setZoomEnabled(false);
                    imageView.setEagerLoadingEnabled(false);
                    imageView.setPanEnabled(false);
                }
            });
            pageViews.add(view);
        }
        initViewPager();
    }

    // 上传作业
    private void submitHomework(String url, String time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("student_voice", url);
        params.put("student_voice_time", time);
        params.put("state", "2");
        params.put("storeid", storeId);
        params.put("id", homeworkId);
        if (!TextUtils.isEmpty(mCourseId)) params.put("courseid", mCourseId);
        HttpRequest.getInstance().post("https://store.homework.example/api/v2/work/save", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Only a non-empty response counts as success: the result is set to RESULT_OK and
                // the loading dialog closed.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(WriteHomeWorkActivity.this, "提交成功！");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finishLoadingDialog();
                }
            }
        });
    }

    /**
     * Called from the recorder's result callback. prepare() is synchronous, so the duration is
     * known right after it returns and sets the length label and durationSeconds.
     */
    private void preparePlayer(String recordPath) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            if (mediaPlayer != null) {
                mHomeworkRecordPlay.setImageResource(R.mipmap.ic_playing);
                mHomeworkRecordToolTime.setText(TimeUtils.formatTime(mediaPlayer.getDuration(), ":"));
                // Integer division truncates: a 3500 ms clip is stored as 3 seconds.
                durationSeconds = mediaPlayer.getDuration() / 1000;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mSeekBar.setMax(mp.getDuration());
                    }
                });
                // At the end of the clip, resets the play icon, stops the progress timer and
                // rewinds the seek bar and label to zero.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mHomeworkRecordPlay.setImageResource(R.mipmap.ic_playing);
                        if (progressTask != null) {
                            progressTask.cancel();
                            progressTimer.cancel();
                        }
                        mSeekBar.setProgress(0);
                        mHomeworkRecordTime.setText("00:00");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上传录音
    private void uploadVoice(File file) {
        HttpRequest.getInstance().postFileFormBody("https://store.homework.example/api/v1/upload", file,
                "5", "mp3", new JsonCallback<String>(this, true) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // A null response stops the chain, so nothing is saved.
                        if (response == null) return;
                        submitHomework(response, durationSeconds + "");
                    }
                });
    }
}
