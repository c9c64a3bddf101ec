/*
 * Lets one finger draw doodle actions (paths, rectangles, circles, ovals, eraser strokes) over an
 * image whose zoom and pan are turned off, keeping strokes per page index. A touch down builds a
 * new action on the playback channel at the touch point, and moves that shift by more than 0.1 px
 * extend it. A touch up finishes the action and stores it in the channel under the current page.
 * Each change calls invalidate, and onDraw paints the image, then overlays the current page's
 * stored actions and the stroke in progress. init(int) creates the channel and must run before
 * clearAll, clearAllByPage or setPaintColor.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mivorix.mechanism.utils.SizeUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.nim.musiceducation.doodle.ActionTypeEnum;
import com.netease.nim.musiceducation.doodle.DoodleChannel;
import com.netease.nim.musiceducation.doodle.action.Action;
import com.netease.nim.musiceducation.doodle.action.MyCircle;
import com.netease.nim.musiceducation.doodle.action.MyEraser;
import com.netease.nim.musiceducation.doodle.action.MyOval;
import com.netease.nim.musiceducation.doodle.action.MyPath;
import com.netease.nim.musiceducation.doodle.action.MyRect;

public class PaletteDoodleZoomHomeworkView extends SubsamplingScaleImageView {
    /**
     * Width and height handed to every action; they start at 4 and 5 until setViewZoom or a draw
     * sets them to the measured size.
     */
    private float xZoom = 4F, yZoom = 5F;
    /**
     * Last accepted touch point: the start point for new actions and the baseline for isNewPoint.
     */
    private float lastX = 0f;
    private float lastY = 0f;
    private int paintType, paintSize;
    private int eraserSize;
    private DoodleChannel playbackChannel;
    private boolean enableView = true;
    private boolean isDisableBrush = true;

    /**
     * Page whose actions are stored and drawn; sendFlipData changes it.
     */
    private volatile int pageIndex = 1;

    public PaletteDoodleZoomHomeworkView(Context context) {
        super(context);
        init();
    }

    public PaletteDoodleZoomHomeworkView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        setMinScale(1);//最小放大**倍
        setMaxScale(5);// 最大放大**倍
        setZoomEnabled(false);
        setEagerLoadingEnabled(false);
        setPanEnabled(false);
        setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
    }

    /**
     * 判断是否是新坐标
     *
     * @param x
     * @param y
     * @return true:是新坐标。false:非新坐标
     */
    private boolean isNewPoint(float x, float y) {
        // A point is new if either axis moved more than 0.1 from the baseline. For example, from
        // (10,10), (10.05,10.2) is accepted, but (10.05,10.05) is dropped and the baseline stays,
        // so small drifts add up until they pass.
        if (!(Math.abs(x - lastX) > 0.1f || Math.abs(y - lastY) > 0.1f)) {
            return false;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * 结束轨迹
     *
     * @param x
     * @param y
     */
    private void onActionEnd(int flipIndex, float x, float y, DoodleChannel tempChannel) {
        // With no action in progress, nothing is stored.
        if (tempChannel == null || tempChannel.action == null) return;
        tempChannel.action.onMove(x, y);
        tempChannel.addAction(tempChannel.action, flipIndex);
        // Clearing the in-progress action makes the next touch down start a fresh one.
        tempChannel.action = null;
        refreshCurrentPageActions();
    }


    /**
     * 触摸屏幕后移动的坐标
     *
     * @param x
     * @param y
     */
    private void onActionMove(DoodleChannel tempChannel, float x, float y) {
        if (playbackChannel == null) return;
        // If no action was started, for example because the down event was missed, one is started
        // here; lastX/lastY are set to this point first.
        if (playbackChannel.action == null) {
            onPaintActionStart(tempChannel, x, y);
        }
        playbackChannel.action.onMove(x, y);
        refreshCurrentPageActions();
    }

    /**
     * 绘制路径开始点
     *
     * @param x
     * @param y
     */
    private void onActionStart(DoodleChannel tempChannel, float x, float y) {
        if (tempChannel == null) return;
        // The start point must be recorded before setDoodleChannel, because the action's
        // constructor reads lastX/lastY.
        lastX = x;
        lastY = y;
        setDoodleChannel(tempChannel);
    }

    /**
     * 手指放开屏幕后触发
     *
     * @param x
     * @param y
     */
    private void onPaintActionEnd(DoodleChannel tempChannel, float x, float y) {
        if (tempChannel == null) return;
        onActionEnd(pageIndex, x, y, tempChannel);
    }


    /**
     * 触摸屏幕后移动的坐标，只处理新坐标。
     *
     * @param x
     * @param y
     */
    private void onPaintActionMove(DoodleChannel tempChannel, float x, float y) {
        if (tempChannel == null) return;
        if (!isNewPoint(x, y)) return;
        onActionMove(tempChannel, x, y);
    }

    /**
     * 绘制路径开始点
     *
     * @param x
     * @param y
     */
    private void onPaintActionStart(DoodleChannel tempChannel, float x, float y) {
        if (tempChannel == null) return;
        onActionStart(tempChannel, x, y);
    }

    /**
     * 回退绘制
     */
    public void clearPreviousRecord() {
        if (playbackChannel == null) return;
        // Undoes on the current page only.
        playbackChannel.backAction(pageIndex);
        refreshCurrentPageActions();
    }

    public void clearAllByPage() {
        playbackChannel.clearActionsByPage(pageIndex);
        // Also drops any half-drawn stroke so it is not rendered again.
        playbackChannel.action = null;
        refreshCurrentPageActions();
    }

    /**
     * 清除绘图
     */
    public void clearAll() {
        playbackChannel.clearAll();
        playbackChannel.action = null;
        refreshCurrentPageActions();
    }

    public void setViewZoom(int measuredWidth, int measuredHeight) {
        xZoom = measuredWidth;
        yZoom = measuredHeight;
    }

    public void init(int penColor) {
        // Before layout the height is 0, so the defaults are kept until drawing takes the measured
        // size.
        if (getMeasuredHeight() > 0)
            setViewZoom(getMeasuredWidth(), getMeasuredHeight());
        // A new channel replaces any earlier one; the size and type setters below then push their
        // values into it.
        playbackChannel = new DoodleChannel();
        setPaintSize();
        setEraseType();
        setPaintType(ActionTypeEnum.Path.getValue());
        // The colour is applied as given, unlike setPaintColor, which forces full alpha.
        playbackChannel.setColor(penColor);
        clearAll();
    }

    /**
     * 按画笔类型为画板创建新的绘制动作，起点为最后记录的坐标。
     *
     * @param tempChannel
     */
    private void setDoodleChannel(DoodleChannel tempChannel) {
        // Chooses the action class from the channel type. Each class uses the pen size except the
        // eraser, which uses eraserSize; unmatched types fall back to a path.
        if (tempChannel.type == ActionTypeEnum.Path.getValue()) {
            tempChannel.paintSize = paintSize;
            tempChannel.action = new MyPath(lastX, lastY, tempChannel.paintColor, tempChannel.paintSize, xZoom, yZoom);
        } else if (tempChannel.type == ActionTypeEnum.Rect.getValue()) {
            tempChannel.paintSize = paintSize;
            tempChannel.action = new MyRect(lastX, lastY, tempChannel.paintColor, tempChannel.paintSize, xZoom, yZoom);
        } else if (tempChannel.type == ActionTypeEnum.Circle.getValue()) {
            tempChannel.paintSize = paintSize;
            tempChannel.action = new MyCircle(lastX, lastY, tempChannel.paintColor, tempChannel.paintSize, 10f, xZoom, yZoom);
        } else if (tempChannel.type == ActionTypeEnum.oval.getValue()) {
            tempChannel.paintSize = paintSize;
            tempChannel.action = new MyOval(lastX, lastY, tempChannel.paintColor, tempChannel.paintSize, xZoom, yZoom);
        } else if (tempChannel.type == ActionTypeEnum.UnKnow.getValue()) {
            tempChannel.paintSize = eraserSize;
            tempChannel.action = new MyEraser(lastX, lastY, tempChannel.paintColor, tempChannel.paintSize, xZoom, yZoom);
        } else {
            tempChannel.paintSize = paintSize;
            tempChannel.action = new MyPath(lastX, lastY, tempChannel.paintColor, tempChannel.paintSize, xZoom, yZoom);
        }
    }

    public void sendFlipData(int currentPostion) {
        // Later strokes are stored under this page, and the redraw shows only its actions.
        this.pageIndex = currentPostion;
        //notice data set changed 翻页的时候需要刷新当前页的笔记数据
        refreshCurrentPageActions();
    }

    /**
     * 重置界面上的当前页的笔记内容
     */
    private void refreshCurrentPageActions() {
        invalidate();
    }

    /**
     * 绘制当前页的所有轨迹（包括正在绘制的轨迹）
     *
     * @param canvas
     */
    private void drawHistoryActions(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The temporary bitmap is cleared to transparent so only the doodles cover the image.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The actions are scaled against the current view size on every draw.
        xZoom = getMeasuredWidth();
        yZoom = getMeasuredHeight();
        if (null != playbackChannel) {
            if (playbackChannel.hasActionsByPage(pageIndex)) {
                for (Action action : playbackChannel.getActionsByPage(pageIndex)) {
                    action.onDrawList(canvas, xZoom, yZoom);
                }
            }
            // The stroke in progress is drawn last, on top of the stored ones.
            if (playbackChannel.action != null) {
                playbackChannel.action.onDrawList(canvas, xZoom, yZoom);
            }
        }
        canvas.save();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The base view paints the image first, so the doodle layer is composited over it.
        super.onDraw(canvas);
        // Drawing is skipped until the view has a size; a new full-size bitmap is built each
        // frame.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            Bitmap tempBmp = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCvs = new Canvas(tempBmp);
            drawHistoryActions(tempCvs);
            canvas.drawBitmap(tempBmp, 0f, 0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When drawing is off, touches go to the base view's gesture handling.
        if (!enableView) {
            return super.onTouchEvent(event);
        }
        // Keeps scrolling parents from taking over the gesture while a stroke is drawn.
        getParent().requestDisallowInterceptTouchEvent(true);
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                onPaintActionStart(playbackChannel, event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                onPaintActionMove(playbackChannel, event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP:
                onPaintActionEnd(playbackChannel, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                // 不会出现多只手指的绘画，所以取消不用处理
                return super.onTouchEvent(event);

        }
        // Consumes the event so the rest of the gesture is delivered here.
        return true;
    }

    /**
     * 将RGB颜色转为不透明的ARGB颜色
     *
     * @param color
     * @return
     */
    public int convertRGBToARGB(int color) {
        // Keeps the low 24 bits and forces alpha to 255, so 0x00FF8000 becomes 0xFFFF8000; any
        // alpha in the input is discarded.
        int red = (color >> 16) & 255;
        int green = (color >> 8) & 255;
        int blue = (color >> 0) & 255;
        int alpha = 255;
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public DoodleChannel getPlaybackChannel() {
        return playbackChannel;
    }

    public void setPlaybackColor(DoodleChannel tempChannel, int color) {
        tempChannel.setColor(convertRGBToARGB(color));
    }

    public void setPaintType(int type) {
        if (playbackChannel != null) {
            playbackChannel.setType(type);
        }
        // Kept even without a channel so getPaintType reports it; new actions read the channel's
        // type.
        paintType = type;
    }


    public void setEnableView(boolean enableView) {
        this.enableView = enableView;
    }

    public void setPaintColor(int color) {
        playbackChannel.setColor(convertRGBToARGB(color));
    }

    public int getPaintType() {
        return this.paintType;
    }

    public void setIsDisableBrush(boolean isDisableBrush) {
        this.isDisableBrush = isDisableBrush;
    }

    public boolean isDisableBrush() {
        return isDisableBrush;
    }

    public void setEraseType() {
        // Eraser width is a 25th of the screen width in pixels, with integer division, so 1080
        // gives 43.
        int e_size = SizeUtils.getWidthPixels(getContext()) / 25;
        eraserSize = e_size;
        if (playbackChannel != null) {
            playbackChannel.setEraseType(0, e_size);
        }
    }

    public void setPaintSize() {
        // Pen width is a 250th of the screen width, truncated, so 1080 gives 4.32 and then 4.
        double size = SizeUtils.getWidthPixels(getContext()) / 250d;
        // A zero width leaves the previous size unchanged.
        if (size > 0) {
            if (playbackChannel != null) {
                playbackChannel.paintSize = (int) size;
            }
            paintSize = (int) size;
        }
    }
}
