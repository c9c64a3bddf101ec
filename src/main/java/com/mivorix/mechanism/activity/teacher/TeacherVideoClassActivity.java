/*
 * Runs the teacher side of a one-to-one video lesson: a shared whiteboard over an RTS data
 * session, a two-party RTC call, and peer-to-peer custom notifications that keep the student app
 * in step. loadData restores cached room state and starts a chain: loadRoomInfo, then
 * requestRoomMembers, which reports the course start, starts the countdown and joins the
 * whiteboard and RTC channel; initWhiteboard then registers observers and loads the courseware
 * pages. Fields such as videoMode, isPresenting, isBrushOpen, currentPage and the paint settings
 * are shared by the UI handlers and written to the classRoom.dat cache by saveRoomState.
 * exitClassroom tears everything down and is reached from the exit dialog, a successful course-end
 * report and onDestroy.
 */
package com.mivorix.mechanism.activity.teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivorix.mechanism.R;
import com.mivorix.mechanism.activity.CountDownNewActivity;
import com.mivorix.mechanism.activity.CourseStudentFinishActivity;
import com.mivorix.mechanism.activity.MusicLibraryActivity;
import com.mivorix.mechanism.base.BaseActivity;
import com.mivorix.mechanism.base.Constant;
import com.mivorix.mechanism.base.UIBaseActivity;
import com.mivorix.mechanism.entity.ClassVideoRoom;
import com.mivorix.mechanism.entity.CourseAnnex;
import com.mivorix.mechanism.entity.CourseRoom;
import com.mivorix.mechanism.entity.EnrollNote;
import com.mivorix.mechanism.entity.OnPermissionLister;
import com.mivorix.mechanism.entity.OrderEvent;
import com.mivorix.mechanism.entity.RecordTeacherState;
import com.mivorix.mechanism.entity.SwitchDefinition;
import com.mivorix.mechanism.entity.UploadImageBate;
import com.mivorix.mechanism.service.FloatingVideoService;
import com.mivorix.mechanism.service.UploadImageService;
import com.mivorix.mechanism.utils.ActivityUtil;
import com.mivorix.mechanism.utils.BlurBitmap;
import com.mivorix.mechanism.utils.CacheData;
import com.mivorix.mechanism.utils.FileUtils;
import com.mivorix.mechanism.utils.HttpRequest;
import com.mivorix.mechanism.utils.ImageLoaderUtil;
import com.mivorix.mechanism.utils.JsonCallback;
import com.mivorix.mechanism.utils.JsonUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.PermissionUtil;
import com.mivorix.mechanism.utils.SPUtils;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.mivorix.mechanism.utils.TimeUtils;
import com.mivorix.mechanism.view.ConfirmationDialog;
import com.mivorix.mechanism.view.CustomLayoutManagerInfinite;
import com.mivorix.mechanism.view.LoadingDialog;
import com.mivorix.mechanism.view.SmallClassVideoView;
import com.mivorix.mechanism.view.WhiteboardGraffitiView;
import com.mivorix.mechanism.view.dialog.AttendClassTimeDialog;
import com.mivorix.mechanism.view.dialog.ClassRunOvertimeDialog;
import com.mivorix.mechanism.view.dialog.ClassVolumeDialog;
import com.mivorix.mechanism.view.dialog.CountDownProgressDialog;
import com.mivorix.mechanism.view.dialog.CourseFailureDialog;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.mivorix.mechanism.view.dialog.FingeringDialog;
import com.mivorix.mechanism.view.dialog.GiftEffectDialog;
import com.mivorix.mechanism.view.dialog.PresentAnimationPopupWind;
import com.mivorix.mechanism.view.dialog.SwitchDefinitionEndPopupWind;
import com.mivorix.mechanism.view.dialog.SwitchDefinitionLeftPopupWind;
import com.mivorix.mechanism.view.dialog.VideoMenuDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcConstants;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.musiceducation.common.utils.ScreenUtil;
import com.netease.nim.musiceducation.doodle.ActionTypeEnum;
import com.netease.nim.musiceducation.doodle.OnlineStatusObserver;
import com.netease.nim.musiceducation.doodle.SupportActionType;
import com.netease.nim.musiceducation.doodle.Transaction;
import com.netease.nim.musiceducation.doodle.TransactionCenter;
import com.netease.nim.musiceducation.doodle.action.MyPath;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSOptions;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.tbruyelle.rxpermissions2.Permission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * @Description 视频房间（老师）
 */
public class TeacherVideoClassActivity extends UIBaseActivity implements WhiteboardGraffitiView.FlipListener, WhiteboardGraffitiView.RefreshDataListener, NERtcCallbackEx, NERtcStatsObserver, NERtcAudioFrameObserver {

    /**
     * Built fresh on each joinRtcChannel call from the course room's recording flags and handed to
     * the RTC engine before init, so a reconnect applies the same recording settings again.
     */
    private NERtcParameters rtcParameters;
    private String teacherImage;//老师头像
    private String studentImage;//学生头像
    /**
     * View
     */
    @BindView(R.id.add_class_style_menu)
    Button addClassStyleMenu;
    @BindView(R.id.classroom_show_boardgraffiti)
    WhiteboardGraffitiView boardGraffitiView;
    @BindView(R.id.class_black_img)
    ImageView classBlackImg;
    @BindView(R.id.class_blur_board)
    ImageView classBlurBoard;
    @BindView(R.id.class_blur_view)
    ImageView classBlurView;
    @BindView(R.id.class_call)
    ImageView classCall;
    @BindView(R.id.class_close)
    ImageView classClose;
    @BindView(R.id.class_frames)
    ImageView classFrames;
    @BindView(R.id.class_mirror_img)
    ImageView classMirrorImg;
    @BindView(R.id.class_mirror_video)
    ImageView classMirrorVideo;
    @BindView(R.id.class_no_picture)
    TextView classNoPicture;
    @BindView(R.id.class_palette_boom)
    RelativeLayout classPaletteBoom;
    @BindView(R.id.class_palette_relative)
    RelativeLayout classPaletteRelative;
    @BindView(R.id.class_preview_video)
    NERtcVideoView classPreviewVideo;
    @BindView(R.id.class_relative)
    RelativeLayout classRelative;
    @BindView(R.id.class_scaling)
    ImageView classScaling;
    @BindView(R.id.class_student_icon)
    ImageView classStudentIcon;
    @BindView(R.id.class_student_networkImg)
    ImageView classStudentNetworkImg;
    @BindView(R.id.class_student_networkText)
    TextView classStudentNetworkText;
    @BindView(R.id.class_teacher_icon)
    ImageView classTeacherIcon;
    @BindView(R.id.class_teacher_networkImg)
    ImageView classTeacherNetworkImg;
    @BindView(R.id.class_teacher_networkText)
    TextView classTeacherNetworkText;
    @BindView(R.id.class_title)
    TextView classTitle;
    @BindView(R.id.class_video_feame)
    FrameLayout classVideoFeame;
    @BindView(R.id.class_video_img)
    ImageView classVideoImg;
    @BindView(R.id.class_video_scroll)
    ScrollView classVideoScroll;
    @BindView(R.id.class_video_text)
    TextView classVideoText;
    @BindView(R.id.close_color_image)
    RadioButton closeColorImage;
    @BindView(R.id.eraser_menu)
    Button eraserMenu;
    @BindView(R.id.focusing_view)
    View focusingView;
    @BindView(R.id.large_render)
    NERtcVideoView largeRender;
    @BindView(R.id.menu_btn)
    RelativeLayout menuBtn;
    @BindView(R.id.microphone_menu)
    Button microphoneMenu;
    @BindView(R.id.mirror_selected_menu)
    Button mirrorSelectedMenu;
    @BindView(R.id.more_card)
    CardView moreCard;
    @BindView(R.id.page_text)
    TextView pageText;
    @BindView(R.id.paint_menu)
    RelativeLayout paintMenu;
    @BindView(R.id.paint_menu_img)
    ImageView paintMenuImg;
    @BindView(R.id.paint_menu_layout)
    RadioGroup paintMenuLayout;
    @BindView(R.id.paint_menu_text)
    TextView paintMenuText;
    @BindView(R.id.small_render)
    NERtcVideoView smallRender;
    @BindView(R.id.student_mode_menu)
    TextView studentModeMenu;
    @BindView(R.id.studentsBrush_menu)
    Button studentsBrushMenu;
    @BindView(R.id.switch_definition)
    TextView switchDefinition;
    @BindView(R.id.switch_definition_end)
    TextView switchDefinitionEnd;
    @BindView(R.id.switch_definition_text)
    TextView switchDefinitionText;
    @BindView(R.id.paint_menu_mengban)
    RelativeLayout videoFingeringMaskRelative;
    @BindView(R.id.paint_menu_teacher)
    RelativeLayout videoFingeringRelative;
    @BindView(R.id.video_no_picture)
    TextView videoNoPicture;

    /**
     * IM account read in initView; reconnectRoom logs out and logs in again with this account and
     * the stored im_token before repeating a failed join.
     */
    private String userAccount;
    /**
     * 显示id
     */
    private int moreMenuId = -1;
    /**
     * Colour of the teacher's pen, -1 until loadData restores it from the cache or falls back to
     * teacher_gery; updatePaintMenu treats that grey as the pen being switched off.
     */
    private int paintColor = -1;
    /**
     * View
     */
    private RadioButton selectedRadio;
    /**
     * Dialogs are kept in fields so dismissDialog can close whichever of them is still showing
     * when the activity is destroyed.
     */
    private ClassRunOvertimeDialog overtimeDialog;
    private ConfirmationDialog confirmationDialog;
    private CountDownProgressDialog countDownProgressDialog;
    private LoadingDialog loadingDialog;
    private VideoMenuDialog videoMenuDialog;
    private CourseFailureDialog courseFailureDialog;
    private DedicineMoversDialog exitDialog;
    private ClassVolumeDialog volumeDialog;
    /**
     * Gift popup; onOrderEvent asks it to reload points when a top-up finishes while it is
     * showing.
     */
    PresentAnimationPopupWind presentPopup;
    /**
     * Service
     */
    private FloatingVideoService.VideoBind videoBind;

    /**
     * Timer
     */
    private CountDownTimer classCountDownTimer;//课堂内倒计时
    /**
     * Used as the image level of paintMenuImg; the colour buttons pass 1 to 7 through
     * updatePaintMenu, and the value is cached so the toolbar icon survives a restart.
     */
    private int paintIcon = 1;//画笔图标资源
    /**
     * Observer
     */
    private BaseQuickAdapter.OnItemClickListener menuItemClickListener;

    /**
     * Handle
     */
    private TelephonyManager telephonyManager;
    /**
     * Kept so onDestroy can unregister it with LISTEN_NONE after the activity is torn down.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * List
     */
    private List<UploadImageBate> uploadImageList;
    /**
     * Snapshot of the board's images to upload; uploadBoardImages copies its values into
     * uploadImageList before starting the upload service.
     */
    private HashMap<Integer, UploadImageBate> uploadImageMap;
    /**
     * Courseware page URLs; its size sets pageCount, and showPage does nothing while it is null or
     * empty.
     */
    private List<String> imageList;

    /**
     * 普通变量
     */
    private int currentPage = 1;//当前页码,默认从第一页开始(用以向学生端传送当前页的pageNum)
    /**
     * Restored from the cached room's time and passed to the board by initWhiteboard;
     * saveRoomState always writes the current wall-clock time into the cache.
     */
    private long boardPageTime;//白板显示当前的时长
    private String courseId;
    private String roomName;
    /**
     * Student's numeric user id as text; handleStudentPresence compares it with RTC uids via
     * Long.parseLong and saveRoomState parses it with Integer.valueOf, so it must be numeric.
     */
    private String recipientUserId;
    private String storeId;
    private String courseTime;
    private String teacherName;
    /**
     * IM session id of the student; every custom notification and whiteboard transaction is
     * addressed to it, and both send helpers skip sending when it is empty.
     */
    private String studentCode;
    private String studentName;
    private String handleFee;
    /**
     * RTC uid of the student, -1 while the student is not in the channel; set by
     * handleStudentPresence on join and reset to -1 when that uid leaves.
     */
    private long studentUserId = -1L;
    /**
     * Equal to ownUserId after initView; the render and network-quality code compares uids against
     * it.
     */
    private long teacherUserId = -1L;
    /**
     * Uids currently drawn in smallRender and largeRender; the tap-to-swap in
     * smallRenderTouchListener needs both to be set and swaps them after rebinding the canvases.
     */
    private long smallUserId = -1L;
    private long largeUserId = -1L;
    private long ownUserId = -1L;

    /**
     * 0 while the course has not ended, 1 when it ended through the overtime path, 2 when the
     * teacher ended it from the end-class dialog; reportExitLog turns 1 and 2 into text.
     */
    private int endReason = 0;
    /**
     * Read from the "time" extra; a positive value drives startCourseCountdown, while zero or a
     * negative value sends the lesson straight into overtime.
     */
    private long courseDurationMillis;
    /**
     * Seconds before the end at which the black-screen image appears; onTick compares it in
     * milliseconds, so 120 shows the image once fewer than 120,000 ms remain.
     */
    private long systemCloseTimeSeconds;
    /**
     * Overtime length in minutes from the room settings; startOvertimeCountdown multiplies it by
     * 60,000, and a start already past the end subtracts the overrun from it.
     */
    private int classDelayMinutes;
    /**
     * Comma-joined image URLs waiting to be attached as courseware; filled by uploads, order
     * events and last-course courseware, and reset to empty by addCourseware whether the request
     * succeeds or fails.
     */
    private String pendingImageUrls = "";
    private int pageCount = 1;//总页数
    /**
     * 2 makes the next loadCourseware answer show a "refreshed" toast; showTeacherPreview sets it
     * back to 1.
     */
    private int coursewareStatus = 1;
    /**
     * Set when the teacher confirms exit; camera-state changes are then ignored, exitClassroom
     * skips the board upload and exit log, and saveRoomState bypasses its rapid-call check.
     */
    private boolean isExiting = false;
    private boolean isCourseStarted = false;
    /**
     * Guards reportCourseState against a second request while an end report is in flight; only the
     * end branch sets it and only a failed end request clears it.
     */
    private boolean isEndingCourse = false;
    private boolean isCourseEnded = false;
    private boolean isTimeWarningShown = false;
    /**
     * Becomes true once the countdown passes the system close time or the lesson starts in
     * overtime; the end-class button asks for confirmation only after that.
     */
    private boolean isBlackImageShown = false;
    private boolean isEndRequested = false;
    /**
     * True after loadCourseware has answered once; exitClassroom uploads board images and the exit
     * log only when it is set.
     */
    private boolean isAnnexLoaded = false;
    /**
     * Holds the bindService result; unbindVideoService clears it first so the service is unbound
     * at most once.
     */
    private boolean isServiceBound = false;
    /**
     * While false, a tap on the small render is consumed without swapping the two videos.
     */
    private boolean isStudentPresent = true;//学生在房间内
    private boolean isMirrored = false;
    /**
     * Set in onPause; onResume uses it to hide the floating video window again.
     */
    private boolean isPaused = false;
    private boolean isLeaving = false;
    /**
     * Set only when leaving the whiteboard session succeeds, so after a failed leave a later
     * exitClassroom call, such as the one in onDestroy, runs the teardown again.
     */
    private boolean isSessionLeft = false;
    private boolean isBrushOpen = false;// 学生画笔开关状态，默认关闭
    private boolean isPreviewShowing = false;
    /**
     * True while the student's video is shown in the floating window; sent to the student as
     * subscribeVideo, answered in sync replies and cached.
     */
    private boolean isPresenting = false;
    private boolean isWifi = true;// 标记当前网络类型，用于切换网络图标资源
    private boolean isCountdownWarned = false;//超过教室内计时提示
    private boolean isMicEnabled = true;
    private boolean isChannelJoined = false;
    /**
     * Limits the clear-and-sync request in the channel observer's onUserJoin to the first join
     * seen by this activity.
     */
    private boolean isSyncSent = false;
    /**
     * Updated every second by both timers and zeroed when an end report starts; reportExitLog
     * writes it as the remaining time.
     */
    private long remainingTimeMillis;//剩余的时间
    private String courseErrorLog;//课程异常日志
    /**
     * Flags
     */
    private boolean isFocusShowing = false;
    /**
     * Set when a new video profile is applied; onUserVideoProfileUpdate reports success or failure
     * once and clears it.
     */
    private boolean isSwitchingDefinition = false;
    /**
     * Records whether the board was already single-touch when showPage started; showPage locks the
     * board only when it was not.
     */
    private boolean wasSingleTouch = false;
    private boolean hasScrolledToPreview = false;// 是否已执行过老师预览模式的自动滚动（仅执行一次）
    /**
     * Time of the latest focus tap; the delayed hide compares against it so the check of an older
     * tap cannot hide the marker of a newer one.
     */
    private long focusStartTime;
    private long focusCheckTime;

    /**
     * Drag Touch
     */
    private int touchDownX, touchDownY;
    /**
     * Finger position inside smallRender at ACTION_DOWN, so while dragging the view keeps the same
     * offset from the finger instead of jumping its corner under it.
     */
    private int touchOffsetX, touchOffsetY;
    /**
     * Status-bar height plus 40dp; serves as the top drag limit and is subtracted again when the
     * top margin is written.
     */
    private int statusBarOffset = 0;
    /**
     * Built on the first drag: left and right hold a 10dp margin, top holds statusBarOffset and
     * bottom is 0.
     */
    private Rect dragBounds;
    /**
     * Captured before each page turn and only logged by showPage.
     */
    private int[] largeRenderLocation;// 大视图在屏幕上的坐标位置

    /**
     * Controller for the floating student window; its listener is removed before a replacement is
     * built, on pause, on destroy and when another video mode is shown.
     */
    private SmallClassVideoView smallClassVideoView;
    private CustomLayoutManagerInfinite layoutManager;
    private int defaultLineWidth = 12;
    private int defaultPenMode = 2;
    private int videoMode = 1;//0隐藏视频 1老师预览 2学生预览
    private int scrollOffset;
    /**
     * Height of the teacher-preview mask, either 130dp or 223dp, toggled by class_scaling and
     * restored from the cache.
     */
    private int videoHeight = SizeUtils.dp2px(130);
    /**
     * Height of the floating student window; set through setViewHeight and cached with the room
     * state.
     */
    private int viewHeight = SizeUtils.dp2px(130);
    /**
     * Last height for which the layout listener called updateView; each adjustViewHeight call
     * resets it to 0.
     */
    private int lastLayoutHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener heightLayoutListener;

    /**
     * Last camera state from onVideoDeviceStageChange; resumeVideo re-enables local video when it
     * is 2, 3, 4 or 5.
     */
    private int deviceStage = 0;
    private int audioDeviceState = 0;
    private int audioDeviceType = 0;
    private CourseRoom courseRoom;
    /**
     * Room member whose uid equals recipientUserId; while null the waiting text is shown and the
     * channel observer's onUserJoin does not send the sync request.
     */
    private EnrollNote teacherEnrollNote;
    private EnrollNote studentEnrollNote;
    /**
     * Created in joinRtcChannel; the definition handlers change videoProfile and minBitrate on
     * this object and apply it again, and the notification handler reads it, so it must exist
     * first.
     */
    private NERtcVideoConfig videoConfig;//视频配置
    /**
     * Starts at -1 so the first profile update during a definition switch always counts as a
     * success.
     */
    private int remoteVideoProfile = -1;//视频发布流回调
    private RecordTeacherState recordState = RecordTeacherState.IDLE;
    /**
     * Key 0 holds the remote uid drawn on screen and key 1 the local uid; -1 marks a canvas that
     * has been cleared.
     */
    private SparseArray<Long> renderUserMap = new SparseArray<>();
    /**
     * Finished uploads counted against list.size(), where list holds the images picked in
     * onActivityResult; addCourseware resets both.
     */
    private int uploadedCount = 0;
    private List<LocalMedia> list = null;

    /**
     * Keeps the binder so onPause and onResume can toggle the floating window and
     * handleStudentPresence can hand it the student's uid.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            videoBind = (FloatingVideoService.VideoBind) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Registered and unregistered for courseId through registerObservers; it only logs, records
     * error text for the exit log and reacts to a failed connection, a data-tunnel loss and a user
     * join.
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
            LogUtil.tag("打印音视频", "onChannelEstablished用户连接");
        }

        @Override
        public void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int result, String recordName) {
            LogUtil.tag("打印音视频", "onConnectResult, tunType=" + tunType.toString() + ", channelId=" + channelId + ", code=" + result);
            // Any result other than 200 is treated as a failed connection: a toast is shown and
            // the loading dialog is closed.
            if (result != 200) {
                showToast("音视频连接失败");
                LogUtil.tag("打印音视频", "音视频连接失败, code:" + result);
                dismissLoadingDialog();
            }
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
            courseErrorLog = "RTS白板：与服务器断开连接:onDisconnectServer" + sessionId + "异常, tunType=" + tunType.toString();
            LogUtil.tag("打印音视频", "onDisconnectServer, tunType=" + tunType.toString());
            // Only a data-tunnel disconnect is shown to the teacher and saved to the error log;
            // other tunnel types are only logged.
            if (tunType == RTSTunnelType.DATA) {
                showToast("断网太久了，重来吧");
                dismissLoadingDialog();
                String stringBuffer = "白板与服务器断开连接：" + "courseId：" + courseId + "\n" +
                        "sessionId:" + sessionId + "\n" +
                        "tunType:" + (int) tunType.getValue();
                saveErrorLog2(stringBuffer, true);
            }
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int code) {
            courseErrorLog = "RTS白板异常:sessionId" + sessionId + "异常, tunType=" + tunType.toString() + ", error=" + code;
            LogUtil.tag("打印音视频", "异常, tunType=" + tunType.toString() + ", error=" + code);
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int level) {
            LogUtil.tag("打印音视频", "网络状况:" + level);
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
            LogUtil.tag("打印音视频", "关于用户连接, account:" + account);
            // Runs once, and only when the student's member record exists: the local board is
            // cleared and a sync-request transaction is sent to studentCode so both sides start
            // from the same board state.
            if (null != teacherEnrollNote && !isSyncSent) {
                isSyncSent = true;
                boardGraffitiView.clearAll();
                List<Transaction> transactionList = new ArrayList<>(1);
                transactionList.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter.getInstance().sendToRemote(courseId, studentCode, transactionList);
            }
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
            LogUtil.tag("打印音视频", "用户离开, account:" + account);
            courseErrorLog = "RTS白板：用户离开:onUserLeave" + sessionId + " tunType=" + tunType.toString() + " event=" + event + " account:" + account;
        }
    };

    private Observer<RTSTunData> tunDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(final RTSTunData rtsTunData) {
            // RTS data arrives off the UI thread, so decoding, TransactionCenter and the board
            // updates are posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String content = "[parse bytes error]";
                    try {
                        // Decodes only the first getLength() bytes as UTF-8; if decoding throws,
                        // content keeps the placeholder text and is only logged.
                        content = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
                        // The text goes to TransactionCenter first and is then scanned by
                        // handleTransactions for requests this activity must answer.
                        TransactionCenter.getInstance().onReceive(courseId, rtsTunData.getAccount(), content);
                        handleTransactions(content);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    LogUtil.tag("打印音视频", "接收数据rtsTunData:" + content);
                }
            });
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener smallRenderTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the view itself moves under the finger while
            // it is dragged.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = x;
                    touchDownY = y;
                    // 设置拖动的坐标位置
                    int[] locations = new int[2];
                    smallRender.getLocationOnScreen(locations);
                    touchOffsetX = x - locations[0];
                    touchOffsetY = y - locations[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move counts as a drag only after the finger has travelled 10px on either
                    // axis, so small jitter still reaches the tap test on ACTION_UP.
                    if (Math.max(Math.abs(touchDownX - x), Math.abs(touchDownY - y)) >= 10) {
                        // 计算允许拖动的范围（屏幕可见区域 - margin）
                        if (dragBounds == null) {
                            statusBarOffset = ScreenUtil.getStatusBarHeight(mContext) + SizeUtils.dp2px(40);
                            dragBounds = new Rect(ScreenUtil.dip2px(10), statusBarOffset, ScreenUtil.dip2px(10), 0);
                        }
                        int dragLeft;
                        int dragTop;
                        // Clamps horizontally; e.g. with screenWidth 1080, view width 300 and a
                        // 30px margin, a wanted left of 900 gives 900 + 300 >= 1050, so the left
                        // becomes 1080 - 300 - 30 = 750.
                        if (x - touchOffsetX <= dragBounds.left) {
                            dragLeft = dragBounds.left;
                        } else if (x - touchOffsetX + v.getWidth() >= ScreenUtil.screenWidth - dragBounds.right) {
                            dragLeft = ScreenUtil.screenWidth - v.getWidth() - dragBounds.right;
                        } else {
                            dragLeft = x - touchOffsetX;
                        }
                        // The vertical clamp works the same way, with statusBarOffset as the top
                        // limit and a bottom margin of 0.
                        if (y - touchOffsetY <= dragBounds.top) {
                            dragTop = dragBounds.top;
                        } else if (y - touchOffsetY + v.getHeight() >= ScreenUtil.screenHeight - dragBounds.bottom) {
                            dragTop = ScreenUtil.screenHeight - v.getHeight() - dragBounds.bottom;
                        } else {
                            dragTop = y - touchOffsetY;
                        }
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // Clearing the gravity lets the margins place the view absolutely inside
                        // its FrameLayout.
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        layoutParams.leftMargin = dragLeft;
                        layoutParams.topMargin = dragTop - statusBarOffset;
                        v.setLayoutParams(layoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 点击时交换大小视图
                    if (Math.max(Math.abs(touchDownX - x), Math.abs(touchDownY - y)) <= 20) {
                        // Swapping needs both uids and a student in the room; the touch is still
                        // consumed.
                        if (largeUserId == -1L || smallUserId == -1L || !isStudentPresent) {
                            return true;
                        }
                        // Called with the current small uid as the new large one; the field swap
                        // right after keeps largeUserId and smallUserId in step with the rebound
                        // canvases.
                        swapRenderUsers(smallUserId, largeUserId);
                        long tempUserId = largeUserId;
                        largeUserId = smallUserId;
                        smallUserId = tempUserId;
                        updateMirror();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Each JSON field is checked on its own, so one notification can carry several commands at
     * once; an empty content is ignored before parsing.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            String content = notification.getContent();
            if (StringUtils.isEmpty(content)) {
                return;
            }
            JSONObject object = JSON.parseObject(content);
            LogUtil.tag("打印音视频收到自定义通知", content);
            // A courseware refresh reloads the pages with status 2, which ends in the "refreshed"
            // toast.
            if (content.contains("coursewareRefresh") && object.getIntValue("coursewareRefresh") == 1) {
                coursewareStatus = 2;
                loadCourseware();
            }
            if (content.contains("seekBarProgress")) {
                // The float progress is truncated to int before scrolling the board, and only once
                // the board's zoom layout exists.
                float progress = object.getFloatValue("seekBarProgress");
                if (boardGraffitiView.getZoomLayout() != null) {
                    boardGraffitiView.setScrollRange((int) progress);
                }
            }
            if (object.containsKey("giftSVGAUrl")) {
                int number = object.getIntValue("number");
                String svgaUrl = object.getString("giftSVGAUrl");
                new GiftEffectDialog(mContext, number, svgaUrl).show();
            }
            if (object.containsKey("videoQuality")) {
                int videoQuality = object.getIntValue("videoQuality");
                // Quality 2 selects standard definition with minBitrate 322, any other value high
                // definition with 911; a value equal to the current profile changes nothing.
                if (videoQuality != videoConfig.videoProfile) {
                    String definitionName;
                    if (videoQuality == 2) {
                        definitionName = getString(R.string.standard_definition);
                        videoConfig.minBitrate = 322;
                    } else {
                        definitionName = getString(R.string.high_definition);
                        videoConfig.minBitrate = 911;
                    }
                    switchDefinitionText.setText(definitionName + "切换中，请稍后...");
                    switchDefinitionText.setVisibility(View.VISIBLE);
                    // onUserVideoProfileUpdate clears this flag and reports the outcome; the
                    // banner itself is hidden after 1500 ms either way.
                    isSwitchingDefinition = true;
                    videoConfig.videoProfile = videoQuality;
                    NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
                    switchDefinitionText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchDefinitionText.setVisibility(View.GONE);
                        }
                    }, 1500);
                }
            }
            if (object.containsKey("appEnterBackground") && object.getIntValue("appEnterBackground") == 1) {
                showToast("学生程序进入后台运行，可能无法接收到视频画面");
            }
            if (object.containsKey("brushOpen")) {
                // Any brushOpen value other than 1 means the student's brush is closed.
                isBrushOpen = object.getIntValue("brushOpen") == 1;
                studentsBrushMenu.setSelected(isBrushOpen);
            }
            if (object.containsKey("subscribeVideo")) {
                // subscribeVideo 1 shows the floating student window; any other value hides it.
                // The state is cached afterwards.
                isPresenting = object.getIntValue("subscribeVideo") == 1;
                showFloatingVideo(isPresenting);
                saveRoomState();
            }
            if (object.containsKey("videoCommand")) {
                int videoCommand = object.getIntValue("videoCommand");
                // Values 0 and 1 both switch to teacher preview and any other value to student
                // view; passing false keeps the switch from sending a command back to the student.
                if (videoCommand == 0) {
                    showTeacherPreview(false);
                    LogUtil.d("打印音视频", "收到老师关闭双向视频通知");
                } else if (videoCommand == 1) {
                    showTeacherPreview(false);
                    LogUtil.d("打印音视频", "收到老师关闭双向视频通知");
                } else {
                    LogUtil.d("打印音视频", "收到老师双向视频通知");
                    showStudentView(false);
                }
            }
        }
    };

    private OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {
        @Override
        public boolean onNetWorkChange(boolean available) {
            return true;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener largeRenderTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A new touch marks the focus marker as no longer current.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isFocusShowing = false;
            }

            // The camera focus is moved only when the large render shows the teacher's own camera.
            if (event.getAction() == MotionEvent.ACTION_UP && largeUserId == teacherUserId) {
                float newX = event.getRawX();
                float newY = event.getRawY();
                NERtcEx.getInstance().setCameraFocusPosition(newX, newY);//手势指哪点聚焦到哪里
                float fileWidth = SizeUtils.dp2px(50);
                float fileHeight = SizeUtils.dp2px(50);
                // The 50dp marker is centred on x and raised by one and a half heights so it sits
                // above the finger; e.g. at 150px per 50dp, a tap at (500, 800) gives left 425 and
                // top 575.
                float left = newX - fileWidth / 2.0f;
                float top = newY - fileHeight * 1.5f;
                RelativeLayout.LayoutParams paramsta = new RelativeLayout.LayoutParams((int) fileWidth, (int) fileHeight);//这里使用的是RelativeLayout 类型的参数，要根据自己的父控件来设置类型
                paramsta.topMargin = (int) top;
                paramsta.leftMargin = (int) left;
                focusingView.setLayoutParams(paramsta);
                focusingView.setVisibility(View.VISIBLE);
                isFocusShowing = true;
                focusStartTime = System.currentTimeMillis();
                // Hides 3 s later only if the latest tap is more than 2.8 s old; taps at 0 and
                // 1000 ms leave the first check at 3000 ms seeing 2000 ms, so the marker stays
                // until the second check at 4000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusCheckTime = System.currentTimeMillis();
                        if (focusCheckTime - focusStartTime > 2800) {
                            focusingView.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
            return true;
        }
    };

    /**
     * Called from onDestroy so no dialog or popup stays attached to the window being destroyed;
     * dismissLoadingDialog at the end repeats the loading-dialog check.
     */
    private void dismissDialog() {
        if (null != presentPopup && presentPopup.isShowing()) {
            presentPopup.dismiss();
        }
        if (null != confirmationDialog && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
        if (null != countDownProgressDialog && countDownProgressDialog.isShowing()) {
            countDownProgressDialog.dismiss();
        }
        if (null != courseFailureDialog && courseFailureDialog.isShowing()) {
            courseFailureDialog.dismiss();
        }
        if (null != overtimeDialog && overtimeDialog.isShowing()) {
            overtimeDialog.dismiss();
        }
        if (null != volumeDialog && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        dismissLoadingDialog();
    }

    /**
     * 注册监听
     */
    private void registerObservers(boolean register) {
        // Registration happens from initWhiteboard, after loadRoomInfo may have replaced courseId
        // with the server's value, so all three observers are keyed to the final id.
        RTSManager2.getInstance().observeChannelState(courseId, channelStateObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        TransactionCenter.getInstance().registerOnlineStatusObserver(courseId, onlineStatusObserver);
    }

    /**
     * 绑定点击事件
     */
    @Override
    public void bindEvent() {
        // Drag and tap-to-swap go to the small render, tap-to-focus to the large one; the menu
        // listener is created here and passed to VideoMenuDialog when it is first built.
        smallRender.setOnTouchListener(smallRenderTouchListener);
        largeRender.setOnTouchListener(largeRenderTouchListener);
        menuItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the menu built in the project_video click: 0 loads the last
                // course's courseware, 1 opens the music library, 2 opens the album picker whose
                // result returns with request code 188.
                switch (position) {
                    case 2:
                        videoMenuDialog.getPictureSelector(mActivity, PictureMimeType.ofImage(), 188, false, false, false, 100);
                        break;
                    case 1:
                        launcher(mContext, MusicLibraryActivity.class);
                        break;
                    case 0:
                        loadLastCourseware(courseId);
                        break;
                }
                videoMenuDialog.dismiss();
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed here, so the classroom is left only through the exit dialog or
        // the end of the course.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initEventData() {

    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        // Reads all launch extras; a missing bundle or a non-numeric userId preference makes
        // bundle.getString or Long.parseLong throw.
        isHttp = false;
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(com.netease.nim.musiceducation.R.color.white).fitsSystemWindows(true).init();
        // IM notifications stay off while the classroom is open; onDestroy turns them back on.
        NIMClient.toggleNotification(false);
        Bundle bundle = getIntent().getExtras();
        teacherImage = bundle.getString("teacherImage");
        studentImage = bundle.getString("studentImage");
        studentCode = bundle.getString("studentCode");
        studentName = bundle.getString("studentName");
        teacherName = bundle.getString("teacherName");
        handleFee = bundle.getString("handleFee");
        recipientUserId = bundle.getString("recipientUserId");
        storeId = bundle.getString("storeid");
        LogUtil.e("打印音视频recipientUserId", recipientUserId);
        courseId = bundle.getString("courseId");
        courseTime = bundle.getString("courseTime");
        courseDurationMillis = bundle.getLong("time", 0);
        systemCloseTimeSeconds = bundle.getLong("system_close_time", 0);
        layoutManager = new CustomLayoutManagerInfinite();
        // The teacher is this device's user, so ownUserId and teacherUserId share the stored
        // userId.
        ownUserId = Long.parseLong(SPUtils.getInstance().getString("userId"));
        teacherUserId = ownUserId;
        imageList = new ArrayList<>();
        isCloseActivity = false;
        // The small render is set as a media overlay on top so it draws above the large video
        // surface.
        smallRender.setZOrderOnTop(true);
        smallRender.setZOrderMediaOverlay(true);
        userAccount = AuthPreferences.getUserAccount();
        // 绑定视频浮窗Service
        isServiceBound = bindService(new Intent(mContext, FloatingVideoService.class), serviceConnection, BIND_AUTO_CREATE);
        // 通话音量过低时提示
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Shows the volume dialog when the call stream is below 30% of its maximum; e.g. 2 of 7
        // gives about 0.29, so the dialog opens.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        if (((float) audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) / maxVolume) < 0.3) {
            volumeDialog = new ClassVolumeDialog(this);
            volumeDialog.show();
        }
        // 网络状态监听
        setOnClickNetWork(new BaseActivity.NetWork() {
            @Override
            public void OnClickNetWork(Boolean Connected) {
                // On reconnect onResume is called directly, which runs resumeVideo to rebind the
                // canvases and restart a camera that failed.
                if (Connected) {
                    onResume();
                }
                LogUtil.e("打印网络状态", Connected + "----Time:" + TimeUtils.getNowTimeString("yyyy-MM-dd HH:mm:ss.SSSZ"));
            }
        });
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void loadData() {
        // Starts the whole join chain: the cache read answers with message 10, and only then does
        // loadRoomInfo run.
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, teacherImage, classStudentIcon);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, studentImage, classTeacherIcon);
        classTitle.setText(courseTime);
        // 读取上次缓存
        CacheData.getInstance().executors("classRoom.dat").readDataFromListFile(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 10:
                        ClassVideoRoom room = (ClassVideoRoom) msg.obj;
                        // Cached state is reused only for the same course; for any other course or
                        // no cache, the fields keep their defaults.
                        if (room != null && !StringUtils.isEmpty(room.getCourseId()) && room.getCourseId().equals(courseId)) {
                            // 同一课程时才恢复
                            boardGraffitiView.setTransactionData(room.getSetTransactionData());
                            currentPage = room.getCurrentPageIndex();
                            isBrushOpen = room.isOpenBrush(); // 恢复画笔开关状态
                            videoHeight = room.getHeight();
                            viewHeight = room.getViewHeight();
                            paintColor = room.getColorMore();
                            paintIcon = room.getMipmapMore();
                            videoMode = room.getCurrentVideoMode();
                            isMirrored = room.ismHasMirror();
                            // The cache's muted flag holds isMicEnabled as saveRoomState wrote it,
                            // so true means the microphone is on.
                            isMicEnabled = room.isMutedBoolean();
                            boardPageTime = room.getTime();
                            isPresenting = room.isSwtVideo();
                            moreMenuId = room.getMoreId();
                        }
                        // 设置默认值
                        moreMenuId = moreMenuId == -1 ? R.id.close_color_image : moreMenuId;
                        // Missing values fall back to the close_color_image radio and the
                        // teacher_gery colour, so a first entry starts with the pen off.
                        paintColor = paintColor == -1 ? getColor(R.color.teacher_gery) : paintColor;
                        selectedRadio = findViewById(moreMenuId);
                        studentsBrushMenu.setSelected(isBrushOpen);
                        // 恢复保存的麦克风状态
                        microphoneMenu.setSelected(isMicEnabled);
                        // The scaling button is selected when the restored height equals the large
                        // 223dp size.
                        classScaling.setSelected(videoHeight == SizeUtils.dp2px(223));
                        loadRoomInfo();
                        break;
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadFile(File file, String imageType) {
        // The MIME subtype after "/" is sent as the file type, e.g. image/jpeg gives jpeg; a type
        // without "/" makes the index throw.
        String split = imageType.split("/")[1];
        HttpRequest.getInstance().postFileFormBody("https://api.classroom.example/api/v1/upload", file, "2", split, new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (call.isCanceled() || isFinishing()) {
                    return;
                }
                // Failed uploads still count toward the batch, so when the last file fails,
                // whatever URLs were collected are submitted.
                uploadedCount++;
                if (list != null && uploadedCount == list.size()) {
                    addCourseware();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    return;
                }
                uploadedCount++;
                // URLs are joined with commas and the last answer triggers addCourseware; three
                // files give "a,b,c" in completion order.
                if (uploadedCount == list.size()) {
                    pendingImageUrls += response;
                    addCourseware();
                } else {
                    pendingImageUrls += response + ",";
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //成功
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                //图片选择结果回调
                list = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : list) {
                    File file;
                    // On API 29 and later the path from getAndroidQToPath is used; earlier
                    // versions prefer the compressed file, then the cropped one, then the
                    // original.
                    if (Build.VERSION.SDK_INT >= 29) {
                        file = new File(media.getAndroidQToPath());
                    } else {
                        if (media.isCompressed()) {
                            file = new File(media.getCompressPath());
                        } else {
                            if (!TextUtils.isEmpty(media.getCutPath())) {
                                file = new File(media.getCutPath());
                            } else {
                                file = new File(media.getPath());
                            }
                        }
                    }
                    uploadFile(file, media.getMimeType());
                }
            }
        }
    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {
        audioDeviceState = deviceState;
        audioDeviceType = deviceType;
        LogUtil.e("打印音视频", "Audio设备类型deviceType:" + deviceType + "-----deviceState:" + deviceState);
    }

    @Override
    public void onConnectionTypeChanged(int type) {
        // Chooses which icon set onNetworkQuality uses for the teacher's own connection.
        if (type == NERtcConstants.ConnectionType.CONNECTION_WIFI) {
            isWifi = true;
        } else {
            isWifi = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // ButterKnife must bind before anything touches the @BindView fields; the phone listener
        // is registered right away so answering a call mutes the microphone.
        registerPhoneListener();
    }

    @Override
    protected void onDestroy() {
        // exitClassroom runs before super.onDestroy so the channel and sessions are left while the
        // observers are still in place; the phone listener is dropped last.
        exitClassroom();

        NIMClient.toggleNotification(true);
        if (boardGraffitiView != null)
            boardGraffitiView.end();
        //倒计时
        if (null != classCountDownTimer) {
            classCountDownTimer.cancel();
        }
        if (smallClassVideoView != null) {
            smallClassVideoView.removeListener();
        }
        // Closes a CountDownNewActivity that is still open.
        if (ActivityUtil.getInstance().qullActivity(CountDownNewActivity.class)) {
            ActivityUtil.getInstance().finishActivity(CountDownNewActivity.class);
        }
        dismissDialog();
        LogUtil.d("打印音视频退出", "已销毁");

        super.onDestroy();
        if (null != telephonyManager && null != phoneStateListener) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onDisconnect(int reason) {
        LogUtil.i("打印音视频", "onDisconnect reason: " + reason);
        // Reason 0 is not reported; any other reason is shown and saved to the error log.
        if (reason != 0) {
            showToast("房间连接失败" + reason);
            saveErrorLog2("房间连接失败：" + "courseId：" + courseId + "\n" +
                    "errorCode:" + reason + "\n", true);
        }
    }

    @Override
    public void onError(int i) {
        LogUtil.e("打印音视频", "onError" + i);
        saveErrorLog2("音视频房间异常：" + "courseId：" + courseId + "---error:" + i + "\n", false);
    }

    @Override
    public void onFirstVideoDataReceived(long uid) {
        LogUtil.e("打印音视频", "onFirstVideoDataReceived" + uid);
    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {
        // Mirroring is applied again 200 ms after the first decoded frame so it reaches the new
        // stream.
        if (isMirrored) {
            getHandler().postDelayed(() -> updateMirror(), 200);
        }
    }

    @Override
    public void onFlipPage(Transaction data) {
        // Page flips reported by the board update the indicator and currentPage, in that order.
        int page = data.getCurrentPageNum();
        LogUtil.tag("打印音视频下标", data.getPageCount());

        showPage(page);
        currentPage = page;
    }

    @Override
    public void onJoinChannel(int code, long channelId, long elapsed) {
        // The current videoMode is entered again after joining so the right canvases are bound for
        // whichever mode was restored from the cache.
        dismissLoadingDialog();
        switch (code) {
            case 0:
                // Codes 0 and 30100 both mark the channel as joined.
                isChannelJoined = true;
                if (videoMode == 1) {
                    showTeacherPreview(false);
                } else if (videoMode == 2) {
                    showStudentView(false);
                } else {
                    showWhiteboardOnly(false);
                }
                classCall.setVisibility(View.VISIBLE);
                classNoPicture.setVisibility(View.VISIBLE);
                videoNoPicture.setVisibility(View.VISIBLE);
                logCourseEvent("1");
                break;
            case 30100:
                isChannelJoined = true;
                if (videoMode == 1) {
                    showTeacherPreview(false);
                } else if (videoMode == 2) {
                    showStudentView(false);
                } else {
                    showWhiteboardOnly(false);
                }
                showToast("已加入房间");
                logCourseEvent("1");
                break;
            // This code logs in to IM again and repeats joinRtcChannel; any code not listed only
            // shows a toast and an error log.
            case 408:
                reconnectRoom(1);
                break;
            default:
                showToast("加入房间失败,请重新进入");
                saveErrorLog("加入音视频房间失败(onJoinChannel)：" + "courseId：" + courseId + "---code:" + code + "\n");
                break;
        }
        // Both blur images are built from classBlurBoard's current content, whatever the join code
        // was.
        classBlurBoard.setImageBitmap(BlurBitmap.getBlurBackgroundDrawer(classBlurBoard));
        classBlurView.setImageBitmap(BlurBitmap.getBlurBackgroundDrawer(classBlurBoard));
    }

    @Override
    public void onLeaveChannel(int result) {
        LogUtil.tag("打印音视频", "老师离开房间, result:" + result);
        logCourseEvent("2");
    }

    @Override
    public void onNetworkChangeEvent(Boolean Connected) {
        super.onNetworkChangeEvent(Connected);
    }

    @Override
    public void onNetworkQuality(NERtcNetworkQualityInfo[] stats) {
        // Uses each entry's downStatus. For the teacher's own uid, 0-2, 3 and 4-6 select three
        // icon levels from the Wi-Fi or mobile set; for the student's uid the Wi-Fi set is always
        // used.
        for (int i = 0; i < stats.length; i++) {
            long userId = stats[i].userId;
            int status = stats[i].downStatus;
            if (-1 != teacherUserId && teacherUserId == userId) {
                classStudentNetworkText.setVisibility(View.GONE);
                classStudentNetworkImg.setVisibility(View.VISIBLE);
                if (isWifi) {
                    switch (status) {
                        case 0:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_3);
                            break;
                        case 1:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_3);
                            break;
                        case 2:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_3);
                            break;
                        case 3:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_2);
                            break;
                        case 4:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_1);
                            break;
                        case 5:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_1);
                            break;
                        case 6:
                            classStudentNetworkImg.setImageResource(R.mipmap.net_ic_1);
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (status) {
                        case 0:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_high);
                            break;
                        case 1:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_high);
                            break;
                        case 2:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_high);
                            break;
                        case 3:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_medium);
                            break;
                        case 4:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_low);
                            break;
                        case 5:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_low);
                            break;
                        case 6:
                            classStudentNetworkImg.setImageResource(R.mipmap.icon_network_low);
                            break;
                        default:
                            break;
                    }
                }
                // 网络更新提示
                if (status == 4 || status == 5 || status == 6 || status == -1) {
                    // Status 4, 5, 6 or -1 on the teacher's own link shows this toast on every
                    // report that carries it.
                    showToast("当前网络差，请检查网络");
                }
            } else if (-1 != studentUserId && studentUserId == userId) {
                classTeacherNetworkText.setVisibility(View.GONE);
                classTeacherNetworkImg.setVisibility(View.VISIBLE);
                switch (status) {
                    case 0:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_3);
                        break;
                    case 1:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_3);
                        break;
                    case 2:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_3);
                        break;
                    case 3:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_2);
                        break;
                    case 4:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_1);
                        break;
                    case 5:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_1);
                        break;
                    case 6:
                        classTeacherNetworkImg.setImageResource(R.mipmap.net_ic_1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        if (null != event) {
            // "finish" marks a completed points top-up; the gift popup reloads its points only
            // while it is showing.
            if (!StringUtils.isEmpty(event.getContent()) && event.getContent().equals("finish")) {
                showToast("积分充值成功");
                if (null != presentPopup && presentPopup.isShowing()) {
                    presentPopup.requestPoints();
                }
            }
            // Image lists from an event are joined with commas onto pendingImageUrls, e.g. [a, b]
            // appends "a,b", and then submitted as courseware.
            if (event.getStrings() != null && event.getStrings().size() > 0) {
                //返回的图片以,分割的字符串
                List<String> images = event.getStrings();
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        pendingImageUrls += images.get(i);
                    } else {
                        pendingImageUrls += images.get(i) + ",";
                    }
                }
                addCourseware();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen shows the floating video window and detaches the small-video
        // listener.
        isPaused = true;
        if (smallClassVideoView != null) {
            smallClassVideoView.removeListener();
        }
        if (null != videoBind) {
            videoBind.setFloatingShown(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Lets the board resume drawing after the window is back in front.
        if (boardGraffitiView != null) {
            boardGraffitiView.onResume();
        }
    }

    @Override
    public void onReJoinChannel(int code, long uid) {
        LogUtil.e("打印音视频", "onReJoinChannel---code:" + code + "---userId:" + uid);
    }

    @Override
    public void onReconnectingStart() {
        LogUtil.e("打印音视频", "onReconnectingStart");
    }

    @Override
    public void onRefreshData() {
        // Board content changes are written to the cache right away.
        saveRoomState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the floating window is hidden; resumeVideo then rebinds the video views.
        if (isPaused) {
            if (null != videoBind) {
                videoBind.setFloatingShown(false);
            }
        }
        if (null != largeRender) {
            resumeVideo();
        }
    }

    @Override
    public void onUserAudioStart(long uid) {
        LogUtil.e("打印音视频", "onUserAudioStart学生开启音频" + uid);
    }

    @Override
    public void onUserAudioStop(long uid) {
        LogUtil.e("打印音视频", "onUserAudioStart学生开始音频");
    }

    @Override
    public void onUserJoined(long uid) {
        LogUtil.e("打印音视频", "onUserJoined学生加入：" + uid);
        handleStudentPresence(true, uid);
    }

    @Override
    public void onUserLeave(long uid, int event) {
        courseErrorLog = "视频AV：用户离开onUserLeave  event=" + event + " account:" + uid;
        handleStudentPresence(false, uid);
    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {
        LogUtil.e("打印音视频", "onUserSubStreamVideoStart" + uid + "---" + maxProfile);
    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {
        LogUtil.e("打印音视频", "onUserSubStreamVideoStop" + uid);
    }

    @Override
    public void onUserVideoMute(long uid, boolean mute) {
        LogUtil.e("打印音视频", "onUserVideoMute" + uid + "---" + mute);
    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {
        LogUtil.e("打印音视频发布视频流回调", "HD1080p" + maxProfile);
        // Reports only while a switch is pending: a profile different from the last one remembered
        // counts as success and is stored; the same profile counts as failure.
        if (isSwitchingDefinition) {
            if (maxProfile != this.remoteVideoProfile) {
                this.remoteVideoProfile = maxProfile;
                showToast("视频清晰度切换成功");
            } else {
                showToast("视频清晰度切换失败");
            }
            switchDefinitionText.setVisibility(View.GONE);
            isSwitchingDefinition = false;
        }
    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
        // Hides the no-picture placeholders, applies mirroring again after 100 ms and subscribes
        // to the high stream of that uid.
        toggleNoPicture(false);
        if (isMirrored) {
            getHandler().postDelayed(() -> updateMirror(), 100);
        }
        //学生开启
        LogUtil.e("打印音视频", "onUserAudioStart学生开启视频uid:" + uid);
        NERtcEx.getInstance().subscribeRemoteVideoStream(uid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
    }

    @Override
    public void onUserVideoStop(long uid) {
        LogUtil.e("打印音视频", "onUserAudioStart学生关闭视频");
        toggleNoPicture(true);
    }

    @Override
    public void onVideoDeviceStageChange(int initPreview) {
        // Stored even while exiting so resumeVideo can restart the camera later; states 2 to 5
        // disable local video and show the matching reason.
        deviceStage = initPreview;
        if (isExiting) {
            return;
        }
        //相机本身问题
        switch (initPreview) {
            case 2:
                enableLocalVideo(false);
                showToast("相机被强制关闭,请检查相机是否已被其他应用抢占");
                break;
            case 3:
                showToast("相机已断开，请检查相机是否已被其他应用抢占");
                enableLocalVideo(false);
                break;
            case 4:
            case 5:
                showToast("相机未能打开，请检查相机是否可用");
                enableLocalVideo(false);
                break;
        }
        LogUtil.e("打印音视频", "onVideoDeviceStageChange：" + initPreview);
    }

    @OnClick({R.id.class_mirror_img, R.id.class_video_switch, R.id.end_class, R.id.color_pink, R.id.close_student_menu, R.id.close_color_blue, R.id.close_color_image, R.id.my_order, R.id.color_violet, R.id.music_lib, R.id.student_mode_menu, R.id.paint_menu, R.id.eraser_menu, R.id.class_memory, R.id.screen_capture, R.id.back_btn, R.id.next_btn, R.id.class_scaling, R.id.class_close, R.id.add_class_style_menu, R.id.mirror_selected_menu, R.id.microphone_menu, R.id.studentsBrush_menu, R.id.project_video, R.id.coursewarereload, R.id.class_frames, R.id.class_gift, R.id.switch_definition, R.id.switch_definition_end, R.id.class_call, R.id.exit_class, R.id.class_mirror_video})
    public void onViewClicked(View view) {
        // Colour buttons all go through updatePaintMenu with an icon level, their own id and a
        // colour; these three values are cached and applied again on restore.
        switch (view.getId()) {
            case R.id.add_class_style_menu://其它选择
                // Opening the more-menu card applies the current paint settings again first.
                addClassStyleMenu.setSelected(!addClassStyleMenu.isSelected());
                if (addClassStyleMenu.isSelected()) {
                    updatePaintMenu(paintIcon, moreMenuId, paintColor);
                    moreCard.setVisibility(View.VISIBLE);
                } else {
                    moreCard.setVisibility(View.GONE);
                }
                break;
            case R.id.my_order:
                updatePaintMenu(2, view.getId(), getColor(com.netease.nim.musiceducation.R.color.black));
                break;
            case R.id.music_lib:
                updatePaintMenu(7, view.getId(), getColor(R.color.blue));
                break;
            case R.id.end_class://结束课程
                // The teacher may end early only once the black screen is up; confirming sets
                // isEndRequested and calls the timer's onFinish directly, so it takes the end
                // branch with reason 2, then cancels further ticks.
                if (isBlackImageShown) {
                    confirmationDialog = new ConfirmationDialog(this);
                    confirmationDialog.setDialogTitle("是否要结束课程？？？");
                    confirmationDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                        @Override
                        public void onSure() {
                            if (classCountDownTimer != null) {
                                isEndRequested = true;
                                classCountDownTimer.onFinish();
                                classCountDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    confirmationDialog.show();
                } else {
                    showToast("还没到下课时间哦！！！");
                }
                break;
            case R.id.class_call://呼叫学生
                // A second tap within 3 s is refused; the call-out JSON is built by hand with the
                // course time and id and sent as a raw notification.
                if (isFastClick(view, 3000)) {
                    showToast("呼叫已发送,请不要连续点击");
                    return;
                }
                sendCustomNotification3("{\"classCallOut\":" + 1 + ",\"courseTime\":\"" + courseTime + "\",\"courseId\":\"" + courseId + "\",\"id\":" + 12 + ",\"app_type\":" + 2 + ",\"identity_type\":" + SPUtils.getInstance().getType() + "}");
                showToast("已发送呼叫通知消息");
                break;
            case R.id.class_close://关闭课堂窗口
                studentModeMenu.setSelected(false);
                showWhiteboardOnly(false);
                break;
            case R.id.class_frames://预览画面
                // Turning the floating window off needs the student in the channel; otherwise the
                // flag is set back to true and a toast explains why.
                isPresenting = !isPresenting;
                if (isPresenting) {
                    showFloatingVideo(true);
                    setPresentState(1);
                } else {
                    if (-1L != studentUserId) {
                        showFloatingVideo(false);
                        setPresentState(2);
                    } else {
                        isPresenting = true;
                        showToast("学生不在线,不能切换");
                    }
                }
                saveRoomState();
                updateMirror();
                break;
            case R.id.class_gift://赠送礼物
                presentPopup = new PresentAnimationPopupWind(this);
                presentPopup.show(view);
                presentPopup.setSvgaClickListener(new PresentAnimationPopupWind.OnSvgaClickListener() {
                    @Override
                    public void onSvgaClock(String svgaUrl, int number, int type, String giftId) {
                        // The gift is recorded on the server and, separately, the effect is sent
                        // to the student as giftSVGAUrl and number.
                        giveGift(giftId, "" + number, "" + type, svgaUrl);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("giftSVGAUrl", svgaUrl);
                        map.put("number", "" + number);
                        sendCustomMessage(map);
                    }
                });
                break;
            case R.id.class_mirror_img://镜像
                moreCard.setVisibility(View.GONE);
                toggleMirror();
                break;
            case R.id.class_mirror_video://镜像
                toggleMirror();
                break;
            case R.id.exit_class://退出
                showExitDialog();
                break;
            case R.id.class_scaling://大小预览
                // Toggles the preview mask between 223dp (selected) and 130dp and caches it;
                // loadData uses the 223dp value to restore the selected state.
                videoHeight = 0;
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    videoHeight = SizeUtils.dp2px(223);
                } else {
                    videoHeight = SizeUtils.dp2px(130);
                }
                adjustViewHeight(videoFingeringMaskRelative, videoHeight);
                saveRoomState();
                break;
            case R.id.class_video_switch://切换老师预览/学生视频
                // classVideoImg is selected in teacher preview and whiteboard-only mode, so this
                // button goes to student view from those and to teacher preview otherwise; true
                // tells the student to follow.
                if (classVideoImg.isSelected()) {
                    showStudentView(true);
                } else {
                    showTeacherPreview(true);
                }
                break;
            case R.id.class_memory://清空当前页
                // Clears only the current page of the board, after applying the paint settings
                // again.
                recordState = RecordTeacherState.FINISH;
                updatePaintMenu(paintIcon, moreMenuId, paintColor);
                boardGraffitiView.clearAllByPage(true);
                break;
            case R.id.close_color_image://关闭画笔
                updatePaintMenu(1, view.getId(), getColor(R.color.teacher_gery));
                break;
            case R.id.project_video://课件菜单
                // The menu dialog is built once; its item order must match the positions handled
                // in bindEvent.
                if (videoMenuDialog == null) {
                    List<String> menuList = new ArrayList<>();
                    menuList.add("上次课程课件");
                    menuList.add("在线曲谱库");
                    menuList.add("从相册中选取");
                    videoMenuDialog = new VideoMenuDialog(mContext, menuList, menuItemClickListener);
                }
                videoMenuDialog.show();
                addClassStyleMenu.setSelected(false);
                moreCard.setVisibility(View.GONE);
                break;
            case R.id.eraser_menu://橡皮擦
                eraserMenu.setSelected(!eraserMenu.isSelected());
                //橡皮擦开启时设置
                if (eraserMenu.isSelected()) {
                    // Eraser mode enables the board for multi-touch use with no paint type;
                    // turning it off restores the saved pen through updatePaintMenu.
                    boardGraffitiView.setPaintType(ActionTypeEnum.UnKnow.getValue());
                    boardGraffitiView.setEraseType();
                    boardGraffitiView.setEnableView(true);
                    boardGraffitiView.setSingleTouch(false);
                } else {
                    updatePaintMenu(paintIcon, moreMenuId, paintColor);
                }
                break;
            case R.id.close_color_blue:
                updatePaintMenu(5, view.getId(), getColor(R.color.green));
                break;
            case R.id.back_btn://上一页
                // Page buttons stop layout-manager dragging and capture the large render's screen
                // position before flipping.
                layoutManager.setDragView(false);
                largeRenderLocation = new int[2];
                largeRender.getLocationOnScreen(largeRenderLocation);
                previousPage();
                break;
            case R.id.microphone_menu://麦克风
                view.setSelected(!view.isSelected());
                // Selected means enabled; the new state is cached and then applied to the RTC
                // engine.
                isMicEnabled = view.isSelected();
                saveRoomState();
                enableLocalAudio(isMicEnabled);
                break;
            case R.id.mirror_selected_menu://镜像
                moreCard.setVisibility(View.GONE);
                toggleMirror();
                addClassStyleMenu.setSelected(false);
                break;
            case R.id.paint_menu://笔颜色选择菜单
                // Toggles the colour list; opening it applies the current pen again first.
                if (paintMenu.isSelected()) {
                    paintMenuLayout.setVisibility(View.GONE);
                    paintMenu.setSelected(false);
                } else {
                    updatePaintMenu(paintIcon, moreMenuId, paintColor);
                    paintMenuLayout.setVisibility(View.VISIBLE);
                    paintMenu.setSelected(true);
                }
                break;
            case R.id.color_pink:
                updatePaintMenu(3, view.getId(), getColor(R.color.pink));
                break;
            case R.id.coursewarereload://课件刷新
                addClassStyleMenu.setSelected(false);
                moreCard.setVisibility(View.GONE);
                // Status 2 makes the reload end with a "refreshed" toast.
                coursewareStatus = 2;
                loadCourseware();
                break;
            case R.id.next_btn://下一页
                layoutManager.setDragView(false);
                largeRenderLocation = new int[2];
                largeRender.getLocationOnScreen(largeRenderLocation);
                nextPage();
                break;
            case R.id.screen_capture://保存截图
                saveScreenshot();
                break;
            case R.id.student_mode_menu:
                // Toggles between teacher preview and whiteboard only without notifying the
                // student.
                if (studentModeMenu.isSelected()) {
                    studentModeMenu.setSelected(false);
                    showWhiteboardOnly(false);
                } else {
                    showTeacherPreview(false);
                    studentModeMenu.setSelected(true);
                }
                break;
            case R.id.students_brush_menu:
            case R.id.studentsBrush_menu://学生画笔
                // The flag is flipped before toggleBrush, which copies it into the button state
                // and sends it to the student.
                isBrushOpen = !isBrushOpen;
                toggleBrush(view);
                moreCard.setVisibility(View.GONE);
                addClassStyleMenu.setSelected(false);
                break;
            case R.id.switch_definition://视频清晰度(左侧工具栏)
                showDefinitionPopup(view);
                break;
            case R.id.switch_definition_end://视频清晰度(右侧工具栏)
                showDefinitionPopup(view);
                break;
            case R.id.color_violet:
                updatePaintMenu(6, view.getId(), getColor(R.color.violet));
                break;
            case R.id.close_student_menu:
                updatePaintMenu(4, view.getId(), getColor(R.color.red));
                break;
            default:
                break;
        }
    }

    /**
     * 切换镜像
     */
    private void toggleMirror() {
        // Flips the shared flag, applies it to whichever view carries the mirror in the current
        // mode and caches it.
        isMirrored = !isMirrored;
        if (isMirrored) {
            showToast("已开启镜像");
        } else {
            showToast("已关闭镜像");
        }
        updateMirror();
        saveRoomState();
    }

    /**
     * 刷新预览区域和白板
     */
    private void refreshVideoLayout() {
        // Only teacher preview (mode 1) shows the mask at videoHeight; modes 0 and 2 hide it. The
        // board scroll is reset in every mode.
        if (videoMode == 1) {
            adjustViewHeight(videoFingeringMaskRelative, videoHeight);
        } else {
            videoFingeringMaskRelative.setVisibility(View.GONE);
        }
        refreshBoardScroll();
    }

    private void refreshBoardScroll() {
        // Applies the pen again and resets the board scroll to 0, only while the board is visible.
        if (boardGraffitiView.getVisibility() == View.VISIBLE) {
            updatePaintMenu(paintIcon, moreMenuId, paintColor);
            boardGraffitiView.setScrollRange(0);
        }
    }

    /**
     * 课程倒计时
     */
    private void startCourseCountdown() {
        LogUtil.tag("打印音视频倒計時", courseDurationMillis + "");
        // A positive duration counts down second by second; e.g. 2,700,000 ms gives the
        // five-minute warning once below 300,000 and the black screen once below
        // systemCloseTimeSeconds × 1000.
        if (courseDurationMillis > 0) {
            classCountDownTimer = new CountDownTimer(courseDurationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A finishing activity cancels the timer, but the rest of this tick still
                    // runs.
                    if (mActivity == null || isFinishing()) {
                        cancel();
                    }

                    remainingTimeMillis = millisUntilFinished;
                    // 剩余5分钟提示
                    if ((millisUntilFinished < 300000L) && !isTimeWarningShown) {
                        isTimeWarningShown = true;
                        if (mContext != null) {
                            new AttendClassTimeDialog(mContext).show();
                        }
                    }
                    if (millisUntilFinished < (systemCloseTimeSeconds * 1000) && !isBlackImageShown) {
                        // 当剩余时间小于些时间时，显示黑屏
                        isBlackImageShown = true;
                        classBlackImg.setImageResource(R.mipmap.person_blackscreen);
                    }
                }

                // Without an end request, the main countdown running out opens the overtime dialog
                // instead of ending the course.
                @Override
                public void onFinish() {
                    //倒计时结束调用这里
                    if (isEndRequested) {
                        endReason = 2;
                        reportCourseState("end");
                    } else {
                        // 弹出课程超时弹窗
                        showOvertimeDialog();
                    }
                }
            };
            classCountDownTimer.start();
        } else {
            // A zero or negative duration means the lesson is already past its end: the overrun in
            // whole minutes shortens the overtime, e.g. a delay of 10 and -180,000 ms give 10 +
            // (-3) = 7 minutes, and the black screen and overtime dialog show at once.
            classDelayMinutes += (int) (courseDurationMillis / (60 * 1000));

            LogUtil.e("打印课还剩程多少时间结束", classDelayMinutes);
            isBlackImageShown = true;
            classBlackImg.setImageResource(R.mipmap.person_blackscreen);
            showOvertimeDialog();
        }
    }

    /**
     * 更新镜像状态
     */
    private void updateMirror() {
        // In teacher preview the preview video carries the mirror flag. In student view the flag
        // applies only with the student on the large render; with the teacher there it is forced
        // mirrored and the button hidden. Mode 0 changes nothing.
        if (videoMode == 1) {
            classPreviewVideo.setMirror(isMirrored);
            classMirrorImg.setSelected(isMirrored);
            classMirrorVideo.setSelected(isMirrored);
        } else if (videoMode == 2) {
            if (largeUserId == studentUserId) {
                largeRender.setMirror(isMirrored);
                classMirrorImg.setSelected(isMirrored);
                classMirrorVideo.setSelected(isMirrored);
                classMirrorVideo.setVisibility(View.VISIBLE);
            } else {
                //显示老师
                largeRender.setMirror(true);
                classPreviewVideo.setMirror(false);
                classMirrorImg.setSelected(false);
                classMirrorVideo.setSelected(false);
                classMirrorVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载进度条
     */
    private void showLoadingDialog() {
        // The dialog is created once and reused for later loads.
        if (mContext == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle("加载中...");
        }
        loadingDialog.show();
    }

    /**
     * 同步清晰度按钮
     */
    private void syncDefinitionView() {
        // Modes 0 and 1 show the left label, mode 2 the right one; the label shown copies the
        // other's text so the current definition carries across.
        if (videoMode == 1 || videoMode == 0) {
            switchDefinition.setVisibility(View.VISIBLE);
            switchDefinitionEnd.setVisibility(View.GONE);
            switchDefinition.setText(switchDefinitionEnd.getText());
        } else if (videoMode == 2) {
            switchDefinition.setVisibility(View.GONE);
            switchDefinitionEnd.setVisibility(View.VISIBLE);
            switchDefinitionEnd.setText(switchDefinition.getText());
        }
    }

    // 上传白板展示的图片
    private void uploadBoardImages() {
        // Nothing is uploaded when the board reports no images.
        uploadImageMap = boardGraffitiView.getListHashMap();
        if (uploadImageMap == null || uploadImageMap.size() == 0) {
            return;
        }
        if (uploadImageList == null) {
            uploadImageList = new ArrayList<>();
        }
        uploadImageList.clear();
        uploadImageList.addAll(uploadImageMap.values());
        if (uploadImageList.size() == 0) {
            return;
        }
        // The course id goes on the first item only; the upload service is started and the list
        // posted as a sticky event, which EventBus keeps for a subscriber that registers after the
        // post.
        uploadImageList.get(0).setCourseId(courseId);
        startService(new Intent(this, UploadImageService.class));
        EventBus.getDefault().postSticky(uploadImageList);
    }

    private void resumeVideo() {
        //重启相机
        if (deviceStage == 2 || deviceStage == 3 || deviceStage == 4 || deviceStage == 5) {
            enableLocalVideo(true);
            showToast("相机已重新开启,请检查视频是否可用");
        }
        // Mode 1 rebuilds the floating or preview binding; mode 2 unbinds and rebinds both
        // renders, the student on the large one and the local camera on the small one. Mode 0
        // binds nothing.
        if (videoMode == 1) {
            if (isPresenting) {
                showFloatingVideo(true);
            } else {
                if (-1L != studentUserId) {
                    showFloatingVideo(false);
                }
            }
        } else if (videoMode == 2) {
            clearVideoCanvas();
            if (-1L != studentUserId) {
                NERtcEx.getInstance().subscribeRemoteVideoStream(studentUserId, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
                NERtcEx.getInstance().setupRemoteVideoCanvas(largeRender, studentUserId);
            }
            NERtcEx.getInstance().setupLocalVideoCanvas(smallRender);
        }
    }

    private void clearVideoCanvas() {
        // Detaches both canvases before a rebind and marks render-map keys 0 and 1 as empty.
        if (-1L != studentUserId) {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, studentUserId);
            renderUserMap.put(0, -1L);
        }
        if (-1L != teacherUserId) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
            renderUserMap.put(1, -1L);
        }
    }

    /**
     * 保存课堂状态到本地缓存
     */
    private void saveRoomState() {
        // Skipped when isFastClick(classBlurView, 1500) is true unless the activity is exiting,
        // which limits cache writes from rapid calls while the exit path always saves.
        if (isFastClick(classBlurView, 1500) && !isExiting) {
            LogUtil.e("打印音视频", "你已连续点击");
            return;
        }
        ClassVideoRoom cvRoom = new ClassVideoRoom();
        cvRoom.setCourseId(courseId);
        if (null != courseRoom) {
            cvRoom.setRoom_id(courseRoom.getRoom_id());
        }
        // recipientUserId must be numeric or Integer.valueOf throws here.
        cvRoom.setKey_id(Integer.valueOf(recipientUserId));
        cvRoom.setIdentity(2);
        cvRoom.setCurrentPageIndex(currentPage);
        cvRoom.setMutedBoolean(isMicEnabled);
        cvRoom.setSetTransactionData(boardGraffitiView.getTransactionData());
        cvRoom.setTime(System.currentTimeMillis());
        cvRoom.setHeight(videoHeight);
        cvRoom.setViewHeight(viewHeight);
        cvRoom.setmHasMirror(isMirrored);
        cvRoom.setColorMore(paintColor);
        cvRoom.setMipmapMore(paintIcon);
        cvRoom.setSwtVideo(isPresenting);
        cvRoom.setOpenBrush(isBrushOpen);
        cvRoom.setCurrentVideoMode(videoMode);
        cvRoom.setMoreId(moreMenuId);
        // Writes one snapshot per call; loadData reads it back and restores it only when courseId
        // matches.
        CacheData.getInstance().executors("classRoom.dat").writeDataListFile(cvRoom);
    }

    /**
     * 保存当前页屏幕截图(把当前的板图存入系统相册)
     */
    private void saveScreenshot() {
        // Saving needs storage permission; a permanent denial offers to open the app settings.
        setPermissions(new OnPermissionLister() {
            @Override
            public void forbidden(Permission permission) {
                final ConfirmationDialog settingDialog = new ConfirmationDialog(mContext);
                settingDialog.setDialogTitle("当前应用权限未授权，是否跳转到应用设置授权");
                settingDialog.show();
                settingDialog.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onCancel() {
                        showToast("应用权限未授权，不能保存截图，请授权!!!");
                    }

                    @Override
                    public void onSure() {
                        PermissionUtil.getInstance((Activity) mContext).GoToSetting();
                        settingDialog.dismiss();
                    }
                });
            }

            @Override
            public void success(Permission permission) {
                // The board's zoom view renders itself to a bitmap that FileUtils saves; a null
                // bitmap ends with a failure toast.
                Bitmap bitmap = boardGraffitiView.getZoomClassView().saveBitmapView();
                if (bitmap == null) {
                    showToast("图片保存失败");
                    return;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                FileUtils.saveBitmap(mContext, bitmap);
                showToast("图片保存成功");
            }

            @Override
            public void unauthorized(Permission permission) {
                showToast("需要开启存储权限才能保存截图");
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n相册权限用来提供照片、海报、视频保存到相册服务", Constant.READ_GROUP);
    }

    /**
     * 课程超时弹窗
     */
    private void showOvertimeDialog() {
        // Does nothing once the activity is finishing.
        if (null == mActivity || isFinishing()) {
            return;
        }

        overtimeDialog = new ClassRunOvertimeDialog(this, courseTime, courseId, classDelayMinutes);
        overtimeDialog.show();
        overtimeDialog.setDialogOnClick(new ClassRunOvertimeDialog.OnDialogClick() {

            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {
                // Cancel ends the course now with reason 1; confirming leaves the overtime
                // countdown running.
                endReason = 1;
                reportCourseState("end");
            }
        });
        // 启动延时倒计时
        startOvertimeCountdown();
    }

    /**
     * 加入白板会话
     */
    private void joinWhiteboardSession() {
        // Success leads to initWhiteboard. Code 404 creates the session, whose success joins
        // again; other failures and exceptions close the loading dialog and save an error log.
        RTSManager2.getInstance().joinSession(courseId, false, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                new RTSOptions()
                        .setRecordAudioTun(true)
                        .setRecordDataTun(true);
                LogUtil.tag("打印音视频", "加入房间成功");
                initWhiteboard();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.tag("打印音视频", "加入房间失败, code:" + code);

                if (code == 404) {
                    createWhiteboardSession();
                    dismissLoadingDialog();
                } else {
                    showToast("加入房间失败");
                    dismissLoadingDialog();
                    String stringBuffer = "加入白板房间失败：" + "courseId：" + courseId + "---code:" + code + "\n";
                    saveErrorLog(stringBuffer);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.tag("打印音视频", "加入房间, exception:" + throwable.toString());
                showToast("加入房间异常，请重新加入");
                dismissLoadingDialog();
                String stringBuffer = "加入白板房间异常：" + "courseId：" + courseId + "---exception:" + throwable.toString() + "\n";
                saveErrorLog(stringBuffer);
            }
        });
    }

    /**
     * 退出课堂弹出框
     */
    private void showExitDialog() {
        final DedicineMoversDialog confirmationDialog = new DedicineMoversDialog(mContext);
        confirmationDialog.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {

            @Override
            public void onSure() {
                // isExiting is set before saving so the save is not skipped, and exitClassroom
                // then skips the board upload and exit log.
                isExiting = true;
                saveRoomState();
                exitClassroom();
                finishActivity();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmationDialog.setDialogTitle("确定退出课堂吗？");
        confirmationDialog.setVisibilityContent(View.GONE);
        confirmationDialog.setCancel("不退出");
        confirmationDialog.setSure("退出");
        confirmationDialog.show();
    }

    /**
     * 下一页
     */
    private void nextPage() {
        if (boardGraffitiView != null) {
            // At the last page only a toast is shown; otherwise the new page is sent to the
            // student as flip data and shown locally. E.g. page 3 of 3 stays put.
            if (currentPage >= pageCount) {
                showToast("已经到最后一页了");
            } else {
                currentPage++;
                boardGraffitiView.sendFlipData("0", currentPage, pageCount, 1);
                showPage(currentPage);
            }
        }
    }

    /**
     * 提交课件图片并刷新白板
     */
    private void addCourseware() {
        // Sends the comma-joined URLs for the course. On success they are split into pages, added
        // to the board and imageList, the page redrawn after 200 ms and coursewareRefresh 1 sent.
        // Both outcomes reset the upload counters and pending URLs.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("img", pendingImageUrls);
        HttpRequest.getInstance().post("https://api.classroom.example/api/v1/annex/add", params, new JsonCallback<String>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                uploadedCount = 0;
                list = null;
                pendingImageUrls = "";
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                List<String> images = Arrays.asList(pendingImageUrls.split(","));
                boardGraffitiView.addViewList(images);
                imageList.addAll(images);
                if (imageList.size() > 0) {
                    // E.g. 3 existing pages plus 2 new URLs give pageCount 5.
                    pageCount = imageList.size();
                } else {
                    pageCount = 1;
                }
                getHandler().postDelayed(() -> showPage(currentPage), 200);
                HashMap<String, Object> map = new HashMap<>();
                map.put("coursewareRefresh", 1);
                sendCustomMessage(map);
                showToast("课件已更新");
                uploadedCount = 0;
                list = null;
                pendingImageUrls = "";
            }
        });
    }

    /**
     * 获取房间成员信息
     */
    private void requestRoomMembers() {
        // Needs courseRoom from loadRoomInfo, which calls this only after storing it.
        HashMap params = new HashMap<>();
        params.put("room", courseRoom.getRoom_id());
        params.put("teacher_id", ownUserId + "");
        HttpRequest.getInstance().get("https://api.classroom.example/api/v1/getCourseRoom", params, "判断老师是否在房间", new JsonCallback<List<EnrollNote>>(this, false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("获取课堂成员信息失败，请重新加入");
                String stringBuffer = "获取房间成员信息接口失败post：" + "\n" +
                        "courseId：" + courseId
                        + "---callBack:" + "\n"
                        + "onError:" + e.getMessage()
                        + "-----id:" + id
                        + "----url:" + call.request().url().toString();
                saveErrorLog(this, stringBuffer);
            }

            @Override
            public void onResponse(List<EnrollNote> response, int id) {
                super.onResponse(response, id);
                //判断双方是否在线
                if (response != null && response.size() > 0) {
                    for (EnrollNote note : response) {
                        if (note != null) {
                            // The member whose uid matches recipientUserId is stored as
                            // teacherEnrollNote; the one matching ownUserId as studentEnrollNote.
                            if (recipientUserId.equals(note.getUid() + "")) {
                                teacherEnrollNote = note;
                                continue;
                            }

                            if (ownUserId == note.getUid()) {
                                studentEnrollNote = note;
                            }
                        }
                    }
                }

                // No matching member record means the other side has not entered; the placeholders
                // and a toast say so.
                if (teacherEnrollNote == null) {
                    classNoPicture.setText(getText(R.string.waiting_conversation));
                    videoNoPicture.setText(getString(R.string.waiting_conversation));
                    runOnUiThread(() -> showToast("学生暂未进入教室,请耐心等待"));
                } else {
                    videoNoPicture.setText(getString(R.string.noVideo));
                    classNoPicture.setText(getString(R.string.noVideo));
                }
                // Course start is reported, the countdown started and the loading dialog opened
                // before the whiteboard and RTC joins, whose callbacks close the dialog.
                reportCourseState("start");//课程状态
                startCourseCountdown();//课内倒计时
                showLoadingDialog();//加载弹窗
                joinWhiteboardSession();//加入白板
                joinRtcChannel();//加入通信
            }
        });
    }

    /**
     * 获取房间信息
     */
    private void loadRoomInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("type", "2");
        HttpRequest.getInstance().get("https://api.classroom.example/api/v1/getroomset", params, "获取房间信息", new JsonCallback<CourseRoom>(this, true) {
            @Override
            public void onResponse(CourseRoom bean, int id) {
                super.onResponse(bean, id);
                courseRoom = bean;
                // The server's course id replaces the launch one before any session or observer
                // uses it.
                courseId = bean.getCourseid();
                roomName = bean.getRoom_name();
                classDelayMinutes = bean.getClass_delay();
                Log.e("tag", "课堂延时时间==" + classDelayMinutes);
                requestRoomMembers();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("加入课堂失败,请重新进入课堂");
                String stringBuffer = "获取房间信息接口失败post：" + "\n" +
                        "courseId：" + courseId
                        + "---callBack:" + "\n"
                        + "onError:" + e.getMessage()
                        + "-----id:" + id
                        + "----url:" + call.request().url().toString();
                saveErrorLog(this, stringBuffer);
            }
        });
    }

    /**
     * 初始化白板
     */
    private void initWhiteboard() {
        LogUtil.tag("打印音视频", "涂鸦成功");
        // Registers MyPath as the class for Path actions before the board is initialised.
        SupportActionType.getInstance().addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class);
        // The restored colour radio is checked; 0 and -1 count as no selection.
        if (moreMenuId != -1 && moreMenuId != 0) {
            selectedRadio = findViewById(moreMenuId);
            selectedRadio.setChecked(true);
        }

        updatePaintMenu(paintIcon, moreMenuId, paintColor);
        boardGraffitiView.setBoardPageTime(boardPageTime);
        boardGraffitiView.init(courseId, studentCode, null, paintColor, currentPage, mContext, this);
        boardGraffitiView.setRefreshDataListener(this);
        // Data and channel observers are registered only after the session is joined, then the
        // courseware is loaded.
        observeTunData(true);
        registerObservers(true);
        loadCourseware();
    }

    private void registerPhoneListener() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                // An answered call turns the microphone off if it is on; when the line is idle
                // again the saved microphone state is applied.
                switch (state) {
                    //电话等待接听
                    case TelephonyManager.CALL_STATE_RINGING:
                        LogUtil.d("打印音视频", "响铃:来电号码" + incomingNumber);
                        break;
                    //电话接听
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        //静音
                        if (isMicEnabled) {
                            enableLocalAudio(false);
                        }
                        LogUtil.d("打印音视频", "接听");
                        break;
                    //电话挂机
                    case TelephonyManager.CALL_STATE_IDLE:
                        enableLocalAudio(isMicEnabled);
                        LogUtil.d("打印音视频", "挂断");
                        break;
                }
            }
        };
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 加入通信
     */
    private void joinRtcChannel() {
        rtcParameters = new NERtcParameters();
        //开启云录制
        if (null != courseRoom) {
            // Cloud recording of audio and video follows the room flags; record types 0, 1 and 2
            // map to the same record mode, other values leave it unset.
            rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_AUDIO, courseRoom.getMain_audio() == 1);
            rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_VIDEO, courseRoom.getMain_video() == 1);
            if (courseRoom.getRecord_type() == 0)
                rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_MODE, 0);
            else if (courseRoom.getRecord_type() == 1)
                rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_MODE, 1);
            else if (courseRoom.getRecord_type() == 2)
                rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_MODE, 2);
        }
        //支持角色身份录制
        if (AuthPreferences.getKeyUserType() == 1) {
            // Speaker recording is enabled only for user type 1.
            rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_SPEAKER, true);
        }
        rtcParameters.set(NERtcParameters.KEY_VIDEO_SEND_MODE, 1);
        videoConfig = new NERtcVideoConfig();
        // Starts at profile 2, the value the definition handlers use for standard definition.
        videoConfig.videoProfile = 2;//视频配置
        videoConfig.videoCropMode = 1;
        videoConfig.degradationPrefer = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_DEFAULT;
        NERtcEx.getInstance().setParameters(rtcParameters);
        NERtcEx.getInstance().setAudioProfile(6, 2);
        NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
        LogUtil.e("打印音视频", ownUserId + "---roomName:" + roomName + "courseId:" + courseId);
        // A failed init is retried once after release; a second failure stops the join with a
        // toast and an error log.
        try {
            NERtcEx.getInstance().init(getApplicationContext(), getString(com.netease.nim.uikit.R.string.im_appKey), this, null);
        } catch (Exception e) {
            // 初始化失败时释放后重试一次
            NERtcEx.getInstance().release();
            try {
                NERtcEx.getInstance().init(getApplicationContext(), getString(com.netease.nim.uikit.R.string.im_appKey), this, null);
            } catch (Exception ex) {
                showToast("SDK初始化失败");
                dismissLoadingDialog();
                saveErrorLog("加入音视频房间失败：" + "courseId：" + courseId + "---exception:" + ex.toString() + "\n");
                return;
            }
        }
        // Joins the room named by courseRoom as ownUserId with no token; enableRtcChannel turns on
        // the camera and registers the stats and audio-frame observers, and the saved microphone
        // state is applied.
        NERtcEx.getInstance().joinChannel(null, courseRoom.getRoom_name(), ownUserId);
        enableRtcChannel(true);
        enableLocalAudio(isMicEnabled);
    }

    /**
     * 老师预览模式下显示学生画面
     *
     * @param isFloatingMode true 显示悬浮窗
     */
    private void showFloatingVideo(boolean isFloatingMode) {
        // Both modes keep the student's remote stream on classPreviewVideo; true also shows the
        // floating window at viewHeight with a new SmallClassVideoView.
        clearVideoCanvas();
        smallUserId = teacherUserId;//老师本人
        largeUserId = studentUserId;//学生

        classFrames.setSelected(isFloatingMode);
        if (isFloatingMode) {
            videoFingeringRelative.setVisibility(View.VISIBLE);
            adjustViewHeight(videoFingeringRelative, viewHeight);
            if (smallClassVideoView != null) {
                smallClassVideoView.removeListener();
            }
            smallClassVideoView = new SmallClassVideoView(videoFingeringMaskRelative, this, viewHeight);
            smallClassVideoView.showIntoVideoLayout();
        } else {
            if (smallClassVideoView != null) {
                smallClassVideoView.removeListener();
            }
            videoFingeringRelative.setVisibility(View.GONE);
        }
        NERtcEx.getInstance().setupRemoteVideoCanvas(classPreviewVideo, studentUserId);
    }

    /**
     * 创建白板会话
     */
    private void createWhiteboardSession() {
        // Code 417 joins directly; 408 logs in to IM again and joins the whiteboard; other
        // failures end with an error log.
        RTSManager2.getInstance().createSession(courseId, "music", new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.tag("打印音视频", "创建白板房间成功");
                joinWhiteboardSession();
            }

            @Override
            public void onFailed(int code) {
                if (code == 417) {
                    joinWhiteboardSession();
                } else if (code == 408) {
                    reconnectRoom(2);
                } else {
                    dismissLoadingDialog();
                    String stringBuffer = "创建白板房间失败：" + "courseId：" + courseId + "---code:" + code + "\n";
                    showToast("创建白板房间失败，请重新进入课堂");
                    saveErrorLog(stringBuffer);
                }
                LogUtil.tag("打印音视频", "创建房间会话失败, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                dismissLoadingDialog();
                showToast("创建白板房间异常，请重新进入APP");
                String stringBuffer = "创建白板房间异常：" + "courseId：" + courseId + "---exception:" + throwable.toString() + "\n";
                saveErrorLog(stringBuffer);
            }
        });
    }

    /**
     * 学生视频模式
     */
    private void showStudentView(boolean isPreView) {
        // Switches to mode 2: hides the palette and preview, binds the student to the large render
        // if present and the local camera to the small one, and records both in renderUserMap.
        // true sends videoCommand 2 to the student.
        if (smallClassVideoView != null) {
            smallClassVideoView.removeListener();
        }
        videoFingeringRelative.setVisibility(View.GONE);

        classVideoText.setText(R.string.screen);
        isPreviewShowing = false;
        classPaletteRelative.setVisibility(View.GONE);
        classPreviewVideo.setVisibility(View.GONE);
        classVideoFeame.setVisibility(View.VISIBLE);

        addClassStyleMenu.setSelected(false);
        moreCard.setVisibility(View.GONE);
        studentModeMenu.setSelected(false);
        classVideoImg.setSelected(false);
        setVideoMode(2);
        if (isPreView) {
            sendVideoCommand(2);
        }
        classPaletteBoom.setVisibility(View.GONE);
        clearVideoCanvas();
        largeRender.setVisibility(View.VISIBLE);
        if (-1L != studentUserId) {
            NERtcEx.getInstance().setupRemoteVideoCanvas(largeRender, studentUserId);
            largeUserId = studentUserId;
            renderUserMap.put(0, largeUserId);
            updateMirror();
        }
        smallRender.setVisibility(View.VISIBLE);
        NERtcEx.getInstance().setupLocalVideoCanvas(smallRender);
        smallUserId = teacherUserId;
        renderUserMap.put(1, smallUserId);
        // Keeps the small render above the large one after rebinding.
        smallRender.setZOrderOnTop(true);
        smallRender.setZOrderMediaOverlay(true);
        smallRender.bringToFront();
        largeRender.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_BALANCED);
        smallRender.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_BALANCED);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 离开课堂，释放资源
     */
    private void exitClassroom() {
        // Order: unbind the service, optionally upload board images and the exit log, leave RTC,
        // stop the data observer, then leave the whiteboard session.
        if (isSessionLeft) {
            return;
        }
        unbindVideoService();
        // The upload and exit log run only when courseware has loaded and the teacher did not
        // leave through the exit dialog.
        if (isAnnexLoaded && !isExiting) {
            uploadBoardImages();
            reportExitLog();
        }
        leaveRtcChannel();

        observeTunData(false);

        RTSManager2.getInstance().leaveSession(courseId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                isSessionLeft = true;
                LogUtil.tag("打印音视频", "离开rts会话成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.tag("打印音视频", "离开音视频会话失败会话失败, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.tag("打印音视频", "音视频会话异常:" + throwable.toString());
            }
        });
    }

    /**
     * 上一页
     */
    private void previousPage() {
        if (boardGraffitiView != null) {
            // Page 1 clamps and toasts; from page 2 the student receives page 1 and the indicator
            // updates.
            if (currentPage <= 1) {
                currentPage = 1;
                showToast("已经到首页了");
            } else {
                currentPage--;
                boardGraffitiView.sendFlipData("0", currentPage, pageCount, 1);
                showPage(currentPage);
            }
        }
    }

    private void enableLocalAudio(boolean enable) {
        NERtcEx.getInstance().enableLocalAudio(enable);
    }

    private void enableLocalVideo(boolean enable) {
        NERtcEx.getInstance().enableLocalVideo(enable);
    }

    private void enableRtcChannel(boolean enable) {
        // Local video follows the flag; enabling registers this activity for stats and audio
        // frames, disabling unregisters only the stats observer.
        enableLocalVideo(enable);
        if (enable) {
            NERtcEx.getInstance().setStatsObserver(this);
            NERtcEx.getInstance().setAudioFrameObserver(this);
        } else {
            NERtcEx.getInstance().setStatsObserver(null);
        }
    }

    private void observeTunData(boolean register) {
        RTSManager2.getInstance().observeReceiveData(courseId, tunDataObserver, register);
    }

    /**
     * 老师预览模式
     */
    private void showTeacherPreview(boolean isPreView) {
        classVideoText.setText(R.string.tv_cancel_private);

        // Shows the fingering tip whenever the teacherFinger flag in the onceProperty preferences
        // is false.
        if (!SPUtils.getInstance("onceProperty").getBoolean("teacherFinger", false)) {
            new FingeringDialog(mContext).show();
        }

        // Mode 1 is set before refreshVideoLayout so the mask is shown at videoHeight.
        setVideoMode(1);
        if (isPreView) {
            sendVideoCommand(1);
        }
        refreshVideoLayout();
        coursewareStatus = 1;

        classPaletteRelative.setVisibility(View.VISIBLE);
        classVideoFeame.setVisibility(View.GONE);
        classVideoImg.setSelected(true);
        addClassStyleMenu.setSelected(false);
        studentModeMenu.setSelected(true);
        boardGraffitiView.onResume();

        // Page buttons appear only when there is more than one page.
        if (pageCount > 1) {
            menuBtn.setVisibility(View.VISIBLE);
        } else {
            menuBtn.setVisibility(View.INVISIBLE);
        }

        isPreviewShowing = true;
        moreCard.setVisibility(View.GONE);
        classPaletteBoom.setVisibility(View.VISIBLE);
        classPreviewVideo.setVisibility(View.VISIBLE);
        classPreviewVideo.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_BALANCED);
        // Both full-size renders are hidden; in this mode the student's video is shown through
        // classPreviewVideo.
        if (smallRender != null) {
            smallRender.setVisibility(View.GONE);
            largeRender.setVisibility(View.GONE);
        }
        if (isPresenting) {
            showFloatingVideo(true);
        } else {
            if (-1L != studentUserId) {
                showFloatingVideo(false);
                updateMirror();
            }
        }
        // 首次显示时滚动预览画面，仅执行一次
        if (!hasScrolledToPreview && classPreviewVideo.getMeasuredHeight() > 0) {
            // Scrolls so the preview's middle reaches the bottom of the scroll view: an 800px
            // preview and a 300px viewport give 400 - 300 = 100px. An unmeasured preview leaves
            // the scroll to a later call.
            hasScrolledToPreview = true;
            classPreviewVideo.post(new Runnable() {
                @Override
                public void run() {
                    scrollOffset = (classPreviewVideo.getMeasuredHeight() / 2) - (classVideoScroll.getMeasuredHeight());
                    classVideoScroll.smoothScrollBy(0, scrollOffset);
                }
            });
        }
        smallUserId = teacherUserId;//老师本人
    }

    /**
     * 重新登录后加入房间
     *
     * @param reType 1加入音视频 2加入白板
     */
    private void reconnectRoom(int reType) {
        // Logs out and back in with the stored account and im_token, then repeats the RTC join for
        // 1 or the whiteboard join for any other value.
        NIMSDK.getAuthService().logout();
        LoginInfo info = new LoginInfo(userAccount, SPUtils.getInstance().getString("im_token"));
        RequestCallback request = new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                if (reType == 1) {
                    joinRtcChannel();
                } else {
                    joinWhiteboardSession();
                }
            }

            @Override
            public void onFailed(int code) {
                Log.e("打印音视频tag", "异常" + code);
                showToast("进入房间失败，请重新尝试");
                String stringBuffer = "重新登录网易云失败：" + "courseId：" + courseId + "---code:" + code + "\n";
                saveErrorLog(stringBuffer);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.tag("打印音视频异常", exception.toString());
                showToast("登录异常，请重新进入APP");
                String stringBuffer = "重新登录网易云异常：" + "courseId：" + courseId + "---throwable:" + exception.toString() + "\n";
                saveErrorLog(stringBuffer);
            }
        };

        NIMClient.getService(AuthService.class).login(info).setCallback(request);
    }

    /**
     * Tells the student which mode to follow and caches the new mode.
     */
    private void sendVideoCommand(int commands) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoCommand", commands);
        sendCustomMessage(map);
        saveRoomState();
    }

    /**
     * The definition labels depend on the mode, so they are synced on every change.
     */
    private void setVideoMode(int mode) {
        videoMode = mode;
        syncDefinitionView();
    }

    /**
     * 仅显示白板
     */
    private void showWhiteboardOnly(boolean isPreView) {
        // Mode 0 hides the preview, the video frame and the floating window and leaves only the
        // board and palette.
        setVideoMode(0);
        refreshVideoLayout();
        if (smallClassVideoView != null) {
            smallClassVideoView.removeListener();
        }
        isPreviewShowing = false;
        classVideoImg.setSelected(true);
        addClassStyleMenu.setSelected(false);
        studentModeMenu.setSelected(false);
        moreCard.setVisibility(View.GONE);

        classPreviewVideo.setVisibility(View.GONE);
        classVideoFeame.setVisibility(View.GONE);
        classPaletteBoom.setVisibility(View.VISIBLE);
        boardGraffitiView.onResume();

        videoFingeringRelative.setVisibility(View.GONE);
    }

    /**
     * 显示指定页
     */
    private void showPage(int page) {
        // Pages are 1-based: page 0, page 6 of 5 or an empty list changes nothing.
        if (imageList == null || imageList.size() == 0 || (page < 1) || (page > pageCount)) {
            return;
        }

        // 切换页码前禁用触摸交互
        wasSingleTouch = boardGraffitiView.isSingleTouch();
        // Locks the board to single touch with drawing disabled before resetting the zoom to 1.0;
        // updatePageIndicator then caches the state.
        if (!wasSingleTouch) {
            boardGraffitiView.setEnableView(false);
            boardGraffitiView.setSingleTouch(true);
        }
        boardGraffitiView.smoothScale(1.0f, 10, 10);
        refreshBoardScroll();
        updatePageIndicator(page, pageCount);

        if (largeRenderLocation != null) {
            LogUtil.tag("打印音视频", "位置信息，pos" + largeRenderLocation[0] + "--" + largeRenderLocation[1]);
        }
    }

    /**
     * 获取课件
     */
    private void loadCourseware() {
        // Only the first annex is used; its img field is a JSON array of page URLs. An empty
        // result gives one page and hides the page buttons. The page is redrawn 200 ms later.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        HttpRequest.getInstance().get("https://api.classroom.example/api/v1/annex/index", params, "课程倒计时", new JsonCallback<List<CourseAnnex>>(this, false) {
            @Override
            public void onResponse(List<CourseAnnex> response, int id) {
                super.onResponse(response, id);
                isAnnexLoaded = true;
                imageList = new ArrayList<>();// 避免空列表崩溃
                if (response.size() > 0 && response.get(0) != null && !StringUtils.isEmpty(response.get(0).getImg())) {
                    response.get(0).setImgList(JsonUtils.fromJsonArrayList(response.get(0).getImg(), String.class));
                    imageList = response.get(0).getImgList();
                }
                boardGraffitiView.setImages(imageList);
                if (imageList != null && imageList.size() > 0) {
                    pageCount = imageList.size();
                    menuBtn.setVisibility(View.VISIBLE);
                } else {
                    menuBtn.setVisibility(View.INVISIBLE);
                    pageCount = 1;
                }

                if (coursewareStatus == 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("课件已刷新");
                        }
                    });
                }

                getHandler().postDelayed(() -> showPage(currentPage), 200);
            }
        });
    }

    /**
     * 处理白板同步请求
     */
    private void handleTransactions(String content) {
        // One packet may hold several transactions separated by ";". For each step-8 transaction
        // the student gets the current presenting, brush and video-mode state, plus the current
        // page as flip data.
        for (String msg : content.split(";")) {
            Transaction transaction = Transaction.unpack(msg);
            if (transaction != null && transaction.getStep() == 8) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("subscribeVideo", isPresenting ? 1 : 2);
                map.put("brushOpen", isBrushOpen ? 1 : 0);
                map.put("videoCommand", videoMode);
                sendCustomMessage(map);
                boardGraffitiView.sendFlipData("0", currentPage, pageCount, 1);
                LogUtil.tag("打印音视频", "接收数据rtsTunData:" + content);
            }
        }
    }

    /**
     * 获取上次课程课件
     */
    private void loadLastCourseware(String courseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("storeid", storeId);
        HttpRequest.getInstance().get("https://api.classroom.example/api/v1/annex/getLastAnnex", params, new JsonCallback<String>(this, true) {
            @Override
            public void onResponse(String bean, int id) {
                super.onResponse(bean, id);
                // An exact "[]" body means no courseware; otherwise the body is an object whose
                // img field is a JSON array, joined with commas and submitted like uploads.
                if (!TextUtils.isEmpty(bean) && bean.equals("[]")) {
                    showToast("没有课件\n请上传添加");
                } else {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(bean);
                        String img = jsonObject.getString("img");
                        if (!StringUtils.isEmpty(img)) {
                            List<String> images = JsonUtils.fromJsonArrayList(img, String.class);
                            int size = images.size();
                            for (int i = 0; i < size; i++) {
                                if (i == size - 1) {
                                    pendingImageUrls += images.get(i);
                                } else {
                                    pendingImageUrls += images.get(i) + ",";
                                }
                            }
                            addCourseware();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 课程延时倒计时
     */
    public void startOvertimeCountdown() {
        // Replaces the main timer reference with an overtime timer; e.g. classDelayMinutes 10 runs
        // 600,000 ms, shows the progress dialog once in the last 10 seconds, and ends the course
        // with reason 1.
        classCountDownTimer = new CountDownTimer((classDelayMinutes * 60 * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTimeMillis = millisUntilFinished;
                if (millisUntilFinished <= (10 * 1000) && !isCountdownWarned) {
                    if (null != mActivity) {
                        isCountdownWarned = true;
                        countDownProgressDialog = new CountDownProgressDialog(mContext);
                        countDownProgressDialog.show();
                        countDownProgressDialog.setCountDownListener(new CountDownProgressDialog.CountDownListener() {
                            @Override
                            public void onCancel() {
                                showToast("本节课程已结束");
                            }
                        });
                    }
                }
            }

            @Override
            public void onFinish() {
                //倒计时结束调用这里
                endReason = 1;
                reportCourseState("end");
            }
        };
        classCountDownTimer.start();
    }

    /**
     * 自定义消息
     */
    private void sendCustomNotification3(String content) {
        // Sends a prebuilt JSON string without push or unread count; nothing is sent when
        // studentCode is empty.
        if (StringUtils.isEmpty(studentCode)) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(studentCode);
        notification.setSessionType(SessionTypeEnum.P2P);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false; // 不推送
        config.enableUnreadCount = false;
        notification.setConfig(config);
        notification.setContent(content);
        LogUtil.e("打印音视频发送自定义消息" + studentCode, JsonUtils.toJson(content));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * 停止演示
     */
    public void stopPresenting() {
        // Flips isPresenting, hides the floating window and tells the student to stop, then
        // mirrors and caches.
        isPresenting = !isPresenting;
        showFloatingVideo(false);
        setPresentState(2);
        updateMirror();
        saveRoomState();
    }

    /**
     * Events 3 and 4 tell teacher and student video apart in the server log.
     */
    public void logVideoState(boolean isTeacher) {
        if (isTeacher) {
            logCourseEvent("3");
        } else {
            logCourseEvent("4");
        }
    }

    private void updatePageIndicator(int page, int pageCount) {
        // Caching here makes every page change persist; page 2 of 5 shows "2/5 页".
        saveRoomState();
        pageText.setText(String.format("%s 页", page + "/" + pageCount));
    }

    /**
     * 上报课程退出日志
     */
    private void reportExitLog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseType", "teacher");
        // Ended courses log reason 1 or 2 as automatic or manual hang-up, and reason 0 writes no
        // such entry; unended courses are logged as abnormal. Durations use TimeUtils.formatTime.
        if (isCourseEnded) {
            if (endReason == 1) {
                params.put("isCourseNormal", "课程正常结束自动挂断");
            } else if (endReason == 2) {
                params.put("isCourseNormal", "课程正常结束手动挂断");
            }
        } else {
            params.put("isCourseNormal", "课程异常结束");
        }
        params.put("userName", SPUtils.getInstance().getString("userName"));
        params.put("closeCourseTime", remainingTimeMillis + "");
        params.put("closeTime", "上课总时间：" + TimeUtils.formatTime(courseDurationMillis));
        params.put("courseError", courseErrorLog);
        params.put("restCourse", "课程剩余时间：" + TimeUtils.formatTime(remainingTimeMillis));
        String json = JsonUtils.toJson(params);
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        map.put("content", json);
        map.put("client", "Android");
        HttpRequest.getInstance().get("https://api.classroom.example/api/v1/log", map, "记录课程退出接口", new JsonCallback<String>(this, false) {
            @Override
            public void onResponse(String bean, int id) {
                super.onResponse(bean, id);
            }
        });
    }

    /**
     * 切换分辨率
     */
    private void showDefinitionPopup(View view) {
        // The popup matches the toolbar side for the mode. High definition maps to profile 3 and
        // minBitrate 911, anything else to 2 and 322. Picking the current profile only toasts;
        // otherwise the config is applied, videoQuality sent and both labels updated.
        final int currentProfile = videoConfig.videoProfile;
        if (videoMode == 1 || videoMode == 0) {
            SwitchDefinitionLeftPopupWind window = new SwitchDefinitionLeftPopupWind(this, currentProfile);
            window.show(view);
            window.setOnDefinition(new SwitchDefinitionLeftPopupWind.OnDefinition() {
                @Override
                public void swtDefinition(SwitchDefinition definition) {
                    int videoProfile;
                    if (definition == SwitchDefinition.HIGH_DEFINITION) {
                        videoProfile = 3;
                        videoConfig.minBitrate = 911;
                    } else {
                        videoProfile = 2;
                        videoConfig.minBitrate = 322;
                    }
                    switchDefinitionText.setText(definition.getValue() + "切换中，请稍后...");
                    if (videoProfile == currentProfile) {
                        showToast("当前已是" + definition.getValue() + "模式");
                    } else {
                        //设置分辨率
                        videoConfig.videoProfile = videoProfile;
                        NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("videoQuality", videoProfile);
                        sendCustomMessage(map);
                        switchDefinition.setText(definition.getValue());
                        switchDefinitionEnd.setText(definition.getValue());
                        switchDefinitionText.setVisibility(View.VISIBLE);
                        isSwitchingDefinition = true;

                        switchDefinitionText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchDefinitionText.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
            });
        } else if (videoMode == 2) {
            // Same handling as the left popup, shown from the right toolbar in student view.
            SwitchDefinitionEndPopupWind window = new SwitchDefinitionEndPopupWind(this, currentProfile);
            window.show(view);
            window.setOnDefinition(new SwitchDefinitionEndPopupWind.OnDefinition() {
                @Override
                public void swtDefinition(SwitchDefinition definition) {
                    int videoProfile;
                    if (definition == SwitchDefinition.HIGH_DEFINITION) {
                        videoProfile = 3;
                        videoConfig.minBitrate = 911;
                    } else {
                        videoProfile = 2;
                        videoConfig.minBitrate = 322;
                    }
                    switchDefinitionText.setText(definition.getValue() + "切换中，请稍后...");
                    if (videoProfile == currentProfile) {
                        showToast("当前已是" + definition.getValue() + "模式");
                    } else {
                        //设置分辨率
                        videoConfig.videoProfile = videoProfile;
                        NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("videoQuality", videoProfile);
                        sendCustomMessage(map);
                        switchDefinition.setText(definition.getValue());
                        switchDefinitionEnd.setText(definition.getValue());
                        switchDefinitionText.setVisibility(View.VISIBLE);
                        isSwitchingDefinition = true;

                        switchDefinitionText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchDefinitionText.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                }
            });
        }
    }

    /**
     * 交换大小视图中显示的用户
     */
    private void swapRenderUsers(long newLargeUserId, long newSmallUserId) {
        // Clears both canvases and render-map keys first; the local uid is bound with
        // setupLocalVideoCanvas under key 1, the remote uid with setupRemoteVideoCanvas under key
        // 0.
        renderUserMap.put(0, -1L);
        renderUserMap.put(1, -1L);
        if (ownUserId == newLargeUserId) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, newLargeUserId);
        }
        if (ownUserId == newSmallUserId) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, newSmallUserId);
        }
        NERtcVideoView bigV;
        NERtcVideoView smallV;
        // When the new large uid is the one now on the small render, the large render receives it
        // and the small render the other uid.
        if (newLargeUserId == smallUserId) {
            bigV = largeRender;
            smallV = smallRender;
        } else {
            bigV = smallRender;
            smallV = largeRender;
        }
        if (newLargeUserId == ownUserId) {
            bigV.setMirror(isMirrored);
            NERtcEx.getInstance().setupLocalVideoCanvas(bigV);
            renderUserMap.put(1, newLargeUserId);
        } else {
            renderUserMap.put(0, newLargeUserId);
            NERtcEx.getInstance().setupRemoteVideoCanvas(bigV, newLargeUserId);
        }
        if (newSmallUserId == ownUserId) {
            smallV.setMirror(isMirrored);
            NERtcEx.getInstance().setupLocalVideoCanvas(smallV);
            renderUserMap.put(1, newSmallUserId);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(smallV, newSmallUserId);
            renderUserMap.put(0, newSmallUserId);
        }
    }

    /**
     * 1 演示 2 停止演示
     */
    private void setPresentState(int subscribeVideo) {
        // Sends subscribeVideo to the student and shows a toast for the new state.
        HashMap<String, Object> map = new HashMap<>();
        map.put("subscribeVideo", subscribeVideo);
        sendCustomMessage(map);
        if (subscribeVideo == 1) {
            showToast("演示中...");
        } else {
            showToast("已取消演示");
        }
    }

    /**
     * 解绑浮窗服务
     */
    private void unbindVideoService() {
        // Clears the flag before unbinding so a later call does nothing.
        if (null != serviceConnection && isServiceBound) {
            isServiceBound = false;
            unbindService(serviceConnection);
        }
    }

    /**
     * 课堂事件日志 1加入房间 2离开房间 5结束课程
     */
    private void logCourseEvent(String content) {
        // Event 5 closes the finishing loading dialog once the request completes, whether it
        // succeeded or failed.
        HashMap<String, String> map = new HashMap<>();
        map.put("courseid", courseId);
        map.put("type", "2");
        map.put("name", teacherName);
        map.put("content", content);
        HttpRequest.getInstance().post("https://api.classroom.example/api/v2/log/save", map, new JsonCallback<String>(this, true) {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (content.equals("5")) {
                    finishLoadingDialog();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
            }
        });
    }

    private void toggleNoPicture(boolean isNoPicture) {
        // true shows the blur layers and placeholders and hides both video views; false reverses
        // every one of them.
        if (isNoPicture) {
            videoNoPicture.setText(getString(R.string.noVideo));
            classNoPicture.setText(getString(R.string.noVideo));
            classBlurBoard.setVisibility(View.VISIBLE);
            classBlurView.setVisibility(View.VISIBLE);
            classNoPicture.setVisibility(View.VISIBLE);
            videoNoPicture.setVisibility(View.VISIBLE);
            largeRender.setVisibility(View.GONE);
            classPreviewVideo.setVisibility(View.GONE);
        } else {
            classBlurBoard.setVisibility(View.GONE);
            classBlurView.setVisibility(View.GONE);
            classNoPicture.setVisibility(View.GONE);
            videoNoPicture.setVisibility(View.GONE);
            largeRender.setVisibility(View.VISIBLE);
            classPreviewVideo.setVisibility(View.VISIBLE);
        }
    }

    private void leaveRtcChannel() {
        registerObservers(false);
        // Only codes 0 and 30100 in onJoinChannel set isChannelJoined, so the channel is left
        // only after such a join. Observers are unregistered regardless.
        if (isChannelJoined) {
            isChannelJoined = false;
            enableRtcChannel(false);
            NERtcEx.getInstance().leaveChannel();
            // The engine is released after leaving, whether or not the course ended.
            NERtcEx.getInstance().release();
        }
    }

    private void toggleBrush(View view) {
        // The button state copies isBrushOpen, and the matching 1 or 0 is cached and sent to the
        // student.
        HashMap<String, Object> map = new HashMap<>();
        view.setSelected(isBrushOpen);
        if (view.isSelected()) {
            showToast("已开启学生画笔");
            map.put("brushOpen", 1);
        } else {
            showToast("已关闭学生画笔");
            map.put("brushOpen", 0);
        }
        saveRoomState();
        sendCustomMessage(map);
    }

    private void updatePaintMenu(int paintIcon, int menuId, int paintColor) {
        // The three values are stored even while the board view is not ready, so initWhiteboard
        // can apply them later.
        this.paintIcon = paintIcon;
        this.paintColor = paintColor;
        this.moreMenuId = menuId;

        if (boardGraffitiView.getZoomClassView() == null) {
            return;
        }
        paintMenuImg.setImageLevel(paintIcon);
        paintMenuText.setTextColor(paintColor);
        paintMenuLayout.setVisibility(View.GONE);
        paintMenu.setSelected(false);
        eraserMenu.setSelected(false);
        // Pen settings reach the board only when it has pages. teacher_gery means the pen is off:
        // drawing disabled and single touch; any other colour enables drawing with multi-touch.
        if ((boardGraffitiView.getViewClassList().size() > 0)) {
            boardGraffitiView.setPaintType(ActionTypeEnum.Path.getValue());
            boardGraffitiView.setPaintColor(paintColor);
            boardGraffitiView.setPaintSize();
            if (paintColor == getColor(R.color.teacher_gery)) {
                boardGraffitiView.setEnableView(false);
                boardGraffitiView.setSingleTouch(true);
            } else {
                boardGraffitiView.setEnableView(true);
                boardGraffitiView.setSingleTouch(false);
            }
        }
        saveRoomState();
    }

    /**
     * 上报课程开始/结束
     */
    public void reportCourseState(String content) {
        // "start" and "end" post to different endpoints; while an end report is pending, every
        // further call is ignored.
        if (!isEndingCourse) {
            HashMap<String, String> map = new HashMap<>();
            map.put("courseid", courseId);
            map.put("type", "2");
            String url;
            if (content.equals("start")) {
                url = "https://api.classroom.example/api/v2/membercourse/save";
            } else {
                // These three are set before the request is sent. reportExitLog reads
                // isCourseEnded and remainingTimeMillis.
                isEndingCourse = true;
                remainingTimeMillis = 0;
                isCourseEnded = true;
                url = "https://api.classroom.example/api/v2/membercourse/courseend";
            }
            HttpRequest.getInstance().post(url, map, new JsonCallback<String>(this, false) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A failed end report clears the guard so the teacher can retry, and shows
                    // CourseFailureDialog unless the call was cancelled or the activity is
                    // finishing.
                    if (content.equals("end")) {
                        isEndingCourse = false;
                        if (call.isCanceled() || isFinishing()) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                courseFailureDialog = new CourseFailureDialog(TeacherVideoClassActivity.this);
                                courseFailureDialog.show();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // A successful end tells the student outClassRoom 3, tears down the classroom
                    // and opens the finish page.
                    if (content.equals("end")) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("outClassRoom", 3);
                        sendCustomMessage(map);
                        exitClassroom();
                        launchFinishActivity(this);
                    }
                }
            });
        }
    }

    /**
     * A height of 0 or less keeps the current height and only makes the view visible.
     */
    private void adjustViewHeight(View view, int height) {
        lastLayoutHeight = 0;
        view.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (height > 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
        // Each call replaces the previous layout listener and resets lastLayoutHeight to 0. The
        // next layout pass therefore calls updateView once for the latest height while the
        // floating view is visible.
        if (heightLayoutListener != null) {
            videoFingeringMaskRelative.getViewTreeObserver().removeOnGlobalLayoutListener(heightLayoutListener);
        }
        heightLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (smallClassVideoView != null && videoFingeringRelative.getVisibility() == View.VISIBLE) {
                    if (lastLayoutHeight != height) {
                        lastLayoutHeight = height;
                        smallClassVideoView.updateView();
                    }
                }
            }
        };
        videoFingeringMaskRelative.getViewTreeObserver().addOnGlobalLayoutListener(heightLayoutListener);
    }

    /**
     * 启动课程结束页
     */
    public void launchFinishActivity(JsonCallback callback) {
        // Passes the course and student details to the finish page, fades over and logs event 5.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("recipientUserId", recipientUserId);
        bundle.putString("studentImg", studentImage);
        bundle.putString("studentName", studentName);
        bundle.putString("handleFee", handleFee);
        bundle.putString("storeid", storeId);
        launcher(mContext, CourseStudentFinishActivity.class, bundle);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        logCourseEvent("5");
    }

    /**
     * giftNum is the decimal string of the picked number, so Integer.parseInt reads it back for
     * the effect.
     */
    private void giveGift(String giftId, String giftNum, String type, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gift_id", giftId);
        params.put("from_type", "1");
        params.put("num", "" + giftNum);
        params.put("from_id", courseId);
        params.put("recipient_userid", recipientUserId);
        params.put("type", type);
        HttpRequest.getInstance().post("https://api.classroom.example/api/v2/gift/give", params, "礼物赠送", new JsonCallback<String>(mActivity, false) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("赠送" + giftNum + "份礼物成功");
                        new GiftEffectDialog(mContext, Integer.parseInt(giftNum), url).show();
                    }
                });
            }
        });
    }

    private void sendCustomMessage(HashMap<String, Object> map) {
        // Serialises the map to JSON as a P2P notification to studentCode without push or unread
        // count; an empty map or student code sends nothing.
        if (!StringUtils.isEmpty(studentCode) && map.size() != 0) {
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(studentCode);
            notification.setSessionType(SessionTypeEnum.P2P);

            // 配置消息属性
            CustomNotificationConfig config = new CustomNotificationConfig();
            config.enablePush = false;
            config.enableUnreadCount = false;
            notification.setConfig(config);

            // 将Map转换为JSON字符串作为消息内容
            notification.setContent(JsonUtils.toJson(map));

            LogUtil.e("打印音视频发送自定义消息" + studentCode, JsonUtils.toJson(map));
            // 发送消息
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        }
    }

    private void handleStudentPresence(boolean isJoined, long userId) {
        // A join sets studentUserId only when the uid equals recipientUserId, which must parse as
        // a long. The current mode is entered again to bind canvases, and the student-video
        // controls are shown.
        if (isJoined) {
            if (userId == Long.parseLong(recipientUserId)) {
                studentUserId = userId;
                if (null == teacherEnrollNote) {
                    showToast("学生" + studentName + "进入教室");
                }
            }
            // The floating service is told which uid to show.
            if (-1L != studentUserId) {
                if (null != videoBind) {
                    videoBind.setVideoUid(studentUserId);
                }
            }
            if (videoMode == 1) {
                showTeacherPreview(false);
            } else if (videoMode == 2) {
                showStudentView(false);
            } else {
                showWhiteboardOnly(false);
            }
            isStudentPresent = true;
            classCall.setVisibility(View.GONE);
            classTeacherNetworkText.setVisibility(View.GONE);
            classTeacherNetworkImg.setVisibility(View.VISIBLE);
            classMirrorImg.setVisibility(View.VISIBLE);
            classScaling.setVisibility(View.VISIBLE);
            classFrames.setVisibility(View.VISIBLE);
            classMirrorVideo.setVisibility(View.VISIBLE);
            toggleNoPicture(false);
        } else {
            // A leave clears studentUserId when it matches, resets render-map entries holding that
            // uid, unsubscribes its stream and shows the placeholders.
            showToast("学生暂时离开教室,请耐心等待");
            isStudentPresent = false;
            classTeacherNetworkText.setVisibility(View.VISIBLE);
            classTeacherNetworkImg.setVisibility(View.GONE);
            classCall.setVisibility(View.VISIBLE);
            classMirrorImg.setVisibility(View.GONE);
            classScaling.setVisibility(View.GONE);
            classFrames.setVisibility(View.GONE);
            classMirrorVideo.setVisibility(View.GONE);
            if (-1L != studentUserId) {
                if (null != videoBind) {
                    videoBind.setVideoUid(-1L);
                }
            }
            if (studentUserId == userId && -1L != studentUserId) {
                studentUserId = -1L;
            }
            // Entries holding the leaving uid are written back as -1, using the loop index as the
            // key.
            for (int i = 0; i < renderUserMap.size(); i++) {
                if (renderUserMap.valueAt(i) == userId) {
                    renderUserMap.put(i, -1L);
                }
            }
            NERtcEx.getInstance().subscribeRemoteVideoStream(userId, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
            LogUtil.e("打印音视频", "onUserLeave学生退出" + userId);
            toggleNoPicture(true);
        }
    }

    /**
     * Public so the floating window can report a new height; the view is resized, laid out again
     * and cached.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        adjustViewHeight(videoFingeringRelative, viewHeight);
        saveRoomState();
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_teacher_video_class;
    }

    @Override
    public void onAudioDeviceChanged(int selected) {
    }

    @Override
    public void onAudioEffectFinished(int effectId) {
    }

    @Override
    public void onAudioMixingStateChanged(int reason) {
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {
    }

    /**
     * Empty, matching dispatchKeyEvent, which consumes the back key.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCameraExposureChanged(Rect rect) {
    }

    @Override
    public void onCameraFocusChanged(Rect rect) {
    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onFirstAudioDataReceived(long uid) {
    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {
    }

    @Override
    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
    }

    @Override
    public void onRecvSEIMsg(long uid, String seiMsg) {
    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {
    }

    @Override
    public void onWarning(int warnCode) {
    }

    // ==================== NERtcAudioFrameObserver ====================
    @Override
    public void onRecordFrame(NERtcAudioFrame frame) {
    }

    @Override
    public void onPlaybackFrame(NERtcAudioFrame frame) {
    }

    @Override
    public void onPlaybackAudioFrameBeforeMixingWithUserID(long userID, NERtcAudioFrame frame) {
    }

    @Override
    public void onMixedAudioFrame(NERtcAudioFrame frame) {
    }

    // ==================== NERtcStatsObserver ====================
    @Override
    public void onRtcStats(NERtcStats rtcStats) {
    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {
    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumes, int totalVolume) {
    }

    @Override
    public void onLocalAudioStats(NERtcAudioSendStats stats) {
    }

    @Override
    public void onRemoteAudioStats(NERtcAudioRecvStats[] stats) {
    }

    @Override
    public void onLocalVideoStats(NERtcVideoSendStats stats) {
    }

    @Override
    public void onRemoteVideoStats(NERtcVideoRecvStats[] stats) {
    }
}
