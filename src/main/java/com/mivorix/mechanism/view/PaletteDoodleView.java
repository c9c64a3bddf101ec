/*
 * Draws a shared whiteboard with several pages. Local touch strokes are drawn at once and sent out
 * as start, move and end transactions, with coordinates divided by the view's zoom values.
 * Transactions that arrive through onTransaction are replayed by multiplying those values back in.
 * Finished strokes from all accounts collect in playbackChannel, keyed by page, and
 * drawHistoryActions repaints the current pageIndex from it into the background bitmap, which
 * onDraw then paints. userDataMap and transactionList keep a per-account, per-page record and a
 * flat list, used for page clears and sync replies. The six-argument init must run before touch
 * input or any send call, because it creates the transaction manager and the channels.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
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
 * 画板
 */

public class PaletteDoodleView extends View implements TransactionObserver {
    private final String TAG = "PaletteDoodleView";

    public PaletteDoodleView(Context context) {
        super(context);
        init();
    }

    public PaletteDoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PaletteDoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Does nothing. The channels and the transaction manager only exist after the six-argument
     * init has run.
     */
    private void init() {
    }

    private String sessionId;
    /**
     * Set by onDraw and setCanvasAndPost, and replaced by a new Canvas over bgBitmap whenever
     * getCanvas runs while bgBitmap is set.
     */
    private Canvas mCanvas;// 当前画布
    private Bitmap bitmap;
    /**
     * Strokes are drawn into this bitmap through getCanvas, so once set it holds the page
     * background and the visible strokes together.
     */
    private Bitmap bgBitmap;

    private TransactionManager transactionManager;

    // 画笔通道
    private DoodleChannel paintChannel;
    // 回放通道
    private DoodleChannel playbackChannel;
    /**
     * One channel per remote account, made on that account's first transaction. It holds the
     * account's stroke in progress and its buffered transactions; finished strokes go into
     * playbackChannel.
     */
    private Map<String, DoodleChannel> playbackChannelMap = new HashMap<>();
    // 激光通道
    private DoodleChannel laserChannel;

    /**
     * The last type given to setPaintType, copied into each remote channel when it is created.
     */
    private int paintType;
    private int paintColor = Color.BLACK;

    private FlipListener flipListener;

    /**
     * Hold the view width and height in pixels once setViewZoom runs; until then they keep these
     * initial values. Sent points are divided by them and replayed points are multiplied by them.
     */
    private float xZoom = 4;
    private float yZoom = 5;
    /**
     * Stored zoom values per page, indexed by page number and grown by setZoomSize.
     */
    private float[] xZooms;
    private float[] yZooms;

    /**
     * Start point or last accepted point of the current stroke. New actions begin here, and
     * isNewPoint measures movement from it.
     */
    private float lastX = 0f;
    private float lastY = 0f;

    private boolean enableView = true;
    private boolean isSurfaceViewCreated = false;
    private boolean isSyncAlready = false;
    /**
     * When true, onTouchEvent turns touches into strokes; when false, touches are consumed without
     * drawing.
     */
    private boolean isdisableBrush = true;

    /**
     * Replaced by setEraseType with a width-based size.
     */
    private int eraserSize = SizeUtils.dp2px(15.0F);
    private int paintSize = 5;

    /**
     * The page whose strokes are drawn and to which new strokes belong. It starts at 1 and changes
     * on local and remote flips.
     */
    private volatile int pageIndex = 1;

    /**
     * Told when another account flips the page, after this view has already switched to that page.
     */
    public interface FlipListener {
        void onFlipPage(Transaction trans);
    }

    /**
     * PAINT creates the local drawing channels, PLAYBACK registers for incoming transactions, and
     * BOTH does both; see init.
     */
    public enum Mode {
        PAINT,
        PLAYBACK,
        BOTH
    }

    /**
     * 设置画笔颜色
     *
     * @param paintColor
     */
    public void setPaintColor(int paintColor) {
        // Any alpha in the given colour is dropped and replaced by full opacity before the channel
        // gets it.
        paintChannel.setColor(convertRGBToARGB(paintColor));

    }

    // 设置Playback画笔的颜色
    public void setPlaybackColor(DoodleChannel channel, int playbackColor) {
        channel.setColor(convertRGBToARGB(playbackColor));
    }

    // Color颜色转成ARGB
    public int convertRGBToARGB(int ColorRGB) {
        // The top byte is ignored. For example, 0x80FF0000 gives R=255, G=0, B=0, which becomes
        // opaque red 0xFFFF0000.
        int B = (ColorRGB >> 0) & 0xFF;
        int G = (ColorRGB >> 8) & 0xFF;
        int R = (ColorRGB >> 16) & 0xFF;

        int outColor = Color.argb(255, R, G, B);
        return outColor;
    }

    /**
     * 设置Path的类型
     *
     * @param type
     */
    public void setPaintType(int type) {
        // Either channel may still be null before init. paintType is stored so that remote
        // channels created later use the same type.
        if (paintChannel != null) {
            paintChannel.setType(type);
        }

        if (playbackChannel != null) {
            playbackChannel.setType(type);
        }
        paintType = type;
    }

    private int setDp(int px) {
        return SizeUtils.px2dp(px);
    }

    public void setPaintSize() {
        // The two divisions end exactly, because 250 has no prime factors other than 2 and 5. A
        // 1080-pixel-wide screen gives 1080 / 250 = 4.32, which is truncated to a size of 4.
        BigDecimal bigDecimalOne = new BigDecimal(375);
        BigDecimal bigDecimalTwo = new BigDecimal(1.5);
        BigDecimal bigDecimalThree = bigDecimalOne.divide(bigDecimalTwo);//以设备比值设置画笔大小
        BigDecimal bigDecimalFour = new BigDecimal(SizeUtils.getWidthPixels(getContext()));
        BigDecimal bigDecimalFive = bigDecimalFour.divide(new BigDecimal(bigDecimalThree.doubleValue()));
        double scale = bigDecimalFive.doubleValue();
        // A screen width of 0 gives a scale of 0, and the sizes are then left unchanged.
        if (scale > 0) {
            if (paintChannel != null) {
                paintChannel.paintSize = (int) scale;
            }

            if (playbackChannel != null) {
                playbackChannel.paintSize = (int) scale;
            }
            paintSize = (int) scale;
        }

    }

    public void setEraseType() {
        // For example, a 1080-pixel-wide screen gives 1080 / 25 = 43 pixels.
        eraserSize = SizeUtils.getWidthPixels(getContext())/25;
        if (paintChannel != null) {
            paintChannel.setEraseType(0, eraserSize);
        }
        if (playbackChannel != null) {
            playbackChannel.setEraseType(0, eraserSize);
        }
    }

    public void init(String sessionId, String account, Mode mode, int paintColor, Context context, FlipListener flipListener) {
        TransactionCenter.getInstance().setDoodleViewInited(true);
        // The measured size exists only after layout. When init runs earlier, setViewZoom must be
        // called separately, or the initial xZoom and yZoom stay in use.
        if (this.getMeasuredHeight() > 0) {
            setViewZoom(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
        this.sessionId = sessionId;
        this.flipListener = flipListener;
        transactionManager = new TransactionManager(sessionId, account, context);
        this.paintColor = paintColor;
        // PAINT and BOTH create all three channels and size them from the screen width. paintColor
        // is passed to paintChannel as given, without convertRGBToARGB.
        if (mode == Mode.PAINT || mode == Mode.BOTH) {
            paintChannel = new DoodleChannel();
            laserChannel = new DoodleChannel();
            playbackChannel = new DoodleChannel();
            setPaintSize();
            setEraseType();
            setPaintType(ActionTypeEnum.Path.getValue());
            laserChannel.setSize(paintSize);
            paintChannel.setColor(paintColor);
        }
        // Only PLAYBACK and BOTH register as observer, so in PAINT mode no transactions are
        // replayed. PLAYBACK creates just the playback channel.
        if (mode == Mode.PLAYBACK || mode == Mode.BOTH) {
            if (mode == Mode.PLAYBACK) {
                playbackChannel = new DoodleChannel();
            }
            transactionManager.registerTransactionObserver(this);
        }
        // Empties any history left from an earlier session before drawing starts.
        clearAll();
    }

    /**
     * 重置画板的缩放比例
     */
    public void setViewZoom(int width, int height) {
        // For example, with width 1000 a touch at x=250 is sent as 0.25, and a received 0.25 is
        // drawn at 250.
        xZoom = width;
        yZoom = height;
    }

    public float getZoom(int currentPageNum) {
        // Growing the arrays keeps every stored per-page zoom, and index 0 is filled from the
        // current xZoom and yZoom only when no arrays existed. getZoom(3) on null arrays calls
        // setZoomSize(4) and gives arrays of length 5.
        if (xZooms == null || xZooms.length <= currentPageNum) {
            setZoomSize(currentPageNum + 1);
        }
        // Only the height value is returned. Slots other than index 0 hold 0 until setZoom fills
        // them.
        return yZooms[currentPageNum];
    }

    /**
     * The arrays must already be long enough, for example through getZoom(currentPageNum);
     * otherwise this throws.
     */
    public void setZoom(int currentPageNum, float xZoom, float yZoom) {
        xZooms[currentPageNum] = xZoom;
        yZooms[currentPageNum] = yZoom;
    }

    public void setZoomSize(int length) {
        float[] oldXZooms = xZooms;
        float[] oldYZooms = yZooms;
        // Each array gets length + 1 slots. A shorter old array is copied in whole, and a longer
        // one is cut to fit.
        yZooms = new float[length + 1];
        xZooms = new float[length + 1];
        // Slot 0 takes the current values only when there were no old arrays; otherwise the copy
        // below overwrites it.
        xZooms[0] = xZoom;
        yZooms[0] = yZoom;
        if (oldXZooms != null && oldYZooms != null) {
            System.arraycopy(oldXZooms, 0, xZooms, 0, Math.min(oldXZooms.length, xZooms.length));
            System.arraycopy(oldYZooms, 0, yZooms, 0, Math.min(oldYZooms.length, yZooms.length));
        }
    }

    public void onReceiveFlipData(int pageNum) {
        // Switches the page and redraws it from the stored actions, without sending anything back.
        pageIndex = pageNum;
        refreshCurrentPageActions();
    }

    public void sendFlipData(String sessionId, int pageNum, int type, int markPageNum) {
        // Besides sending the flip, a flip transaction is recorded under page key 0 for each
        // account already in userDataMap.
        pageIndex = pageNum;
        transactionManager.sendFlipTransaction(sessionId, pageNum, type, markPageNum);
        for (String account : userDataMap.keySet()) {
            Transaction flipTrans = new Transaction();
            flipTrans = flipTrans.makeFlipTransaction(sessionId, pageNum, type, markPageNum);
            saveUserData(account, flipTrans, 0, false, false, true);
        }

        refreshCurrentPageActions();
    }

    public void sendSyncData(String account) {
        if (userDataMap != null && userDataMap.size() > 0) {
            // The whole transactionList is sent to the requesting account once for each known
            // account key, with that key passed as the sender.
            for (String from : userDataMap.keySet()) {
                transactionManager.sendSyncTransaction(account, from, 1, transactionList);

                LogUtil.e("transactionList", account + "key:" + from + "------" + transactionList.toString());
            }

        }
    }

    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled, so callers must stop using it. Passing the bitmap
        // already held recycles it, and onDraw then skips it.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
        refreshCurrentPageActions();
    }

    public void setBgBitmap(Bitmap bitmap) {
        // Only the first background is kept. Later calls redraw but are ignored while a background
        // is held.
        if (this.bgBitmap == null) {
            this.bgBitmap = bitmap;
        }
        refreshCurrentPageActions();
    }

    public void sendSyncPrepare() {
        transactionManager.sendSyncPrepareTransaction();
    }

    public void onResume() {
        // Redraws the current page 50 ms later on the main thread, and does nothing if there is no
        // canvas yet.
        new Handler(this.getContext().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Canvas canvas = getCanvas();
                if (canvas == null) {
                    return;
                }
                drawHistoryActions(canvas);
            }
        }, 50);//50ms后重绘
    }

    public void end() {
        if (transactionManager != null) {
            transactionManager.end();
        }
        // Cleared after the manager ends, so TransactionCenter sees the view as no longer
        // initialised.
        TransactionCenter.getInstance().setDoodleViewInited(false);
    }

    private void drawHistoryActions(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The whole target is wiped to transparent before the page's strokes are drawn again.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The playback channel holds both local and remote finished strokes. The stroke in
        // progress is drawn last, but only when the page already has stored actions.
        if (playbackChannel != null && playbackChannel.hasActionsByPage(pageIndex)) {
            List<Action> actions = playbackChannel.getActionsByPage(pageIndex);
            for (Action action : actions) {
                action.onDraw(canvas);
            }
            Action action = playbackChannel.action;
            if (action != null) {
                action.onDraw(canvas);
            }
        }
        // Stores the canvas and calls invalidate, so onDraw runs again.
        setCanvasAndPost(canvas);
    }

    public void setBitmapHeight(int bitmapWidth, int bitmapHeight) {
        if (bgBitmap != null && bgBitmap.getWidth() > 0 && bitmapWidth > 0) {
            int width = bgBitmap.getWidth();
            int height = bgBitmap.getHeight();

            Matrix matrix = new Matrix();
            // For example, a 500x400 background scaled to 1000x800 gives factors of 2.0 and 2.0.
            // The height argument is not checked.
            matrix.setScale((float) bitmapWidth / width, (float) bitmapHeight / height);

            // The scaled copy replaces the field, and later strokes draw into it.
            bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, width, height, matrix, true);
            refreshCurrentPageActions();
        }
    }

    private void refreshCurrentPageActions() {
        Canvas canvas = getCanvas();
        drawHistoryActions(canvas);
    }

    /**
     * 查找本地回放通道
     */
    private DoodleChannel initPlaybackChannel(String account) {
        DoodleChannel doodleChannel;
        // Returns the existing channel for the account, or creates it with the current size and
        // type.
        if (playbackChannelMap.get(account) == null) {
            doodleChannel = new DoodleChannel();
            doodleChannel.paintSize = paintSize;
            doodleChannel.setType(paintType);
            playbackChannelMap.put(account, doodleChannel);
        } else {
            doodleChannel = playbackChannelMap.get(account);
        }
        return doodleChannel;
    }

    /**
     * 清除重置画笔
     */
    public void clear() {
        // Clears only the current page, then tells the other side to clear.
        clearAllByPage();
        transactionManager.sendClearSelfTransaction();
    }

    private void clear(DoodleChannel channel, boolean isPaint) {
        // When isPaint is true, paintChannel is used whatever channel is passed in.
        if (isPaint) {
            channel = paintChannel;
        }
        if (channel == null) {
            return;
        }
        channel.clearAll();
        channel.action = null;
        Canvas canvas = getCanvas();
        if (canvas == null) {
            return;
        }
        drawHistoryActions(canvas);
    }

    public void clearAll() {
        // Empties the flat list and all per-account records. The channels in playbackChannelMap
        // are kept.
        transactionList.clear();
        clear(paintChannel, true);
        clear(laserChannel, false);
        clear(playbackChannel, false);
        if (userDataMap != null) {
            userDataMap.clear();
        }
    }

    /**
     * 当前页面的清除
     */
    public void clearAllByPage() {
        //记录清空操作
        for (String account : userDataMap.keySet()) {
            // Adds a null entry to each account's list for this page. The loop further down
            // empties that list.
            saveUserData(account, null, pageIndex, false, true, false);

        }
        List<Transaction> transactions = new ArrayList<>();
        for (int i = 0; i < transactionList.size(); i++) {
            Transaction transaction = transactionList.get(i);
            if (transaction == null) {
                continue;
            }
            // Keeps transactions from other pages, and those on this page with a step above 3. For
            // example, on page 2, [step 1 on page 2, step 14 on page 2, step 2 on page 1] becomes
            // [step 14 on page 2, step 2 on page 1].
            if (transaction.getCurrentPageNum() == pageIndex) {
                //移除绘画信息
                if (transaction.getStep() > 3) {//非绘画数据保留
                    transactions.add(transaction);
                } else {
                    LogUtil.e(TAG, transaction.toString() + "----");
                }
            } else {//其他页面的数据保留
                transactions.add(transaction);
            }

        }
        LogUtil.e(TAG, transactions.toString() + "----");
        transactionList = transactions;
        LogUtil.e(TAG, transactionList.toString() + "----");

        // Only the local and shared playback channels lose this page's actions; the other pages
        // stay.
        clearByPage(paintChannel, true, pageIndex);
        clearByPage(playbackChannel, false, pageIndex);

        if (userDataMap != null) {
            // For each account, only the list stored under the current page key is emptied.
            for (Map.Entry<String, SparseArray<List<Transaction>>> stringSparseArrayEntry : userDataMap.entrySet()) {
                SparseArray<List<Transaction>> sparseArray = (SparseArray<List<Transaction>>) ((Map.Entry) stringSparseArrayEntry).getValue();
                if (sparseArray == null) {
                    continue;
                }
                for (int i = 0; i < sparseArray.size(); i++) {
                    // The entry whose key is pageIndex holds the current page's list, which is
                    // emptied.
                    if (sparseArray.keyAt(i) == pageIndex) {
                        List<Transaction> transList = sparseArray.get(pageIndex);
                        if (transList != null && transList.size() > 0) {
                            transList.clear();//当前页面清除，其他页面不删除
                        }
                    }
                }
            }
        }
        // The stored zoom values for this page are restored only when more than two pages of zoom
        // values exist and the page is in range.
        int zoomPage = pageIndex;
        if (xZooms != null && xZooms.length > 2 && zoomPage >= 0 && zoomPage < xZooms.length && zoomPage < yZooms.length) {
            xZoom = xZooms[zoomPage];
            yZoom = yZooms[zoomPage];
        }

    }

    private void clearByPage(DoodleChannel channel, boolean isPaint, int markPageNum) {
        if (isPaint) {
            channel = paintChannel;
        }
        if (channel == null) {
            return;
        }
        channel.clearActionsByPage(markPageNum);
        channel.action = null;
        Canvas canvas = getCanvas();
        if (canvas == null) {
            return;
        }
        drawHistoryActions(canvas);
    }


    public Canvas getCanvas() {

        // While a background exists, a fresh Canvas over it is made on each call. Otherwise,
        // whatever canvas was last stored is returned, or null before the first draw.
        if (bgBitmap != null) {
            mCanvas = new Canvas(bgBitmap);
        }
        return mCanvas;
    }

    private void setDoodleChannel(DoodleChannel channel) {
        // The eraser type gets a MyEraser of eraserSize; every other type, Path included, gets a
        // MyPath of paintSize. Both start at lastX, lastY, and paintSize on the channel is
        // overwritten.
        if (channel.type == ActionTypeEnum.Path.getValue()) {
            channel.paintSize = paintSize;
            channel.action = new MyPath(lastX, lastY, channel.paintColor, channel.paintSize);
        } else if (channel.type == ActionTypeEnum.UnKnow.getValue()) {
            channel.paintSize = eraserSize;
            channel.action = new MyEraser(lastX, lastY, channel.paintColor, channel.paintSize);
        } else {
            channel.paintSize = paintSize;
            channel.action = new MyPath(lastX, lastY, channel.paintColor, channel.paintSize);
        }
    }

    private void setDoodleChannel(DoodleChannel channel, Transaction trans) {

        // Same choice as above, but made from the sender's paint type in the transaction, so
        // replayed strokes use the sender's tool.
        if (trans.getTypePaint() == ActionTypeEnum.Path.getValue()) {
            channel.paintSize = paintSize;
            channel.action = new MyPath(lastX, lastY, channel.paintColor, channel.paintSize);
        } else if (trans.getTypePaint() == ActionTypeEnum.UnKnow.getValue()) {
            channel.paintSize = eraserSize;
            channel.action = new MyEraser(lastX, lastY, channel.paintColor, channel.paintSize);
        } else {
            channel.paintSize = paintSize;
            channel.action = new MyPath(lastX, lastY, channel.paintColor, channel.paintSize);
        }
    }

    //检测是否移动超过0.1
    private boolean isNewPoint(float x, float y) {
        boolean isNewPoint = false;
        // A point counts as new when it moves more than 0.1 pixels on either axis. For example,
        // from (10, 10), (10.05, 10.2) is accepted because y moved 0.2; lastX and lastY change
        // only when a point is accepted.
        if (Math.abs(x - lastX) > 0.1F || Math.abs(y - lastY) > 0.1F) {
            isNewPoint = true;
            lastX = x;
            lastY = y;
        } else {
            isNewPoint = false;
        }
        return isNewPoint;
    }

    /**
     * 1.完成笔画
     *
     * @param pageNum
     * @param postX
     * @param postY
     * @param doodleChannel
     */
    private void onActionEnd(int pageNum, float postX, float postY, DoodleChannel doodleChannel) {
        if (doodleChannel == null) {
            return;
        }
        final Action action = doodleChannel.action;

        if (action == null) {
            return;
        }
        // The end point is added before the action is stored, so a stroke keeps its final segment.
        action.onMove(postX, postY);
        // The same action is stored in the stroke's channel and in playbackChannel, under the
        // given page.
        doodleChannel.addAction(doodleChannel.action, pageNum);
        // playbackChannel must be non-null here. It exists only after init ran.
        playbackChannel.addAction(doodleChannel.action, pageNum);
        /**
         * set完赋空
         */
        doodleChannel.action = null;
        // Clearing both actions in progress stops drawHistoryActions from drawing the stroke
        // twice.
        playbackChannel.action = null;
        drawHistoryActions(getCanvas());
    }

    private void onActionStart(DoodleChannel channel, float x, float y) {
        if (channel == null) {
            return;
        }

        // The new action begins here, and later moves are measured from this point.
        lastX = x;
        lastY = y;

        // 操作履历
        Canvas canvas = getCanvas();
        drawHistoryActions(canvas);
        // 画当前
        setDoodleChannel(channel);
        // playbackChannel shares the stroke in progress, so history redraws include it.
        playbackChannel.action = channel.action;

        channel.action.onDraw(canvas);
        if (canvas != null) {
            setCanvasAndPost(canvas);
        }

    }

    private void onActionMove(DoodleChannel channel, float x, float y, String account) {
        // paintChannel is used below rather than the passed channel. A move with no stroke in
        // progress, such as a missed down event, first starts one, which also sends a start
        // transaction.
        if (paintChannel == null) {
            return;
        }
        Canvas canvas = getCanvas();
        // 操作履历
        drawHistoryActions(canvas);
        if (paintChannel.action == null) {
            onPaintActionStart(channel, x, y, account);
        }
        paintChannel.action.onMove(x, y);
        playbackChannel.action.onMove(x, y);
        paintChannel.action.onDraw(canvas);
        if (canvas != null) {
            setCanvasAndPost(canvas);
        }
    }

    private void onPaintActionStart(DoodleChannel paintChannel, float x, float y, String account) {
        if (paintChannel == null) {
            return;
        }
        onActionStart(paintChannel, x, y);
        // Coordinates are divided by the zoom values before sending and saving. For example, x=250
        // in a view 1000 wide is sent as 0.25.
        transactionManager.sendStartTransaction(x / xZoom, y / yZoom, paintChannel.paintColor, pageIndex, paintChannel.type, account);

        // Saved as step 1 under the local account, which buffers it in paintChannel until the
        // stroke ends.
        saveUserData(AppCache.getAccount(), new Transaction((byte) 1, x / xZoom, y / yZoom, paintChannel.paintColor, pageIndex, paintChannel.type, account), pageIndex, false, false, false);

    }

    private void onPaintActionMove(DoodleChannel paintChannel, float x, float y, String account) {
        if (paintChannel == null) {
            return;
        }
        // Small jitters are neither drawn, sent nor saved.
        if (!isNewPoint(x, y)) {
            return;
        }

        onActionMove(paintChannel, x, y, account);

        transactionManager.sendMoveTransaction(x / xZoom, y / yZoom, paintChannel.paintColor, pageIndex, paintChannel.type, account);

        saveUserData(AppCache.getAccount(), new Transaction((byte) 2, x / xZoom, y / yZoom, paintChannel.paintColor, pageIndex, paintChannel.type, account), pageIndex, false, false, false);
    }

    private void onPaintActionEnd(DoodleChannel paintChannel, float x, float y, String account) {
        if (paintChannel == null) {
            return;
        }
        // Finishes the drawing first; then the end point is sent and saved as step 3, which moves
        // the whole buffered stroke into transactionList.
        onActionEnd(pageIndex, x, y, paintChannel);

        transactionManager.sendEndTransaction(x / xZoom, y / yZoom, paintChannel.paintColor, pageIndex, paintChannel.type, account);

        saveUserData(AppCache.getAccount(), new Transaction((byte) 3, x / xZoom, y / yZoom, paintChannel.paintColor, pageIndex, paintChannel.type, account), pageIndex, false, false, false);

    }

    /**
     * Account to page number to the list of transactions, which can include null entries.
     */
    private Map<String, SparseArray<List<Transaction>>> userDataMap = new HashMap<>();
    /**
     * The flat list of finished strokes and flips that sendSyncData sends. A stroke with one
     * start, two moves and an end adds four entries here when it ends.
     */
    private List<Transaction> transactionList = new ArrayList<>();

    private void saveUserData(String account, Transaction trans, int pageNum, boolean isSync, boolean isClearData, boolean isFlipData) {
        if (trans != null) {
            DoodleChannel doodleChannel;
            // The local account buffers in paintChannel and other accounts buffer in their own
            // replay channel, which must already exist for steps 1 to 3.
            if (account.equals(AppCache.getAccount())) {
                doodleChannel = paintChannel;
            } else {
                doodleChannel = playbackChannelMap.get(account);
            }
            switch (trans.getStep()) {
                // Step 3 adds the end point, then moves the channel's whole buffer into
                // transactionList and empties the buffer.
                case 3:
                    //一笔画结束，将画笔的每一个数据点，保存到transactionList中
                    doodleChannel.addTransaction(trans);
                    List<Transaction> transactions = doodleChannel.getTransactions();

                    transactionList.addAll(transactions);
                    doodleChannel.clearTransactionAll();
                    LogUtil.d("保存Transaction", transactions.toString() + "==");
                    break;
                // Steps 1 and 2 are only buffered, so a stroke that never ends never reaches
                // transactionList.
                case 1:
                    doodleChannel.addTransaction(trans);
                    break;
                case 2:
                    doodleChannel.addTransaction(trans);

                    break;
                // Step 14 is added directly to the flat list; other steps are not added to it.
                case 14:
                    transactionList.add(trans);
                    LogUtil.d("保存transactionList", trans.toString());
                    break;
            }
        }

        // The trans argument, even when null, is always appended under account and pageNum. New
        // containers are put back into userDataMap so they persist.
        SparseArray<List<Transaction>> pageArray = userDataMap.get(account);
        if (pageArray == null) {
            pageArray = new SparseArray<>();
        }
        List<Transaction> transactions = pageArray.get(pageNum);
        if (transactions == null) {
            transactions = new ArrayList<>();
            transactions.add(trans);
        } else {
            transactions.add(trans);
        }
        pageArray.put(pageNum, transactions);
        userDataMap.put(account, pageArray);
    }

    /**
     * Replays a batch for one account onto its channel. Each point is multiplied back to pixels
     * (for example, 0.25 times a width of 1000 gives 250), and control steps are handled only when
     * they come from another account.
     */
    private void onSyncMyTransactionsDraw(DoodleChannel der, List<Transaction> transactions, String account) {
        if (der == null) {
            return;
        }
        // Step 1 replaces the channel colour with the sender's, so the original colour is saved
        // here and restored after the loop.
        int color = der.paintColor;
        Canvas canvas = getCanvas();
        for (Transaction trans : transactions) {
            if (trans == null) {
                continue;
            }
            int zoomPage = trans.getCurrentPageNum();
            // Uses the zoom values stored for the transaction's page under the same range check as
            // clearAllByPage.
            if (xZooms != null && xZooms.length > 2 && zoomPage >= 0 && zoomPage < xZooms.length && zoomPage < yZooms.length) {
                xZoom = xZooms[zoomPage];
                yZoom = yZooms[zoomPage];
            }
            switch (trans.getStep()) {
                case 3://绘画动作结束，发送画笔保存
                    if (der.action != null) {
                        // The end point is added, then the stroke is stored in playbackChannel and
                        // recorded; an end with no stroke in progress only redraws.
                        der.action.onMove(trans.getX() * xZoom, trans.getY() * yZoom);
                        playbackChannel.addAction(der.action, trans.getCurrentPageNum());
                        saveUserData(account, trans, trans.getCurrentPageNum(), false, false, false);
                        der.action = null;
                    }
                    drawHistoryActions(canvas);
                    break;
                case 1://初始绘画动作
                    // An unfinished earlier stroke is stored as it stands before the new one
                    // starts.
                    if (der.action != null) {
                        playbackChannel.addAction(der.action, trans.getCurrentPageNum());
                    }
                    der.paintColor = convertRGBToARGB(trans.getRgb());

                    lastX = (trans.getX() * xZoom);
                    lastY = (trans.getY() * yZoom);
                    setDoodleChannel(der, trans);
                    der.action.onDraw(canvas);
                    saveUserData(account, trans, trans.getCurrentPageNum(), false, false, false);
                    break;
                case 2://绘画动作
                    // For the local account, a move with no stroke in progress starts a new one
                    // through the local path, which also sends and saves a start transaction.
                    if (account.equals(AppCache.getAccount())) {
                        if (der.action == null) {
                            onPaintActionStart(der, trans.getX() * xZoom, trans.getY() * yZoom, account);
                        } else {
                            der.action.onMove(trans.getX() * xZoom, trans.getY() * yZoom);
                            der.action.onDraw(canvas);
                            saveUserData(account, trans, trans.getCurrentPageNum(), false, false, false);
                        }
                    } else {
                        // Moves from other accounts are dropped when no stroke is in progress.
                        if (der.action != null) {
                            der.action.onMove(trans.getX() * xZoom, trans.getY() * yZoom);
                            der.action.onDraw(canvas);
                            saveUserData(account, trans, trans.getCurrentPageNum(), false, false, false);
                        }

                    }

                    break;
                case 14://翻页
                    // Another account's flip switches this view's page and notifies flipListener,
                    // which must be set.
                    if (!account.equals(AppCache.getAccount())) {
                        onReceiveFlipData(trans.getCurrentPageNum());
                        flipListener.onFlipPage(trans);
                    }
                    break;
                case 6://画板清除
                    // Another account's clear empties the current page and sends an
                    // acknowledgement.
                    if (!account.equals(AppCache.getAccount())) {
                        clearAllByPage();
                        transactionManager.sendClearAckTransaction();
                    }
                    break;
                case 7://当前页面清除
                    if (!account.equals(AppCache.getAccount())) {
                        clearAllByPage();
                    }
                    break;
                case 8://同步
                    // Replies to the requesting account with this view's stored transactions.
                    if (!account.equals(AppCache.getAccount())) {
                        sendSyncData(account);
                    }
                    break;
                case 10://准备同步
                    // Before another account syncs, all local history is wiped and readiness is
                    // acknowledged.
                    if (!account.equals(AppCache.getAccount())) {
                        clearAll();

                        transactionManager.sendSyncPrepareAckTransaction();//回调准备完成
                    }
                    break;
                default:
                    break;

            }
            LogUtil.e("同步翻页", trans.toString());
        }
        // Restores the colour saved above, so replayed colours do not leak into later local
        // strokes.
        der.paintColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The system canvas is kept so that getCanvas has a target when no background is set.
        mCanvas = canvas;
        if (bitmap != null && !bitmap.isRecycled()) {
            mCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The background, which carries the strokes, is painted over bitmap at the origin.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            mCanvas.drawBitmap(bgBitmap, 0, 0, null);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes the touch.
        if (!enableView) {
            return true;
        }
        // Stops scrolling parents from taking the gesture in the middle of a stroke.
        getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        // Only the raw action value is compared, so extra fingers' pointer down and up events
        // match none of the three branches.
        if (isIsdisableBrush()) {
            float x = event.getX();
            float y = event.getY();
            LogUtil.e(TAG, "x=" + x + ", y=" + y);
            LogUtil.e(TAG, "x=" + x / xZoom + ", y=" + y / yZoom);
            if (action == MotionEvent.ACTION_DOWN) {
                onPaintActionStart(paintChannel, x, y, AppCache.getAccount());
            } else if (action == MotionEvent.ACTION_MOVE) {
                onPaintActionMove(paintChannel, x, y, AppCache.getAccount());
            } else if (action == MotionEvent.ACTION_UP) {
                onPaintActionEnd(paintChannel, x, y, AppCache.getAccount());
            }

        }
        return true;
    }

    public boolean isIsdisableBrush() {
        return isdisableBrush;
    }

    public void setIsDisableBrush(boolean isdisableBrush) {
        this.isdisableBrush = isdisableBrush;
    }

    @Override
    public void onTransaction(String account, List<Transaction> transactions) {
        if (transactions != null && transactions.size() > 0) {
            // The local account's echoed batches replay onto paintChannel; each other account gets
            // its own channel.
            if (account.equals(AppCache.getAccount())) {
                onSyncMyTransactionsDraw(paintChannel, transactions, account);
            } else {
                DoodleChannel der = initPlaybackChannel(account);
                onSyncMyTransactionsDraw(der, transactions, account);
            }

        }

    }

    public void setCanvasAndPost(Canvas canvas) {
        mCanvas = canvas;
        // invalidate only schedules onDraw; drawing happens on the next frame.
        invalidate();//执行onDraw
    }

}
