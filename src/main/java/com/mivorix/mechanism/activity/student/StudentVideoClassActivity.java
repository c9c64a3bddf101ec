/*
 * Runs the student side of a live one-to-one lesson. It uses three channels: an NERtc channel for
 * audio and video, an RTS session that carries whiteboard transactions, and NIM custom
 * notifications that the teacher sends and receives. Startup is a chain. initView reads the intent
 * extras, loadData restores cached room state, and loadRoomSettings fetches the room. That step
 * starts the countdown and checkTeacherInRoom, which joins RTS and then RTC; joining RTS calls
 * initBoard, which registers the observers and loads courseware. currentVideoMode, teacherUid,
 * largeViewUid, smallViewUid and renderUids are shared by the notification handler, the RTC
 * callbacks and the three switchTo methods, and saveClassRoomState writes them to classRoom.dat.
 * Teardown goes through leaveRtsSession, which is reached from the exit dialog, the teacher's
 * end-of-class notice or onDestroy.
 */
package com.mivorix.mechanism.activity.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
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
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mivorix.mechanism.entity.SwitchDefinition;
import com.mivorix.mechanism.service.FloatingVideoService;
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
import com.mivorix.mechanism.view.CustomShapeImageView;
import com.mivorix.mechanism.view.LoadingDialog;
import com.mivorix.mechanism.view.WhiteboardGraffitiView;
import com.mivorix.mechanism.view.dialog.AttendClassTimeDialog;
import com.mivorix.mechanism.view.dialog.ClassVolumeDialog;
import com.mivorix.mechanism.view.dialog.DedicineMoversCheckDialog;
import com.mivorix.mechanism.view.dialog.DedicineMoversDialog;
import com.mivorix.mechanism.view.dialog.GiftEffectDialog;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 学生-视频课堂
 */
public class StudentVideoClassActivity extends UIBaseActivity implements WhiteboardGraffitiView.FlipListener, WhiteboardGraffitiView.RefreshDataListener, NERtcCallbackEx, NERtcStatsObserver {
    @BindView(2131297318)
    RelativeLayout menuBtn;
    @BindView(2131296642)
    RelativeLayout classRelative;
    /**
     * Render used in fingering mode (mode 1). setupPreviewCanvas binds either the local camera or
     * the teacher stream to it, depending on videoSwitchEnabled.
     */
    @BindView(2131296641)
    NERtcVideoView classPreviewVideo;
    /**
     * largeViewTouchListener moves this box to the tap point when the user taps their own picture.
     * It hides the box again after a quiet period of about three seconds.
     */
    @BindView(2131296624)
    View focusingView;//聚焦
    @BindView(2131296637)
    RelativeLayout classPaletteBoom;
    @BindView(2131296638)
    RelativeLayout classPaletteRelative;
    @BindView(2131296645)
    RelativeLayout classCallStudent; //呼叫
    @BindView(2131298148)
    RelativeLayout videoFingeringMaskRelative;
    @BindView(2131296653)
    CustomShapeImageView classTeacherIcon; //老师头像
    @BindView(2131296650)
    LinearLayout classStudentShadeLayout; //遮罩板
    @BindView(2131296646)
    CustomShapeImageView classStudentIcon; //学生头像
    @BindView(2131296655)
    ImageView classTeacherNetworkImg;
    @BindView(2131296656)
    TextView classTeacherNetworkText;
    @BindView(2131296648)
    ImageView classStudentNetworkImg;
    @BindView(2131296649)
    TextView classStudentNetworkText;
    @BindView(2131296632)
    TextView classNoPicture;
    @BindView(2131298155)
    TextView videoNoPicture;
    @BindView(2131296613)
    ImageView classBlurBoard; //虚化白板
    @BindView(2131296614)
    ImageView classBlurView; //虚化视频
    @BindView(2131296665)
    RelativeLayout classVideoShow;
    @BindView(2131296661)
    TextView classTitle;//标题
    @BindView(2131297488)
    TextView pageText;//页数显示
    @BindView(2131297822)
    TextView studentModeMenu;
    @BindView(2131297817)
    Button studentFingeringMenu;
    @BindView(2131296625)
    ImageView classFrames;
    @BindView(2131297858)
    TextView switchDefinitionText;
    @BindView(2131296662)
    FrameLayout classVideoFeame; //video布局
    @BindView(2131296615)
    ImageView classCall;
    /**
     * Floating picture-in-picture render used in full-video mode (mode 2). smallViewTouchListener
     * lets the user drag it, and a short tap swaps its user with largeRender.
     */
    @BindView(2131296644)
    NERtcVideoView smallRender; //小画面
    /**
     * Main render in full-video mode; switchToLargeVideo binds the teacher stream to it when the
     * teacher is present.
     */
    @BindView(2131296627)
    NERtcVideoView largeRender; //主画面
    @BindView(2131296643)
    ImageView classScaling; //画面伸缩
    /**
     * Whiteboard. Its transaction data, page and paint state go into the cached ClassVideoRoom,
     * and it reports page flips and data changes back through FlipListener and
     * RefreshDataListener.
     */
    @BindView(2131296504)
    WhiteboardGraffitiView boardGraffitiView;
    @BindView(2131297495)
    RadioGroup paintMenuLayout; //画笔大小菜单
    @BindView(2131297491)
    RelativeLayout paintMenu; //画笔菜单
    @BindView(2131297494)
    ImageView paintMenuImg; //画笔图片
    @BindView(2131297492)
    TextView paintMenuText; //画笔
    @BindView(2131297856)
    TextView switchDefinition;//指弹、白板模式清晰度显示
    @BindView(2131297857)
    TextView switchDefinitionEnd;//全屏模式清晰度显示
    @BindView(2131296906)
    Button eraserMenu; //橡皮擦
    @BindView(2131296434)
    Button addClassStyleMenu;
    @BindView(2131297379)
    CardView moreCard;
    @BindView(2131296664)
    ScrollView classVideoScroll;//视频滚动
    @BindView(2131296626)
    Button classGiftMenu;
    @BindView(2131297840)
    Button studentsBrushMenu;
    @BindView(2131297841)
    LinearLayout studentsBrushMenuLayout;
    @BindView(2131297361)
    Button microphoneMenu;
    @BindView(2131297366)
    Button mirrorSelectedMenu;
    @BindView(2131296629)
    ImageView classMirrorVideo;
    @BindView(2131296628)
    ImageView classMirrorImg;
    @BindView(2131297711)
    Button screenCaptureMenu;
    @BindView(2131296760)
    Button coursewareStudentMenu;
    @BindView(2131296610)
    Button classBlackMenu;


    /**
     * One-based courseware page. flipToPreviousPage and flipToNextPage keep it within
     * 1..pageCount, onFlipPage sets it from the teacher's flips, and loadData may restore it from
     * the cache.
     */
    private int currentPage = 1;
    private int courseFinishedState = 0; //1：老师结束课程
    /**
     * Number of courseware pages. It is set to 1, not 0, when there are no images, so the
     * next-page check still has a valid upper bound.
     */
    private int pageCount = 1;
    /**
     * Created lazily on the first real drag. The top limit is the status bar height plus 40dp, and
     * the side limits are 10dp each.
     */
    private Rect dragMargins;
    private int[] smallViewPosition;
    private int statusBarOffset = 0;
    /**
     * A value of 2 makes loadCoursewareAnnex show a "refreshed" toast; the refresh button sets 2.
     * A teacher refresh notice and switchToFingering set it back to 1, so those reloads stay
     * silent.
     */
    private int coursewareRefreshMode = 1;//1:第一次加载(不提示) 2:刷新(提示)
    private int paintLevel = 1;
    /**
     * -1 means no color chosen yet; loadData swaps it for the default color resource before the
     * board is initialised.
     */
    private int paintColor = -1;
    private int paintMenuId = -1;
    /**
     * Last maxProfile seen during a quality switch. onUserVideoProfileUpdate compares each new
     * report against it to decide whether the switch succeeded.
     */
    private int currentVideoProfile = -1;
    private int pendingState = -1;
    private int videoDeviceStage = 0;  //相机状态
    private int audioDeviceState = 0;
    private int audioDeviceType = 0;
    /**
     * Drives most branching in this class: 0 is whiteboard, 1 is fingering with a single preview,
     * 2 is full-screen video with large and small renders. setVideoMode persists every change.
     */
    private int currentVideoMode = 1; //1:指弹，2：全屏视频  0白板
    /**
     * The UIDs currently shown in smallRender and largeRender. The tap-to-swap path refuses to act
     * when either one is -1.
     */
    private long smallViewUid;
    /**
     * Set in initView from getRtcUserId, which returns the app userId. onNetworkQuality and the
     * focus-on-tap check compare against it.
     */
    private long localUid = -1;//自己的uid
    /**
     * -1 until a remote user joins the RTC channel. It goes back to -1 when that user leaves, and
     * most canvas code skips teacher binding while it is -1.
     */
    private long teacherUid = -1; //老师的uid
    private long largeViewUid;
    private long userId = -1;
    /**
     * Seconds. onTick multiplies it by 1000 before comparing it with the remaining milliseconds.
     */
    private long systemCloseTime;//系统设置关闭页面时间
    /**
     * Milliseconds passed to the CountDownTimer. It also appears, formatted, in the exit log.
     */
    private long classDuration;//上课时长
    /**
     * Updated on every countdown tick. It is forced to 0 when the teacher ends the class, so the
     * exit log reports no time left.
     */
    private long remainingCourseTime;//剩余上课时间

    /**
     * Comma-joined image URLs waiting to be attached as courseware. uploadFile, loadLastAnnex and
     * onOrderEvent append to it, and submitCoursewareAnnex posts it and clears it to "" whether
     * the post succeeds or fails.
     */
    private String pendingImageUrls = "";
    private String courseId;
    private String recipientUserId; //老师id
    private String teacherCode; //老师Code
    private String studentCode;//学生Code
    private String roomName;
    private String teacherName;
    private String studentName;
    private String teacherImage;
    private String studentImage;
    private String storeId;
    private String courseTime;

    private boolean exiting = false;
    private boolean unusedFlagO = false;
    private boolean unusedFlagP = false;
    /**
     * Guard meant to stop saveMemberCourse from posting more than once per activity.
     */
    private boolean memberCourseSaved = false;//防止重复调用
    /**
     * Chooses which of the two end-of-class texts sendExitLog records. Only the teacher's
     * outClassRoom=3 notice sets it.
     */
    private boolean courseEndedNormally = false; //课程是否正常结束 否：课程异常结束
    /**
     * One-shot flag: the five-minute warning dialog is shown at most once per countdown.
     */
    private boolean attendTimeShown = false;//提前5分钟提示
    private boolean lowTimeWarned = false;//是否提示低课时提示
    private boolean unusedFlagU = false;
    private boolean courseAnnexLoaded = false;
    /**
     * Holds the result of bindService. unbindVideoService clears it before unbinding, so repeated
     * teardown calls unbind at most once.
     */
    private boolean serviceBound = false;
    /**
     * False while the teacher is out of the RTC channel. While it is false, tapping the small
     * render does not swap pictures.
     */
    private boolean teacherOnline = true;
    private boolean mirrorEnabled = false;
    private boolean paused = false;
    private boolean classScalingCollapsed = false;
    /**
     * Set only in the leaveSession success callback, so leaveRtsSession can run its body again if
     * an earlier leave has not completed yet.
     */
    private boolean sessionLeft = false;
    /**
     * True means the fingering preview shows the student's own camera; false means it shows the
     * teacher stream. The teacher's subscribeVideo notice sets it (2 gives true), and it also
     * decides whether the floating window appears in onPause.
     */
    private boolean videoSwitchEnabled = true;  //画面开关
    private boolean wifiNetwork = true;
    /**
     * Chooses between the two toasts shown when the teacher's RTC user leaves.
     */
    private boolean teacherLeftRoom=false;//老师是否离开房间
    private boolean resumeRefresh=false;
    /**
     * Armed when a quality change is requested or received. The next onUserVideoProfileUpdate
     * consumes it and reports success or failure.
     */
    private boolean definitionSwitching=false;
    /**
     * Makes setupPreviewScroll's layout listener scroll only once, on the first layout with a
     * measured height.
     */
    private boolean layoutScrolled=false;
    /**
     * Set in onJoinSuccess. leaveRtcChannel stops media and releases the engine only while it is
     * set, and clears it first, so release happens once per join.
     */
    private boolean channelJoined=false;
    private boolean layoutReady =true;
    private boolean cameraReady =false;
    private boolean soundEnabled=true;
    /**
     * The whiteboard sync request to the teacher is sent at most once for the life of this
     * activity.
     */
    private boolean brushSyncSent =false;
    private boolean brushOpen=false;
    private boolean boardClosed;
    private long savedRemainingMs=1000;
    private long savedTime;
    private long focusCheckTime;
    private long focusTapTime;


    private TelephonyManager telephonyManager;//系统电话获取者
    private PhoneStateListener phoneStateListener;//电话监听者

    private LoadingDialog loadingDialog;

    private ClassVolumeDialog volumeDialog;

    private AttendClassTimeDialog attendTimeDialog;

    private DedicineMoversDialog exitDialog;

    private CountDownTimer classCountDown;

    private CustomLayoutManagerInfinite layoutManager;

    private NERtcParameters rtcParameters;

    private NERtcVideoConfig videoConfig;

    /**
     * Keeps the floating-window service binder. onRemoteUserChanged pushes the teacher UID through
     * it, and onPause and onResume show or hide the floating picture.
     */
    private ServiceConnection videoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            videoBind = (FloatingVideoService.VideoBind) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private BaseQuickAdapter.OnItemClickListener menuItemClickListener;

    private DedicineMoversCheckDialog checkDialog;

    private CourseRoom courseRoom;


    private EnrollNote teacherEnrollNote;

    private List<String> coursewareImages; //课件

    private EnrollNote studentEnrollNote;

    /**
     * Tracks which UID is bound to which canvas slot. Key 0 holds the remote user and key 1 the
     * local user, and -1L marks a cleared slot.
     */
    private SparseArray<Long> renderUids = new SparseArray<>();

    private FloatingVideoService.VideoBind videoBind;

    /**
     * Height of the fingering mask: 130dp collapsed or 223dp expanded. It is toggled by the
     * scaling button and restored from the cache.
     */
    private int videoViewHeight = SizeUtils.dp2px(130f);

    /**
     * Last error description from any RTS or RTC callback. Each new error overwrites it, and
     * sendExitLog sends whatever value remains at destroy time.
     */
    private String courseError;

    private VideoMenuDialog videoMenuDialog;

    /**
     * Registered and unregistered by observeRtsChannel for the current courseId. Most callbacks
     * only log or record courseError.
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onChannelEstablished(String sessionID, RTSTunnelType tunType) {
            LogUtil.tag("打印音视频","onChannelEstablished用户连接");
        }

        @Override
        public void onConnectResult(String sessionID, RTSTunnelType tunType, long channelId, int code, String reason) {
            LogUtil.tag("打印音视频", "onConnectResult, tunType=" + tunType.toString() + ", channelId=" + channelId + ", code=" + code);
            // Any result other than 200 counts as a failed RTS connection and closes the loading
            // dialog.
            if (code != 200) {
                showToast("音视频连接失败");
                LogUtil.tag("打印音视频", "音视频连接失败, code:" + code);
                dismissLoading();
            }
        }

        @Override
        public void onDisconnectServer(String sessionID, RTSTunnelType tunType) {
            courseError="白板与服务器断开连接:onDisconnectServer"+sessionID+"异常, tunType=" + tunType.toString();
            LogUtil.tag("打印音视频", "onDisconnectServer, tunType=" + tunType.toString());
            // Only a drop of the DATA tunnel (the whiteboard) is reported to the user and written
            // to the error log; an AUDIO tunnel drop is ignored here.
            if (tunType == RTSTunnelType.DATA) {
                showToast("白板与服务器断开连接" + tunType);
                dismissLoading();
                String s="白板与服务器断开连接：courseId："+courseId+"\nsessionId:"+sessionID+"\ntunType:"+tunType.getValue();
                saveErrorLog2(s,true);
            } else if (tunType == RTSTunnelType.AUDIO) {

            }
        }

        @Override
        public void onError(String sessionID, RTSTunnelType tunType, int error) {
            courseError="RTS白板异常:sessionId"+sessionID+"异常, tunType=" + tunType.toString() + ", error=" + error;
            LogUtil.tag("打印音视频", "异常, tunType=" + tunType.toString() + ", error=" + error);
        }

        @Override
        public void onNetworkStatusChange(String sessionID, RTSTunnelType tunType, int quality) {
            LogUtil.tag("打印音视频", "网络状况:" + quality);
        }

        @Override
        public void onUserJoin(String sessionID, RTSTunnelType tunType, String account) {
            LogUtil.tag("打印音视频","关于用户连接, account:"+account);
            // No sync request is sent while the teacher was not found in the member list.
            // Otherwise, on the first join the board is cleared and a sync request is sent to
            // teacherCode. The teacher's reply comes back through tunDataObserver.
            if (teacherEnrollNote==null){
                return;
            }
            if (!brushSyncSent){
                brushSyncSent =true;
                boardGraffitiView.clearAll();
                List<Transaction> list=new ArrayList<>(1);
                list.add(new Transaction().makeSyncRequestTransaction());
                TransactionCenter.getInstance().sendToRemote(courseId,teacherCode,list);// 向老师发同步数据请求
            }

        }

        @Override
        public void onUserLeave(String sessionID, RTSTunnelType tunType, String account, int event) {
            LogUtil.tag("打印音视频","用户离开, account:"+account);
            courseError="RTS白板：用户离开:onUserLeave"+sessionID+" tunType=" + tunType.toString()+" event="+event+" account:"+account;
        }
    };

    /**
     * RTS data callbacks may arrive off the main thread, so the work is posted to the UI thread.
     * The bytes are decoded as UTF-8, passed to TransactionCenter to draw, and then checked by
     * handleTransactionData. The placeholder text is logged only if decoding throws.
     */
    private Observer<RTSTunData> tunDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String data = "[parse bytes error]";
                    try {
                        data = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
                        TransactionCenter.getInstance().onReceive(courseId, rtsTunData.getAccount(), data);
                        handleTransactionData(data);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    LogUtil.tag("打印音视频","接收数据data:"+data+"Account:"+rtsTunData.getAccount());
                }
            });
        }
    };

    /**
     * Raw screen coordinates of the press, and the finger's offset inside smallRender. The move
     * handler uses these to keep the grab point under the finger.
     */
    private int touchDownX; //按下X轴坐标
    private int touchDownY;//按下Y轴坐标
    private int touchOffsetX;//手指X轴坐标偏移
    private int touchOffsetY;//手指Y轴坐标偏移
    /**
     * A press on smallRender is either a drag or a tap. Moves of under 10px from the press are
     * ignored, and a release within 20px of the press counts as a tap and swaps the two renders.
     * The listener always returns true, so it consumes every event itself.
     */
    private View.OnTouchListener smallViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int upx = (int) motionEvent.getRawX();
            int upy;
            final int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: //手势按下
                    touchDownX = upx;
                    touchDownY = (int) motionEvent.getRawY();
                    int[] location = new int[2];
                    smallRender.getLocationOnScreen(location);//获取以设备左上角和为原点的x,y坐标
                    touchOffsetX = upx - location[0]; //touchOffsetX = 手指点击的x坐标 - 控件的x坐标
                    touchOffsetY = touchDownY - location[1]; //touchOffsetY = 手指点击的y坐标 - 控件的y坐标
                    break;
                case MotionEvent.ACTION_MOVE: //手指移动事件
                    upx = (int) motionEvent.getRawX();
                    upy = (int) motionEvent.getRawY();
                    // Distance is the larger of |dx| and |dy|. For example, dx 6 and dy 12 give
                    // 12, which starts a drag; dx 4 and dy 7 give 7, which is ignored.
                    int distance = Math.max(Math.abs(touchDownX - upx), Math.abs(touchDownY - upy));
                    if (distance < 10) {
                        break;
                    }
                    if (dragMargins == null) {
                        statusBarOffset = ScreenUtil.getStatusBarHeight(mContext)+SizeUtils.dp2px(40);
                        dragMargins = new Rect(ScreenUtil.dip2px(10), statusBarOffset, ScreenUtil.dip2px(10), 0);
                    }
                    //控制移动不超过上下左右边界
                    int dragX = upx - touchOffsetX <= dragMargins.left ? dragMargins.left
                            : (upx - touchOffsetX + view.getWidth() >= ScreenUtil.screenWidth - dragMargins.right ?
                            ScreenUtil.screenWidth - view.getWidth() - dragMargins.right
                            : upx - touchOffsetX);
                    // Both axes are clamped so the view stays inside the margins. For example,
                    // with screenWidth 1080, a view width of 300 and a right margin of 30, the
                    // left edge is capped at 750. A finger at x 900 with an offset of 50 asks for
                    // 850; 850+300 is at least 1050, so it lands at 750.
                    int dragYs = upy - touchOffsetY <= dragMargins.top ? dragMargins.top : (upy - touchOffsetY + view.getHeight() >=
                            ScreenUtil.screenHeight - dragMargins.bottom ?
                            ScreenUtil.screenHeight - view.getHeight() - dragMargins.bottom
                            : upy - touchOffsetY);
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) view.getLayoutParams();
                    layoutParam.gravity = Gravity.NO_GRAVITY;
                    layoutParam.leftMargin = dragX;
                    // The clamped y is never above statusBarOffset, so subtracting that offset
                    // gives a top margin of zero or more within the parent frame.
                    layoutParam.topMargin = dragYs - statusBarOffset;
                    view.setLayoutParams(layoutParam);
                    break;
                case MotionEvent.ACTION_UP: //手势松开
                    upx = (int) motionEvent.getRawX();
                    upy = (int) motionEvent.getRawY();
                    // Any movement over 20px counts as a drag that has already moved the view, so
                    // no swap happens.
                    int touchX = Math.max(Math.abs(touchDownX - upx), Math.abs(touchDownY - upy));
                    if (touchX > 20) {
                        break;
                    }
                    // Swapping needs both slots to hold a UID and the teacher to be online;
                    // otherwise the tap is consumed without effect.
                    if (largeViewUid == -1 || smallViewUid == -1 || !teacherOnline) return true;
                    // The canvases must be swapped before the two fields are exchanged.
                    // swapVideoCanvases reads smallViewUid to decide which view each user moves
                    // to.
                    swapVideoCanvases(smallViewUid, largeViewUid);
                    long sUid = smallViewUid;
                    long tUid = largeViewUid;
                    largeViewUid = sUid;
                    smallViewUid = tUid;
                    updateMirror();
                    break;
                default: {
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Each key is tested separately, so one notification can trigger several actions. The first
     * four tests look for the key name in the raw text; the later ones use containsKey on the
     * parsed object.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String jsons = message.getContent();
            if (StringUtils.isEmpty(jsons)) return;
            LogUtil.tag("打印音视频收到自定义通知",jsons+"");
            JSONObject data = JSON.parseObject(jsons);
            // A value of 1 means the teacher opened this student's brush; any other value means
            // closed.
            if (jsons.contains("brushOpen")) {//老师开关学生画笔 value 1开
                int brushValue = data.getIntValue("brushOpen");
                onBrushToggled(brushValue == 1);
            }
            if (jsons.contains("seekBarProgress")) {
                // The teacher's slider value is sent on as the board's scroll range, and only
                // while the board has a zoom layout.
                float progress_num = (float) data.getIntValue("seekBarProgress");
                if (boardGraffitiView.getZoomLayout() != null) {
                    boardGraffitiView.setScrollRange((int) progress_num);
                }
            }
            // Only a value of 1 reloads. The mode is set to 1 so the reload does not add a second
            // toast after the one shown here.
            if (jsons.contains("coursewareRefresh")) {//老师授课：课件刷新
                if (data.getIntValue("coursewareRefresh") == 1) {
                    showToast("课件已更新");
                    coursewareRefreshMode = 1;
                    loadCoursewareAnnex();
                }
            }
            // The value 3 means the teacher ended the class. The flags make the exit log record a
            // normal end with zero time left, then the sessions are left and the finish page
            // opens.
            if (jsons.contains("outClassRoom")){//老师结束上课
                if ( data.getIntValue("outClassRoom") == 3){
                    teacherLeftRoom=true;
                    courseEndedNormally=true;
                    showToast("老师已结束本节课程");
                    courseFinishedState=1;
                    remainingCourseTime=0;
                    leaveRtsSession();
                    openFinishPage();

                }

            }
            if (data.containsKey("giftSVGAUrl")){
                int giftNumber=data.getIntValue("number");
                String giftSVGAUrl=data.getString("giftSVGAUrl");
                new GiftEffectDialog(mContext,giftNumber,giftSVGAUrl).show();
            }
            // Values 0 and 1 both switch to fingering; any other value, such as the 2 that
            // handleTransactionData sends for full video, switches to full video.
            if (data.containsKey("videoCommand")){
                int videoCommand=data.getIntValue("videoCommand");
                if (videoCommand==0 || videoCommand==1){
                    switchToFingering();
                    LogUtil.d("打印音视频","收到老师关闭双向视频通知");
                }else {
                    LogUtil.d("打印音视频","收到老师双向视频通知");
                    switchToLargeVideo();
                }
            }
            // Profile 2 sets minBitrate to 322; any other profile sets 911. The local config
            // changes only when the requested profile differs from the current one. videoConfig is
            // the object created in joinRtcChannel.
            if (data.containsKey("videoQuality")){  //老师切换清晰度完成
                definitionSwitching=true;
                int videoProfile=data.getIntValue("videoQuality");
                if (videoProfile!=videoConfig.videoProfile){
                    String englishName;
                    if (videoProfile ==2){
                        englishName=getString(2131755599);
                        videoConfig.minBitrate=322;
                    }else {
                        englishName=getString(2131755207);
                        videoConfig.minBitrate=911;
                    }

                    switchDefinitionText.setText(englishName+"切换中，请稍后...");
                    switchDefinitionText.setVisibility(View.VISIBLE);
                    definitionSwitching=true;
                    videoConfig.videoProfile=videoProfile;
                    NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
                    // Hides the "switching" banner after 1.5 s, even if onUserVideoProfileUpdate
                    // has not reported the result yet.
                    switchDefinitionText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchDefinitionText.setVisibility(View.GONE);
                        }
                    },1500);
                }
            }
            // A value of 2 (demo cancelled) sets videoSwitchEnabled to true, so the preview shows
            // the student's own camera; any other value shows the teacher stream. The toast
            // appears only when the state actually changes, but the canvas is rebuilt and the
            // state saved every time.
            if (data.containsKey("subscribeVideo")){ //老师切换画面  2 取消演示
                boolean videoPreview= data.getIntValue("subscribeVideo") == 2;
                if (videoPreview != videoSwitchEnabled) {//不相等
                    if (videoPreview) {
                        showToast("老师已取消演示");

                    } else {
                        showToast("老师演示中...");
                    }
                }
                videoSwitchEnabled = videoPreview;
                setupPreviewCanvas(videoSwitchEnabled);
                saveClassRoomState();
            }


        }
    };

    /**
     * Reports every network change as handled and takes no action.
     */
    private OnlineStatusObserver onlineStatusObserver = new OnlineStatusObserver() {
        @Override
        public boolean onNetWorkChange(boolean isOnline) {
            return true;
        }
    };

    /**
     * Shared by largeRender and classPreviewVideo. Every event is consumed, and only releasing on
     * a view that currently shows the local UID triggers camera focus.
     */
    private View.OnTouchListener largeViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (largeViewUid == -1) {
                return true;
            }
            //点击自己的画面时对焦
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && largeViewUid == localUid) {
                // The raw screen point of the release is passed straight to the engine as the
                // focus position.
                float[] touchPoint = {motionEvent.getRawX(), motionEvent.getRawY()};
                NERtcEx.getInstance().setCameraFocusPosition(touchPoint[0], touchPoint[1]);
                // The 45dp box is centred horizontally on the tap and placed one and a half box
                // heights above it. For example, if 45dp is 135px, a tap at (500, 800) gives left
                // (int)(500-67)=433, since 135/2 is integer division, and top
                // (int)(800-202.5)=597.
                float[] focusPosition = {touchPoint[0] - SizeUtils.dp2px(45) / 2, touchPoint[1] - SizeUtils.dp2px(45) * 1.5f};
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(45));
                params.topMargin = (int) focusPosition[1];
                params.leftMargin = (int) focusPosition[0];
                focusingView.setLayoutParams(params);
                focusingView.setVisibility(View.VISIBLE);
                // Each tap records a new time. The check posted 3 s later hides the box only if
                // more than 2.8 s have passed since the latest tap, so quick repeated taps keep it
                // visible.
                focusTapTime = System.currentTimeMillis();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusCheckTime = System.currentTimeMillis();
                        if (focusCheckTime - focusTapTime > 2800) {//期间没有新的点击时隐藏聚焦框
                            focusingView.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
            return true;
        }
    };

    /**
     * Views must be bound before anything else touches them, so ButterKnife.bind runs right after
     * super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initPhoneListener();
    }

    /**
     * The microphone is turned off while a phone call is off-hook and back on when the line goes
     * idle. Ringing is only logged.
     */
    private void initPhoneListener() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        //空闲状态
                        NERtcEx.getInstance().enableLocalAudio(true);
                        LogUtil.d("打印音视频", "挂断");
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        //电话铃声状态
                        LogUtil.d("打印音视频", "响铃:来电号码" + phoneNumber);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        //拨打或接听状态
                        NERtcEx.getInstance().enableLocalAudio(false);
                        LogUtil.d("打印音视频", "接听");
                        break;
                    default:
                        break;
                }
            }
        };
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        // Turns back on the system notifications that initView switched off.
        NIMClient.toggleNotification(true);
        if (boardGraffitiView!=null){
            boardGraffitiView.end();
        }
        if (classCountDown!=null){
            classCountDown.cancel();
        }
        if (ActivityUtil.getInstance().qullActivity(CountDownNewActivity.class)){
            ActivityUtil.getInstance().finishActivity(CountDownNewActivity.class);
        }
        // The exit log is sent before the sessions are torn down, so it still carries the current
        // courseError and remaining time.
        sendExitLog();
        leaveRtsSession();
        dismissDialog();
        super.onDestroy();
        // The call-state listener is removed last, after super.onDestroy.
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

    }

    /**
     * Wires the touch listeners and builds the item listener for the courseware menu. Position 0
     * copies the previous course's annex, 1 opens the music library, and 2 opens the image picker
     * with request code 188, which onActivityResult handles.
     */
    @Override
    public void bindEvent() {
        smallRender.setOnTouchListener(smallViewTouchListener);
        largeRender.setOnTouchListener(largeViewTouchListener);
        classPreviewVideo.setOnTouchListener(largeViewTouchListener);
        menuItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        loadLastAnnex(courseId);
                        break;
                    case 1:
                        launcher(mContext, MusicLibraryActivity.class);
                        break;
                    case 2:
                        videoMenuDialog.getPictureSelector(mActivity,PictureMimeType.ofImage(), 188,false,false,false,100);
                        break;
                }
                videoMenuDialog.dismiss();
            }
        };
    }

    /**
     * The back key is swallowed here and onBackPressed is empty, so leaving the class goes through
     * the exit dialog.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The listener stays attached, but layoutScrolled limits it to one scroll. The distance is
     * half the preview height minus the scroll view height; for example, a 1200px preview in a
     * 400px viewport scrolls by 200px.
     */
    public void setupPreviewScroll(){
        classPreviewVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!layoutScrolled&&classPreviewVideo.getMeasuredHeight()>0){
                    layoutScrolled=true;
                    int scrollDistance =classPreviewVideo.getMeasuredHeight()/2-classVideoScroll.getMeasuredHeight();
                    classVideoScroll.smoothScrollBy(0,scrollDistance);
                }
            }
        });
    }

    /**
     * Reads the lesson data from the intent extras, which must be present. It sets the
     * student-only menu visibility and binds the floating video service. System notifications stay
     * off for the whole class.
     */
    @Override
    public void initView() {
        isHttp=false;
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(com.netease.nim.musiceducation.R.color.white).fitsSystemWindows(true).init();
        NIMClient.toggleNotification(false);
        Bundle data = getIntent().getExtras();
        teacherName = data.getString("teacherName");
        studentName = data.getString("studentName");
        teacherImage = data.getString("teacherImage");
        studentImage = data.getString("studentImage");
        teacherCode = data.getString("teacherCode");
        studentCode = data.getString("studentCode");
        recipientUserId = data.getString("recipientUserId");
        storeId=data.getString("storeid");
        courseId = data.getString("courseId");
        courseTime = data.getString("courseTime");
        classDuration=data.getLong("time",0);
        systemCloseTime=data.getLong("system_close_time",0);
        layoutManager = new CustomLayoutManagerInfinite();
        classStudentShadeLayout.setVisibility(View.VISIBLE);
        classBlackMenu.setVisibility(View.VISIBLE);
        coursewareStudentMenu.setVisibility(View.VISIBLE);
        studentFingeringMenu.setVisibility(View.VISIBLE);
        screenCaptureMenu.setVisibility(View.VISIBLE);
        studentModeMenu.setVisibility(View.GONE);
        studentsBrushMenuLayout.setVisibility(View.GONE);
        microphoneMenu.setVisibility(View.GONE);
        classGiftMenu.setVisibility(View.GONE);
        coursewareImages = new ArrayList<>();
        isCloseActivity = false;
        // userId must be in place before localUid is set, because getRtcUserId returns it.
        // Long.parseLong throws if the stored value is empty or not numeric.
        userId = Long.parseLong(SPUtils.getInstance().getString("userId"));
        localUid = getRtcUserId();

        // BIND_AUTO_CREATE starts the service if needed. The boolean result decides whether
        // unbindVideoService unbinds later.
        serviceBound = bindService(new Intent(mContext, FloatingVideoService.class), videoServiceConnection, Context.BIND_AUTO_CREATE);
        smallRender.setZOrderOnTop(true);
        smallRender.setZOrderMediaOverlay(true);
        menuBtn.setVisibility(View.VISIBLE);
        classCall.setVisibility(View.GONE);
        classFrames.setImageResource(2131624041);
        // Warns when the voice-call stream is below 30% of its maximum. For example, with a
        // maximum of 7, a level of 2 (0.29) shows the volume dialog and a level of 3 (0.43) does
        // not.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        float percentage = (float) audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) / maxVolume;
        if (percentage < 0.30) {
            volumeDialog = new ClassVolumeDialog(this);
            volumeDialog.show();
        }

        // When the network comes back, onResume is called directly, which rebinds the video
        // canvases through restoreVideo.
        setOnClickNetWork(new BaseActivity.NetWork() {
            @Override
            public void OnClickNetWork(Boolean yesNetWork) {
                if (yesNetWork){
                    onResume();
                }
                LogUtil.e("打印网络状态",yesNetWork+"----Time:"+ TimeUtils.getNowTimeString("yyyy-MM-dd HH:mm:ss.SSSZ"));

            }
        });
    }

    /**
     * The cache reader answers on this Handler with what 10. Cached values are applied only when
     * the stored courseId matches the current lesson, but the defaults and loadRoomSettings run in
     * every case, so a cache miss still starts the class.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void loadData() {

        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, teacherImage, classTeacherIcon);
        ImageLoaderUtil.getInstance().loadNormalImageNoPe(mContext, studentImage, classStudentIcon);
        classTitle.setText(courseTime);
        //本地加载上下课数据
        CacheData.getInstance().executors("classRoom.dat").readDataFromListFile(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10) {
                    ClassVideoRoom classVideoRoom = (ClassVideoRoom) msg.obj;
                    if (classVideoRoom !=null&&!StringUtils.isEmpty(classVideoRoom.getCourseId())&&classVideoRoom.getCourseId().equals(courseId)) {
                        boardGraffitiView.setTransactionData(classVideoRoom.getSetTransactionData());
                        currentPage=classVideoRoom.getCurrentPageIndex();
                        videoViewHeight=classVideoRoom.getHeight();
                        paintColor=classVideoRoom.getColorMore();
                        paintLevel=classVideoRoom.getMipmapMore();
                        mirrorEnabled=classVideoRoom.ismHasMirror();
                        savedTime=classVideoRoom.getTime();
                        brushOpen=classVideoRoom.isOpenBrush();
                        boardClosed=classVideoRoom.getBoardCloseIndex();
                        currentVideoMode=classVideoRoom.getCurrentVideoMode();
                        paintMenuId=classVideoRoom.getMoreId();
                        videoSwitchEnabled=classVideoRoom.isSwtVideo();
                    }
                    // Fills in the default color and default paint menu item when the cache had
                    // none, signalled by -1.
                    paintColor = paintColor == -1 ? getColor(2131100003) : paintColor;
                    paintMenuId = paintMenuId==-1? 2131296688:paintMenuId;
                    // An open brush hides the shade over the board; a closed brush shows it. The
                    // flag passed to setIsDisableBrush follows brushOpen as given.
                    if (brushOpen) {
                        classStudentShadeLayout.setVisibility(View.GONE);
                        boardGraffitiView.setIsDisableBrush(true);
                    } else {
                        boardGraffitiView.setIsDisableBrush(false);
                        classStudentShadeLayout.setVisibility(View.VISIBLE);
                    }
                    // The scaling button is selected exactly when the saved height equals the
                    // expanded 223dp.
                    classScaling.setSelected(videoViewHeight == SizeUtils.dp2px(223));
                    loadRoomSettings();
                }
            }
        });
    }

    /**
     * Fetches the room with type 1. On success, courseId and roomName are taken from the response,
     * and then the member record, countdown, loading dialog and member check run in that order. On
     * error the user is told to re-enter and the failure is logged.
     */
    private void loadRoomSettings() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("type", "1");
        HttpRequest.getInstance().get("https://store.example/api/v1/getroomset", params, "获取房间信息", new JsonCallback<CourseRoom>(this,true) {
            @Override
            public void onResponse(CourseRoom response, int id) {
                super.onResponse(response, id);
                // The success work runs unless mActivity is null while the activity is still
                // active; that case shows a toast and closes the loading dialog instead.
                if (mActivity == null && !isFinishing()) {
                    showToast("页面已销毁，请重新进入");
                    finishLoadingDialog();
                } else {
                    courseRoom = response;
                    courseId = response.getCourseid();
                    roomName = response.getRoom_name();
                    saveMemberCourse();
                    startCountDown();
                    showLoadingDialog();
                    checkTeacherInRoom();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtil.e("课程房间异常",e.getMessage());
                showToast("加入课堂失败,请重新进入课堂");
                String message="获取房间信息接口失败post：\ncourseId："+courseId+"---callBack:\nonError:"+e.getMessage()+"-----id:"+id+"----url:"+call.request().url().toString();
                saveErrorLog(this,message);
            }
        });
    }

    /**
     * Ticks once per second over classDuration milliseconds. onFinish does nothing, so nothing
     * happens when the time runs out.
     */
    private void startCountDown() {
        LogUtil.tag("倒計時", classDuration + "");
        classCountDown = new CountDownTimer(classDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingCourseTime = millisUntilFinished;
                // 300000 ms is five minutes. The warning dialog opens once when the remaining time
                // first drops below that, provided mContext is available.
                if (millisUntilFinished < 300000 && !attendTimeShown) {//课程时间小于5分钟提前弹出提示
                    attendTimeShown = true;
                    if (mContext!=null){
                        attendTimeDialog = new AttendClassTimeDialog(mContext);
                        attendTimeDialog.show();
                    }
                }
                // For example, a systemCloseTime of 120 s gives a threshold of 120000 ms; the
                // first tick below it records the remaining time and sets lowTimeWarned.
                if (millisUntilFinished < systemCloseTime * 1000 && !lowTimeWarned) {//课程时间小于系统关闭时间
                    savedRemainingMs = millisUntilFinished;
                    lowTimeWarned = true;
                }
            }

            @Override
            public void onFinish() {

            }
        };
        classCountDown.start();
    }

    /**
     * Runs for RTC joins and leaves. On join, the arriving UID becomes teacherUid and the current
     * mode is rebuilt so the new stream is bound. On leave, the teacher's state is cleared and the
     * call button appears.
     */
    private void onRemoteUserChanged(boolean join,long account){
        if (join){//用户进入回调
            // The "teacher entered" toast appears only when the joiner's UID equals
            // recipientUserId and the teacher was missing from the start-up member list.
            // recipientUserId must be numeric.
            if (account==Long.parseLong(recipientUserId)){
                if (teacherEnrollNote==null){
                    showToast("老师" + teacherName + "进入教室");
                }
            }

            // Any joining remote UID is taken as the teacher, whether or not it matched
            // recipientUserId.
            teacherUid=account;
            LogUtil.tag("打印音视频","自己是学生");
            switch (currentVideoMode){
                case 1: switchToFingering();break;
                case 2: switchToLargeVideo();break;
                default: switchToBoard();break;
            }
            // Gives the floating-window service the teacher UID so it can show that stream while
            // the app is in the background.
            if (-1!=teacherUid){
                if (videoBind!=null){
                    videoBind.setVideoUid(teacherUid);
                }

            }
            teacherOnline =true;
            classCallStudent.setVisibility(View.GONE);
            classTeacherNetworkText.setVisibility(View.GONE); //网络状态
            classTeacherNetworkImg.setVisibility(View.VISIBLE);
            classScaling.setVisibility(View.VISIBLE); //缩放
            LogUtil.d("打印音视频", "account:"+account+"----onUserJoined老师currentVideoMode:" + currentVideoMode);// 1指弹 2 全屏视频

        }else {//用户退出
            if (!teacherLeftRoom){
                showToast("老师暂时离开教室,请耐心等待");
            }else {
                showToast("老师已退出房间");
            }
            teacherOnline =false;
            // teacherUid is cleared, and the network icon hidden, only when the user who left is
            // the current teacher.
            if (-1 != teacherUid && teacherUid==account) {
                teacherUid=-1;
                classTeacherNetworkText.setVisibility(View.VISIBLE); //网络状态
                classTeacherNetworkImg.setVisibility(View.GONE);
                if (videoBind!=null){
                    videoBind.setVideoUid(teacherUid);
                }

            }
            for (int i = 0; i < renderUids.size(); i++) {
                if (renderUids.valueAt(i) == account) {
                    renderUids.put(i, (long) -1);
                }
            }
            classScaling.setVisibility(View.GONE);
            classCallStudent.setVisibility(View.VISIBLE);
            boolean studentsBrushMenuSelected=false;
            studentsBrushMenu.setSelected(studentsBrushMenuSelected);
            // Stops receiving the departed user's high-quality video stream.
            NERtcEx.getInstance().subscribeRemoteVideoStream(account, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);//老师离开后不接收老师流
            videoNoPicture.setText(getString(2131755384));
            classNoPicture.setText(getString(2131755384));

        }
        // Shows the placeholder on leave and hides it on join. updatePlaceholderVisibility does
        // nothing while the student's own camera is selected.
        updatePlaceholderVisibility(!join);
    }
    /**
     * 检测老师是否在房间
     */
    private void checkTeacherInRoom() {
        // Matches members by UID: recipientUserId identifies the teacher and userId the student.
        // Whether or not the teacher is found, a successful response goes on to join RTS and then
        // RTC; on error neither is joined.
        HashMap<String, String> params = new HashMap<>();
        params.put("room", courseRoom.getRoom_id());//房间ID
        params.put("teacher_id", recipientUserId);//老师ID
        HttpRequest.getInstance().get("https://store.example/api/v1/getCourseRoom", params, "判断老师是否在房间", new JsonCallback<List<EnrollNote>>(this,false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                showToast("获取课堂成员信息失败，请重新加入");
                String message="获取房间成员信息接口失败post：\ncourseId："+courseId+"---callBack:\nonError:"+e.getMessage()+"-----id:"+id+"----url:"+call.request().url().toString();
                saveErrorLog(this,message);
            }

            @Override
            public void onResponse(List<EnrollNote> response, int id) {
                super.onResponse(response, id);
                if (response != null && response.size() > 0) {
                    for (EnrollNote item : response) {//遍历成员
                        if (item != null) {
                            if (recipientUserId.equals(item.getUid() + "")) {//老师
                                teacherEnrollNote = item;
                            } else if (userId == item.getUid()) {// 学生
                                studentEnrollNote = item;
                            }
                        }
                    }
                }
                // A missing teacher shows the waiting text on both placeholders; otherwise the
                // standard placeholder text is used.
                if (teacherEnrollNote == null) {

                    runOnUiThread(() -> {
                        showToast("老师暂未进入教室,请耐心等待");
                                });
                    classNoPicture.setText(getText(2131755382));
                    videoNoPicture.setText(getString(2131755382));

                } else {
                    videoNoPicture.setText(getString(2131755384));
                    classNoPicture.setText(getString(2131755384));
                }
                joinRtsSession();
                joinRtcChannel();
            }
        });
    }

    /**
     * Created once and reused; nothing is shown if mContext is null.
     */
    private void showLoadingDialog() {
        if (mContext==null){
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setTitle("加载中...");
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The fingering frame and its mask appear only in mode 1. The board is reset in every mode.
     */
    private void updateVideoLayout() {
        if (currentVideoMode == 1) {
            classVideoShow.setVisibility(View.VISIBLE);
            showMaskView(videoFingeringMaskRelative);
        } else {
            classVideoShow.setVisibility(View.GONE);
            videoFingeringMaskRelative.setVisibility(View.GONE);
        }
        resetBoardScroll();
    }

    /**
     * Paint settings and zoom are reset only while the board is visible.
     */
    private void resetBoardScroll() {
        if (boardGraffitiView.getVisibility() == View.VISIBLE) {
            applyPaintSettings(paintLevel, paintMenuId, paintColor);//画笔
            boardGraffitiView.setScrollRange(0);//缩放
        }
    }

    /**
     * In mode 1 the own-camera preview is never mirrored, and the teacher stream follows
     * mirrorEnabled. In mode 2 mirrorEnabled applies when the large render shows the teacher; when
     * it shows the student, it is forced to mirror and the mirror button is hidden.
     */
    private void updateMirror() {
        if (currentVideoMode == 1) {
            if (videoSwitchEnabled) {
                classPreviewVideo.setMirror(false);
            } else {
                classPreviewVideo.setMirror(mirrorEnabled);
                classMirrorImg.setSelected(mirrorEnabled);
                classMirrorVideo.setSelected(mirrorEnabled);
            }
        } else if (currentVideoMode == 2) {
            if (largeViewUid == teacherUid) { //大画面是否是老师
                largeRender.setMirror(mirrorEnabled);
                classMirrorImg.setSelected(mirrorEnabled);
                classMirrorVideo.setSelected(mirrorEnabled);
                classMirrorVideo.setVisibility(View.VISIBLE);
            } else {
                largeRender.setMirror(true);
                classPreviewVideo.setMirror(false);
                classMirrorImg.setSelected(false);
                classMirrorVideo.setSelected(false);
                classMirrorVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies only while the teacher stream is selected (videoSwitchEnabled false). show=true
     * swaps the blurred placeholders in for the mirror buttons, and show=false does the reverse.
     */
    private void updatePlaceholderVisibility(boolean show) {
        if (!videoSwitchEnabled) {//视频开关
            if (show) {
                classBlurBoard.setVisibility(View.VISIBLE);
                classBlurView.setVisibility(View.VISIBLE);
                classNoPicture.setVisibility(View.VISIBLE);
                videoNoPicture.setVisibility(View.VISIBLE);
                classMirrorVideo.setVisibility(View.GONE);
                classMirrorImg.setVisibility(View.GONE);
            } else {
                classMirrorImg.setVisibility(View.VISIBLE);
                classMirrorVideo.setVisibility(View.VISIBLE);
                classBlurBoard.setVisibility(View.GONE);
                classBlurView.setVisibility(View.GONE);
                classNoPicture.setVisibility(View.GONE);
                videoNoPicture.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies the label text from the label being hidden to the one being shown, so the selected
     * quality stays the same across mode changes.
     */
    private void updateDefinitionSwitch() {
        if (currentVideoMode == 1 || currentVideoMode == 0){ //指弹、白板
            switchDefinition.setVisibility(View.VISIBLE); //切换清晰度
            switchDefinitionEnd.setVisibility(View.GONE);
            switchDefinition.setText(switchDefinitionEnd.getText());
        } else if (currentVideoMode == 2) { //全屏视频
            switchDefinition.setVisibility(View.GONE); //切换清晰度
            switchDefinitionEnd.setVisibility(View.VISIBLE);
            switchDefinitionEnd.setText(switchDefinition.getText());

        }
    }

    /**
     * Handles the picker with request code 188. On Android Q and later the copied sandbox path is
     * used; earlier versions use the compressed, then cropped, then original path. Each file is
     * uploaded on its own, and uploadFile submits once every selected item has finished.
     */
    @Override//相册选择回调
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 188){
                selectedMedia= PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectedMedia) {
                    String imageUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imageUrl= localMedia.getAndroidQToPath();
                        uploadFile(new File(imageUrl),localMedia.getMimeType());
                    }else {
                        if (localMedia.isCompressed()) {
                            imageUrl= localMedia.getCompressPath();
                            uploadFile(new File(imageUrl),localMedia.getMimeType());
                        } else  if (!TextUtils.isEmpty(localMedia.getCutPath())){
                            imageUrl=localMedia.getCutPath();
                            uploadFile(new File(imageUrl),localMedia.getMimeType());
                        }else {
                            imageUrl=localMedia.getPath();
                            uploadFile(new File(imageUrl),localMedia.getMimeType());
                        }

                    }

                }
            }
        }

    }

    /**
     * Sets up and joins the RTC channel. The recording options come from courseRoom; a record_type
     * other than 0, 1 or 2 leaves the record mode unset. The video starts at profile 2 and is sent
     * to the engine before init. The audio, video and recording settings are applied before init,
     * and joinChannel is called after init succeeds.
     */
    private void joinRtcChannel() {
        rtcParameters = new NERtcParameters();
        if (courseRoom != null) {
            rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_AUDIO, (courseRoom.getMain_audio() == 1));
            rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_VIDEO, (courseRoom.getMain_video() == 1));
            if (courseRoom.getRecord_type() == 0) {
                rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_MODE, 0);
            } else if (courseRoom.getRecord_type() == 1) {
                rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_MODE, 1);
            } else if (courseRoom.getRecord_type() == 2) {
                rtcParameters.set(NERtcParameters.KEY_SERVER_RECORD_MODE, 2);
            }
        }
        rtcParameters.set(NERtcParameters.KEY_VIDEO_SEND_MODE, 1);

        videoConfig = new NERtcVideoConfig();
        videoConfig.videoProfile = 2; //标准
        videoConfig.videoCropMode = 1;
        videoConfig.degradationPrefer = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_DEFAULT;
        //NERTC相关配置
        NERtcEx.getInstance().setParameters(rtcParameters);
        NERtcEx.getInstance().setAudioProfile(6, 2);
        NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
        NERtcEx.getInstance().setStatsObserver(this);
        // If init throws, the engine is released and init is tried once more. A second failure
        // shows an error, logs it and returns before joining.
        try {
            NERtcEx.getInstance().init(getApplicationContext(), getString(com.netease.nim.uikit.R.string.im_appKey), this, null);
        } catch (Exception e) {
            NERtcEx.getInstance().release();
            try {
                NERtcEx.getInstance().init(getApplicationContext(), getString(com.netease.nim.uikit.R.string.im_appKey), this, null);
            } catch (Exception e2) {
                showToast("SDK初始化失败");
                dismissLoading();
                String message="加入音视频房间失败：courseId："+courseId+"---exception:"+e2.toString()+"\n";
                saveErrorLog(message);
                return;
            }
        }
        // The RTC uid is the app user id, which is also localUid and what getRtcUserId returns. All
        // local-versus-remote checks compare against it.
        NERtcEx.getInstance().joinChannel(null, courseRoom.getRoom_name(), getRtcUserId());
        setLocalMediaEnabled(true);
    }

    /**
     * Turns local camera and microphone on or off together.
     */
    private void setLocalMediaEnabled(boolean enable) {
        enableLocalVideo2(enable);
        NERtcEx.getInstance().enableLocalAudio(enable);
    }

    /**
     * Joins the whiteboard session for courseId. On success the board is set up on the UI thread.
     * A 404 means the session does not exist yet, so createBoardSession creates it and joins
     * again; any other failure stops with a toast and an error log.
     */
    private void joinRtsSession() {
        RTSManager2.getInstance().joinSession(courseId, false, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData rtsData) {
                new RTSOptions().setRecordAudioTun(true).setRecordDataTun(true);
                LogUtil.tag("打印音视频", "加入房间成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initBoard();//加入房间后加载
                    }
                });

            }

            @Override
            public void onFailed(int code) {
                LogUtil.tag("打印音视频", "加入房间失败, code:" + code);
                if (code==404){
                    createBoardSession();//房间不存在时创建房间
                    dismissLoading();
                }else {
                    showToast("加入房间失败");
                    dismissLoading();
                    String message="加入白板房间失败：courseId："+courseId+"---code:"+code+"\n";
                    saveErrorLog(message);
                }

            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.tag("打印音视频", "加入房间, exception:" + exception.toString());
                showToast("加入房间异常，请重新加入");
                dismissLoading();
                String message="加入白板房间异常：courseId："+courseId+"---exception:"+exception.toString()+"\n";
                saveErrorLog(message);
            }
        });
    }

    /**
     * On success, or on 417 (the session already exists), joinRtsSession is called again. On 408
     * the NIM login is redone, and reloginAndJoin(2) then joins RTS again.
     */
    private void createBoardSession() {
        RTSManager2.getInstance().createSession(courseId, "music", new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LogUtil.tag("打印音视频", "创建白板房间成功");
                joinRtsSession();
            }

            @Override
            public void onFailed(int code) {
                if (code==417){//重复创建
                    joinRtsSession();
                }else if (code==408){//超时
                    reloginAndJoin(2);
                }else {
                    dismissLoading();
                    String message="创建白板房间失败：courseId："+courseId+"---code:"+code+"\n";
                    showToast("创建白板房间失败，请重新进入课堂");
                    saveErrorLog(message);
                }
                LogUtil.tag("打印音视频", "创建房间会话失败, code:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                String message="创建白板房间异常：courseId："+courseId+"---exception:"+exception.toString()+"\n";
                showToast("创建白板房间异常，请重新进入APP");
                saveErrorLog(message);
            }
        });
    }

    /**
     * Adds or removes both the channel-state observer and the data observer for courseId, so the
     * two are always attached or detached together.
     */
    private void observeRtsChannel(boolean register) {
        RTSManager2.getInstance().observeChannelState(courseId, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(courseId, tunDataObserver, register);
    }

    @Override
    public void initEventData() {

    }

    /**
     * Runs after a successful RTS join. The path action type is registered before the board is
     * initialised, the observers are registered after it, and courseware loads last so its images
     * reach an initialised board.
     */
    private void initBoard() {
        LogUtil.tag("打印音视频","涂鸦成功");
        // Restores the checked paint radio button; 0 and -1 mean no choice is stored.
        if (paintMenuId != -1 && paintMenuId != 0) {
            RadioButton radioButton = findViewById(paintMenuId);
            radioButton.setChecked(true);
        }
        SupportActionType supportActionType = SupportActionType.getInstance();
        supportActionType.addSupportActionType(ActionTypeEnum.Path.getValue(), MyPath.class); //添加类型
        applyPaintSettings(paintLevel, paintMenuId, paintColor);
        boardGraffitiView.init(courseId, teacherCode, null, paintColor, currentPage, mContext,this);
        boardGraffitiView.setRefreshDataListener(this);
        observeRtsChannel(true);
        registerObservers(true);
        loadCoursewareAnnex();
    }

    /**
     * Adds or removes the teacher notification observer according to the flag, and registers the
     * online-status observer for courseId.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        TransactionCenter.getInstance().registerOnlineStatusObserver(courseId, onlineStatusObserver);
    }

    /**
     * Unbinds at most once, because serviceBound is cleared before unbinding.
     */
    private void unbindVideoService() {
        if (videoServiceConnection != null && serviceBound) {
            serviceBound = false;
            unbindService(videoServiceConnection);
        }
    }

    /**
     * Tears everything down: unbinds the service, leaves RTC, detaches the RTS observers, then
     * leaves the RTS session. Because sessionLeft changes only when the leave succeeds, a second
     * call made before then, such as from onDestroy after the end-of-class notice, runs the body
     * again; channelJoined and serviceBound stop the RTC and service steps from repeating.
     */
    private void leaveRtsSession() {
        if (!sessionLeft) {
            unbindVideoService();
            leaveRtcChannel();
            observeRtsChannel(false);
            RTSManager2.getInstance().leaveSession(courseId, new RTSCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    LogUtil.tag("打印音视频", "离开rts会话成功");
                    sessionLeft = true;
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.tag("打印音视频", "离开音视频会话失败会话失败, code:" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.tag("打印音视频", "音视频会话异常:" + exception.toString());
                }
            });
        }
    }

    private void leaveRtcChannel() {
        registerObservers(false);
        // Media is stopped and the channel left before the engine is released.
        if (channelJoined) {
            channelJoined = false;
            setLocalMediaEnabled(false);
            NERtcEx.getInstance().stopVideoPreview();
            NERtcEx.getInstance().leaveChannel();
            NERtcEx.getInstance().release();
        }
    }

    /**
     * For example, from page 3 the page becomes 2, the flip is sent to the teacher and page 2 is
     * shown. On page 1 a toast is shown and nothing is sent.
     */
    private void flipToPreviousPage() {
        if (boardGraffitiView == null) return;
        if (currentPage <= 1) {
            currentPage = 1;
            showToast("已经到首页了");
            return;
        }
        currentPage--;
        boardGraffitiView.sendFlipData("0", currentPage, pageCount, 1);
        showPage(currentPage);
    }

    /**
     * For example, with pageCount 5, page 4 becomes 5; on page 5 only the "last page" toast is
     * shown.
     */
    private void flipToNextPage() {
        if (boardGraffitiView == null) return;
        if (currentPage >= pageCount) {
            showToast("已经到最后一页了");
            return;
        }
        currentPage++;
        boardGraffitiView.sendFlipData("0", currentPage, pageCount, 1);
        showPage(currentPage);
    }

    /**
     * Flips the mirror flag, reapplies it through updateMirror for the current mode, and persists
     * it.
     */
    private void toggleMirror() {
        mirrorEnabled = !mirrorEnabled;
        if (mirrorEnabled) {
            showToast("已开启镜像");
        } else {
            showToast("已关闭镜像");
        }
        updateMirror();
        saveClassRoomState();
    }

    /**
     * Builds a ClassVideoRoom snapshot and writes it to classRoom.dat. It is skipped when
     * isFastClick reports a call within 1500 ms, checked against classBlurView.
     */
    private void saveClassRoomState() {
        if (!isFastClick(classBlurView,1500)){
            ClassVideoRoom room=new ClassVideoRoom();
            room.setCourseId(courseId);
            room.setIdentity(1);
            room.setCurrentPageIndex(currentPage);
            room.setSetTransactionData(boardGraffitiView.getTransactionData());
            if (courseRoom!=null){
                room.setRoom_id(courseRoom.getRoom_id());
            }
            // recipientUserId must parse as an int here.
            room.setKey_id(Integer.valueOf(recipientUserId));
            room.setTime(System.currentTimeMillis());
            room.setHeight(videoViewHeight);
            room.setmHasMirror(mirrorEnabled);
            room.setColorMore(paintColor);
            room.setMipmapMore(paintLevel);
            room.setOpenBrush(brushOpen);
            room.setSwtVideo(videoSwitchEnabled);
            room.setCurrentVideoMode(currentVideoMode);
            room.setMoreId(paintMenuId);
            CacheData.getInstance().executors("classRoom.dat").writeDataListFile(room);
        }else {
            LogUtil.e("打印音视频","你已连续点击");
        }

    }

    /**
     * Posts pendingImageUrls as the lesson's courseware. On success the new images are appended to
     * the board and to coursewareImages, the teacher is told to refresh, and the pending state is
     * reset. The upload counter, selection and pending URLs are reset on success and on failure
     * alike.
     */
    private void submitCoursewareAnnex() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("img", pendingImageUrls);
        HttpRequest.getInstance().post("https://store.example/api/v1/annex/add", params, new JsonCallback<String>(this,false) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                uploadCount=0;
                selectedMedia=null;
                pendingImageUrls="";
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (coursewareImages == null) {
                    coursewareImages = new ArrayList<>();
                }
                // For example, "a.jpg,b.jpg" gives two pages; added to three existing images,
                // pageCount becomes 5.
                List<String> newImages = Arrays.asList(pendingImageUrls.split(","));
                boardGraffitiView.addViewList(newImages);
                coursewareImages.addAll(newImages);
                pageCount = (coursewareImages.size() > 0) ?coursewareImages.size(): 1;
                getHandler().postDelayed(()->{
                    showPage(currentPage);
                },200);
                // Sends coursewareRefresh=1 so the teacher's side reloads the same courseware.
                HashMap<String, Integer> data = new HashMap<>();
                data.put("coursewareRefresh", 1);
                sendCustomMessage(data);
                showToast("课件已更新");
                uploadCount=0;
                selectedMedia=null;
                pendingImageUrls="";
            }
        });
    }
    /**
     * Loads the lesson's courseware. Only the first annex record is used, and its img field is a
     * JSON array string parsed into the page list. An empty response or empty img field leaves an
     * empty list, and pageCount becomes 1.
     */
    private void loadCoursewareAnnex() {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        HttpRequest.getInstance().get("https://store.example/api/v1/annex/index", params, new JsonCallback<List<CourseAnnex>>(this,true) {
            @Override
            public void onResponse(List<CourseAnnex> response, int id) {
                super.onResponse(response, id);
                if (!courseAnnexLoaded){
                    LogUtil.e("打印音视频","---------");
                }
                courseAnnexLoaded = true;
                coursewareImages = new ArrayList<>();
                if (response.size() > 0 && response.get(0) != null) {
                    if (!(StringUtils.isEmpty(response.get(0).getImg()))) {
                        response.get(0).setImgList(JsonUtils.fromJsonArrayList(response.get(0).getImg(), String.class));
                        coursewareImages = response.get(0).getImgList();
                    }
                }
                boardGraffitiView.setImages(coursewareImages);
                if (coursewareImages!=null&&coursewareImages.size()>0){
                    pageCount = coursewareImages.size();
                }else {
                    pageCount = 1;
                }
                // Only the manual refresh button sets mode 2, so only that path shows the
                // "refreshed" toast.
                if (coursewareRefreshMode == 2) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("课件已刷新");
                        }
                    });

                }
                // The page is redrawn after 200 ms rather than at once.
                getHandler().postDelayed(()->{
                    showPage(currentPage);
                },200);
            }
        });
    }

    /**
     * Copies the previous course's courseware into this lesson. A response of exactly "[]" means
     * there is none; otherwise the object's img JSON array is joined with commas onto
     * pendingImageUrls and submitted. For example, ["x","y"] adds "x,y".
     */
    private void loadLastAnnex(String annexCourseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", annexCourseId);
        params.put("storeid", storeId);
        HttpRequest.getInstance().get("https://store.example/api/v1/annex/getLastAnnex", params, new JsonCallback<String>(this,true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response) && response.equals("[]")) {
                    showToast("没有课件\n请上传添加");
                } else {
                    try {
                        String img = new org.json.JSONObject(response).getString("img");
                        if (!StringUtils.isEmpty(img)) {
                            List<String> images = JsonUtils.fromJsonArrayList(img, String.class);
                            int size = images.size();
                            for (int i = 0; i < size; i++) {
                                if (i == size - 1) {
                                    pendingImageUrls = pendingImageUrls + images.get(i);
                                } else {
                                    pendingImageUrls = pendingImageUrls + images.get(i) + ",";
                                }
                            }
                            submitCoursewareAnnex();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有课件\n请上传添加");
                    }
                }
            }
        });
    }

    /**
     * Logs out, then logs back in with studentCode and the stored token. code 1 means the RTC join
     * is retried; any other code retries the RTS join.
     */
    private void reloginAndJoin(int code) {
        NIMSDK.getAuthService().logout();
        LoginInfo loginInfo = new LoginInfo(studentCode, SPUtils.getInstance().getString("im_token"));
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtil.e("打印音视频", "onSuccess" + loginInfo.toString());
                if(code==1){
                    joinRtcChannel();
                }else {
                    joinRtsSession();
                }

            }

            @Override
            public void onFailed(int exception) {
                LogUtil.e("打印音视频", "异常" + exception);
                showToast("进入房间失败，请重新尝试");
                String message="重新登录网易云失败：courseId："+courseId+"---code:"+exception+"\n";
                saveErrorLog(message);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.tag("打印音视频", exception.toString());
                showToast("登录异常，请重新进入APP");
                String message="重新登录网易云异常：courseId："+courseId+"---throwable:"+exception.toString()+"\n";
                saveErrorLog(message);
            }
        };
        //登录
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }


    private void enableLocalVideo2(boolean enabled) {
        NERtcEx.getInstance().enableLocalVideo(enabled);
    }

    /**
     * Incoming text may hold several transactions separated by ';'. A step-8 transaction makes the
     * student send the teacher its current video switch, brush and mode state, followed by the
     * current page.
     */
    private void handleTransactionData(String data) {
        String[] packets = data.split(";");
        for (String packet : packets) {
            Transaction transaction = Transaction.unpack(packet);
            if (transaction != null && transaction.getStep() == 8) {//向老师同步当前课堂状态
                HashMap<String, Integer> state = new HashMap<>();
                // Uses the same encoding the notification handler reads: 2 means the student's own
                // camera is shown and 1 means the teacher stream is. brushOpen is sent as 1 or 0.
                state.put("subscribeVideo", videoSwitchEnabled ? 2 : 1);
                state.put("brushOpen", brushOpen ? 1 : 0);
                state.put("videoCommand", currentVideoMode);
                sendCustomMessage(state);
                boardGraffitiView.sendFlipData("0", currentPage, pageCount, 1);
            }
        }
    }

    /**
     * Asks for storage permission first. Once granted, the board's bitmap is saved to the gallery;
     * a null bitmap gives a failure toast. A permanently denied permission offers to open the app
     * settings.
     */
    private void saveScreenshot() {
        setPermissions(new OnPermissionLister() {
            @Override    //请求存储权限成功
            public void success(Permission permission) {
                Bitmap bitmap = boardGraffitiView.getZoomClassView().saveBitmapView();
                if (bitmap == null) {
                    showToast("图片保存失败");
                } else {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream(); // 存储 bitmap 二进制
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buf); // 将 bitmap 转换成一个bytes
                    // 保存到相册
                    FileUtils.saveBitmap(StudentVideoClassActivity.this.mContext, bitmap);
                    showToast("图片保存成功");
                }
            }

            @Override
            public void unauthorized(Permission permission) {
                showToast("需要开启存储权限才能保存截图");
            }

            @Override  //权限被禁止
            public void forbidden(Permission permission) {
                ConfirmationDialog backCaption =new ConfirmationDialog(mContext);
                backCaption.setDialogTitle( "当前应用权限未授权，是否跳转到应用设置授权");
                backCaption.show();
                backCaption.addOnClick(new ConfirmationDialog.OnDialogClick() {
                    @Override
                    public void onSure() {
                        PermissionUtil.getInstance(((Activity) mContext)).GoToSetting();//跳转至应用详情
                        backCaption.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        showToast("应用权限未授权，不能保存截图，请授权!!!");
                    }
                });
            }
        }, "我们需要使用以下权限提供当前服务，请您授权我们使用以下权限：\n相册权限用来提供照片、海报、视频保存到相册服务", Constant.READ_GROUP);
    }

    /**
     * Binds the fingering preview. When isTeacher is true, the local camera goes into the preview
     * and the teacher's high-quality stream is unsubscribed. When false, the teacher stream is
     * subscribed and shown, with the student in the small slot. Old canvases are cleared first so
     * one view never holds two bindings.
     */
    private void setupPreviewCanvas(boolean isTeacher) {
        clearVideoCanvas();
        NERtcEx.getInstance().subscribeRemoteVideoStream(teacherUid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, !isTeacher);
        if (isTeacher) {
            NERtcEx.getInstance().setupLocalVideoCanvas(classPreviewVideo);
            smallViewUid = teacherUid;
            largeViewUid = localUid;
            renderUids.put(1, largeViewUid);
            classMirrorImg.setVisibility(View.GONE);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(classPreviewVideo, teacherUid);
            largeViewUid = teacherUid;
            smallViewUid = localUid;
            renderUids.put(0, teacherUid);
            classMirrorImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unbinds the teacher's remote canvas and the local canvas, skipping any slot whose UID is
     * still -1, and marks each cleared slot -1L.
     */
    private void clearVideoCanvas() {
        if (-1 != teacherUid) {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, teacherUid);
            renderUids.put(0, -1L);
        }
        if (-1 != smallViewUid) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
            renderUids.put(1, -1L);
        }
    }

    /**
     * Resets both slots to -1L and unbinds each UID, choosing the local or remote unbind call by
     * comparing it with getRtcUserId.
     */
    private void clearRenderCanvases(long firstUid, long secondUid) {
        renderUids.put(0, -1L);
        renderUids.put(1, -1L);
        if (getRtcUserId() == firstUid) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, firstUid);
        }
        if (getRtcUserId() == secondUid) {
            NERtcEx.getInstance().setupLocalVideoCanvas(null);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(null, secondUid);
        }
    }

    /**
     * v1Uid is the UID currently in the small render. It moves to largeRender and v2Uid moves to
     * smallRender. For example, with small=100 (self) and large=200 (teacher), 100 matches
     * smallViewUid, so the local canvas goes to largeRender, the teacher goes to smallRender, and
     * the slots become 1→100 and 0→200.
     */
    private void swapVideoCanvases(long v1Uid, long v2Uid) {
        clearRenderCanvases(v1Uid, v2Uid);
        NERtcVideoView nv1View;
        NERtcVideoView nv2View;
        if (v1Uid == smallViewUid) {
            nv1View = largeRender;
            nv2View = smallRender;
        } else {
            nv1View = smallRender;
            nv2View = largeRender;
        }
        // bind user canvas
        if (v1Uid == getRtcUserId()) {
            NERtcEx.getInstance().setupLocalVideoCanvas(nv1View);
            renderUids.put(1, v1Uid);
        } else {
            renderUids.put(0, v1Uid);
            NERtcEx.getInstance().setupRemoteVideoCanvas(nv1View, v1Uid);
        }
        if (v2Uid == getRtcUserId()) {
            NERtcEx.getInstance().setupLocalVideoCanvas(nv2View);
            renderUids.put(1, v2Uid);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(nv2View, v2Uid);
            renderUids.put(0, v2Uid);
        }
    }

    /**
     * Only records the latest audio device type and state; nothing else reads them.
     */
    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {
        audioDeviceState= deviceState;
        audioDeviceType=deviceType;
        LogUtil.e("打印音视频","Audio设备类型deviceType:"+deviceType+"-----deviceState:"+deviceState);//音频设备状态改变回调。
    }

    @Override
    public void onAudioDeviceChanged(int selectedDevice) {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onFirstAudioDataReceived(long userID) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long userID) {

    }

    @Override
    public void onLocalAudioStats(NERtcAudioSendStats neRtcAudioSendStats) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    @Override
    public void onRemoteAudioStats(NERtcAudioRecvStats[] neRtcAudioRecvStats) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onAudioEffectFinished(int effectId) {

    }

    /**
     * Camera stages 2 to 5 turn local video off with a toast. The stage is kept so restoreVideo
     * can turn the camera on again on the next resume. While exiting, the stage is stored but no
     * action is taken.
     */
    @Override
    public void onVideoDeviceStageChange(int cameraStage) {
        videoDeviceStage=cameraStage;
        if (exiting){
            return;
        }
        switch (cameraStage) {
            case 2:
                enableLocalVideo2(false);
                showToast("相机被强制关闭,请检查相机是否已被其他应用抢占");
                break;
            case 3:
                showToast("相机已断开，请检查相机是否已被其他应用抢占");
                enableLocalVideo2(false);
                break;
            case 4:
                showToast("相机未能打开，请检查相机是否可用");
                enableLocalVideo2(false);
                break;
            case 5:
                showToast("相机未能打开，请检查相机是否可用");
                enableLocalVideo2(false);
                break;
            default:
                break;
        }
        LogUtil.e("打印音视频", "onVideoDeviceStageChange：" + cameraStage);
    }

    /**
     * Records whether the link is Wi-Fi, which chooses the icon set onNetworkQuality uses for the
     * student.
     */
    @Override
    public void onConnectionTypeChanged(int newConnectionType) {
        if (newConnectionType == NERtcConstants.ConnectionType.CONNECTION_WIFI) {
            wifiNetwork=true;
        } else {
            wifiNetwork=false;
        }
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {

    }

    @Override
    public void onRecvSEIMsg(long userId, String seiMsg) {

    }

    @Override
    public void onWarning(int warning) {

    }

    @Override
    public void onFirstVideoDataReceived(long userID) {

    }

    /**
     * Results 0 and 30100 both count as joined, and 30100 also shows a toast. 408 triggers a NIM
     * re-login that retries the RTC join. Any other code is reported and logged. The blurred
     * placeholders are regenerated after every result, success or not.
     */
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed) {
        dismissLoading();
        LogUtil.i("打印音视频", "onJoinChannel result: " + result + " channelId: " + channelId + " elapsed: " + elapsed);
        switch (result) {
            case 0:
                onJoinSuccess();
                break;
            case 30100:
                onJoinSuccess();
                showToast("已加入房间");
                break;
            case 408:
                reloginAndJoin(1);
                break;
            default:
                showToast("加入房间失败,请重新进入");
                String message="加入音视频房间失败(onJoinChannel)：courseId："+courseId+"---code:"+result+"\n";
                saveErrorLog(message);
        }
        classBlurBoard.setImageBitmap(BlurBitmap.getBlurBackgroundDrawer(classBlurBoard));
        classBlurView.setImageBitmap(BlurBitmap.getBlurBackgroundDrawer(classBlurBoard));
    }

    /**
     * Marks the channel joined so leaveRtcChannel will release it, clears the placeholders,
     * rebuilds the saved mode, and posts a "1" event through saveLog.
     */
    private void onJoinSuccess() {
        channelJoined =true;
        if ( currentVideoMode == 1){
            classNoPicture.setVisibility(View.GONE);
            videoNoPicture.setVisibility(View.GONE);
            classBlurBoard.setVisibility(View.GONE);
            classBlurView.setVisibility(View.GONE);
            switchToFingering();
        }else if ( currentVideoMode == 2){
            classNoPicture.setVisibility(View.GONE);
            videoNoPicture.setVisibility(View.GONE);
            classBlurBoard.setVisibility(View.GONE);
            classBlurView.setVisibility(View.GONE);
            switchToLargeVideo();
        }else {
            classNoPicture.setVisibility(View.GONE);
            videoNoPicture.setVisibility(View.GONE);
            classBlurBoard.setVisibility(View.GONE);
            classBlurView.setVisibility(View.GONE);
            switchToBoard();
        }
        classMirrorVideo.setVisibility(View.GONE);
        classMirrorImg.setVisibility(View.GONE);
        classCallStudent.setVisibility(View.VISIBLE);
        saveLog("1");

    }

    @Override
    public void onReJoinChannel(int result, long channelId) {
        LogUtil.e("打印音视频","onReJoinChannel---code:"+result+"---userId:"+channelId);
    }

    @Override
    public void onReconnectingStart() {
        LogUtil.e("打印音视频", "onReconnectingStart");
    }

    /**
     * Posts a "2" event through saveLog whenever the channel is left.
     */
    @Override
    public void onLeaveChannel(int result) {
        saveLog("2");
    }

    /**
     * Uses each entry's downStatus as the score. Scores 0 to 2, 3, and 4 to 6 map to three icons,
     * and the student's icon uses a different set off Wi-Fi. For example, a student score of 5
     * shows the third icon and the poor-network toast, while the teacher's score never triggers
     * the toast.
     */
    @Override
    public void onNetworkQuality(NERtcNetworkQualityInfo[] networkQuality) {
        for (int i = 0; i < networkQuality.length; i++) { // 网络状态
            int score = networkQuality[i].downStatus;
            if (-1 != teacherUid && teacherUid == networkQuality[i].userId) { //老师网络状态
                classTeacherNetworkText.setVisibility(View.GONE);
                classTeacherNetworkImg.setVisibility(View.VISIBLE);
                switch (score) {
                    case 0:
                        classTeacherNetworkImg.setImageResource(2131624236);
                        break;
                    case 1:
                        classTeacherNetworkImg.setImageResource(2131624236);
                        break;
                    case 2:
                        classTeacherNetworkImg.setImageResource(2131624236);
                        break;
                    case 3:
                        classTeacherNetworkImg.setImageResource(2131624237);
                        break;
                    case 4:
                        classTeacherNetworkImg.setImageResource(2131624238);
                        break;
                    case 5:
                        classTeacherNetworkImg.setImageResource(2131624238);
                        break;
                    case 6:
                        classTeacherNetworkImg.setImageResource(2131624238);
                        break;
                    default:
                        break;
                }
            } else if (-1 != localUid&&localUid == networkQuality[i].userId) { //自己的网络状态
                classStudentNetworkText.setVisibility(View.GONE);
                classStudentNetworkImg.setVisibility(View.VISIBLE);
                if(wifiNetwork){// wifi网络
                    switch (score) {
                        case 0:
                            classStudentNetworkImg.setImageResource(2131624236);
                            break;
                        case 1:
                            classStudentNetworkImg.setImageResource(2131624236);
                            break;
                        case 2:
                            classStudentNetworkImg.setImageResource(2131624236);
                            break;
                        case 3:
                            classStudentNetworkImg.setImageResource(2131624237);
                            break;
                        case 4:
                            classStudentNetworkImg.setImageResource(2131624238);
                            break;
                        case 5:
                            classStudentNetworkImg.setImageResource(2131624238);
                            break;
                        case 6:
                            classStudentNetworkImg.setImageResource(2131624238);
                            break;
                        default:
                            break;
                    }
                }else {
                    switch (score) {
                        case 0:
                            classStudentNetworkImg.setImageResource(2131624093);
                            break;
                        case 1:
                            classStudentNetworkImg.setImageResource(2131624093);
                            break;
                        case 2:
                            classStudentNetworkImg.setImageResource(2131624093);
                            break;
                        case 3:
                            classStudentNetworkImg.setImageResource(2131624092);
                            break;
                        case 4:
                            classStudentNetworkImg.setImageResource(2131624091);
                            break;
                        case 5:
                            classStudentNetworkImg.setImageResource(2131624091);
                            break;
                        case 6:
                            classStudentNetworkImg.setImageResource(2131624091);
                            break;
                        default:
                            break;
                    }
                }
                // Scores 4 to 6 and -1 count as a poor network. The toast appears on every quality
                // report while this lasts.
                if (score ==4||score ==5||score ==6||score ==-1){ //网络差

                    showToast("当前网络差，请检查网络");
                }

            }

        }
    }

    @Override
    public void onRtcStats(NERtcStats neRtcStats) {

    }

    @Override
    public void onLocalVideoStats(NERtcVideoSendStats neRtcVideoSendStats) {

    }

    @Override
    public void onRemoteVideoStats(NERtcVideoRecvStats[] neRtcVideoRecvStats) {

    }

    /**
     * Every RTC join is treated by onRemoteUserChanged as the teacher entering.
     */
    @Override   //用户加入回调
    public void onUserJoined(long uid) {
        onRemoteUserChanged(true,uid);
    }

    @Override      //  用户离开回调
    public void onUserLeave(long uid, int reason) {
        courseError="视频AV：用户离开onUserLeave  event="+reason+" account:"+uid;
        onRemoteUserChanged(false,uid);
    }

    /**
     * Any user's video starting hides the placeholder when the teacher stream is the one selected.
     */
    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
        LogUtil.e("打印音视频","onUserVideoStart学生开启视频");
        updatePlaceholderVisibility(false);
    }

    @Override
    public void onUserVideoStop(long uid) {
        LogUtil.e("打印音视频","onUserVideoStop学生关闭视频");
        videoNoPicture.setText(getString(2131755384));
        classNoPicture.setText(getString(2131755384));
        updatePlaceholderVisibility(true);
    }

    /**
     * Mirroring is reapplied 200 ms after a first frame, and only if it is enabled.
     */
    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {
        if (mirrorEnabled) {
            getHandler().postDelayed(() -> updateMirror(), 200); //视频镜像
        }
    }

    @Override
    public void onUserAudioStart(long uid) {
        LogUtil.e("打印音视频","onUserAudioStart学生开启音频");
    }

    @Override
    public void onUserAudioStop(long uid) {
        LogUtil.e("打印音视频","onUserAudioStart学生开始音频");
    }

    @Override
    public void onUserSubStreamVideoStart(long uid,int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {

    }

    /**
     * Matters only while definitionSwitching is set. A profile that differs from the last recorded
     * one counts as success and is stored. For example, from -1 a report of 3 succeeds; a later
     * report of 3 again would be called a failure. Any user's update consumes the flag.
     */
    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {
        LogUtil.e("发布视频流回调",uid+"---result"+maxProfile);
        if (definitionSwitching){
            if (maxProfile!=currentVideoProfile){
                currentVideoProfile=maxProfile;
                showToast("视频清晰度切换成功");
            }else {
                showToast("视频清晰度切换失败");
            }
            switchDefinitionText.setVisibility(View.GONE);
            definitionSwitching=false;
        }
    }

    @Override
    public void onLiveStreamState(String liveUrl, String taskId, int state) {

    }

    @Override
    public void onCameraFocusChanged(Rect focusRect) {

    }

    @Override
    public void onCameraExposureChanged(Rect exposureRect) {

    }

    /**
     * Handles every button of the class screen. Each paint button sets a level (used as the icon's
     * image level), its own view id and a color, and applyPaintSettings then persists them.
     */
    @OnClick({2131296628, 2131296629, 2131296610, 2131297615, 2131298207, 2131297856, 2131297857, 2131296958,
            2131296688, 2131296480, 2131298171, 2131296503, 2131297491, 2131296906, 2131296683, 2131297711, 2131296760,
            2131296651, 2131297223, 2131297675, 2131296643, 2131296618, 2131297817, 2131296625, 2131296645, 2131296635})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296480: //画笔黑色
                applyPaintSettings(2, view.getId(), getColor(com.netease.nim.musiceducation.R.color.black));
                break;
            case 2131296503:
                applyPaintSettings(7, view.getId(), getColor(2131099749));
                break;
            case 2131296610: //刷新课件
                coursewareRefreshMode = 2;
                loadCoursewareAnnex();
                break;
            case 2131296618:
                switchToBoard();
                break;
            case 2131296628:
                toggleMirror();
                break;
            case 2131296629:
                toggleMirror();
                break;
            case 2131296635:
                showExitDialog();
                break;
            // videoViewHeight is briefly 0 and is then set from the new selection: selected means
            // expanded to 223dp, unselected means collapsed to 130dp. The mask is resized and the
            // state saved.
            case 2131296643://伸缩
                videoViewHeight = 0;
                classScaling.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    classScalingCollapsed = false;//展开
                    videoViewHeight = SizeUtils.dp2px(223);
                } else {
                    classScalingCollapsed = true;
                    videoViewHeight = SizeUtils.dp2px(130);
                }
                showMaskView(videoFingeringMaskRelative);
                saveClassRoomState();
                break;
            // Calls within 3 s are refused with a toast. The notification is JSON built by hand,
            // so courseTime and courseId are inserted without escaping.
            case 2131296645://点击呼叫老师
                if (isFastClick(view,3000)) {
                    showToast("呼叫已发送,请不要连续点击");
                    return;
                }
                String strs =  "{\"classCallOut\":1,\"courseTime\":\"" + courseTime
                        + "\",\"courseId\":\"" + courseId + "\",\"id\":12,\"app_type\":2,\"identity_type\":"
                        + SPUtils.getInstance().getType()
                        + "}";
                sendCustomNotification2(strs);
                showToast("已发送呼叫通知消息");
                break;
            case 2131296683: //清除本页印记
                applyPaintSettings(paintLevel, paintMenuId, paintColor);
                boardGraffitiView.clearAllByPage(true);
                break;
            case 2131296688:
                applyPaintSettings(1, view.getId(),getColor(2131100003));
                break;
            case 2131296760://添加课件选择
                applyPaintSettings(paintLevel, paintMenuId, paintColor);
                if (videoMenuDialog == null) {
                    List<String> messageItems = new ArrayList<>();
                    messageItems.add("上次课程课件");
                    messageItems.add("在线曲谱库");
                    messageItems.add("从相册中选取");
                    videoMenuDialog = new VideoMenuDialog(mContext, messageItems, menuItemClickListener);
                }
                videoMenuDialog.show();
                break;
            // Eraser on switches the board to erase with multi-touch drawing; eraser off goes back
            // to the stored brush.
            case 2131296906://橡皮擦
                eraserMenu.setSelected(!eraserMenu.isSelected());
                if (eraserMenu.isSelected()) {//设置橡皮擦
                    boardGraffitiView.setPaintType(ActionTypeEnum.UnKnow.getValue());
                    boardGraffitiView.setEraseType();
                    boardGraffitiView.setEnableView(true);
                    boardGraffitiView.setSingleTouch(false);
                } else {
                    applyPaintSettings(paintLevel, paintMenuId, paintColor);
                }
                break;
            case 2131296958:
                applyPaintSettings(5, view.getId(), getColor(2131099748));
                break;
            // The small render's screen position is recorded before flipping; showPage only logs
            // it.
            case 2131297223://上一页
                layoutManager.setDragView(false);
                smallViewPosition = new int[2];//确定小视频位置
                smallRender.getLocationOnScreen(smallViewPosition);
                flipToPreviousPage();
                break;
            case 2131297491://画笔
                if (paintMenu.isSelected()) {
                    paintMenuLayout.setVisibility(View.GONE);
                    paintMenu.setSelected(false);
                } else {
                    applyPaintSettings(paintLevel, paintMenuId, paintColor);
                    paintMenuLayout.setVisibility(View.VISIBLE);
                    paintMenu.setSelected(true);
                }
                break;
            case 2131297615:
                applyPaintSettings(3, view.getId(), getColor(2131099790));
                break;
            case 2131297675://下一页
                layoutManager.setDragView(false);
                smallViewPosition = new int[2];//确定小视频位置
                smallRender.getLocationOnScreen(smallViewPosition);
                flipToNextPage();
                break;
            case 2131297711://截取屏幕
                saveScreenshot();
                break;
            // Toggles between fingering (selected) and whiteboard, and keeps the video area
            // expanded.
            case 2131297817://学生指弹模式
                classScalingCollapsed = false; //不收起
                if (view.isSelected()){//当前是指弹，切换到白板
                    view.setSelected(false);
                    switchToBoard();
                }else {//切换到指弹
                    view.setSelected(true);
                    switchToFingering();
                }
                break;
            case 2131297856://指弹和白板模式
            case 2131297857://全屏模式
                showDefinitionPopup(view);
                break;
            case 2131298171:
                applyPaintSettings(6, view.getId(), getColor(2131099760));
                break;
            case 2131298207:
                applyPaintSettings(4, view.getId(), getColor(2131099822));
                break;
            default:
                break;
        }
    }

    /**
     * The values are stored before the readiness check, so a choice made before the board exists
     * survives and initBoard applies it later. Brush type, color and size reach the board only
     * when it has pages. The default color turns the drawing view off and single touch on; any
     * other color does the reverse.
     */
    private void applyPaintSettings(int level, int menuId, int color) {
        int colorPro = (int) (color);
        paintLevel = level;
        paintColor = colorPro;
        paintMenuId = menuId;
        if (boardGraffitiView.getZoomClassView()==null){
            return;
        }
        paintMenuImg.setImageLevel(level);
        paintMenuText.setTextColor(colorPro);
        paintMenuLayout.setVisibility(View.GONE);
        paintMenu.setSelected(false);
        eraserMenu.setSelected(false);
        if (boardGraffitiView.getViewClassList() != null && boardGraffitiView.getViewClassList().size() > 0) {
            boardGraffitiView.setPaintType(ActionTypeEnum.Path.getValue());
            boardGraffitiView.setPaintColor(colorPro);
            boardGraffitiView.setPaintSize();
            if (colorPro==getColor(2131100003)){
                boardGraffitiView.setEnableView(false);
                boardGraffitiView.setSingleTouch(true);
            }else {
                boardGraffitiView.setEnableView(true);
                boardGraffitiView.setSingleTouch(false);
            }
        }
        saveClassRoomState();
    }

    /**
     * Called by the board when a flip arrives. The page is shown first, then currentPage is
     * updated, and the label is refreshed on the UI thread.
     */
    @Override
    public void onFlipPage(Transaction info) {
        int curPgNum = info.getCurrentPageNum();
        LogUtil.tag("下班",info.getPageCount());
        showPage(curPgNum);
        this.currentPage = curPgNum;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageText(curPgNum, pageCount);
            }
        });
    }


    /**
     * Persists the room state each time the board reports changed drawing data.
     */
    @Override
    public void onRefreshData() {
        saveClassRoomState();
    }

    /**
     * For example, page 3 of 5 reads "3/5 页". Each update also saves the room state.
     */
    private void updatePageText(int curPageNum, int totalPage) {
        String txt = String.format("%s 页", curPageNum + "/" + totalPage);
        pageText.setText(txt);
        saveClassRoomState();
    }

    /**
     * Nothing is drawn without courseware, and the board is reset except in full-video mode. An
     * index outside 1..pageCount resets the board the same way. A valid index updates the label
     * and resets zoom on the UI thread.
     */
    private void showPage(final int index) {
        if (coursewareImages == null || coursewareImages.size() == 0) {
            if (currentVideoMode != 2) {
                resetBoardScroll();
            }
            return;
        }
        if (index >= 1 && index <= pageCount) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Returns the board to single-touch with drawing off when a page is shown.
                    if (!boardGraffitiView.isSingleTouch()) {
                        boardGraffitiView.setEnableView(false);
                        boardGraffitiView.setSingleTouch(true);
                    }

                    updatePageText(index, pageCount);
                    resetBoardScroll();
                    LogUtil.tag("打印音视频","位置信息，index："+index);
                    if (smallViewPosition!=null){
                        LogUtil.tag("打印音视频","位置信息，pos"+smallViewPosition[0]+"--"+smallViewPosition[1]);
                    }

                }
            });

        } else {
            if (currentVideoMode != 2) {
                resetBoardScroll();
            }
        }
    }

    /**
     * Makes the view as wide as classRelative's measured width. A height of 0 or less keeps the
     * current layout height.
     */
    private void showMaskView(View view) {
        view.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = classRelative.getMeasuredWidth();
        int height = videoViewHeight;
        if (height > 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * The RTC UID is the app userId, so the local-versus-remote checks in the canvas code compare
     * against this value.
     */
    public long getRtcUserId() {
        return userId;
    }

    /**
     * Posts the student's attendance record with type 1; the response is not used.
     */
    private void saveMemberCourse() {//添加学生上课记录
        if (!memberCourseSaved) {
            HashMap<String, String> params = new HashMap<>();
            params.put("courseid", courseId);
            params.put("type", "1");
            HttpRequest.getInstance().post("https://store.example/api/v2/membercourse/save", params, new JsonCallback<String>(this,false) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                }
            });
        }
    }

    /**
     * Reports how the class ended, time left, total time and the last error to the log endpoint.
     * onDestroy calls it, so it is sent once per destroy.
     */
    private void sendExitLog() {//记录课程退出
        HashMap<String, String> content = new HashMap<>();
        content.put("courseType", "student");
        if (courseEndedNormally) {
            content.put("isCourseNormal", "老师结束本节课程");
        } else {
            content.put("isCourseNormal", "课程异常结束");
        }
        content.put("userName", SPUtils.getInstance().getString("userName"));
        content.put("closeCourseTime", "" + remainingCourseTime);
        content.put("closeTime", "上课总时间：" + TimeUtils.formatTime(classDuration));
        content.put("courseError", courseError);
        content.put("restCourse", "课程剩余时间：" + TimeUtils.formatTime(remainingCourseTime));
        String json = JsonUtils.toJson(content);
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("content", json);
        params.put("client", "Android");
        HttpRequest.getInstance().get("https://store.example/api/v1/log", params, "记录课程退出接口", new JsonCallback<String>(this,false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
            }
        });
    }


    @Override
    protected int layoutResID() {
        return 2131492970;
    }


    /**
     * Empty on purpose so back cannot leave the class; dispatchKeyEvent already consumes the key.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    //即时通信相关
    private void sendCustomNotification2(String type) {
        // Sends the raw string as a P2P notification to teacherCode with no push and no unread
        // count. Nothing is sent when teacherCode is empty.
        if (StringUtils.isEmpty(teacherCode)) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(teacherCode);
        notification.setSessionType(SessionTypeEnum.P2P);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false; // 不推送
        config.enableUnreadCount = false;//  不计入未读数，在最近联系人中不显示未读气泡。
        notification.setConfig(config);
        notification.setContent(type);
        LogUtil.e("打印音视频发送自定义消息"+teacherCode,JsonUtils.toJson(type));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }


    /**
     * 1 means the app went to the background and 2 that it came back. Each change is also logged
     * through saveLog as "3" or "4".
     */
    public void onAppBackgroundChanged(boolean backState) {
        if (backState){
            saveLog("3");
        }else {
            saveLog("4");
        }
        HashMap<String,Integer> param=new HashMap<>();
        param.put("appEnterBackground",backState?1:2);
        sendCustomMessage(param);
    }

    /**
     * Same delivery as sendCustomNotification2, but the map is serialised to JSON first. Nothing
     * is sent without a teacherCode.
     */
    private void sendCustomMessage(HashMap result) {
        if (StringUtils.isEmpty(teacherCode)) {
            return;
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(teacherCode);
        notification.setSessionType(SessionTypeEnum.P2P);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false; // 不推送
        config.enableUnreadCount = false;//  不计入未读数，在最近联系人中不显示未读气泡。
        notification.setConfig(config);
        notification.setContent(JsonUtils.toJson(result));
        LogUtil.e("发送自定义消息"+teacherCode,JsonUtils.toJson(result));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Switches to mode 1: shows the palette and single preview and hides both full-video renders.
     * It clears old canvases before binding either the own camera or the teacher stream; with no
     * teacher it shows the placeholder. smallViewUid is then set to the local UID.
     */
    private void switchToFingering() {
        setVideoMode(1);
        classPaletteRelative.setVisibility(View.VISIBLE);
        updateVideoLayout();
        classFrames.setImageResource(2131624043);
        coursewareRefreshMode=1;
        studentFingeringMenu.setSelected(true);
        addClassStyleMenu.setSelected(false);
        moreCard.setVisibility(View.GONE);
        classVideoFeame.setVisibility(View.GONE);
        classPaletteBoom.setVisibility(View.VISIBLE);
        classPreviewVideo.setVisibility(View.VISIBLE);
        classPreviewVideo.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_BALANCED);
        if (smallRender!=null){
            smallRender.setVisibility(View.GONE);
            largeRender.setVisibility(View.GONE);
        }
        clearVideoCanvas();
        if (videoSwitchEnabled){ //直接显示自己的画面
            setupPreviewCanvas(true);
        }else{
            if (-1!=teacherUid) { //老师流
                setupPreviewCanvas(false);
                updateMirror();
            }else {
                updatePlaceholderVisibility(true);
            }
        }
        setupPreviewScroll();
        smallViewUid =localUid;
        classMirrorVideo.setVisibility(View.GONE);
        boardGraffitiView.onResume();
    }


    /**
     * Switches to mode 0. It hides the video views but keeps subscribing to the teacher's
     * high-quality stream while the teacher is present.
     */
    private void switchToBoard() {
        setVideoMode(0);
        updateVideoLayout();
        studentFingeringMenu.setSelected(false);
        if (smallRender!=null){
            smallRender.setVisibility(View.GONE);
        }
        if (-1!=teacherUid){ //老师已进入教室
            NERtcEx.getInstance().subscribeRemoteVideoStream(teacherUid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh,true);

        }
        classPreviewVideo.setVisibility(View.GONE);
        classVideoFeame.setVisibility(View.GONE);
        classPaletteBoom.setVisibility(View.VISIBLE);
        boardGraffitiView.onResume();
    }

    /**
     * Switches to mode 2. The teacher goes into largeRender when present, otherwise the
     * placeholder is shown. The local camera always goes into smallRender, which is kept on top of
     * the media layer so it draws above the large surface.
     */
    private void switchToLargeVideo() {
        studentFingeringMenu.setSelected(false);
        setVideoMode(2);
        classPaletteRelative.setVisibility(View.GONE);
        classPreviewVideo.setVisibility(View.GONE);
        classVideoFeame.setVisibility(View.VISIBLE);
        classPaletteBoom.setVisibility(View.GONE);
        classMirrorVideo.setVisibility(View.VISIBLE);
        clearVideoCanvas();
        largeRender.setVisibility(View.VISIBLE);
        if (-1!=teacherUid){  //全屏老师大画面
            largeViewUid = teacherUid;
            renderUids.put(0, largeViewUid);
            NERtcEx.getInstance().subscribeRemoteVideoStream(teacherUid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
            NERtcEx.getInstance().setupRemoteVideoCanvas(largeRender, teacherUid);
            updateMirror();
            classNoPicture.setVisibility(View.GONE);
            videoNoPicture.setVisibility(View.GONE);
            classBlurBoard.setVisibility(View.GONE);
            classBlurView.setVisibility(View.GONE);
        }else {
            updatePlaceholderVisibility(true);
        }

        smallRender.setVisibility(View.VISIBLE);
        NERtcEx.getInstance().setupLocalVideoCanvas(smallRender);
        smallViewUid =getRtcUserId();
        renderUids.put(1, smallViewUid);
        smallRender.setZOrderOnTop(true);
        smallRender.setZOrderMediaOverlay(true);


        largeRender.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_BALANCED);
        smallRender.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_BALANCED);
    }

    /**
     * Every mode change also updates the quality label and persists the state.
     */
    private void setVideoMode(int videoMode) {
        currentVideoMode = videoMode;
        updateDefinitionSwitch();
        saveClassRoomState();
    }

    /**
     * definition is captured when the popup opens. High definition means profile 3 and minBitrate
     * 911; standard means profile 2 and minBitrate 322. Choosing the profile already in use shows
     * a toast and sends nothing. Otherwise the local config is changed, the teacher gets
     * videoQuality, and both labels are updated. The two mode branches differ only in which popup
     * class they use.
     */
    private void showDefinitionPopup(View view){
        final int definition= videoConfig.videoProfile;
        if (currentVideoMode == 1 || currentVideoMode == 0){ //指弹、白板
            SwitchDefinitionLeftPopupWind definitionPopupWindow=new SwitchDefinitionLeftPopupWind(this,definition);
            definitionPopupWindow.show(view);
            definitionPopupWindow.setOnDefinition(new SwitchDefinitionLeftPopupWind.OnDefinition() {
                @Override
                public void swtDefinition(SwitchDefinition value) {
                    int definitionNum;
                    if (value == SwitchDefinition.HIGH_DEFINITION){//高清
                        definitionNum=3;
                        videoConfig.minBitrate=911;
                    }else {//标准
                        definitionNum=2;
                        videoConfig.minBitrate=322;
                    }
                    switchDefinitionText.setText(value.getValue()+"切换中，请稍后...");
                    if (definitionNum==definition){
                        showToast("当前已是"+value.getValue()+"模式");
                        return;
                    }

                    videoConfig.videoProfile=definitionNum;
                    NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
                    HashMap<String,Integer> valueC=new HashMap<>();
                    valueC.put("videoQuality",definitionNum);
                    sendCustomMessage(valueC);

                    switchDefinition.setText(value.getValue());
                    switchDefinitionEnd.setText(value.getValue());
                    switchDefinitionText.setVisibility(View.VISIBLE);
                    definitionSwitching=true;
                    switchDefinitionText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchDefinitionText.setVisibility(View.GONE);
                        }
                    },1500);


                }
            });
        }else if (currentVideoMode == 2) { //全屏视频
            SwitchDefinitionEndPopupWind definitionPopupWindow=new SwitchDefinitionEndPopupWind(this,definition);
            definitionPopupWindow.show(view);
            definitionPopupWindow.setOnDefinition(new SwitchDefinitionEndPopupWind.OnDefinition() {
                @Override
                public void swtDefinition(SwitchDefinition value) {

                    int definitionNum;
                    if (value == SwitchDefinition.HIGH_DEFINITION){//高清
                        definitionNum=3;
                        videoConfig.minBitrate=911;
                    }else {
                        definitionNum=2;
                        videoConfig.minBitrate=322;
                    }
                    switchDefinitionText.setText(value.getValue()+"切换中，请稍后...");
                    if (definitionNum==definition){
                        showToast("当前已是"+value.getValue()+"模式");
                        return;
                    }
                    videoConfig.videoProfile=definitionNum;
                    NERtcEx.getInstance().setLocalVideoConfig(videoConfig);
                    HashMap<String,Integer> valueC=new HashMap<>();
                    valueC.put("videoQuality",definitionNum);
                    sendCustomMessage(valueC);
                    switchDefinition.setText(value.getValue());
                    switchDefinitionEnd.setText(value.getValue());
                    switchDefinitionText.setVisibility(View.VISIBLE);
                    definitionSwitching=true;
                    switchDefinitionText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchDefinitionText.setVisibility(View.GONE);
                        }
                    },1500);
                }
            });

        }
    }

    /**
     * When the teacher changes the brush state, the shade is toggled and the brush is reset to
     * level 1 with the default color. When the state is unchanged, the current brush is reapplied.
     * The state is persisted in both cases.
     */
    private void onBrushToggled(boolean open) {
        if (open != brushOpen) {
            brushOpen = open;
            if (brushOpen) {
                showToast("老师已开启你的画笔");
                classStudentShadeLayout.setVisibility(View.GONE);
                boardGraffitiView.setIsDisableBrush(true);
            } else {
                showToast("老师已关闭你的画笔");
                boardGraffitiView.setIsDisableBrush(false);
                classStudentShadeLayout.setVisibility(View.VISIBLE);
            }
            applyPaintSettings(1, 2131296688,getColor(2131100003));
        } else {
            applyPaintSettings(paintLevel, paintMenuId, paintColor);
        }
        saveClassRoomState();
    }

    /**
     * Closes each dialog that is still showing so none outlives the activity.
     */
    private void dismissDialog() { //关闭Dialog
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (checkDialog!=null && checkDialog.isShowing()){
            checkDialog.dismiss();
        }
        if (videoMenuDialog!=null && videoMenuDialog.isShowing()){
            videoMenuDialog.dismiss();
        }
        if (attendTimeDialog!=null && attendTimeDialog.isShowing()){
            attendTimeDialog.dismiss();
        }
        if (exitDialog!=null && exitDialog.isShowing()){
            exitDialog.dismiss();
        }
    }

    /**
     * On confirm, exiting is set first so camera callbacks during teardown are ignored. The state
     * is saved while the board still exists, then the sessions are left and the activity finishes.
     */
    private void showExitDialog() {
        DedicineMoversDialog dialog =new DedicineMoversDialog(mContext);
        dialog.setOnDialogClick(new DedicineMoversDialog.OnDialogClick() {
            @Override
            public void onSure() {

                exiting =true;
                saveClassRoomState();
                leaveRtsSession();
                finishActivity();


            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setDialogTitle("确定退出课堂吗？");
        dialog.setVisibilityContent(View.GONE);
        dialog.setCancel("不退出");
        dialog.setSure("退出");
        dialog.show();
    }

    /**
     * Turns the camera back on if it last failed with stage 2 to 5, then rebinds canvases for
     * modes 1 and 2. Mode 0 has no video to restore.
     */
    private void restoreVideo() {
        if (videoDeviceStage==2||videoDeviceStage==3||videoDeviceStage==4||videoDeviceStage==5){//相机异常后重新开启
            enableLocalVideo2(true);
            showToast("相机已重新开启,请检查视频是否可用");
        }

        switch ( currentVideoMode){
            case 1:  //指弹
                if (videoSwitchEnabled){
                    setupPreviewCanvas(true);
                }else {
                    if (-1!=teacherUid){
                        setupPreviewCanvas(false);
                    }
                }
                break;
            case 2: //全屏
                clearVideoCanvas();
                if (-1!=teacherUid){
                    NERtcEx.getInstance().subscribeRemoteVideoStream(teacherUid, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
                    NERtcEx.getInstance().setupRemoteVideoCanvas(largeRender,teacherUid);
                }
                NERtcEx.getInstance().setupLocalVideoCanvas(smallRender);
                break;
        }
    }

    /**
     * Opens the result page with the course and teacher ids, then posts a "5" event. Its onAfter
     * closes the loading dialog.
     */
    public void openFinishPage() {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("recipientUserId",recipientUserId);
        launcher(mContext, CourseStudentFinishActivity.class,bundle);
        overridePendingTransition(com.mivorix.mechanism.R.anim.fade_in, com.mivorix.mechanism.R.anim.fade_out);
        saveLog("5");
    }

    /**
     * Posts a numeric event code for this student and course. The call sites use 1 for joined, 2
     * for left channel, 3 and 4 for background and foreground, and 5 for the finish page.
     */
    private void saveLog(String type){
        HashMap<String, String> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("type", "1");
        params.put("name",studentName );
        params.put("content",type );
        HttpRequest.getInstance().post("https://store.example/api/v2/log/save", params, new JsonCallback<String>(this,true) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (type.equals("5")){
                    finishLoadingDialog();
                }
            }
        });
    }

    //上传图片
    private int uploadCount=0;
    /**
     * selectedMedia is the picker result that uploadFile's completion count is checked against;
     * uploadCount counts finished uploads. Both are reset by submitCoursewareAnnex.
     */
    private List<LocalMedia> selectedMedia=null;
    /**
     * Uploads one file and counts it when it finishes. When the count reaches the number of
     * selected items, the annex is submitted.
     */
    private void uploadFile(File file,String type) {
        // The MIME subtype is sent as the file extension; for example, "image/jpeg" gives "jpeg".
        String[] split = type.split("/");
        HttpRequest.getInstance().postFileFormBody("https://store.example/api/v1/upload",file,"2",split[1],new JsonCallback<String>(this,false){

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Cancelled calls, or calls ending after the activity is finishing, are not
                // counted. A failed upload still counts toward completion but adds no URL.
                if (call.isCanceled()||isFinishing()){
                    return;
                }
                uploadCount++;
                if (uploadCount==selectedMedia.size()){
                    submitCoursewareAnnex();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response==null){
                    return;
                }
                uploadCount++;
                // URLs are joined in the order uploads finish. For example, with 3 files the first
                // two responses add "url," and the third adds "url" and submits.
                if (uploadCount==selectedMedia.size()){
                    pendingImageUrls=pendingImageUrls+response;
                    submitCoursewareAnnex();
                }else {
                    pendingImageUrls=pendingImageUrls+response+",";
                }
            }
        });
    }

    /**
     * Delivered on the main thread. The event's strings are comma-joined onto pendingImageUrls and
     * submitted as courseware.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent orderEvent) {
        if (orderEvent == null || orderEvent.getStrings()==null||orderEvent.getStrings().size()<=0){
            return;
        }
        List<String> strings = orderEvent.getStrings();
        int size = strings.size();
        for (int i = 0; i < size; i++) {
            if (i==size-1){
                pendingImageUrls=pendingImageUrls+strings.get(i);
            }else {
                pendingImageUrls=pendingImageUrls+strings.get(i)+",";
            }
        }
        submitCoursewareAnnex();
    }

    /**
     * Marks the activity paused and tells the floating service whether to show a picture. Mode 2
     * shows it, mode 1 shows it only while the teacher stream is selected, and mode 0 shows
     * nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused=true;
        if (videoBind != null) {
            boolean show=false;
            switch (currentVideoMode){
                case 0:
                    show=false;
                    break;
                case 1:
                    show=!videoSwitchEnabled;
                    break;
                case 2:
                    show=true;
                    break;
            }
            videoBind.setFloatingShown(show);
        }
    }

    /**
     * After a pause, the local camera is turned back on and the floating window hidden. Canvases
     * are rebound on every resume once the views exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            if (videoBind != null) { //关闭悬浮小窗口
                enableLocalVideo2(true);
                videoBind.setFloatingShown(false);
            }
        }
        resumeRefresh=false;
        if (largeRender!=null){//回到前台时恢复视频画面
            restoreVideo();
        }
    }

    /**
     * Resumes the board after the activity has fully resumed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (boardGraffitiView!=null){
            boardGraffitiView.onResume();
        }
    }

    /**
     * Reason 0 is ignored; any other reason is reported and logged.
     */
    @Override//房间断开
    public void onDisconnect(int reason) {
        LogUtil.i("打印音视频", "onDisconnect reason: " + reason);
        if (reason!=0){
            showToast("房间连接失败" + reason);
            String message="房间连接失败：courseId："+courseId+"\nerrorCode:"+reason+"\n";
            saveErrorLog2(message,true);
        }

    }

    /**
     * Logs every engine error.
     */
    @Override
    public void onError(int error) {
        LogUtil.e("打印音视频","onError"+error);
        String message="音视频房间异常：courseId："+courseId+"---error:"+error+"\n";
        saveErrorLog2(message,false);
    }


}
