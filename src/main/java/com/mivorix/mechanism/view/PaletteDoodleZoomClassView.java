/*
 * Overlays freehand doodle strokes on a subsampled image whose zoom and pan are switched off, so
 * touches go to drawing. Local touches start, extend and finish a stroke on the playback channel,
 * and each step becomes a Transaction whose coordinates are divided by the view's width and height
 * before it goes to the TransactionManager and the per-stroke listener. Received or stored
 * transactions come in through onTransaction or refreshView, are multiplied back by the current
 * size, and are drawn through the separate action field. Rendering keeps finished strokes in an
 * offscreen bitmap, and isClone decides whether onDraw rebuilds that bitmap or only paints
 * in-progress strokes onto it. One of the public init overloads must run before the view draws,
 * because drawActions reads playbackChannel without a null check.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.mivorix.mechanism.entity.UploadImageBate;
import com.mivorix.mechanism.utils.APPUtil;
import com.mivorix.mechanism.utils.BitmapUtils;
import com.mivorix.mechanism.utils.LogUtil;
import com.mivorix.mechanism.utils.SizeUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nim.musiceducation.app.AppCache;
import com.netease.nim.musiceducation.doodle.ActionTypeEnum;
import com.netease.nim.musiceducation.doodle.DoodleChannel;
import com.netease.nim.musiceducation.doodle.DoodleChannels;
import com.netease.nim.musiceducation.doodle.Transaction;
import com.netease.nim.musiceducation.doodle.TransactionManager;
import com.netease.nim.musiceducation.doodle.action.Action;
import com.netease.nim.musiceducation.doodle.action.MyEraser;
import com.netease.nim.musiceducation.doodle.action.MyPath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 投屏画笔，用于回放和远程连接 */
public class PaletteDoodleZoomClassView extends SubsamplingScaleImageView {
    private final String TAG = "打印" + PaletteDoodleZoomClassView.class.getName();
    /**
     * Canvas over the cached bitmap, created in drawActions; while isClone is true, in-progress
     * strokes are painted onto it directly.
     */
    private Canvas mCanvas;
    /**
     * Stroke currently being replayed from transactions, kept apart from playbackChannel.action,
     * which holds the local touch stroke.
     */
    private Action action;
    private Bitmap bitmap;
    private int paintType;
    /**
     * Measured width and height set by the layout listener; they convert pixels to the 0..1
     * transaction coordinates and back, and stay 0 until the first layout.
     */
    private float xZoom = 0;
    private float yZoom = 0;
    /**
     * Last point shared by local and replayed strokes; new actions are created starting here.
     */
    private float lastX = 0;
    private float lastY = 0;
    private boolean enableView = true;
    /**
     * When true, onTouchEvent turns touches into strokes; when false, touches are consumed without
     * drawing.
     */
    private boolean isDisableBrush = true;
    private TransactionManager transactionManager;
    /**
     * Page number stamped into every outgoing transaction, listener callback and uploaded image.
     */
    private volatile int pageIndex = 1;
    private DoodleChannels playbackChannel;
    /**
     * Full transaction history that refreshView replays; it may be the caller's own list when set
     * through setTransactionList.
     */
    private List<Transaction> transactiont;
    /**
     * Transactions of the local stroke in progress, replaced on step 1 and passed whole to the
     * listener on step 3.
     */
    private List<Transaction> actiont;
    private OnTransactionListener transactionListener;
    private int paintSize = 5;
    private int eraserSize = SizeUtils.dp2px(15);
    /**
     * True once the cached bitmap holds the committed actions; clear() and the end of a replayed
     * stroke reset it, so the next onDraw rebuilds the cache.
     */
    private boolean isClone = false;
    public PaletteDoodleZoomClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaletteDoodleZoomClassView(Context context) {
        super(context);
        init();
    }

    /**
     * Adds a layout listener that only reacts when the measured height changes, then takes the new
     * size and replays history so the normalized strokes are redrawn at the new scale; each call
     * adds another listener.
     */
    public void setViewZoom() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (yZoom != getMeasuredHeight()) {
                    xZoom = getMeasuredWidth();
                    yZoom = getMeasuredHeight();
                    // Replay is skipped when there is no history or the height is still 0, which
                    // would collapse every point to the top edge.
                    if (transactiont != null && transactiont.size() > 0 && playbackChannel != null && yZoom > 0) {
                        refreshView();
                    }
                    LogUtil.e(TAG, "Runnable____getViewTreeObserver:" + "xZoom" + xZoom + "----yZoom:" + yZoom + "----" + pageIndex);
                }

            }
        });
    }

    /**
     * Limits scale to 1..5 but disables zoom and pan, so the image stays fixed and center-cropped
     * and touch input reaches onTouchEvent unused by the parent class.
     */
    private void init() {
        setMinScale(1f);
        setMaxScale(5f);
        setZoomEnabled(false);
        setEagerLoadingEnabled(false);
        setPanEnabled(false);
        setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
    }

    /**
     * Uses a manager supplied by the caller; the other overload builds its own, and both finish in
     * init(paintColor).
     */
    public void init(TransactionManager transactionManager, int index, int paintColor) {
        this.transactionManager = transactionManager;
        this.pageIndex = index;
        init(paintColor);
    }

    public void init(String localId, String account, Context context, int index, int paintColor) {
        this.pageIndex = index;
        this.transactionManager = new TransactionManager(localId, account, context);
        init(paintColor);
    }

    /**
     * Order matters: the channel must exist before setPaintSize and setEraseType so they can push
     * their sizes into it, and clearAll last empties both history and the cached drawing.
     */
    public void init(int paintColor) {
        setViewZoom();
        playbackChannel = new DoodleChannels();
        setPaintSize();
        setEraseType();
        setPaintType(ActionTypeEnum.Path.getValue());
        playbackChannel.setColor(paintColor);
        clearAll();
    }

    /**
     * Builds the replay action at lastX/lastY with the transaction's color forced opaque; type
     * UnKnow gives an eraser, and every other type, known or not, falls back to a path, with the
     * width then replaced by the local paintSize or eraserSize.
     */
    private void setDoodleChannel(Transaction transaction) {
        int color = convertRGBToARGB(transaction.getRgb());
        int typePaint = transaction.getTypePaint();
        if (typePaint == ActionTypeEnum.Path.getValue()) {
            action = new MyPath(lastX, lastY, color, playbackChannel.paintSize);
            action.setSize(paintSize);
        } else if (typePaint == ActionTypeEnum.UnKnow.getValue()) {
            action = new MyEraser(lastX, lastY, color, playbackChannel.paintSize);
            action.setSize(eraserSize);

        } else {
            action = new MyPath(lastX, lastY, color, playbackChannel.paintSize);
            action.setSize(paintSize);
        }
    }

    /**
     * Local counterpart: stores a fresh action on the channel itself, choosing the eraser for
     * UnKnow and a path otherwise, and writes the chosen width into the channel first so the
     * action is built with it.
     */
    private void setDoodleChannel(DoodleChannels doodleChannel) {
        if (doodleChannel.type == ActionTypeEnum.Path.getValue()) {
            doodleChannel.paintSize = paintSize;
            doodleChannel.action = new MyPath(lastX, lastY, doodleChannel.paintColor, doodleChannel.paintSize);
        } else if (doodleChannel.type == ActionTypeEnum.UnKnow.getValue()) {
            doodleChannel.paintSize = eraserSize;

            doodleChannel.action = new MyEraser(lastX, lastY, doodleChannel.paintColor, doodleChannel.paintSize);

        } else {
            doodleChannel.paintSize = paintSize;
            doodleChannel.action = new MyPath(lastX, lastY, doodleChannel.paintColor, doodleChannel.paintSize);
        }
    }

    /**
     * Records the start point before setDoodleChannel, because the new action is created at
     * lastX/lastY.
     */
    private void onActionStart(DoodleChannels doodleChannel, float x, float y) {
        if (doodleChannel == null) {
            return;
        }
        lastX = x;
        lastY = y;
        setDoodleChannel(doodleChannel);
        refreshCurrentPageActions();
    }

    private void onActionMove(DoodleChannels doodleChannel, float x, float y, String account) {
        if (doodleChannel == null) {
            return;
        }
        // A move with no stroke started is turned into a full start, which also sends a step-1
        // transaction, so step 2 never reaches a null action.
        if (doodleChannel.action == null) {
            onPaintActionStart(doodleChannel, x, y, account);
        }
        doodleChannel.action.onMove(x, y);
        refreshCurrentPageActions();
    }

    /**
     * Adds the final point and commits the stroke into the channel's action list, which
     * drawActions replays when it rebuilds the cache.
     */
    private void onActionEnd(float x, float y, DoodleChannels doodleChannel) {
        if (doodleChannel == null || doodleChannel.action == null) {
            return;
        }
        doodleChannel.action.onMove(x, y);
        doodleChannel.addAction(doodleChannel.action);
        refreshCurrentPageActions();
    }

    /** 判断是不是新的位置 */
    private boolean isNewPoint(float x, float y) {
        // Ignores movement of 0.1 px or less on both axes; for example lastX 10 and x 10.05
        // returns false and leaves lastX unchanged.
        if (Math.abs(x - lastX) > 0.1f || Math.abs(y - lastY) > 0.1f) {
            lastX = x;
            lastY = y;
            return true;
        }
        return false;
    }

    /** 投屏交易接受绘画 */
    public void onTransaction(Transaction transaction) {
        // Entry point for transactions received from a remote peer; they follow the same replay
        // path as history.
        onTransactionsDraw(transaction);
    }

    /** 画画开始 */
    private void onPaintActionStart(DoodleChannels doodleChannel, float x, float y, String account) {
        if (doodleChannel == null) {
            return;
        }
        onActionStart(doodleChannel, x, y);
        // Step bytes 1, 2 and 3 mean start, move and end, matching both onTransactionsDraw and
        // setTransactions; coordinates are normalized, e.g. x 540 on a width of 1080 is sent as
        // 0.5.
        Transaction transaction = new Transaction((byte) 1, x / xZoom, y / yZoom, doodleChannel.paintColor, pageIndex, doodleChannel.type, account);
        if (transactionManager != null) {
            transactionManager.sendStartTransaction(transaction);
        }
        setTransactions(transaction);
    }

    /** 画画移动 */
    private void onPaintActionMove(DoodleChannels doodleChannel, float x, float y, String account) {
        if (doodleChannel == null) {
            return;
        }
        // Movement under the threshold produces neither drawing nor a transaction, which keeps the
        // number of move messages down.
        boolean newPoint = isNewPoint(x, y);
        if (!newPoint) {
            return;
        }
        onActionMove(doodleChannel, x, y, account);
        Transaction transaction = new Transaction((byte) 2, x / xZoom, y / yZoom, doodleChannel.paintColor, pageIndex, doodleChannel.type, account);
        if (transactionManager != null) {
            transactionManager.sendMoveTransaction(transaction);
        }
        setTransactions(transaction);
    }

    /** 画画结束 */
    private void onPaintActionEnd(DoodleChannels doodleChannel, float x, float y, String account) {
        if (doodleChannel == null) {
            return;
        }
        // The end transaction is still built and sent even when onActionEnd returns early because
        // no local action exists.
        onActionEnd(x, y, doodleChannel);
        Transaction transaction = new Transaction((byte) 3, x / xZoom, y / yZoom, doodleChannel.paintColor, pageIndex, doodleChannel.type, account);
        if (transactionManager != null) {
            transactionManager.sendEndTransaction(transaction);
        }
        setTransactions(transaction);
    }

    private void refreshCurrentPageActions() {
        // Only schedules a redraw; all painting happens in onDraw.
        invalidate();

    }

    private void onSyncMyTransactionsDraw(List<Transaction> actions) {
        for (Transaction action : actions) {
            onTransactionsDraw(action);
        }
    }

    /**
     * Step 1 first commits any replayed stroke left unfinished, then starts a new one; step 2
     * starts a stroke if its start was missed, otherwise extends it; step 3 extends, commits and
     * resets isClone. Other step values are ignored. Example: x 0.25 with xZoom 800 is drawn at
     * 200 px.
     */
    private void onTransactionsDraw(Transaction action) {
        if (action == null) {
            return;
        }
        int step = action.getStep();
        switch (step) {
            case 1:
                if (this.action != null) {
                    playbackChannel.addAction(this.action);
                }
                lastX = action.getX() * xZoom;
                lastY = action.getY() * yZoom;
                setDoodleChannel(action);
                refreshCurrentPageActions();
                break;

            case 2:
                if (this.action == null) {
                    lastX = action.getX() * xZoom;
                    lastY = action.getY() * yZoom;
                    setDoodleChannel(action);
                } else {
                    this.action.onMove(action.getX() * xZoom, action.getY() * yZoom);
                }
                refreshCurrentPageActions();
                break;
            case 3:
                if (this.action != null) {
                    this.action.onMove(action.getX() * xZoom, action.getY() * yZoom);
                    playbackChannel.addAction(this.action);
                    this.action = null;
                    // Resetting isClone makes the next onDraw rebuild the cache from the channel's
                    // committed list, which now includes this stroke.
                    isClone = false;
                    refreshCurrentPageActions();
                }
                break;
        }
    }

    public void setEraseType() {
        // Eraser width is screen width over 25 in integer pixels, e.g. 1080 gives 43.
        eraserSize = SizeUtils.getWidthPixels(getContext()) / 25;
        if (playbackChannel != null) {
            playbackChannel.setEraseType(0, eraserSize);
        }

    }

    /** 清楚画布 */
    private void clear() {

        if (playbackChannel == null) {
            return;
        }
        isClone = false;
        playbackChannel.clearAll();
        playbackChannel.action = null;
        action = null;
        refreshCurrentPageActions();
    }

    /** 设置画笔类型 */
    public void setPaintType(int paintType) {
        if (playbackChannel != null) {
            playbackChannel.setType(paintType);
        }
        this.paintType = paintType;
    }

    /**
     * The list is created lazily so transactions can be added before any history was set.
     */
    public void addTransaction(Transaction transaction) {
        if (transactiont == null) {
            transactiont = new ArrayList<>();
        }
        transactiont.add(transaction);
    }

    public void addAllTransaction(List<Transaction> actions) {
        if (transactiont == null) {
            transactiont = new ArrayList<>();
        }
        transactiont.addAll(actions);
    }

    /**
     * Keeps the caller's list by reference, so later adds and clearAll also change that list.
     */
    public void setTransactionList(List<Transaction> transactions) {
        transactiont = transactions;
    }

    /** 把像素转化成1.5的对应的大小 */
    public void setPaintSize() {
        BigDecimal old = new BigDecimal(375);
        double convenient = old.doubleValue();
        float percentage = 1.5f;
        BigDecimal current = new BigDecimal(percentage);
        double divisor = current.doubleValue();
        BigDecimal width = new BigDecimal(SizeUtils.getWidthPixels(getContext()));
        double width11 = width.divide(new BigDecimal(convenient / divisor)).doubleValue();
        if (width11 > 0) {
            if (playbackChannel != null) {
                playbackChannel.paintSize = (int) width11;
            }
            paintSize = (int) width11;
        }
    }

    /**
     * 把RGB颜色转成不透明的ARGB颜色
     *
     * @param rgb 颜色
     *
     * @return color值
     */
    public int convertRGBToARGB(int rgb) {
        // Keeps the low 24 RGB bits and forces alpha to 255, e.g. 0x00FF0000 becomes 0xFFFF0000;
        // any alpha in the input is discarded.
        return 255 << 24 | ((rgb >> 16) & 0xFF) << 16 | ((rgb >> 8) & 0xFF) << 8 | ((rgb >> 0) & 0xFF);
    }

    /** 改变画笔的颜色 */
    public void setPlaybackColor(DoodleChannel playbackChannel, int playbackColor) {
        // Converts before applying, so a color given as plain RGB is never drawn fully
        // transparent.
        int color = convertRGBToARGB(playbackColor);
        playbackChannel.setColor(color);
    }

    public void setPaintColor(int paintColor) {
        int color = convertRGBToARGB(paintColor);
        playbackChannel.setColor(color);
    }

    public void clearAll() {
        // Empties the history first, then the drawing, so a later refreshView or resize has
        // nothing left to replay.
        if (transactiont != null) {
            transactiont.clear();
        }
        clear();
    }

    public void setIsDisableBrush(boolean isDisableBrush) {
        this.isDisableBrush = isDisableBrush;
    }

    public boolean isDisableBrush() {
        return isDisableBrush;
    }

    public void setEnableView(boolean enableView) {
        this.enableView = enableView;
    }


    /**
     * Rebuilds the drawing from scratch by replaying every stored transaction through the same
     * path as remote ones, which scales the points to the current size.
     */
    public void refreshView() {
        clear();
        if (transactiont != null) {
            onSyncMyTransactionsDraw(transactiont);
        }
    }

    /**
     * Renders the whole view, image and doodles, onto a white bitmap, trying a lower-depth format
     * when ARGB_8888 runs out of memory; returns null before the view is measured.
     */
    public Bitmap saveBitmapView() {
        Bitmap bitmap = null;
        if (getMeasuredWidth() > 0) {
            try {
                bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                try {
                    bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                } catch (Exception exx) {
                    return null;
                }
            }
            Canvas canvas = new Canvas(bitmap);
            //画布变白
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            return bitmap;
        }
        return bitmap;
    }

    public UploadImageBate saveBitmapDoolView() {
        UploadImageBate bate = null;
        // Produces an upload only when the channel has committed actions for the page; otherwise,
        // or when the snapshot fails, it returns null.
        if (playbackChannel != null && playbackChannel.hasActionsByPage() && playbackChannel.getActionsByPage().size() > 0) {
            Bitmap bitmap = saveBitmapView();
            if (bitmap == null) {
                return null;
            }
            bate = new UploadImageBate();
            bate.setBytes(BitmapUtils.bitmap2Bytes(bitmap, true));
            bate.setPost(pageIndex);
            // The key joins a generated name with its dashes removed, the current time in
            // milliseconds and the page number, then adds .png.
            bate.setKeyName(APPUtil.generateFileName().replace("-", "") + System.currentTimeMillis() + pageIndex + ".png");
        }
        return bate;
    }

    public int getPaintType() {
        return paintType;
    }

    public void setTransactionListener(OnTransactionListener transactionListener) {
        this.transactionListener = transactionListener;
    }

    /**
     * Receives the page number and the transactions of one completed local stroke, start to end.
     */
    public interface OnTransactionListener {
        void onData(int index, List<Transaction> actions);
    }

    /**
     * Groups outgoing transactions per stroke: step 1 starts a new list, and steps 2 and 3 append
     * to it, so they need an earlier step 1 to have created actiont.
     */
    private void setTransactions(Transaction transaction) {
        if (transaction == null) {
            return;
        }
        int step = transaction.getStep();
        switch (step) {
            case 1:
                actiont = new ArrayList<>();
                actiont.add(transaction);

                break;
            case 2:
                actiont.add(transaction);
                break;
            case 3:
                actiont.add(transaction);
                if (transactionListener != null) {
                    transactionListener.onData(pageIndex, actiont);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled the view still consumes every event, so nothing underneath reacts.
        if (!enableView) {
            return true;
        }
        // Asks the parents not to intercept, so a scrolling container does not take a drawing
        // gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                // Cancel returns without ending the stroke, so no end transaction is sent for it.
                return false;
        }
        if (isDisableBrush()) {
            // 执行画
            float x = event.getX();
            float y = event.getY();
            // Uses getAction rather than a masked action, so secondary-pointer events fall through
            // to default and are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    onPaintActionStart(playbackChannel, x, y, AppCache.getAccount());
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    onPaintActionMove(playbackChannel, x, y, AppCache.getAccount());
                }
                break;
                case MotionEvent.ACTION_UP: {
                    onPaintActionEnd(playbackChannel, x, y, AppCache.getAccount());
                }
                break;
                default:
                    break;
            }
        }
        return true;
    }

    public List<Transaction> getTransactiont() {
        return transactiont;
    }

    public DoodleChannels getPlaybackChannel() {
        return playbackChannel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, and the doodle bitmap is then laid over it at the origin.
        super.onDraw(canvas);
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return;
        }
        // 已有缓存画布时只补画当前笔画，否则重建缓存
        if (isClone) {
            drawHistoryActions(mCanvas);
        } else {
            drawActions();

        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /** 把历史记录和新的画输出到画图上 */
    private void drawHistoryActions(Canvas mCanvas) {
        // Paints both the local and the replayed in-progress strokes onto the cache; they are
        // drawn onto the same bitmap again on every frame until committed.
        if (mCanvas == null || bitmap == null) return;
        if (playbackChannel != null && playbackChannel.action != null) {
            playbackChannel.action.onDraw(mCanvas);
        }
        if (action != null) {
            action.onDraw(mCanvas);
        }
        mCanvas.save();

    }

    /** 把做好的记录输出在画布上 */
    private void drawActions() {
        // Frees the previous cache before allocating a new one at the current measured size.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        try {
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_4444);

        }
        mCanvas = new Canvas(bitmap);
        // Clears to full transparency so only strokes cover the image beneath.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (playbackChannel.hasActionsByPage()) {
            List<Action> actionsByPage = playbackChannel.getActionsByPage();
            for (Action action : actionsByPage) {
                action.onDraw(mCanvas);
            }
        }
        // Adds the strokes still in progress after the committed ones, then marks the cache as
        // current.
        drawHistoryActions(mCanvas);
        isClone = true;

    }

    public void onResume() {
        // Posts a full replay on the main thread 100 ms later.
        new Handler(getContext().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        }, 100);
    }

    public final void setImageSource(ImageSource imageSource) {
        // A null source is ignored; otherwise the stored history is replayed over the new image.
        if (imageSource != null) {
            setImage(imageSource);
            if (transactiont != null && playbackChannel != null) {
                refreshView();
            }
        }
    }
}
