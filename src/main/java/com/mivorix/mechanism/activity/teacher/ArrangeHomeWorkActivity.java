/*
 * Lets a teacher assign homework: the screen collects students, a grid of score images, a recorded
 * voice note and a text, then uploads the voice and saves the assignment. Gallery and camera
 * images are uploaded as they are added, and each grid entry tracks its own upload state.
 * Music-library images arrive over EventBus already uploaded. Recording goes through the shared
 * RecordManager; when it stops, the result listener hands the file to a MediaPlayer for preview,
 * while a Timer and a Handler drive the seek bar. Submitting checks every input, uploads the
 * voice, and only after that response posts the assignment. The grid list is kept ending with an
 * "add" tile that the click, drag and submit code rely on.
 */
package com.mivorix.mechanism.activity.teacher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.MusicLibraryActivity;
import com.mivorix.mechanism.activity.PreviewImageActivity;
import com.mivorix.mechanism.adapter.CouserWareAdapter;
import com.mivorix.mechanism.adapter.HomeWorkStudentAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.MyApplication;
import com.mivorix.mechanism.entity.CourseWare;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.entity.StudentMessage;
import com.mivorix.mechanism.entity.UpLoadState;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.AudioView;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArrangeHomeWorkActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTimes;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_music)
    RecyclerView mRecyclerViewMusic;
    /**
     * Shows studentList in a horizontal list; items are removed through its child click and
     * replaced wholesale by the chooser result (request 1001).
     */
    private HomeWorkStudentAdapter studentAdapter;
    /**
     * Students the homework goes to, seeded in initView with the one student passed in the intent;
     * submitHomework joins their ids.
     */
    private List<StudentMessage.StudentBean> studentList;

    CouserWareAdapter courseWareAdapter;
    /**
     * Grid entries whose last element is the "add" tile (url addImageUrl), so real images occupy
     * indices 0 to size - 2.
     */
    private List<CourseWare> courseWares;

    @BindView(R.id.record_view)
    LinearLayout mRecordView;

    @BindView(R.id.edtContent)
    EditText mEdtContent;

    @BindView(R.id.txt_nums)
    TextView mTxtNums;
    @BindView(R.id.audio_view)
    AudioView audioView;
    @BindView(R.id.home_work_record)
    ImageView mHomeWorkRecord;
    @BindView(R.id.progress)
    SeekBar mSeekBar;
    @BindView(R.id.totalTime)
    TextView mTotalTime;
    @BindView(R.id.played_time)
    TextView mPlayTime;
    @BindView(R.id.img_add)
    ImageView mImgAdd;

    @BindView(R.id.start_record)
    TextView mStartRecord;
    @BindView(R.id.stop_record)
    TextView mStopRecord;
    @BindView(R.id.record_data_view)
    LinearLayout homeworkRecordView;

    @BindView(R.id.sure_arrange)
    TextView mSureArrange;
    private String contentText = "";
    private boolean isPaused = false;//是否正在录音
    private boolean isResumed = false;//是否已暂停

    private VideoMenuDialog menuDialog;
    private List<String> menuItems;
    /**
     * Set when recording starts and cleared only when the recording is finished through
     * delete_record; while true, submitting is refused.
     */
    private boolean isVoiceRecording;//是否正在录制语音

    private RecordManager recordManager = RecordManager.getInstance();

    /**
     * Absolute path of the finished recording; empty means nothing to preview or submit, and the
     * back handling only asks for confirmation when it is set.
     */
    private String recordPath;
    private MediaPlayer mediaPlayer;
    /**
     * Length of the prepared recording in whole seconds, sent as teacher_voice_time.
     */
    private int audioDuration;
    private String studentId;
    private String studentName;
    private String studentImg;
    private String addImageUrl;
    /**
     * Full display width in pixels, used as the base for the student list's maximum width.
     */
    private int screenWidth;

    private Timer progressTimer;
    private TimerTask progressTask;
    private String storeId;
    private String courseId;
    /**
     * Elapsed recording time in milliseconds from the duration listener; finishing a recording
     * requires at least 1000.
     */
    private int recordDuration;

    /**
     * Scratch list rebuilt on each submit from every grid URL except the add tile.
     */
    private List<String> courseWareUrls;
    private boolean allUploaded;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMusicePicture(OrderEvent event) {
        if (event != null) {
            List<String> strings = event.getStrings();
            // An empty selection returns before anything is built, so the grid is left unchanged.
            if (strings.size() == 0) return;
            List<CourseWare> data = new ArrayList<>();
            for (int i = 0; i < strings.size(); i++) {
                CourseWare courseWare = new CourseWare();
                courseWare.setUrl(strings.get(i));
                courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                data.add(courseWare);
            }
            // Inserting at size - 1 puts the new images just before the add tile, keeping that
            // tile last; e.g. with two images plus the tile, new items go in at index 2.
            courseWares.addAll(courseWares.size() - 1, data);
            courseWareAdapter.notifyDataSetChanged();
        }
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
                // A seek while paused also resumes playback, which restarts the progress timer in
                // startPlayback.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    startPlayback();
                }
                String time = TimeUtils.formatTime(mediaPlayer.getCurrentPosition(), ":");
                mPlayTime.setText(time);
            }
        });


        courseWareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The last position is the add tile, so tapping it opens the source menu instead
                // of a preview.
                if (position == adapter.getData().size() - 1) {
                    // The menu dialog is built on first use and reused afterwards; its listener's
                    // position indexes menuItems.
                    if (menuDialog == null) {
                        menuDialog = new VideoMenuDialog(mContext, menuItems, new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (position) {
                                    case 0:
                                        launcher(ArrangeHomeWorkActivity.this, MusicLibraryActivity.class);
                                        break;
                                    case 1:
                                        // Request code 188 is the one onActivityResult handles for
                                        // picked images.
                                        menuDialog.getPictureSelector(ArrangeHomeWorkActivity.this, PictureMimeType.ofImage(), 188, false, true, false,100);
                                        break;
                                    case 2:
                                        menuDialog.openCamera(ArrangeHomeWorkActivity.this, PictureMimeType.ofImage(), 188);
                                        break;
                                }
                                // The menu is dismissed after whichever choice was made.
                                menuDialog.dismiss();
                            }
                        });
                    }
                    menuDialog.show();
                } else {
                    //查看大图
                    Bundle bundle = new Bundle();
                    // The add tile is taken off the adapter's data before the URLs are gathered,
                    // so the preview gets only real images and position still matches their index.
                    List<CourseWare> data = courseWareAdapter.getData();
                    data.remove(data.size() - 1);
                    ArrayList<String> imgPath = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        imgPath.add(data.get(i).getUrl());
                    }
                    bundle.putStringArrayList("images", imgPath);
                    bundle.putInt("position", position);
                    bundle.putString("source", "courseWare");
                    launcher(mContext, PreviewImageActivity.class, bundle, R.anim.zoom_out, R.anim.zoom_in);

                    //添加尾巴
                    CourseWare courseWare = new CourseWare();
                    courseWare.setUrl(addImageUrl);
                    courseWareAdapter.addData(courseWare);
                }
            }
        });

        courseWareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delImg:
                    case R.id.mCouserDelete: // the tile's corner, as CouserWareAdapter reports it
                        // An image still uploading cannot be deleted; its callbacks keep updating
                        // this entry.
                        if (courseWares.get(position).getUploadState().equals(UpLoadState.UPLOADING.getValue())) {
                            ToastUtils.showShort(ArrangeHomeWorkActivity.this, "图片正在上传中~");
                            return;
                        }
                        final ConfirmationDialog dialog = new ConfirmationDialog(mContext);
                        dialog.setDialogTitle("删除");
                        dialog.setContentVisibity("确认要删除这张图片吗？");
                        dialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                            @Override
                            public void onSure() {
                                // Removes the row at the position captured when the delete was
                                // tapped.
                                courseWareAdapter.remove(position);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.retry_image://重试
                    case R.id.frame_relative_layout: // the failed upload's layer, as the adapter reports it
                        // Retries with the same entry object and its original local file, so the
                        // callbacks update it in place.
                        CourseWare entity = courseWares.get(position);
                        uploadCourseWare(entity.getFile(), position, entity);
                        break;
                }
            }
        });

        studentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Any child click in a student row removes that student; an empty list hides the
                // row view instead of scrolling.
                studentList.remove(position);
                if (studentList.size() != 0)
                    mRecyclerView.smoothScrollToPosition(studentList.size() - 1);
                else
                    mRecyclerView.setVisibility(View.GONE);
                studentAdapter.notifyDataSetChanged();

                // The list is resized after every change so its width follows the student count.
                updateListWidth();
            }
        });

        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString();
                // Text past 500 characters still shows 500/500; the counter never shows a larger
                // number.
                if (trim.length() > 500) {
                    mTxtNums.setText("500/500");
                } else {
                    mTxtNums.setText(trim.length() + "/500");
                }
            }
        });

        recordManager.setOnDurationChanagerListener(new RecordManager.OnDurationChanagerListener() {
            @Override
            public void onDurationChanged(final int duration, String path) {
                // A "finish" path is skipped; every other tick updates the elapsed time.
                if (!path.equals("finish")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks are converted as (duration - 1) * 20 ms, so tick 51 gives 1000
                            // ms, the minimum length delete_record accepts. The work is posted to
                            // the UI thread because it touches views.
                            recordDuration = (duration - 1) * 20;
                            mTimes.setText(TimeUtils.formatTimeMill((duration - 1) * 20, "'", "\""));
                        }
                    });
                }
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void initEventData() {
    }

    @Override
    public void initView() {
        mTitle.setText("布置作业");
        courseWares = new ArrayList<>();
        studentList = new ArrayList<>();

        // The caller must pass extras; every key read below comes from them.
        Bundle extras = getIntent().getExtras();
        studentAdapter = new HomeWorkStudentAdapter(studentList);
        mImgAdd.setVisibility(View.GONE);
        courseId = extras.getString("courseId");
        storeId = extras.getString("storeid");
        studentId = extras.getString("studentId");
        studentName = extras.getString("studentName");
        studentImg = extras.getString("studentImg");
        StudentMessage.StudentBean myStudent = new StudentMessage.StudentBean();
        myStudent.setImage(studentImg);
        myStudent.setUsername(studentName);
        myStudent.setId(studentId);
        // Item type 2 is also set on students returned by the chooser, so every row in the list
        // uses the same type.
        myStudent.setItemType(2);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The "+" button is hidden, so the student list stays as initialised unless rows are
        // removed.
        studentAdapter.setEditMode(1);
        studentList.add(myStudent);

        addImageUrl = APPUtil.getMipmap(this, R.mipmap.icon_upload_add);
        courseWareUrls = new ArrayList<>();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Seeds the grid with only the add tile; submitHomework treats size 1 as no images.
        CourseWare courseWare = new CourseWare();
        courseWare.setUrl(addImageUrl);
        courseWares.add(courseWare);

        mRecyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
        courseWareAdapter = new CouserWareAdapter(courseWares, 0, true);
        mRecyclerViewMusic.setAdapter(courseWareAdapter);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(courseWareAdapter) {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // The add tile at the end can be neither dragged nor swiped.
                if (viewHolder.getAdapterPosition() == courseWares.size() - 1) {
                    //最后一项是添加按钮，禁用拖拽和侧滑
                    return makeMovementFlags(0, 0);
                }
                return super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Refusing moves onto the last slot stops a dragged image from passing the add
                // tile.
                if (target.getAdapterPosition() == courseWares.size() - 1) {
                    return false;
                } else
                    return super.onMove(recyclerView, source, target);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerViewMusic);
        // Dragging starts from the tag_view child of each row.
        courseWareAdapter.enableDragItem(itemTouchHelper, R.id.tag_view, true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(studentAdapter);

        // Two menu entries: index 0 opens the music library, index 1 opens the album picker.
        menuItems = new ArrayList<>();
        menuItems.add("在线曲谱库");
        menuItems.add("从相册中选取");

        // Waveform and recorder setup come last, after the views and lists they touch exist.
        setupAudioView();
        setupRecorder();
    }

    /**
     * 设置语音波形图
     */
    private void setupAudioView() {
        audioView.setLumpColor(Color.parseColor("#F65F46"));
        audioView.setStyle(AudioView.ShowStyle.STYLE_ALL, AudioView.ShowStyle.STYLE_ALL);
    }


    private void setupRecorder() {
        // Configures the shared recorder: WAV is set first, then the directory, a 16000 Hz sample
        // rate, MP3 and 16-bit PCM. MP3 is the last format set, matching the "mp3" type
        // uploadVoice sends.
        recordManager.init(MyApplication.getInstance(), LogUtil.debug);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        recordManager.changeRecordDir(FileUtils.getFileDir("record"));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        registerRecordListeners();
    }

    /**
     * 设置录音回调
     */
    private void registerRecordListeners() {
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                LogUtil.i(TAG, "录音文件： " + result.getAbsolutePath());
                // The finished file is stored and prepared straight away, so its preview is ready
                // when the record view appears.
                recordPath = result.getAbsolutePath();
                preparePlayer(recordPath);
            }
        });

        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // Each FFT frame from the recorder is drawn into the waveform view.
                audioView.setWaveData(data);
            }
        });
    }


    @Override
    protected int layoutResID() {
        return R.layout.activity_arrange_homework;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // 1001 is the student chooser; its "student" extra replaces the whole list,
                    // and each entry is set to item type 2 so rows render as in initView.
                    Bundle extras = data.getExtras();
                    List<StudentMessage.StudentBean> student = (List<StudentMessage.StudentBean>) extras.getSerializable("student");
                    for (int i = 0; i < student.size(); i++) {
                        student.get(i).setItemType(2);
                    }
                    studentList.clear();
                    studentList.addAll(student);
                    // Scrolls to the newest student only when the returned list is not empty.
                    if (studentList.size() != 0)
                        mRecyclerView.smoothScrollToPosition(studentList.size() - 1);
                    studentAdapter.notifyDataSetChanged();

                    updateListWidth();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    break;
                case 188:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // 188 is the image picker; each chosen file is added as UPLOADING and its
                    // upload starts at once.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        File file;
                        // On Android Q and later the picker's copied path is used; before Q a
                        // compressed path wins over a cropped one, then the original.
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
                        courseWare.setUploadState(UpLoadState.UPLOADING.getValue());
                        courseWare.setFile(file);
                        courseWares.add(courseWare);
                        courseWareAdapter.notifyDataSetChanged();

                        // The loop index i, not the grid index, is passed as position, so the
                        // first two picked images show numeric progress and the rest show WAITING.
                        uploadCourseWare(file, i, courseWare);
                    }

                    // New images were appended after the add tile, so any entry whose url starts
                    // with "android." is swapped toward the end.
                    for (int i = 0; i < courseWares.size(); i++) {
                        boolean b = courseWares.get(i).getUrl().startsWith("android.");
                        if (b) Collections.swap(courseWares, i, courseWares.size() - 1);
                    }

                    // If the last entry is not the add tile after the swaps, a new tile is
                    // appended to restore it.
                    if (!courseWares.get(courseWares.size() - 1).getUrl().equals(addImageUrl)) {
                        CourseWare courseWare = new CourseWare();
                        courseWare.setUrl(addImageUrl);
                        courseWares.add(courseWare);
                    }
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(final Integer position) {
        courseWareAdapter.remove(position);
        courseWareAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down in order: recorder, then the player (paused before it is stopped), then the
        // progress timer.
        recordManager.release();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
        }
        if (progressHandler != null) {
            // Clearing the handler makes any timer tick still running skip its message, because
            // the task checks it for null.
            progressHandler = null;
        }
        PictureFileUtils.deleteCacheDirFile(mActivity, PictureMimeType.ofImage()); // 清除图片缓存

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation while a recording exists; otherwise it behaves as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isEmpty(recordPath)) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.img_add, R.id.start_record, R.id.sure_arrange,
            R.id.delete_record, R.id.stop_record, R.id.home_work_record, R.id.new_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (!TextUtils.isEmpty(recordPath)) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.new_record:
                // Re-recording stops playback and its timer, deletes the old file, and clears
                // recordPath so submit again asks for a recording.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    progressTimer.cancel();
                    progressTask.cancel();
                }
                mRecordView.setVisibility(View.GONE);//隐藏录音预览界面
                mStartRecord.setVisibility(View.VISIBLE);
                FileUtils.deleteFile(recordPath);//删除之前的录音文件
                recordPath = "";
                mSeekBar.setProgress(0);//把进度条归零
                // The player is released and dropped; the next recording result creates a new one.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = null;
                break;
            case R.id.img_add:
                Bundle bundle = new Bundle();
                bundle.putSerializable("student", (Serializable) studentList);
                // Opens the chooser with the current students; the result comes back as request
                // 1001.
                launcherResult(1001, this, HomeWorkChooiceUserActivity.class, bundle
                );
                break;
            case R.id.start_record:
                // The first press marks a recording in progress, and toggleRecording then starts
                // the recorder.
                isVoiceRecording = true;
                toggleRecording();
                break;
            case R.id.stop_record://暂停/继续
                toggleRecording();
                break;
            case R.id.delete_record:
                // Recordings shorter than 1000 ms (fewer than 51 duration ticks) cannot be
                // finished.
                if (recordDuration < 1000) {
                    ToastUtils.showShort(this, "录音时长过短");
                    return;
                }

                isVoiceRecording = false;
                //结束当前录音
                resetRecordView();
                break;
            case R.id.home_work_record://预览时播放
                togglePlayback(mHomeWorkRecord);
                break;
            case R.id.sure_arrange:
                if (isVoiceRecording) {
                    ToastUtils.showShort(this, "正在语音留言中哦~");
                    return;
                }
                // Allowed only once no recording is in progress; submitHomework runs the remaining
                // checks.
                submitHomework();
                break;
        }
    }

    private void showExitDialog() {
        // Confirming leaves the screen without saving the recording; cancelling just closes the
        // dialog.
        DedicineMoversDialog confirmationDialog = new DedicineMoversDialog(ArrangeHomeWorkActivity.this);
        confirmationDialog.setDialogTitle("已录制的录音将不被保存,确认重录？");
        confirmationDialog.setVisibilityContent(View.GONE);
        confirmationDialog.setCancel("取消");
        confirmationDialog.setSure("返回");
        confirmationDialog.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {
            @Override
            public void onSure() {
                finishActivity();
            }

            @Override
            public void onCancel() {
            }
        });
        confirmationDialog.show();
    }


    private void updateListWidth() {
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(75);
        // The width is 62 dp per student, capped at the screen width minus 15 dp on each side and
        // 55 dp more. For example, at 3 px per dp on a 1080 px screen the cap is 1080 - 90 - 165 =
        // 825 px, so 5 students (930 px) are capped to 825.
        layoutParams.width = SizeUtils.dp2px(studentList.size() * 62);

        int maxWidth = screenWidth - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(55);
        if (layoutParams.width > maxWidth) {
            layoutParams.width = maxWidth;
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }


    /**
     * Needs a prepared mediaPlayer. Each call creates a new Timer that ticks every 100 ms, sending
     * message 1 while audio plays.
     */
    private void startPlayback() {
        mHomeWorkRecord.setImageResource(R.mipmap.icon_record_pause);
        mediaPlayer.start();
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (progressHandler != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                        progressHandler.sendEmptyMessage(1);
                    }
                }
            }
        };
        progressTimer.schedule(progressTask, 0, 100);
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mediaPlayer != null) {
                if (msg.what == 1) {//播放时更新进度
                    String time = TimeUtils.formatTime(mediaPlayer.getCurrentPosition(), ":");
                    mPlayTime.setText(time);
                    mSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    // Queued duplicates of the same tick are dropped so slow frames don't pile up
                    // updates.
                    removeMessages(msg.what);
                }
            }
        }
    };

    /**
     * 检测并提交作业
     */
    private void submitHomework() {
        // Checks run in a fixed order and stop at the first failure: students, at least one image,
        // at most nine images plus the tile, a recording, then text.
        if (studentList.size() == 0) {
            ToastUtils.showShort(this, "请选择学生");
            return;
        }
        if (courseWares.size() == 1) {
            ToastUtils.showShort(this, "请添加曲谱");
            return;
        }
        if (courseWares.size() > 10) {
            ToastUtils.showShort(this, "当前最多上传9张曲谱哦");
            return;
        }
        if (TextUtils.isEmpty(recordPath)) {
            ToastUtils.showShort(this, "请点击开始录音");
            return;
        }
        String content = mEdtContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入作业内容");
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < studentList.size(); i++) {
            String id = studentList.get(i).getId();//学生ID
            stringBuffer.append(id);
            stringBuffer.append(",");
        }
        String s = stringBuffer.toString();
        // Ids are joined with a trailing comma that the substring drops, e.g. "7" and "9" give
        // "7,9"; the list is known to be non-empty here.
        String studentIds = s.substring(0, stringBuffer.length() - 1);

        String imagePaths = "";
        if (courseWareUrls.size() != 0)
            courseWareUrls.clear();
        // Stops before the last index so the add tile's URL is excluded.
        for (int i = 0; i < courseWares.size() - 1; i++) {
            courseWareUrls.add(courseWares.get(i).getUrl());
        }

        int uploadIndex = 0;
        boolean flag = false;
        for (int i = 0; i < courseWareUrls.size(); i++) {
            // Only URLs set from an upload response (starting with "http") count as uploaded; the
            // first local path found is reported with a 1-based number.
            boolean b = courseWareUrls.get(i).startsWith("http");
            if (!b) {
                flag = true;
                uploadIndex = i;
                break;
            }
        }

        if (flag) {
            ToastUtils.showShort(this, "第" + (uploadIndex + 1) + "张课件上传失败，请重新上传");
            return;
        } else {
            allUploaded = true;
        }

        // Joins the image URLs with commas between them, with no trailing comma.
        for (int i = 0; i < courseWareUrls.size(); i++) {
            String url = courseWareUrls.get(i);
            imagePaths = imagePaths + url;
            if (i != courseWareUrls.size() - 1) imagePaths = imagePaths + ",";
        }


        // The voice is uploaded first; saveHomework runs only from that upload's response.
        uploadVoice(new File(recordPath), studentIds, imagePaths, content);
    }

    /**
     * 结束录音并重置录音视图
     */
    private void resetRecordView() {
        // Stopping triggers the recorder's result callback; both flags are reset so the next start
        // calls start, not resume.
        recordManager.stop();//结束录音
        isResumed = false;
        isPaused = false;
        homeworkRecordView.setVisibility(View.GONE);
        mRecordView.setVisibility(View.VISIBLE);
    }

    /**
     * 录制或暂停录制录音
     */
    private void toggleRecording() {
        // Cycles through three states: the first press starts recording, the next pauses it, and a
        // later one resumes it.
        homeworkRecordView.setVisibility(View.VISIBLE);
        mStartRecord.setVisibility(View.GONE);
        // isPaused is true while audio is being captured, so in this branch the press pauses the
        // recorder and records that a resume is possible.
        if (isPaused) {
            mStopRecord.setText("继续");
            mStopRecord.setSelected(true);
            recordManager.pause();
            isResumed = true;
            isPaused = false;
        } else {
            mStopRecord.setText("暂停");
            mStopRecord.setSelected(false);
            // Resume is used only after a pause; otherwise a fresh recording starts.
            if (isResumed) {
                recordManager.resume();
            } else {
                recordManager.start();
            }
            isPaused = true;
        }
    }

    private void preparePlayer(String recordPath) {
        // Prepares synchronously, so the duration is available right away for the total-time label
        // and audioDuration (e.g. 4700 ms gives 4 seconds).
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            if (mediaPlayer != null) {
                mHomeWorkRecord.setImageResource(R.mipmap.icon_record_play);
                mTotalTime.setText(TimeUtils.formatTime(mediaPlayer.getDuration(), ":"));
                audioDuration = mediaPlayer.getDuration() / 1000;//秒
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mSeekBar.setMax(mediaPlayer.getDuration());
                    }
                });
                // When playback ends, the timer is cancelled and the bar and clock return to zero,
                // ready to play again.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mHomeWorkRecord.setImageResource(R.mipmap.icon_record_play);
                        if (progressTask != null) {
                            progressTask.cancel();
                            progressTimer.cancel();
                        }
                        mSeekBar.setProgress(0);
                        mPlayTime.setText("00:00");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If preparing fails, the player is dropped and recordPath cleared, so the user must
            // record again before submitting.
            mediaPlayer.release();
            mediaPlayer = null;
            this.recordPath = "";
        }
    }

    private void togglePlayback(ImageView mImageview) {
        //播放或暂停语音
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mHomeWorkRecord.setImageResource(R.mipmap.icon_record_play);
            mediaPlayer.pause();//暂停播放
            // Pausing cancels the current timer; resuming through startPlayback creates a new one.
            progressTimer.cancel();
            progressTask.cancel();
        } else {
            startPlayback();
        }
    }


    /**
     * 上传语音
     */
    private void uploadVoice(File file, final String studentId, final String musicScore, final String content) {
        // Sends the recording with upload type "5"; the response string is the stored voice URL
        // passed on as teacher_voice.
        HttpRequest.getInstance().postFileFormBody("https://app.example/api/v1/upload", file, "5", "mp3", new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null response ends the chain, so nothing is saved.
                if (response == null)
                    return;
                saveHomework(studentId, musicScore, response, audioDuration + "", content);
            }
        });
    }

    /**
     * 上传课件
     */
    private void uploadCourseWare(final File file, final int position, final CourseWare courseWare) {
        // Progress and errors modify this entry object directly and redraw its own row.
        HttpRequest.getInstance().postFileFormBody("https://app.example/api/v1/upload", file, "2", "jpeg", new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                courseWare.setUploadState(UpLoadState.ERROR.getValue());
                courseWareAdapter.notifyItemChanged(courseWareAdapter.getData().indexOf(courseWare));
                LogUtil.e("图片上传失败", file.getPath());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress is a fraction, so 0.42 becomes 42 percent. Only entries passed a
                // position of 0 or 1 show progress; the rest are marked WAITING.
                if (progress >= 0 && position <= 1) {
                    courseWare.setUploadState(UpLoadState.UPLOADING.getValue());
                    courseWare.setProgress((int) (progress * 100));
                } else {
                    courseWare.setUploadState(UpLoadState.WAITING.getValue());
                }
                // The row is found by object identity, so the right cell is redrawn even after
                // drags or inserts have shifted positions.
                courseWareAdapter.notifyItemChanged(courseWareAdapter.getData().indexOf(courseWare));
            }


            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response == null)
                    return;
                // The local path is replaced by the returned URL, which is what submitHomework
                // checks for the "http" prefix.
                courseWare.setUrl(response);
                courseWare.setUploadState(UpLoadState.SUCCESS.getValue());
                courseWareAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 布置作业
     */
    private void saveHomework(String studentId, String musicScore, String teacher_voice, String teacher_voice_time, String content) {
        // studentId and musicScore are comma-joined lists; state is always sent as "1", together
        // with the store and course ids taken from the intent.
        HashMap<String, String> params = new HashMap<>();
        params.put("student_id", studentId);
        params.put("music_score", musicScore);
        params.put("teacher_voice", teacher_voice);
        params.put("teacher_voice_time", teacher_voice_time);
        params.put("content", content);
        params.put("state", "1");
        params.put("storeid", storeId);
        params.put("courseid", courseId);
        HttpRequest.getInstance().post("https://app.example/api/v2/work/save", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // On a non-empty reply the caller is given RESULT_OK and the loading dialog is
                // closed; an empty reply changes nothing.
                if (!TextUtils.isEmpty(response)) {
                    ToastUtils.showShort(ArrangeHomeWorkActivity.this, "安排成功！");
                    setResult(RESULT_OK);
                    finishLoadingDialog();
                }
            }
        });
    }

}
