/*
 * Shows a document page image and lets several accounts draw on it together. Local touches become
 * strokes that are drawn and also sent through a TransactionManager as coordinates divided by the
 * view's size, while incoming transactions arrive in onTransaction and are replayed with those
 * fractions multiplied back. Every finished stroke, local or remote, is added to playbackChannel,
 * and onDraw renders only playbackChannel's actions for the current pageIndex plus its in-progress
 * action. saveUserData keeps a per-account, per-page record in userDataMap and a flat
 * transactionList of completed strokes and page flips, which sendSyncData sends to a peer that
 * asks for a sync. The session init overload must run before anything is sent, since it alone
 * creates transactionManager and registers this view as its observer.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.mivorix.mechanism.utils.StringUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nim.musiceducation.AuthPreferences;
import com.netease.nim.musiceducation.app.AppCache;
import com.netease.nim.musiceducation.doodle.ActionTypeEnum;
import com.netease.nim.musiceducation.doodle.DoodleChannel;
import com.netease.nim.musiceducation.doodle.Transaction;
import com.netease.nim.musiceducation.doodle.TransactionCenter;
import com.netease.nim.musiceducation.doodle.TransactionManager;
import com.netease.nim.musiceducation.doodle.TransactionObserver;
import com.netease.nim.musiceducation.doodle.action.Action;
import com.netease.nim.musiceducation.doodle.action.MyEraser;
import com.netease.nim.musiceducation.doodle.action.MyPath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the subsampling image view so the doodle layer is painted over the decoded page image in
 * onDraw, and receives remote batches as a TransactionObserver.
 */
public class PaletteDoodleZoomView extends SubsamplingScaleImageView implements TransactionObserver {
    private final String TAG = "打印" + PaletteDoodleZoomView.class.getName();
    /*********************画笔组件**************************/
    private DoodleChannel paintChannel;

    /**
     * Holds every finished stroke of every account keyed by page, and is the only channel onDraw
     * reads.
     */
    private DoodleChannel playbackChannel;

    private DoodleChannel laserChannel;

    /**
     * Created only by the session init overload; init(int) leaves it null, in which case the touch
     * path draws locally without sending.
     */
    private TransactionManager transactionManager;

    /**
     * One channel per remote account, created on first use by initPlaybackChannel and not touched
     * by clearAll.
     */
    private Map<String, DoodleChannel> playbackChannelMap = new HashMap<>();
    /**
     * Hold the view width and height in pixels once setViewZoom or a draw has run; outgoing
     * coordinates are divided by them and incoming ones multiplied, e.g. x 540 on a 1080-wide view
     * is sent as 0.5 and drawn at 360 on a 720-wide peer.
     */
    private float xZoom = (float) 4.0;

    private float yZoom = (float) 5.0;

    /**
     * Start point for the next action and the reference point for isNewPoint; must be set before
     * setDoodleChannel builds an action.
     */
    private float lastX = 0;
    private float lastY = 0;          // 最后的点

    /**
     * When false, onTouchEvent consumes every event without drawing.
     */
    private boolean enableView = true;  // 是否画单独画板
    /**
     * Touch drawing happens only while this is true, which is the default.
     */
    private boolean isDisableBrush = true;
    /**
     * Written by flip calls, including ones made from the transaction callback; selects which page
     * onDraw shows and which page new strokes are tagged with.
     */
    private volatile int pageIndex = 1;          // 当前页码

    private int paintType;   // 画笔类型
    private int paintSize = 5;  // 画笔大小
    /**
     * Replaced by setEraseType with a twenty-fifth of the screen width.
     */
    private int eraserSize = SizeUtils.dp2px(15);

    // 交易数据
    private Map<String, SparseArray<List<Transaction>>> userDataMap = new HashMap<>();

    /**
     * Flat log of completed strokes (start, moves and end flushed together) and flips, sent whole
     * by sendSyncData and pruned per page by clearAllByPage; userDataMap beside it maps account to
     * page to transactions.
     */
    private List<Transaction> transactionList = new ArrayList<>();
    public PaletteDoodleZoomView(Context context) {
        super(context);
        init();
    }

    public PaletteDoodleZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Keeps the page image at scale 1 with zoom and pan off, so the image does not move under
     * strokes whose coordinates are measured against the view size.
     */
    private void init() {
        setMinScale(1.0F);
        setMaxScale(5.0F);
        setZoomEnabled(false);
        setEagerLoadingEnabled(false);
        setPanEnabled(false);
        setMinimumScaleType(2);
    }

    /**
     * Marks the doodle view as ready in TransactionCenter, then builds the channels before
     * setPaintSize, setEraseType and setPaintType run, because those only update channels that
     * already exist; clearAll at the end empties any state left from earlier use.
     */
    public void init(String sessionId, String sessionSource, int paintColor, Context activity, FlipListener flipListener) {
        TransactionCenter.getInstance().setDoodleViewInited(true);
        // Before layout the measured height is 0, so the zoom values stay as they are until the
        // first draw sets them from the measured size.
        if (getMeasuredHeight() > 0) {
            setViewZoom(getMeasuredWidth(), getMeasuredHeight());
        }
        this.flipListener = flipListener;
        // 初始化画板
        transactionManager = new TransactionManager(sessionId, sessionSource, activity);
        paintChannel = new DoodleChannel();
        laserChannel = new DoodleChannel();
        playbackChannel = new DoodleChannel();
        setPaintSize();
        setEraseType();
        setPaintType(ActionTypeEnum.Path.getValue());
        laserChannel.setSize(paintSize);
        paintChannel.setColor(paintColor);
        transactionManager.registerTransactionObserver(this); // 注册到 transactionCenter 接受数据
        clearAll();
    }

    /**
     * Same set-up without a transactionManager, for drawing that is not shared; sendFlipData and
     * sendSyncPrepare need the session overload first.
     */
    public void init(int paintColor){
        if (getMeasuredHeight() > 0) {
            setViewZoom(getMeasuredWidth(), getMeasuredHeight());
        }
        // 初始化画板
        paintChannel = new DoodleChannel();
        laserChannel = new DoodleChannel();
        playbackChannel = new DoodleChannel();
        setPaintSize();
        setEraseType();
        setPaintType(ActionTypeEnum.Path.getValue());
        laserChannel.setSize(paintSize);
        paintChannel.setColor(paintColor);
        clearAll();
    }

    /**
     * Sets the size used to turn pixels into fractions; drawHistoryActions overwrites it with the
     * measured size on each draw.
     */
    public void setViewZoom(int measuredWidth, int measuredHeight) {
        xZoom = measuredWidth;
        yZoom = measuredHeight;
    }


    //***********************************************
    //**************     交易信息     ****************
    //***********************************************


    @Override
    public void onTransaction(String whoAccId, List<Transaction> transactionList) {
        // Null or empty batches are ignored; the local account's transactions replay on
        // paintChannel, and any other account gets its own channel from initPlaybackChannel.
        if (transactionList != null && transactionList.size() > 0) {
            if (whoAccId.equals(AppCache.getAccount())) {
                onSyncMyTransactionsDraw(paintChannel, transactionList, whoAccId);
            } else {
                DoodleChannel other = initPlaybackChannel(whoAccId);
                onSyncMyTransactionsDraw(other, transactionList, whoAccId);
            }
        }
    }


    /**
     * Replays a batch in order, using step codes 1 to 3 for strokes and higher codes for control
     * messages; the color from each start step is made opaque ARGB and used for actions built
     * during this batch.
     */
    private void onSyncMyTransactionsDraw(DoodleChannel channel, List<Transaction> transactionList, String whoAccId) {
        if (channel == null) {
            return;
        }
        int originColor = channel.paintColor; // 原始画笔颜色
        for (Transaction transaction : transactionList) {
            if(transaction!=null){
                switch (transaction.getStep()) {
                    case 2: // 画笔移动
                        // For the local account a move without a current action starts one,
                        // records it as step 1 so the saved stroke has a start point, and links it
                        // to playbackChannel through onActionStart so it shows while drawn.
                        if (whoAccId.equals(AppCache.getAccount())) {
                            if (channel.action == null) { // 画笔开始
                                onActionStart(channel, transaction.getX() * xZoom, transaction.getY() * yZoom);
                                saveUserData(whoAccId, new Transaction((byte) 1, transaction.getX(), transaction.getY(), channel.paintColor,
                                        transaction.getCurrentPageNum(), channel.type, whoAccId), transaction.getCurrentPageNum());
                            }else {    // 画笔移动
                                channel.action.onMove(transaction.getX() * xZoom, transaction.getY() * yZoom);
                                saveUserData(whoAccId,transaction,transaction.getCurrentPageNum());
                            }
                        } else { // 播放
                            // A remote move with no started action is dropped; a remote stroke
                            // stays off screen until its step 3 adds it to playbackChannel, since
                            // onDraw reads only that channel.
                            if (channel.action != null) {
                                channel.action.onMove(transaction.getX() * xZoom, transaction.getY() * yZoom);
                                saveUserData(whoAccId,transaction,transaction.getCurrentPageNum());
                            }
                        }
                        break;
                    case 1: // 画笔起始
                        // An action still open from an earlier start is committed to
                        // playbackChannel first, so a start that arrives without a preceding end
                        // keeps the previous stroke.
                        if (channel.action != null) {
                            playbackChannel.addAction(channel.action,transaction.getCurrentPageNum());
                        }
                        channel.paintColor = convertRGBToARGB(transaction.getRgb());
                        // lastX and lastY become the scaled start point, which setDoodleChannel
                        // uses as the new action's first point, with the pen type taken from the
                        // transaction.
                        lastX = transaction.getX() * xZoom;
                        lastY = transaction.getY() * yZoom;
                        setDoodleChannel(channel,transaction);
                        saveUserData(whoAccId,transaction,transaction.getCurrentPageNum());
                        break;
                    case 3: // 画笔结束
                        if (channel.action != null) {
                            channel.action.onMove(transaction.getX() * xZoom, transaction.getY() * yZoom);
                            playbackChannel.addAction(channel.action,transaction.getCurrentPageNum());
                            saveUserData(whoAccId,transaction,transaction.getCurrentPageNum());
                            channel.action = null;
                        }
                        // Redraws even when no action was open.
                        refreshCurrentPageActions();
                        break;
                    case 6: // 清除请求
                        // Only a peer's clear request wipes the current page here and is answered
                        // with an ack; for every control step the local account's own messages are
                        // skipped.
                        if (!whoAccId.equals(AppCache.getAccount())) {
                            clearAllByPage();
                            transactionManager.sendClearAckTransaction();
                        }
                        break;

                    case 10: // 同步准备请求
                        if (!whoAccId.equals(AppCache.getAccount())) {
                            // A sync prepare from a peer empties all local state before the peer's
                            // data arrives.
                            clearAll();
                            transactionManager.sendSyncPrepareAckTransaction();
                        }
                        break;
                    case 8: // 同步请求
                        if (!whoAccId.equals(AppCache.getAccount())) {
                            // Replies to the requesting account with the stored transactionList.
                            sendSyncData(whoAccId);
                        }
                        break;
                    case 7: // 清除自己
                        if (!whoAccId.equals(AppCache.getAccount())) {
                            clearAllByPage();
                        }
                        break;
                    case 14: // 翻页
                        if (!whoAccId.equals(AppCache.getAccount())) {
                            onReceiveFlipData(transaction.getCurrentPageNum());
                            if (flipListener != null) {
                                flipListener.onFlipPage(transaction);
                            }
                            // For user type 1 the flip is also appended under page 0 for every
                            // account in userDataMap and, through saveUserData, to
                            // transactionList, so a later sync carries the page change.
                            if (AuthPreferences.getKeyUserType() == 1) {
                                for (String key : userDataMap.keySet()) {
                                    saveUserData(key, new Transaction().makeFlipTransaction(transaction.getDocId(), transaction.getCurrentPageNum(), transaction.getPageCount(), transaction.getType()), 0);
                                }
                            }

                        }
                        break;
                }//endSwitch
                LogUtil.e(TAG+"同步翻页",transaction.toString());
            }
        }
        // Restores the color so a remote start's color does not stay on the channel after the
        // batch.
        channel.paintColor = originColor;
    }


    /**
     * Renders the doodle layer into a new full-size transparent bitmap on every draw, then paints
     * that bitmap over the image the superclass drew.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredWidth()>0&&getMeasuredHeight()>0){
            Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvastemp = new Canvas(bitmap);
            drawHistoryActions(canvastemp);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

    }

    /**
     * Also refreshes xZoom and yZoom from the measured size, replacing any setViewZoom value;
     * finished actions of pageIndex are drawn first, then the in-progress action on top.
     */
    private void drawHistoryActions(Canvas canvas) {
        if (canvas == null)
            return;
        // Clear mode makes the layer fully transparent wherever no stroke is drawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        xZoom = getMeasuredWidth();
        yZoom = getMeasuredHeight();
        // 回放画笔转起来
        if (playbackChannel != null) {
            if (playbackChannel.hasActionsByPage(pageIndex)) {
                for (Action doodle : playbackChannel.getActionsByPage(pageIndex)) {
                    doodle.onDrawList(canvas, xZoom, yZoom);
                }
            }

            if (playbackChannel.action != null) {
                playbackChannel.action.onDrawList(canvas, xZoom, yZoom);
            }
        }

        canvas.save();
    }

    //***********************************************
    //**************     画板触屏组件     ****************
    //***********************************************

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the gesture, so nothing is drawn and the event goes no
        // further.
        if (!enableView) {
            return true;
        }
        // Stops parent views from intercepting the rest of the gesture, so a scrolling container
        // does not take the stroke.
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        // Cancel returns without ending the stroke; an action left open is replaced when the next
        // down builds a new one.
        if (action == MotionEvent.ACTION_CANCEL) {
            return false; // system is interception this event
        }

        if (isDisableBrush()) {
            float x = event.getX();
            float y = event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    onPaintActionStart(paintChannel, x, y, AppCache.getAccount());
                    break;
                case MotionEvent.ACTION_MOVE:
                    onPaintActionMove(paintChannel, x, y, AppCache.getAccount());
                    break;
                case MotionEvent.ACTION_UP:
                    onPaintActionEnd(paintChannel, x, y, AppCache.getAccount());
                    break;
            }
            return true;

        }
        return true;
    }

    /**
     * Draws locally, sends the start as fractions of the view size, then records the same
     * fractions as step 1 for the local account on the current page.
     */
    private void onPaintActionStart(DoodleChannel channel, float x, float y, String whoAccId) {
        if (channel == null)
            return;
        onActionStart(channel, x, y);
        if (transactionManager != null)
            transactionManager.sendStartTransaction(x / xZoom, y / yZoom, channel.paintColor, pageIndex, channel.type, whoAccId);
        saveUserData(AppCache.getAccount(), new Transaction((byte) 1, x / xZoom, y / yZoom, channel.paintColor, pageIndex, channel.type, whoAccId), pageIndex);
    }

    /**
     * 画笔移动，消息交易保存
     *
     * @param channel   画笔类型
     * @param x         坐标x
     * @param y         坐标y
     * @param whoAccId  谁画的
     */
    private void onPaintActionMove(DoodleChannel channel, float x, float y, String whoAccId) {
        if (channel == null)
            return;
        // Moves of 0.1 px or less on both axes are dropped, so repeated move events at one point
        // are neither drawn, sent nor recorded.
        if (!isNewPoint(x, y)) {
            return;
        }
        onActionMove(channel, x, y,whoAccId);

        if (transactionManager != null)
            transactionManager.sendMoveTransaction(x / xZoom, y / yZoom, channel.paintColor, pageIndex, channel.type, whoAccId);
        saveUserData(AppCache.getAccount(), new Transaction((byte) 2, x / xZoom, y / yZoom, channel.paintColor, pageIndex, channel.type, whoAccId), pageIndex);

    }

    /**
     * Closes the stroke at the up point and sends step 3; saving step 3 moves the stroke's
     * buffered transactions into transactionList.
     */
    private void onPaintActionEnd(DoodleChannel channel, float x, float y, String whoAccId) {
        if (channel == null) {
            return;
        }

        onActionEnd(pageIndex, x, y, channel);
        if (transactionManager != null)
            transactionManager.sendEndTransaction(x / xZoom, y / yZoom, channel.paintColor, pageIndex, channel.type, whoAccId);
        saveUserData(AppCache.getAccount(), new Transaction((byte) 3, x / xZoom, y / yZoom, channel.paintColor, pageIndex, channel.type, whoAccId), pageIndex);
    }

    /**
     * A point counts as new if either axis moved more than 0.1 px; e.g. from (100, 100) to
     * (100.05, 100.3) is new because y changed by 0.3, and lastX and lastY then move to it.
     */
    private boolean isNewPoint(float x, float y) {
        if (Math.abs(x - lastX) <= 0.1F && Math.abs(y - lastY) <= 0.1F) {
            return false;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * 开始一笔，并让回放画笔共用当前动作。
     */
    private void onActionStart(DoodleChannel channel, float x, float y) {
        if (channel == null) {
            return;
        }
        // Sharing the same action object with playbackChannel is what lets onDraw show a stroke
        // while it is being drawn, since onDraw reads only playbackChannel.
        lastX = x;
        lastY = y;
        setDoodleChannel(channel);
        playbackChannel.action = channel.action;

        refreshCurrentPageActions();
    }


    /**
     * Moves paintChannel's and playbackChannel's action whatever channel is passed; a move with no
     * started action first runs onPaintActionStart, which also sends and records a start.
     */
    private void onActionMove(DoodleChannel channel, float x, float y,String whoAccId) {
        if (paintChannel == null) {
            return;
        }
        if (paintChannel.action == null) { // 尚未开始时先补一个起点
            onPaintActionStart(channel, x, y,whoAccId);
        }
        paintChannel.action.onMove(x, y);
        playbackChannel.action.onMove(x, y);

        refreshCurrentPageActions();
    }

    /**
     * Does nothing if no stroke is open; otherwise the finished action is stored for the page on
     * both the given channel and playbackChannel, and both current actions are cleared so the next
     * down starts a new one.
     */
    private void onActionEnd(int pageIndex, float x, float y, DoodleChannel channel) {
        if (channel != null && channel.action != null) {
            channel.action.onMove(x, y);
            channel.addAction(channel.action, pageIndex);
            playbackChannel.addAction(channel.action, pageIndex);
            channel.action = null;
            playbackChannel.action = null;
            refreshCurrentPageActions();
        }
    }

    /**
     * 刷新画笔
     */
    private void refreshCurrentPageActions() {
        // Only invalidates; the drawing itself happens later in onDraw.
        invalidate();
    }


    //***********************************************
    //**************     画笔操作组件     ****************
    //***********************************************


    /**
     * clear history data
     */
    private void clear(DoodleChannel channel, boolean isMyAction) {
        // When the local flag is set, the passed channel is replaced by paintChannel.
        if (isMyAction) {
            channel = paintChannel;
        }
        if (channel == null) {
            return;
        }
        channel.clearAll();
        channel.action = null;
        refreshCurrentPageActions();
    }

    /**
     * Clears the current page here and sends a clear-self transaction to peers.
     */
    public void clear() {
        clearAllByPage();
        if (transactionManager != null)
            transactionManager.sendClearSelfTransaction();
    }

    /**
     * Empties transactionList, all actions of paintChannel, laserChannel and playbackChannel, and
     * userDataMap; the per-account channels in playbackChannelMap keep their state.
     */
    public void clearAll() {
        transactionList.clear();
        clear(paintChannel, true);
        clear(laserChannel, false);
        clear(playbackChannel, false);
        if (userDataMap != null)
            userDataMap.clear();

    }


    /**
     * clear history data of one page
     */
    private void clearByPage(DoodleChannel channel, boolean isMyAction, int pageIndex) {
        if (isMyAction) {
            channel = paintChannel;
        }
        if (channel == null) {
            return;
        }
        channel.clearActionsByPage(pageIndex);
        channel.action = null;
        refreshCurrentPageActions();
    }

    /**
     * Appends a null entry for every account on this page, then rebuilds transactionList keeping
     * all other pages and, on this page, only steps above 3; e.g. a page-2 list of start, move,
     * end and flip keeps only the flip. Page actions and each account's page list are then
     * emptied.
     */
    public void clearAllByPage() {
        for (String key : userDataMap.keySet()){
            saveUserData(key,null,pageIndex);
        }
        List<Transaction> listTemp = new ArrayList<>();
        for (int i = 0; i < transactionList.size(); i++) {
            Transaction transaction = transactionList.get(i);
            if (transaction != null) {
                if (transaction.getCurrentPageNum() == pageIndex) {
                    if (transaction.getStep() > 3) {
                        listTemp.add(transaction);
                    }
                } else {
                    listTemp.add(transaction);
                }
            }
        }
        transactionList = listTemp;
        clearByPage(paintChannel, true, pageIndex);
        clearByPage(playbackChannel, false,pageIndex);
        if (userDataMap!=null){
            for (Map.Entry<String,SparseArray<List<Transaction>>> entry:userDataMap.entrySet()){
                if (entry.getValue()!=null){
                    for (int i=0;i<entry.getValue().size();i++){
                        // Each account's list for this page is emptied in place rather than
                        // removed.
                        if (entry.getValue().keyAt(i)==pageIndex && entry.getValue().get(pageIndex)!=null && entry.getValue().get(pageIndex).size()>0) {
                            entry.getValue().get(pageIndex).clear();
                        }
                    }
                }
            }
        }
    }

    public boolean isDisableBrush() {
        return isDisableBrush;
    }

    public void setIsDisableBrush(boolean isDisbale) {
        this.isDisableBrush = isDisbale;
    }

    public void setEnableView(boolean enableView) {
        this.enableView = enableView;
    }

    public int getPaintType() {
        return paintType;
    }

    /**
     * Applies to both local channels so playbackChannel builds the same kind of action; remote
     * channels pick the type up only when they are created.
     */
    public void setPaintType(int type) {
        if (paintChannel != null) {
            paintChannel.setType(type);
        }
        if (playbackChannel != null) {
            playbackChannel.setType(type);
        }
        paintType = type;
    }

    /**
     * Example: a 1080-pixel-wide screen gives an eraser 43 pixels wide; erase type 0 is passed to
     * both local channels.
     */
    public void setEraseType() {
        int width = SizeUtils.getWidthPixels(getContext()) / 25;
        eraserSize = width;
        if (paintChannel != null) {
            paintChannel.setEraseType(0, width);
        }
        if (playbackChannel != null) {
            playbackChannel.setEraseType(0, width);
        }
    }

    /*等比例缩放笔刷*/
    public void setPaintSize() {
        // Scales the brush with screen width against a 250-pixel base (375 / 1.5); e.g. 1080
        // pixels gives 4.32, truncated to 4. A width under 250 gives a fraction above 0, which
        // passes the check and is truncated to size 0.
        double scaleW = new BigDecimal(375).divide(new BigDecimal(1.5)).doubleValue();
        double zoom = new BigDecimal(SizeUtils.getWidthPixels(getContext())).divide(new BigDecimal(scaleW)).doubleValue();
        if (zoom > 0.0) {
            int brushSize = (int) zoom;
            if (paintChannel != null) {
                paintChannel.paintSize = brushSize;
            }
            if (playbackChannel != null) {
                playbackChannel.paintSize = brushSize;
            }
            paintSize = brushSize;
        }
    }

    /**
     * Incoming colors are treated as RGB and made opaque before use.
     */
    public void setPaintColor(int color) {
        paintChannel.setColor(convertRGBToARGB(color));
    }

    public void setPlaybackColor(DoodleChannel channel, int color) {
        channel.setColor(convertRGBToARGB(color));
    }

    public DoodleChannel getPlaybackChannel() {
        return playbackChannel;
    }

    /********************************* 翻页功能**************************************/


    //***********************************************
    //********************************翻页加画笔同步操作
    //***********************************************

    public void sendSyncPrepare() {
        // Needs transactionManager, which only the session init creates.
        transactionManager.sendSyncPrepareTransaction();
    }

    /**
     * Called for each flip a peer sends, after pageIndex has changed.
     */
    private FlipListener flipListener;
    /**
     * Switches page locally, sends the flip, records it under page 0 for the local account and in
     * transactionList, then redraws with the new page's strokes.
     */
    public void sendFlipData(String docId, int pageIndex, int pageCount, int fileType) {
        this.pageIndex = pageIndex;
        transactionManager.sendFlipTransaction(docId, pageIndex, pageCount, fileType);
        saveUserData(AppCache.getAccount(), new Transaction().makeFlipTransaction(docId, pageIndex, pageCount, fileType), 0);
        refreshCurrentPageActions();
    }

    /**
     * 收到flip信息
     *
     * @param pageIndex 当前页码信息
     */
    public void onReceiveFlipData(int pageIndex) {
        this.pageIndex = pageIndex;
        refreshCurrentPageActions();
    }

    // 延迟刷新画板
    public void onResume() {
        // Redraws 50 ms later on the main looper.
        new Handler(getContext().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCurrentPageActions();
            }
        }, 50);
    }

    // 释放
    public void end() {
        // Also clears the TransactionCenter flag that the session init sets, whichever init was
        // used.
        if (transactionManager != null) {
            transactionManager.end();
        }
        TransactionCenter.getInstance().setDoodleViewInited(false);
    }


    /**
     * Creates one channel per remote account with the current brush size and type; later calls
     * reuse it, so brush changes made afterwards do not reach existing channels.
     */
    private DoodleChannel initPlaybackChannel(String whoAccId) {
        DoodleChannel channel;
        if (playbackChannelMap.get(whoAccId) == null) {
            channel = new DoodleChannel();
            channel.paintSize = paintSize;
            channel.setType(paintType);
            playbackChannelMap.put(whoAccId, channel);
        } else {
            channel = playbackChannelMap.get(whoAccId);
        }
        return channel;
    }

    /**
     * Builds the channel's next action from lastX, lastY, its color and the zoom values: the
     * eraser type gets eraserSize and a MyEraser, every other type a MyPath at paintSize.
     */
    private void setDoodleChannel(DoodleChannel channel){
        if (channel.type == ActionTypeEnum.Path.getValue()) {
            channel.paintSize = paintSize;
            channel.action = new MyPath(((float) lastX), ((float) lastY), channel.paintColor, channel.paintSize, xZoom, yZoom);
        } else if (channel.type == ActionTypeEnum.UnKnow.getValue()) {
            channel.paintSize = eraserSize;
            channel.action = new MyEraser(((float) lastX), ((float) lastY), channel.paintColor, channel.paintSize, xZoom, yZoom);
        }else {//如果有新画笔在这添加
            channel.paintSize = paintSize;
            channel.action = new MyPath(((float) lastX), ((float) lastY), channel.paintColor, channel.paintSize, xZoom, yZoom);
        }
    }
    /**
     * Same choice as above but keyed on the transaction's pen type, so a remote stroke's type wins
     * over the channel's.
     */
    private void setDoodleChannel(DoodleChannel channel,Transaction transaction){
        if (transaction.getTypePaint() == ActionTypeEnum.Path.getValue()) {
            channel.paintSize = paintSize;
            channel.action = new MyPath(((float) lastX), ((float) lastY), channel.paintColor, channel.paintSize, xZoom, yZoom);
        } else if (transaction.getTypePaint() == ActionTypeEnum.UnKnow.getValue()) { // 橡皮
            channel.paintSize = eraserSize;
            channel.action = new MyEraser(((float) lastX), ((float) lastY), channel.paintColor, channel.paintSize, xZoom, yZoom);
        }else {//如果有新画笔在这添加
            channel.paintSize = paintSize;
            channel.action = new MyPath(((float) lastX), ((float) lastY), channel.paintColor, channel.paintSize, xZoom, yZoom);
        }
    }
    /**
     * 保存用户的消息到本地
     */
    private void saveUserData(String whoAccId, Transaction transaction, int pageIndex) {
        // Steps 1 and 2 buffer on the account's channel and step 3 flushes that buffer into
        // transactionList, keeping a stroke's transactions together; step 14 goes straight to
        // transactionList. A null transaction skips this part only.
        if(transaction!=null && !StringUtils.isEmpty(whoAccId)){
            DoodleChannel otherChannel = null;
            if (whoAccId.equals(AppCache.getAccount())) {
                otherChannel = paintChannel;
            } else {
                otherChannel = playbackChannelMap.get(whoAccId);
            }

            switch (transaction.getStep()){
                case 1:
                    otherChannel.addTransaction(transaction);
                    break;
                case 2:
                    otherChannel.addTransaction(transaction);
                    break;
                case 3:
                    otherChannel.addTransaction(transaction);
                    List<Transaction> temp = otherChannel.getTransactions();
                    transactionList.addAll(temp);
                    otherChannel.clearTransactionAll();

                    LogUtil.d("保存Transaction",temp.toString()+"==");
                    break;
                case 14:
                    transactionList.add(transaction);
                    LogUtil.d("保存transactionList",transaction.toString());
                    break;
                default:
                    break;
            }
        }


        // On every call, a null transaction included, the entry is appended under account and page
        // in userDataMap, creating the SparseArray and list on first use.
        SparseArray<List<Transaction>> tempDataUser = userDataMap.get(whoAccId);
        if (tempDataUser == null) {
            tempDataUser = new SparseArray<>();
        }
        List<Transaction> arrayList = tempDataUser.get(pageIndex);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            arrayList.add(transaction);
        } else {
            arrayList.add(transaction);
        }
        tempDataUser.put(pageIndex, arrayList);

        userDataMap.put(whoAccId, tempDataUser);
    }

    /**
     * Sends the whole transactionList to the requester once per account key in userDataMap, each
     * call labelled with that key; nothing is sent when userDataMap is empty.
     */
    public void sendSyncData(String whoAccId) {
        if (userDataMap != null && userDataMap.size() > 0) {
            for (String key : userDataMap.keySet()) {
                transactionManager.sendSyncTransaction(whoAccId, key, 1,  transactionList);
                LogUtil.e(TAG, whoAccId+"key:"+key+"------"+transactionList.toString());
            }
        }
    }


    /**
     * Keeps the low 24 bits and forces alpha to 0xff, e.g. 0x123456 becomes 0xFF123456; any alpha
     * in the input is discarded.
     */
    public int convertRGBToARGB(int RGB){
        int A = 0xff;
        return ((RGB >> 16 & 0xff) << 16) |
                A << 24       |
                ((RGB >> 8 & 0xff) << 8)  |
                ((RGB >> 0 & 0xff) << 0);
    }

    /**
     * Receives each flip transaction a peer sends.
     */
    public interface FlipListener {
        void onFlipPage(Transaction transaction);
    }
}
