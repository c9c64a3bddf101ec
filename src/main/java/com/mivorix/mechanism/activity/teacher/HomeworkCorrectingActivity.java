/*
 * Screen on which a teacher marks up the pages of a student's homework and records a spoken
 * comment, then submits both. loadData splits the homework's comma-separated image list into
 * pages, and setupPreview builds one zoom layout and one drawing view per page for the pager.
 * currentPaletteView and currentZoomLayout always point at the selected page, and the paint
 * toolbar and color buttons act only on that pair. Recording goes through the shared
 * RecordManager; its result callback fills audioPath, which also makes leaving the screen ask for
 * confirmation. Submitting runs as a chain: drawn pages are saved as images and uploaded, then the
 * voice file is uploaded, then the correction record is saved.
 */
package com.mivorix.mechanism.activity.teacher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.adapter.BaseViewPagerAdapter;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.entity.HomeWorkDetails;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.entity.PreViewEntity;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.utils.ToastUtils;
import com.mivorix.mechanism.view.AudioView;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.HomeWorkAudioView;
import com.mivorix.mechanism.view.LoadingDialog;
import com.mivorix.mechanism.view.PaletteDoodleZoomHomeworkView;
import com.mivorix.mechanism.view.ViewPagerFix;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.mivorix.mechanism.view.zoomView.ZoomLayout;
import com.netease.nim.musiceducation.doodle.ActionTypeEnum;
import com.netease.nim.musiceducation.doodle.DoodleChannel;
import com.netease.nim.musiceducation.doodle.SupportActionType;
import com.netease.nim.musiceducation.doodle.action.MyPath;
import com.tbruyelle.rxpermissions2.Permission;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 作业批改
 */
public class HomeworkCorrectingActivity extends BaseActivity {
    @BindView(R.id.audio_view)
    AudioView audioView;
    @BindView(R.id.homework_record_txt)
    TextView homeworkRecordTxt;
    @BindView(R.id.homework_stop_text)
    TextView homeworkStopText;
    @BindView(R.id.homework_vaoic_checked)
    TextView homeworkVoiceComments;
    @BindView(R.id.homework_stop_img)
    ImageView homeworkStopImg;
    @BindView(R.id.homework_stop)
    LinearLayout homeworkStop;
    @BindView(R.id.homework_student_submit)
    TextView homeworkStudentsSubmit;
    @BindView(2131297008)
    LinearLayout homeworkStudentsSubmitview;
    @BindView(R.id.homework_record_student_view)
    HomeWorkAudioView homeworkRecordStudentView;
    @BindView(R.id.homework_vaoic_fork)
    ImageView homeworkVoiceFork;
    @BindView(R.id.homework_vaoic_play_view)
    HomeWorkAudioView homeworkvoicePlay;
    @BindView(R.id.homework_corrections_complete)
    Button homeworkCorrectionsComplete;
    @BindView(R.id.homework_record_play_view)
    LinearLayout homeworkRecordPlayView;
    @BindView(R.id.homework_voic_play_view)
    LinearLayout homeworkVoicePlayView;
    @BindView(R.id.homework_achieve)
    LinearLayout homeworkAchieve;
    @BindView(R.id.homework_voic)
    LinearLayout homeworkVoiceView;
    @BindView(R.id.homework_record_view)
    LinearLayout homeworkRecordView;
    @BindView(R.id.black_img)
    ImageView blackImg;
    @BindView(R.id.blue_color_image)
    RadioButton blueColorImage;
    @BindView(R.id.red_color_image)
    RadioButton redColorImage;
    @BindView(R.id.yellow_color_image)
    RadioButton yellowColorImage;
    @BindView(R.id.violet_color_image)
    RadioButton violetColorImage;
    @BindView(R.id.green_color_image)
    RadioButton greenColorImage;
    @BindView(R.id.rect_image)
    ImageView rectImage;
    @BindView(R.id.cricle_img)
    ImageView cricleImg;
    @BindView(R.id.paint_menu_layout)
    RadioGroup paintMenuLayout;
    @BindView(R.id.homework_record)
    ImageView homeworkRecord;
    @BindView(R.id.preview_pager)
    ViewPagerFix previewPager;
    @BindView(R.id.preview_homework_index)
    TextView previewHomeworkIndex;
    /**
     * One entry per homework image, in the order the images appear in the comma-separated list.
     */
    private List<PreViewEntity> previewEntities;
    private HomeWorkDetails homeworkDetails;
    /**
     * recording and paused together form the recorder state: both false means idle, recording true
     * means capturing, paused true means a started recording is on hold and must be resumed rather
     * than restarted.
     */
    private boolean recording = false;
    private boolean paused = false;

    private RecordManager recordManager = RecordManager.getInstance();
    /**
     * Empty until the recorder delivers a file; a non-empty value makes the back key and the
     * header back button show the exit dialog.
     */
    private String audioPath;
    /**
     * Elapsed recording time derived from the recorder's duration callback; finishing requires at
     * least 1000.
     */
    private int recordDuration;
    private LoadingDialog loadingDialog;
    /**
     * Counts image upload responses, so the voice upload starts only after the last one arrives.
     */
    private int uploadedCount;
    /**
     * Collects the upload responses for the images, joined by commas, and is later sent as the
     * corrected images.
     */
    private StringBuffer uploadResult;
    private List<String> imagePaths;
    private List<ZoomLayout> zoomLayouts;
    private List<PaletteDoodleZoomHomeworkView> paletteViews;
    private List<View> pageViews;
    private BaseViewPagerAdapter pagerAdapter;
    /**
     * Index of the page shown in the pager; it starts from the "position" extra and follows page
     * changes.
     */
    private int previewPosition = 0;
    /**
     * True while drawing mode is on for the current page; it is toggled by the header's right
     * button.
     */
    private boolean paintEnabled;
    private PaletteDoodleZoomHomeworkView currentPaletteView;
    private ZoomLayout currentZoomLayout;
    /**
     * 画笔颜色
     */
    private int paintColor;
    /**
     * Shape drawn by the current page's palette: Path is freehand, and Rect and oval are toggled
     * from the shape buttons.
     */
    private ActionTypeEnum paintType = ActionTypeEnum.Path;
    /**
     * 录音状态：-1 没有录音文件，2 已获取到录音文件
     */
    private int voiceState = -1;


    @Override
    protected int layoutResID() {
        return R.layout.acticity_homework_correcting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity builds the header view that initView
        // configures.
        isViewHeadline = true;
        super.onCreate(savedInstanceState);
        // ButterKnife binds the annotated views here, after the base class has set the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The right header text acts as the paint toggle; its icon is drawn above the text.
        viewHead.setTitle(getString(R.string.correcting_homework_title));
        viewHead.setRightTextResource("画笔");
        viewHead.setRightTextColor(R.color.textColor);
        Drawable leftDrawable = getDrawable(R.mipmap.ic_paint_normal);
        viewHead.rightText.setCompoundDrawablesWithIntrinsicBounds(null, leftDrawable, null, null);
        viewHead.setRightTextSize(9);
        viewHead.rightText.setPadding(0, 0, 0, 0);
        // The screen opens with drawing off, the color menu hidden and the controls showing that
        // no recording exists yet.
        paintEnabled = false;
        paintMenuLayout.setVisibility(View.GONE);
        updateRecordControls(false);
        initAudioView();
        initRecorder();
    }


    @Override
    public void initEventData() {
        viewHead.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with a recorded file asks for confirmation first, because the recording
                // is not saved.
                if (!StringUtils.isEmpty(audioPath)) {
                    showExitDialog();
                } else {
                    finishActivity();
                }
            }
        });

        viewHead.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both are null until setupPreview has built pages, so the toggle does nothing
                // when the homework has no images.
                if (currentPaletteView == null || currentZoomLayout == null) {
                    return;
                }
                // Turning drawing off disables input on the palette and hands touches back to the
                // zoom layout; turning it on resets the shape to freehand, the color to red and
                // both shape icons to unselected.
                if (paintEnabled) {
                    paintEnabled = false;
                    currentPaletteView.setEnableView(false);
                    currentZoomLayout.setSingleTouch(true);

                    paintMenuLayout.setVisibility(View.GONE);
                    Drawable drawable = getDrawable(R.mipmap.ic_paint_normal);
                    viewHead.rightText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    viewHead.setRightTextColor(R.color.textColor);
                } else {
                    currentPaletteView.setEnableView(true);
                    currentZoomLayout.setSingleTouch(false);
                    paintType = ActionTypeEnum.Path;
                    Drawable leftDrawable = getDrawable(R.mipmap.ic_paint);
                    viewHead.setRightTextColor(R.color.blue_text);
                    paintEnabled = true;
                    paintMenuLayout.setVisibility(View.VISIBLE);
                    // setPaintColor also pushes the current paint type to the palette, so
                    // paintType must already be reset to Path at this point.
                    setPaintColor(getColor(R.color.pick_color_red));
                    redColorImage.setChecked(true);
                    cricleImg.setImageResource(R.drawable.shape_circle);
                    rectImage.setImageResource(R.drawable.shape_rect);
                    viewHead.rightText.setCompoundDrawablesWithIntrinsicBounds(null, leftDrawable, null, null);
                }
            }
        });
        // Listeners are registered again here after initRecorder; the later registration replaces
        // the earlier one on the shared manager.
        setRecordListeners();
        // Playing the student's recording stops the teacher's recording if one has been loaded, so
        // the two players never play over each other.
        homeworkRecordStudentView.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                //查看老师是否批改,如果批改 需要先暂停老师的录音
                if (!TextUtils.isEmpty(homeworkvoicePlay.getPath())) {
                    homeworkvoicePlay.stopPlay();
                }
            }

            @Override
            public void onClickStop() {

            }
        });

        // The reverse case: playing the teacher's comment stops the student's recording first.
        homeworkvoicePlay.setOnClickStopListener(new HomeWorkAudioView.OnClickStopListener() {
            @Override
            public void onClickStart() {
                //查看学生是否有录音,如果有 需要先暂停学生的录音
                if (!TextUtils.isEmpty(homeworkRecordStudentView.getPath())) {
                    homeworkRecordStudentView.stopPlay();
                }
            }

            @Override
            public void onClickStop() {

            }
        });
    }

    @Override
    public void bindEvent() {

    }


    @OnClick({R.id.homework_record_play_view, R.id.homework_corrections_complete, R.id.homework_achieve,
            R.id.homework_stop, R.id.homework_vaoic_fork, R.id.red_color_image, R.id.yellow_color_image,
            R.id.black_img, R.id.violet_color_image, R.id.green_color_image,
            R.id.rect_image, R.id.cricle_img, R.id.blue_color_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homework_record_play_view:
                // Starting to record goes through the permission request; recording begins only in
                // its success callback.
                requestRecordPermission();
                break;
            case R.id.homework_corrections_complete:
                submitHomework();
                break;
            case R.id.homework_achieve:
                // Example: a duration callback value of 51 gives (51 - 1) * 20 = 1000, the
                // shortest length that is accepted here.
                if (recordDuration >= 1000) {
                    stopRecording();
                } else {
                    ToastUtils.showShort(this, "录音时长过短");
                }
                break;
            case R.id.homework_stop:
                toggleRecording();
                break;
            case R.id.homework_vaoic_fork:
                // Discarding a recording releases the player, deletes the file and resets
                // audioPath and voiceState, so the exit dialog stops appearing and the complete
                // button is disabled again.
                homeworkvoicePlay.destroyMedia();
                FileUtils.deleteFile(audioPath);
                audioPath = "";
                voiceState=-1;
                updateRecordControls(false);
                break;
            case R.id.red_color_image://画笔颜色红色
                setPaintColor(getColor(R.color.pick_color_red));
                break;
            case R.id.yellow_color_image://画笔颜色Yello
                setPaintColor(getColor(R.color.pick_color_yellow));
                break;
            case R.id.violet_color_image://画笔颜色violet
                setPaintColor(getColor(R.color.pick_color_purple));
                break;
            case R.id.green_color_image://画笔颜色green
                setPaintColor(getColor(R.color.pick_color_green));
                break;
            case R.id.blue_color_image://画笔颜色blue
                setPaintColor(getColor(R.color.pick_color_blue));
                break;
            case R.id.rect_image://画笔类型
                // Pressing the rectangle button a second time goes back to freehand; selecting it
                // also clears the circle highlight, so only one shape is ever shown as selected.
                if (paintType != ActionTypeEnum.Rect) {
                    paintType = ActionTypeEnum.Rect;
                    rectImage.setImageResource(R.drawable.shape_rect_select);
                    cricleImg.setImageResource(R.drawable.shape_circle);
                } else {
                    rectImage.setImageResource(R.drawable.shape_rect);
                    paintType = ActionTypeEnum.Path;
                }
                currentPaletteView.setPaintType(paintType.getValue());
                break;
            case R.id.cricle_img:
                // Same toggle for the oval: a second press goes back to freehand and the rectangle
                // icon is reset.
                if (paintType != ActionTypeEnum.oval) {
                    paintType = ActionTypeEnum.oval;
                    cricleImg.setImageResource(R.drawable.shape_circle_value);
                    rectImage.setImageResource(R.drawable.shape_rect);
                } else {
                    cricleImg.setImageResource(R.drawable.shape_circle);
                    paintType = ActionTypeEnum.Path;
                }
                currentPaletteView.setPaintType(paintType.getValue());
                break;
            case R.id.black_img://清空画笔
                // currentZoomLayout and currentPaletteView are always assigned together, so this
                // check also guards the palette; only the current page's drawing is cleared.
                if (currentZoomLayout != null) {
                    currentPaletteView.clearPreviousRecord();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are released so that no playback continues after the screen is gone.
        homeworkvoicePlay.destroyMedia();
        homeworkRecordStudentView.destroyMedia();
    }


    @Override
    public void loadData() {
        Bundle bundle = getIntent().getExtras();
        previewEntities = new ArrayList<>();
        // The pager opens on the image that was tapped in the previous screen, or on the first one
        // if no position was given.
        previewPosition = bundle.getInt("position", 0);
        homeworkDetails = (HomeWorkDetails) bundle.getSerializable("homeworkDetail");
        // Without homework details, or with an empty image list, no pages are built and the paint
        // controls stay inactive.
        if (homeworkDetails != null) {
            //1.非空判断
            if (!StringUtils.isEmpty(homeworkDetails.getMusic_score())) {
                //2.拆分作业图片地址
                List<String> customList = Arrays.asList(homeworkDetails.getMusic_score().split(","));
                //3.遍历生成预览数据
                for (int i = 0; i < customList.size(); i++) {
                    // Example: "a.jpg,b.jpg" yields two entities and therefore two pager pages.
                    PreViewEntity entity = new PreViewEntity();
                    entity.setPath(customList.get(i));
                    previewEntities.add(entity);
                }
                // The student's recording is attached only when the homework has images.
                String student_voice = homeworkDetails.getStudent_voice();
                homeworkRecordStudentView.setPath(student_voice);
            }
            if (previewEntities.size() > 0) {
                setupPreview(previewEntities);
            }
        }
    }

    /**
     * 初始化录音管理类
     */
    private void initRecorder() {
        // Configures the shared recorder: output folder "record", a 16000 Hz sample rate and
        // 16-bit PCM encoding.
        recordManager.init(this, LogUtil.debug);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        recordManager.changeRecordDir(FileUtils.getFileDir("record"));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        // MP3 is set last, which matches the mp3 type passed when the voice file is uploaded.
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        setRecordListeners();
    }

    private void setRecordListeners() {
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File file) {
                // audioPath is assigned on the callback thread before the UI update is posted; the
                // posted block then switches the controls to playback and loads the file into the
                // teacher player.
                audioPath = file.getAbsolutePath();
                LogUtil.i(TAG, "录音文件： " + file.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updateRecordControls(true);
                        // Matches the field's rule that 2 means a recording file is available.
                        voiceState = 2;
                        homeworkRecordStudentView.setAudion(false);
                        homeworkvoicePlay.setPath(audioPath);
                    }
                });
            }
        });

        // Feeds the live spectrum data into the waveform view while recording.
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(final byte[] data) {
                audioView.setWaveData(data);
            }
        });
        recordManager.setOnDurationChanagerListener(new RecordManager.OnDurationChanagerListener() {
            @Override
            public void onDurationChanged(final int duration, String path) {
                // Callbacks whose path is "finish" are ignored, so the last displayed time stays
                // on screen.
                if (!path.equals("finish")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback count is shifted by one and scaled by 20; the same
                            // number is shown as text and stored for the minimum-length check.
                            recordDuration = (duration - 1) * 20;
                            homeworkRecordTxt.setText(TimeUtils.formatTimeMill((duration - 1) * 20, "'", "\""));
                        }
                    });
                }
            }
        });
    }

    /**
     * Safe to call before any submit, because the dialog is created only in submitHomework.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void submitHomework() {
        // The loading dialog stays up until saveCorrection succeeds or any upload step reports an
        // error.
        loadingDialog = new LoadingDialog(this, "提交....");
        loadingDialog.show();
        imagePaths = new ArrayList<>();
        uploadResult = new StringBuffer();
        // Only pages that have drawing actions are rendered; each is drawn at its measured size
        // onto an ARGB_8888 bitmap and saved to a file whose path is collected.
        if (paletteViews != null) {
            for (int i = 0; i < paletteViews.size(); i++) {
                PaletteDoodleZoomHomeworkView currentPaletteView = paletteViews.get(i);
                DoodleChannel playbackChannel = currentPaletteView.getPlaybackChannel();
                if (playbackChannel.hasActionsByPage(1) && playbackChannel.getActionsByPage(1).size() >= 0) {
                    Bitmap bitmap = Bitmap.createBitmap(currentPaletteView.getMeasuredWidth(), currentPaletteView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    currentPaletteView.draw(canvas);
                    String path = FileUtils.saveBitmap(mContext, bitmap);
                    imagePaths.add(path);
                }
            }
        }
        // If no page has drawings, the image stage is skipped and the voice is uploaded with an
        // empty image result.
        if (imagePaths == null || imagePaths.size() == 0) {
            uploadVoice(new File(audioPath));
            return;
        }
        // The counter is reset before any upload starts, so responses from an earlier submit
        // cannot complete this round.
        uploadedCount = 0;
        for (String pa : imagePaths) {
            File file = new File(pa);
            // Blocks the calling thread until the saved image file exists on disk, and only then
            // starts its upload.
            while (!file.exists()) {
                LogUtil.d("打印file", pa + "=====");
            }
            uploadImage(new File(pa));
        }
    }

    private void showExitDialog() {
        // Shown from both back paths when a recording exists; only the confirm button leaves the
        // screen, and cancel keeps the user here.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header back button and consumes the
        // event when it shows the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(audioPath)) {
                showExitDialog();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 检测录音权限
     */
    private void requestRecordPermission() {
        // The three callbacks cover granted, denied and permanently denied; only the last offers a
        // jump to the app's system settings.
        setPermissions(new OnPermissionLister() {
            @Override
            public void success(Permission permission) {
                toggleRecording();
            }

            @Override
            public void unauthorized(Permission permission) {
                showToast("需要开启录音和存储权限才能使用录音");
            }

            @Override
            public void forbidden(Permission permission) {
                ConfirmationDialog failTipsDialog = new ConfirmationDialog(mContext);
                failTipsDialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                failTipsDialog.show();
                failTipsDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        showToast("应用权限未授权，不能进行录音，请授权!!!");
                    }

                    @Override
                    public void onSure() {
                        //跳转到应用设置中
                        PermissionUtil.getInstance(mActivity).GoToSetting();
                        failTipsDialog.dismiss();
                    }
                });
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n" +
                "1.录音权限用来提供录音留言等相关服务\n" +
                "2.存储权限用来提供录音留言、数据缓存等相关服务", Constant.PERMISSIONS_AUDIO_GROUP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses an active recording through the same toggle, so the user
        // can continue it afterwards.
        if (recording) {
            toggleRecording();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping ends the recorder session and clears both flags, so the next start records a
        // new file instead of resuming.
        stopRecording();
    }

    private void setupPager() {
        pagerAdapter = new BaseViewPagerAdapter(pageViews, 1);
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(previewPosition);
        // Example: opening at position 0 with three images shows "1/3".
        previewHomeworkIndex.setText((previewPosition + 1) + "/" + previewEntities.size());
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moving to another page rebinds the current zoom layout and palette, so the paint
                // tools act on the newly shown image.
                previewPosition = position;
                previewHomeworkIndex.setText((previewPager.getCurrentItem() + 1) + "/" + pagerAdapter.getCount());
                currentZoomLayout = zoomLayouts.get(position);
                currentPaletteView = paletteViews.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initAudioView() {
        audioView.setLumpColor(Color.parseColor("#F65F46"));
        audioView.setStyle(AudioView.ShowStyle.STYLE_ALL, AudioView.ShowStyle.STYLE_ALL);
    }

    /**
     * 初始化画板
     */
    private void initPaletteView() {
        // Every page starts with drawing disabled and a red pen; the freehand action type is
        // registered before the palette is initialised.
        currentPaletteView.setEnableView(false);//初始化禁止绘画状态
        paintColor = getColor(R.color.pick_color_red);
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        currentPaletteView.init(paintColor);
    }

    private void stopRecording() {
        // Both flags are cleared after the stop, so toggleRecording treats the next press as a
        // fresh start.
        recordManager.stop();
        paused = false;
        recording = false;
    }

    private void uploadImage(File file) {
        // Each image is uploaded on its own; responses can arrive in any order, and their order of
        // arrival is the order of the joined result.
        HttpRequest.getInstance().postFileFormBody("https://store.example/api/v1/upload", file, "2", new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed image upload only closes the loading dialog; the count stays short, so
                // the voice upload for this submit does not start.
                super.onError(call, e, id);
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                uploadedCount++;
                // Example with three images: the first two responses are added as "a," and "b,"
                // and the third as "c", giving "a,b,c" before the voice upload is posted to the UI
                // thread. An empty response adds neither a value nor a comma.
                if (uploadedCount == imagePaths.size()) {
                    if (!StringUtils.isEmpty(response)) {
                        uploadResult.append(response);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVoice(new File(audioPath));
                        }
                    });
                } else {
                    if (!StringUtils.isEmpty(response)) {
                        uploadResult.append(response).append(",");
                    }
                }
            }
        });
    }

    /**
     * 刷新界面显示
     *
     * @param updateStatus true 获取到了录音文件   false 没有获取录音文件
     */
    private void updateRecordControls(boolean updateStatus) {
        // The two states swap the recording entry for the playback row; the complete button is
        // enabled and shown in the active style only when a recording exists.
        if (updateStatus) {
            homeworkRecordPlayView.setVisibility(View.GONE);
            homeworkRecordView.setVisibility(View.GONE);
            homeworkVoiceView.setVisibility(View.VISIBLE);
            homeworkVoicePlayView.setVisibility(View.VISIBLE);
            homeworkCorrectionsComplete.setClickable(true);
            homeworkCorrectionsComplete.setEnabled(true);
            homeworkCorrectionsComplete.setBackgroundResource(R.drawable.shape_button);
        } else {
            homeworkRecordPlayView.setVisibility(View.VISIBLE);
            homeworkRecordView.setVisibility(View.GONE);
            homeworkVoiceView.setVisibility(View.GONE);
            homeworkVoicePlayView.setVisibility(View.GONE);
            homeworkCorrectionsComplete.setClickable(false);
            homeworkCorrectionsComplete.setEnabled(false);
            homeworkCorrectionsComplete.setBackgroundResource(R.drawable.shape_button_grey);
        }
    }

    private void setPaintColor(int color) {
        // Color changes are ignored until pages exist; the chosen color is passed to the current
        // palette together with the current paint type and the paint size.
        if (currentPaletteView == null) {
            return;
        }
        if (zoomLayouts == null || zoomLayouts.size() == 0) {
            return;
        }
        paintColor = color;
        currentPaletteView.setPaintType(paintType.getValue());
        currentPaletteView.setPaintColor(color);
        currentPaletteView.setPaintSize();
        LogUtil.d("打印状态", paintEnabled + "-----actionTypeEnum:" + paintType.getValue());
    }

    /**
     * 录音
     */
    private void toggleRecording() {
        // Any press shows the recording panel, and a student recording that is playing is stopped
        // first so it does not play during the recording.
        homeworkRecordView.setVisibility(View.VISIBLE);
        homeworkRecordPlayView.setVisibility(View.GONE);
        //录音之前检测学生录音是否在播放,如果在播放,需要暂停
        if (homeworkRecordStudentView.isPlaying()) {
            homeworkRecordStudentView.stopPlay();
        }

        // A second press while recording pauses the recording and shows "继续"; pressing again
        // resumes it, while a press with neither flag set starts a new file.
        if (recording) {
            homeworkRecordStudentView.setAudion(false);
            homeworkStopImg.setImageResource(R.mipmap.ic_play);
            homeworkStopText.setText("继续");
            recordManager.pause();
            paused = true;
            recording = false;
        } else {
            homeworkStopImg.setImageResource(R.mipmap.ic_pause);
            homeworkStopText.setText("暂停");
            if (paused) {
                homeworkRecordStudentView.setAudion(true);
                recordManager.resume();
            } else {
                homeworkRecordStudentView.setAudion(true);
                recordManager.start();
            }
            recording = true;
        }
    }

    /**
     * Pages are built only once: if palette views already exist, the pager is set up again without
     * inflating new pages.
     */
    private void setupPreview(List<PreViewEntity> mHomeworkImg) {
        pageViews = new ArrayList<>();
        if (paletteViews == null) {
            paletteViews = new ArrayList<>();
            zoomLayouts = new ArrayList<>();
            for (int i = 0; i < mHomeworkImg.size(); i++) {
                View preview = LayoutInflater.from(mContext).inflate(R.layout.item_preveiw, null);
                // currentZoomLayout and currentPaletteView are reused as loop variables because
                // initPaletteView works on currentPaletteView; after the loop they are set to the
                // page at previewPosition.
                currentZoomLayout = preview.findViewById(R.id.item_zoomlayout);
                currentPaletteView = preview.findViewById(R.id.image);
                ImageLoaderUtil.getInstance().loadNormalScaleImageView(mContext, mHomeworkImg.get(i).getPath(), currentPaletteView);
                pageViews.add(preview);
                initPaletteView();
                paletteViews.add(currentPaletteView);
                zoomLayouts.add(currentZoomLayout);
            }
            currentZoomLayout = zoomLayouts.get(previewPosition);
            currentPaletteView = paletteViews.get(previewPosition);
        }
        setupPager();
    }

    private void uploadVoice(File file) {
        // The voice file is uploaded with type "mp3" and is the second stage of submitting; its
        // response is then sent as the voice reference.
        HttpRequest.getInstance().postFileFormBody("https://store.example/api/v1/upload", file, "5", "mp3", new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null response ends the submit with only the loading dialog closed.
                if (response == null) {
                    dismissLoading();
                    return;
                }
                // If the image stage was skipped, uploadResult is an empty buffer, so an empty
                // string is sent as the corrected images.
                String correctImage = uploadResult != null ? uploadResult.toString() : "";
                // The duration sent comes from the teacher's playback view, not from the
                // recordDuration field.
                saveCorrection("" + homeworkDetails.getId(), correctImage, response, homeworkvoicePlay.getDuration());
            }
        });
    }

    private void saveCorrection(String homeworkId, String correctImage, String voice, String recordDuration) {
        Map<String, String> params = new HashMap<>();
        // Sends the homework id, the store and course ids from the loaded details, the image
        // result, the voice response and the duration; state is always sent as "3".
        params.put("id", homeworkId);
        params.put("state", "3");
        params.put("storeid", homeworkDetails.getStoreid() + "");
        params.put("courseid", homeworkDetails.getCourseid());
        params.put("correct_image", correctImage);
        params.put("teacher_correct_voice", voice);
        params.put("teacher_correct_time", recordDuration);
        HttpRequest.getInstance().post("https://store.example/api/v2/work/save", params, "批改作业", new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                ToastUtils.showShort(HomeworkCorrectingActivity.this, "批改完成");
                dismissLoading();
                // RESULT_OK is set before the screen is closed, so the opening screen can tell
                // that the correction was saved.
                setResult(RESULT_OK);
                finishLoadingDialog();
            }
        });
    }
}
