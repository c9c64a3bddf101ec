/*
 * Lets a teacher review one class note: a header for the course and student, five ratings, a text
 * comment of up to 500 characters, images, and an optional voice recording, all sent to the server
 * together. Picked images are uploaded one by one as soon as they are chosen, and each one's local
 * path is replaced by the server's response. On submit, every image must already hold an http URL.
 * The recording, if any, is uploaded next, and saveComment posts everything last. courseWares
 * always ends with the shared "add" tile, and the recorder flags, mediaPlayer and the playback
 * timer are shared between the record, play and delete handlers.
 */
package com.mivorix.mechanism.activity.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.adapter.EvaluateRatingAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.entity.CourseNote;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.EvaluateRating;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.MaxTextLengthFilter;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.AudioView;
import com.mivorix.mechanism.view.CircleImageView;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.MP3RecordView;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.mivorix.mechanism.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

//点评详情
public class ClassNotesDetailedEvaluateActivity extends BaseActivity implements GestureDetector.OnGestureListener {
    /**
     * Student avatar, loaded as a circle from the note passed in the extras.
     */
    @BindView(R.id.class_notes_img)
    CircleImageView classNotesImg;
    @BindView(R.id.class_content_edit)
    EditText classContentEdit;
    /**
     * Four-column grid of image tiles backed by courseWares.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * 课程id
     */
    private String mCourseId;
    @BindView(R.id.class_category)
    TextView classCategory;
    @BindView(R.id.class_time)
    TextView classTime;
    @BindView(R.id.class_money)
    TextView classMoney;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.rating_recycler)
    RecyclerView mRatingRecycler;
    /**
     * Taken from the "note" extra; replaced by an empty DataBean when the extra is absent.
     */
    private CourseNote.DataBean courseNote;
    private CouserWareAdapter courseWareAdapter;
    /**
     * The code treats this list as the adapter's items, and its last element is always
     * addCourseWare. That is why size() - 1 is the image count and size() > 1 means at least one
     * image was added.
     */
    private List<CourseWare> courseWares;
    /**
     * The "add picture" tile. It is removed and appended again around each picked image so it
     * stays last.
     */
    private CourseWare addCourseWare;
    private String addImagePath;
    private EvaluateRatingAdapter ratingAdapter;
    private List<EvaluateRating> ratings;
    /**
     * Set in submitEvaluation and read again inside uploadAudio's callback, so it must hold the
     * text from the same submit.
     */
    private String commentText;
    /**
     * 图片选择弹窗
     */
    private VideoMenuDialog mMenuDialog;
    private List<String> menuItems;
    private GestureDetector gestureDetector;
    @BindView(R.id.class_content_save)
    TextView classContentSave;
    private boolean isSaving = false;
    /**
     * recordPath stays empty or null until the recorder reports a file, and is reset to "" when
     * the recording is deleted. submitEvaluation uses it to decide whether audio is uploaded.
     */
    private String imageUrls = "", recordPath;
    private boolean recordPermitted;
    @BindView(R.id.mp3Record)
    MP3RecordView mp3Record;
    @BindView(R.id.audio_view)
    AudioView audioView;
    @BindView(R.id.start_record)
    TextView mStartRecord;
    @BindView(R.id.stop_record)
    TextView mStopRecord;
    @BindView(R.id.homework_record_view)
    LinearLayout mHomeworkRecordView;
    @BindView(R.id.homework_record_student_view)
    LinearLayout mHomeworkRecordStudentView;
    @BindView(R.id.homework_record_play)
    ImageView mHomeworkRecordPlay;
    @BindView(R.id.play_time)
    TextView mPlayTime;
    @BindView(R.id.homework_record_time)
    TextView mHomeworkRecordTime;
    @BindView(R.id.homework_record_tool_time)
    TextView mHomeworkRecordToolTime;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    private MediaPlayer mediaPlayer;
    /**
     * Fed by the duration listener. The finish-recording button refuses anything under 1000 ms.
     */
    private int recordDurationMillis;//时长
    private RecordManager recordManager = RecordManager.getInstance();//录音工具类
    /**
     * Built during construction with the no-argument Handler, so it runs on the main thread. This
     * lets messages sent from the playback Timer's thread update the views safely.
     */
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer == null) {
                return;
            }
            // What 1 refreshes the elapsed time text and the seek bar, both in player
            // milliseconds, because the seek bar's max is the player's duration.
            if (msg.what == 1) {
                String time = TimeUtils.formatTime(mediaPlayer.getCurrentPosition(), ":");
                mHomeworkRecordTime.setText(time);
                mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                // Drops any queued copies so a slow UI thread does not build a backlog of 100 ms
                // ticks.
                removeMessages(msg.what);
            }
        }
    };
    /**
     * A new Timer and TimerTask are created on every startPlayback. They are cancelled on pause,
     * completion, delete and destroy.
     */
    private Timer playbackTimer;
    private TimerTask playbackTimerTask;
    /**
     * Whole seconds from the prepared player, sent as audio_time. For example, 4700 ms becomes 4.
     */
    private int audioDurationSeconds;
    private void initAudioView() {
        // 初始化自定义Audioview
        audioView.setLumpColor(Color.parseColor("#F65F46"));
        audioView.setStyle(AudioView.ShowStyle.STYLE_ALL, AudioView.ShowStyle.STYLE_ALL);
    }

    /**
     * The two flags give three states for toggleRecording. Both false means idle, so the next
     * toggle starts a recording; isRecording means the next toggle pauses; isPaused alone means
     * the next toggle resumes.
     */
    private boolean isRecording = false, isPaused = false;
    /**
     * Once set by exitOrConfirm it is never cleared, so the confirm dialog keeps appearing for the
     * rest of this screen's life.
     */
    private boolean hasChanges;

    /**
     * Stops the recorder and returns both flags to idle so the next toggleRecording starts a new
     * recording, not a resume.
     */
    private void resetRecorder() {
        recordManager.stop();
        isPaused = false;
        isRecording = false;
    }

    // 初始化录音工具类
    private void initRecorder() {
        // 初始化录音工具类
        recordManager.init(MyApplication.getInstance(), LogUtil.debug);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);  // 设置保存音频的格式
        recordManager.changeRecordDir(FileUtils.getFileDir("record"));  // 设置音频保存路径
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));  // 设置采样率
        // Coming after the sample-rate call, this replaces the format chosen on the earlier
        // changeFormat call.
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(android.media.AudioFormat.ENCODING_PCM_16BIT)); // 设置采样位数
        setRecordCallbacks();
    }

    // 设置录音回调监听
    private void setRecordCallbacks() {
        // 录音结果监听
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                LogUtil.i(TAG, "录音文件： " + file.getAbsolutePath());
                // The result path feeds both the playback player and the later upload in
                // submitEvaluation.
                recordPath = file.getAbsolutePath();
                preparePlayer(recordPath);
            }
        });
        // 录音FFT数据监听
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // 录音时的wave数据
                audioView.setWaveData(data);
            }
        });
        // 录音时长监听
        recordManager.setOnDurationChanagerListener(new RecordManager.OnDurationChanagerListener() {
            @Override
            public void onDurationChanged(int duration, String state) {
                // 录音时长
                if (!state.equals("finish")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Converts the listener's count to milliseconds as (duration - 1) *
                            // 20. For example, 51 gives 1000 ms, just enough to pass the finish
                            // check.
                            recordDurationMillis = (duration - 1) * 20;
                            mPlayTime.setText(TimeUtils.formatTimeMill((duration - 1) * 20, "'", "\""));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void bindEvent() {
        /*图片*/
        courseWareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is the add tile, so tapping it opens the picker, and any other
                // position opens a preview.
                if (position == adapter.getData().size() - 1) {
                    // The count includes the add tile, so 101 items means 100 images are already
                    // present.
                    if (adapter.getData().size() >= 101) {
                        ToastUtils.showShort(ClassNotesDetailedEvaluateActivity.this, "图片已超过上限");
                    } else {
                        if (mMenuDialog == null) {
                            mMenuDialog = new VideoMenuDialog(mContext, menuItems, new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (position) {
                                        case 0: // 照相
                                            // Request code 188 is the one onActivityResult checks
                                            // for both camera and gallery results.
                                            mMenuDialog.openCamera(ClassNotesDetailedEvaluateActivity.this, PictureMimeType.ofImage(), 188);
                                            break;
                                        case 1://图库
                                            mMenuDialog.getPictureSelector(ClassNotesDetailedEvaluateActivity.this, PictureMimeType.ofImage(), 188, false, true, false, 100);
                                            break;
                                    }
                                    // Closes the menu after either choice.
                                    mMenuDialog.dismiss();
                                }
                            });
                        }
                        mMenuDialog.show();
                    }
                } else {
                    //图片预览
                    Bundle bundle = new Bundle();
                    List<CourseWare> mData = courseWareAdapter.getData();
                    // Takes the add tile out first so indexes in images line up with the tapped
                    // position.
                    mData.remove(mData.size() - 1);
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        images.add(mData.get(i).getUrl());
                    }
                    bundle.putStringArrayList("images", images);
                    // Because the tile was last, the tapped position is also the image's index in
                    // the images list.
                    bundle.putInt("position", position);
                    bundle.putString("source", "courseWare");
                    bundle.putString("type", "1");
                    launcher(mContext, PreviewImageActivity.class, bundle, R.anim.fade_in, R.anim.fade_out);
                    CourseWare courseWare = new CourseWare();
                    courseWare.setUrl(addImagePath);
                    // Appends a tile with the add-picture path again so the grid keeps its
                    // trailing add item.
                    courseWareAdapter.addData(courseWare);
                }
            }
        });
        courseWareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cancel_button://取消
                    case R.id.mCouserDelete: // the tile's corner, as CouserWareAdapter reports it
                        // An image still uploading cannot be deleted; its callback still holds a
                        // reference to the item.
                        if (courseWares.get(position).getUploadState().equals(UpLoadState.UPLOADING.getValue())) {
                            ToastUtils.showShort(ClassNotesDetailedEvaluateActivity.this, "图片正在上传中~");
                        } else {
                            ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext);
                            confirmationDialog.setDialogTitle("删除");
                            confirmationDialog.setContentVisibity("确认要删除这张图片吗？");
                            confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onSure() {
                                    // Removes whichever item is at the position captured when the
                                    // delete was tapped.
                                    courseWareAdapter.remove(position);
                                }
                            });
                            confirmationDialog.show();
                        }
                        break;
                    case R.id.again_button://重新上传
                    case R.id.frame_relative_layout: // the failed upload's layer, as the adapter reports it

                        // Retry reuses the File kept on the item from onActivityResult.
                        CourseWare mCourseWare = courseWares.get(position);
                        File mFile = mCourseWare.getFile();
                        uploadImage(mFile, position, mCourseWare);
                        break;
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds, so seekTo jumps directly there; a paused player is
                // then restarted from that point.
                if (mediaPlayer == null) return;
                mediaPlayer.seekTo(seekBar.getProgress());
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    startPlayback();
                }
                String time = TimeUtils.formatTime(mediaPlayer.getCurrentPosition(), ":");
                mHomeworkRecordTime.setText(time);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views get the event first through super, then the gesture detector sees it so a fling
        // can close the screen.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarView(R.id.TopView).navigationBarColor(R.color.colorPrimary).fullScreen(true).init();

        Bundle bundle = getIntent().getExtras();
        courseWares = new ArrayList<>();
        menuItems = new ArrayList<>();
        menuItems.add("相机");
        menuItems.add("相册");
        // Path of the add-picture drawable, used as the URL of the add tile.
        addImagePath = APPUtil.getMipmap(this, com.netease.nim.uikit.R.drawable.icon_add_pic);
        addCourseWare = new CourseWare();
        addCourseWare.setUrl(addImagePath);
        courseWares.add(addCourseWare);
        ratings = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Tiles are 72 dp.
        courseWareAdapter = new CouserWareAdapter(courseWares, SizeUtils.dp2px(72), true);
        mRecyclerView.setAdapter(courseWareAdapter);
        // Comment text is capped at 500 characters.
        classContentEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(500, mContext)});

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(courseWareAdapter) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The add tile cannot be dragged or swiped.
                if (viewHolder.getAdapterPosition() == courseWares.size() - 1) {
                    return makeMovementFlags(0, 0);
                } else {
                    return super.getMovementFlags(recyclerView, viewHolder);
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Blocks any drop onto the add tile's position so it stays last.
                if (target.getAdapterPosition() == courseWares.size() - 1) {
                    return false;
                } else {
                    return super.onMove(recyclerView, source, target);
                }
            }
        };
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Dragging starts from the tile's R.id.image view.
        courseWareAdapter.enableDragItem(mItemTouchHelper, R.id.image, true);

        gestureDetector = new GestureDetector(this, this);
        mRatingRecycler.setLayoutManager(new LinearLayoutManager(this));
        // A rating of 0 means not yet rated, and submitEvaluation refuses to send until all five
        // are non-zero. These titles must match the ones passed to putRatingScore in saveComment,
        // or a score is never sent.
        ratings.add(new EvaluateRating("课堂表现", "", 0));
        ratings.add(new EvaluateRating("音符准确度", "", 0));
        ratings.add(new EvaluateRating("节奏准确度", "", 0));
        ratings.add(new EvaluateRating("连贯性", "", 0));
        ratings.add(new EvaluateRating("手型", "", 0));
        ratingAdapter = new EvaluateRatingAdapter(ratings, 0);
        mRatingRecycler.setAdapter(ratingAdapter);
        // The extras bundle must be present; the course id from it is sent as courseid in
        // saveComment.
        mCourseId = bundle.getString("courseId");
        courseNote = (CourseNote.DataBean) bundle.getSerializable("note");
        if (courseNote != null) {
            classCategory.setText(courseNote.getC_name());
            classTime.setText(courseNote.getUpdated_at());
            // Always prints two decimals, for example 12.5 becomes "12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            classMoney.setText(df.format(courseNote.getCoin()) + "元");
            ImageLoaderUtil.getInstance().loadCircleImage(this, courseNote.getStudent().getImage(), classNotesImg);
            className.setText(courseNote.getStudent().getUsername());
        } else {
            courseNote = new CourseNote.DataBean();
            addCourseIdParam(mCourseId, "");
        }
        initAudioView();
        initRecorder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 188 matches the picker request code.
        if (resultCode == -1 && requestCode == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // For each picked file, the tile is removed, the new item is appended, and the tile is
            // added back. For example, [A, tile] with B and C picked becomes [A, B, tile] and then
            // [A, B, C, tile].
            for (int i = 0; i < result.size(); i++) {
                courseWares.remove(courseWares.size() - 1);
                LocalMedia media = result.get(i);
                File file;
                // On Android Q and above, the sandbox copy path is used. Otherwise, the compressed
                // path is preferred, then the cropped path, and finally the original path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = new File(media.getAndroidQToPath());
                } else if (media.isCompressed()) {
                    file = new File(media.getCompressPath());
                } else if (!TextUtils.isEmpty(media.getCutPath())) {
                    file = new File(media.getCutPath());
                } else {
                    file = new File(media.getPath());
                }
                CourseWare courseWare = new CourseWare();
                courseWare.setUrl(file.getAbsolutePath());
                // Marked as uploading before the request starts so the delete handler blocks it
                // right away.
                courseWare.setUploadState(UpLoadState.UPLOADING.getValue());
                courseWares.add(courseWare);
                courseWare.setFile(file);
                courseWares.add(addCourseWare);
                courseWareAdapter.notifyDataSetChanged();
                // The loop index, not the grid index, is passed as position, and uploadImage's
                // progress callback reads it.
                uploadImage(file, i, courseWare);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared recorder when the screen goes away.
        recordManager.release();
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimerTask.cancel();
        }
        // 释放资源
        if (mediaPlayer != null) {
            // Stops playback before release, and clears the field so late callbacks see null.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * A fling closes the screen only when it is mostly horizontal, longer than 100 px, and to the
     * right. For example, dx 150 and dy 40 calls exitOrConfirm, while dx -150 does nothing.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        float x = x2 - x1;
        float y = y2 - y1;
        if (Math.abs(x) > Math.abs(y)) {
            if (Math.abs(x) > 100) {
                if (x > 0) {
                    exitOrConfirm();
                }
            }
        }
        // Returns false so the fling is never reported as consumed.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the unsaved-changes check and always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.audio_view, R.id.class_content_save, R.id.stop_play, R.id.start_record
            , R.id.next_step, R.id.stop_record, R.id.homework_record_play, R.id.homework_record_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stop_play://返回
                exitOrConfirm();
                break;
            case R.id.class_content_save://提交点评
                submitEvaluation();
                break;
            case R.id.start_record://开始录音
                requestRecordPermission();
                break;
            case R.id.stop_record://暂停/继续录音
                toggleRecording();
                break;
            case R.id.next_step://结束录音
                // Recordings shorter than one second are rejected and recording goes on unchanged.
                if (recordDurationMillis < 1000) {
                    ToastUtils.showShort(this, "录音时长过短");
                    return;
                }
                recordPermitted = false;
                // Stopping the recorder produces the file that the result listener passes to
                // preparePlayer. The UI then switches from the recording panel to the playback
                // panel.
                resetRecorder();
                mHomeworkRecordView.setVisibility(View.GONE);
                mHomeworkRecordStudentView.setVisibility(View.VISIBLE);
                break;
            case R.id.homework_record_play:
                togglePlayback();
                break;
            case R.id.homework_record_delete://删除
                // Stops playback and its timer before the file is deleted.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    playbackTimer.cancel();
                    playbackTimerTask.cancel();
                }
                mHomeworkRecordStudentView.setVisibility(View.GONE);
                mStartRecord.setVisibility(View.VISIBLE);
                // Clearing recordPath stops submitEvaluation from uploading audio and lets
                // exitOrConfirm ignore the recording.
                FileUtils.deleteFile(recordPath);
                recordPath = "";
                mSeekBar.setProgress(0);
                mHomeworkRecordTime.setText("00:00");
                mediaPlayer.release();
                // A later recording creates a fresh player in preparePlayer.
                mediaPlayer = null;
                break;
        }
    }

    // 检查首次操作权限
    private void requestRecordPermission() {
        // 使用RxPermissions框架获取权限
        setPermissions(new OnPermissionLister() {
            @Override
            public void forbidden(Permission permission) {
                // 当应用权限被拒绝并且不再询问时
                ConfirmationDialog confirmationDialog = new ConfirmationDialog(mContext);
                confirmationDialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                confirmationDialog.show();
                confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        showToast("应用权限未授权，不能进行录音，请授权!!!");
                    }

                    @Override
                    public void onSure() {
                        PermissionUtil.getInstance(mActivity).GoToSetting();
                        confirmationDialog.dismiss();
                    }
                });
            }

            @Override
            public void unauthorized(Permission permission) {
                // 应用权限被拒绝但未选择‘不再询问时’
                showToast("需要开启录音和存储权限才能使用录音");
            }

            @Override
            public void success(Permission permission) {
                // 权限被开启
                // 确认权限申请成功
                recordPermitted = true; // 更新录音权限状态
                toggleRecording();
                mStartRecord.setVisibility(View.GONE);
                mHomeworkRecordView.setVisibility(View.VISIBLE);
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n1.录音权限用来提供录音留言等相关服务\n2.存储权限用来提供录音留言、数据缓存等相关服务",
                Constant.PERMISSIONS_AUDIO_GROUP);
    }

    /**
     * Counts text, any image beyond the add tile, or a recording as unsaved work. Discard then
     * finishes the screen, and the other button submits.
     */
    private void exitOrConfirm() {
        String content = classContentEdit.getText().toString();
        if (!TextUtils.isEmpty(content) || courseWares.size() > 1 || !TextUtils.isEmpty(recordPath)) {
            hasChanges = true;
        }
        if (hasChanges) {
            ConfirmationDialog dialog = new ConfirmationDialog(mContext);
            dialog.setDialogTitle("您已经点评完");
            dialog.setContentVisibity("不保存将丢失已经点评完的内容？");
            dialog.setCancel("放弃");
            dialog.setSure(" 点评");
            dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    submitEvaluation();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Starts the player and a fresh Timer that posts a what 1 message right away and then every
     * 100 ms to refresh the time and seek bar.
     */
    private void startPlayback() {
        mHomeworkRecordPlay.setImageResource(R.drawable.icon_stop_play_homework);
        mediaPlayer.start();
        playbackTimer = new Timer();
        playbackTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks only while the position has not passed the duration.
                if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                    progressHandler.sendEmptyMessage(1);
                }
            }
        };
        playbackTimer.schedule(playbackTimerTask, 0, 100);
    }

    /*
     * 提交点评
     * */
    private void submitEvaluation() {
        // Checks run in order: something must be entered, then every rating must be set, then
        // every image must be uploaded. After that, the audio is uploaded if there is one, and
        // finally the comment is saved.
        boolean hasUnEvaluation = false;
        for (int i = 0; i < ratings.size(); i++) {
            if (ratings.get(i).getRating() == 0) {
                hasUnEvaluation = true;
                break;
            }
        }
        commentText = classContentEdit.getText().toString();//点评内容
        // The empty check comes before the rating check, so a blank form shows the "nothing
        // entered" toast even if ratings are missing.
        if (TextUtils.isEmpty(commentText) && TextUtils.isEmpty(recordPath) && courseWares.size() <= 1) {
            ToastUtils.showShort(this, "还未进行任何点评哦");
            return;
        }
        if (hasUnEvaluation) {
            ToastUtils.showShort(this, "请对综合表现进行相应的点评");
            return;
        }
        StringBuffer imageArray = new StringBuffer();
        boolean isUploadFailed = false;
        int position = 0;
        if (courseWares.size() > 1) {
            for (int i = 0; i < courseWares.size() - 1; i++) {
                String url = courseWares.get(i).getUrl();
                // A URL not starting with http is still a local path because its upload has not
                // succeeded. The toast shows the first such image counted from 1; for example,
                // index 1 gives "第2张".
                if (!url.startsWith("http")) {
                    isUploadFailed = true;
                    position = i;
                    break;
                }
            }
        }
        if (isUploadFailed) {
            ToastUtils.showShort(this, "第" + (position + 1) + "张图片上传失败，请重新上传");
        } else {
            // The URLs are joined with commas and the trailing comma is cut off, so "a,b," becomes
            // "a,b". With no images, imageUrls is "".
            for (int i = 0; i < courseWares.size() - 1; i++) {
                String url = courseWares.get(i).getUrl();
                imageArray.append(url).append(",");
            }
            imageUrls = "";
            if (!TextUtils.isEmpty(imageArray.toString())) {
                imageUrls = imageArray.toString();
                imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
            }
            // Audio is sent only if the recorded file still exists. Otherwise, the comment is
            // saved with empty audio fields.
            if (!TextUtils.isEmpty(recordPath) && new File(recordPath).exists()) {
                uploadAudio(new File(recordPath), imageUrls);
            } else {
                saveComment(commentText, "", "", imageUrls);
            }
        }
    }

    /**
     * Hides the start button and flips between pause and resume or start, updating the button text
     * and selected state to show the next action.
     */
    private void toggleRecording() {
        mStartRecord.setVisibility(View.GONE);
        if (isRecording) {
            mStopRecord.setText("继续");
            mStopRecord.setSelected(true);
            recordManager.pause();
            isPaused = true;
            isRecording = false;
        } else {
            mStopRecord.setText("暂停");
            mStopRecord.setSelected(false);
            if (isPaused) {
                recordManager.resume();
            } else {
                recordManager.start();
            }
            isRecording = true;
        }
    }

    /**
     * Prepares synchronously on the calling thread and shows the total length. Errors are printed
     * and leave the panel without duration text.
     */
    private void preparePlayer(String path) {
        mediaPlayer = new MediaPlayer();
        // 准备资源
        try {
            //设置文件路径
            mediaPlayer.setDataSource(path);
            //准备
            mediaPlayer.prepare();
            if (mediaPlayer != null) {
                mHomeworkRecordPlay.setImageResource(R.drawable.icon_start_play_homework);
                mHomeworkRecordToolTime.setText(TimeUtils.formatTime(mediaPlayer.getDuration(), ":"));
                // Integer division drops the fraction, for example 59999 ms gives 59.
                audioDurationSeconds = mediaPlayer.getDuration() / 1000;//时长Seconds
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mSeekBar.setMax(mp.getDuration());
                    }
                });
                // On completion, the play icon, timer, seek bar and time text are all reset so the
                // next tap starts from zero.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mHomeworkRecordPlay.setImageResource(R.drawable.icon_start_play_homework);
                        if (playbackTimerTask != null) {
                            playbackTimerTask.cancel();
                            playbackTimer.cancel();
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

    /**
     * Pauses and cancels the timer when playing; otherwise it starts playback with a new timer.
     */
    private void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mHomeworkRecordPlay.setImageResource(R.drawable.icon_start_play_homework);
            mediaPlayer.pause();
            playbackTimer.cancel();
            playbackTimerTask.cancel();
        } else {
            startPlayback();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initEventData() {

    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_class_notes_detailed_evaluate;
    }

    private void addCourseIdParam(final String course_id, String data) {
        Map<String, String> params = new HashMap<>();
        params.put("courseid", course_id);
    }


    /*
     * 音频上传
     * */
    private void uploadAudio(File file, String imagePath) {
        // The server's response string is used as the audio URL. On a null response, nothing is
        // saved.
        HttpRequest.getInstance().postFileFormBody("https://api.example/api/v1/upload", file, "5", "mp3", new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response == null) return;
                // Reads commentText from the field and passes through the joined image URLs it was
                // given.
                saveComment(commentText, response, audioDurationSeconds + "", imagePath);
            }
        });
    }

    /*
     * 图片上传
     * */
    private void uploadImage(File file, int position, CourseWare courseWare) {
        // Progress, error and success callbacks update the CourseWare object itself and refresh
        // its current row, so the item can move or shift without losing its state.
        HttpRequest.getInstance().postFileFormBody("https://api.example/api/v1/upload", file, "2", new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                courseWare.setUploadState(UpLoadState.ERROR.getValue());
                // Looks up the item's current index by identity, because drags or deletions may
                // have moved it since the upload began.
                courseWareAdapter.notifyItemChanged(courseWareAdapter.getData().indexOf(courseWare));
                LogUtil.e("图片上传失败", file.getPath());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Only uploads started with position 0 or 1 show the uploading state with a
                // percentage, for example 0.42 becomes 42. The rest show as waiting.
                if (progress >= 0 && position <= 1) {
                    courseWare.setUploadState(UpLoadState.UPLOADING.getValue());
                    courseWare.setProgress((int) (progress * 100));
                } else {
                    courseWare.setUploadState(UpLoadState.WAITING.getValue());
                }
                courseWareAdapter.notifyItemChanged(courseWareAdapter.getData().indexOf(courseWare));
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response == null) return;
                //更新适配器
                courseWare.setUrl(response);
                courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                courseWareAdapter.notifyDataSetChanged();
            }
        });
    }

    /*
     * 保存评论
     * @param content 点评内容  audioUrl  语音文件网址  audioTime  语音文件时长(秒)  imageUrl  图片网址
     * */
    private void saveComment(String content, String audioUrl, String audioTime, String imageUrl) {
        // Optional fields are added only when non-empty, and audio and audio_time are always sent
        // together.
        Map<String, String> params = new HashMap<>();
        params.put("courseid", mCourseId);
        if (!StringUtils.isEmpty(content))
            params.put("content", content);
        if (!StringUtils.isEmpty(audioUrl)) {
            params.put("audio", audioUrl);
            params.put("audio_time", audioTime + "");
        }
        if (!TextUtils.isEmpty(imageUrl)) params.put("image", imageUrl);
        // Each score is found by its rating title and sent under its server key.
        putRatingScore(params, "课堂表现", "course_show");
        putRatingScore(params, "音符准确度", "note_accuracy");
        putRatingScore(params, "节奏准确度", "rhythm_accuracy");
        putRatingScore(params, "连贯性", "continuity");
        putRatingScore(params, "手型", "hand");
        HttpRequest.getInstance().post("https://api.example/api/v1/comment/save", params, "保存评价", new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // Any non-empty response counts as success, and the result is set to RESULT_OK for
                // the calling screen.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(ClassNotesDetailedEvaluateActivity.this, "点评成功！");
                    setResult(RESULT_OK);
                    finishLoadingDialog();
                }
            }
        });
    }

    /**
     * Scans every rating and puts the score of each one whose title matches str. If none match,
     * the key is left out, and if titles repeat, the last match wins.
     */
    private void putRatingScore(Map<String, String> params, String str, String key) {
        for (int i = 0; i < ratings.size(); i++) {
            String title = ratings.get(i).getTitle();
            if (title.equals(str))
                params.put(key, ratings.get(i).getRating() + "");
        }
    }
}
