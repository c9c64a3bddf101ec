/*
 * Turns touches into zoom and scroll of the first child. onInterceptTouchEvent takes every event
 * with two or more fingers, and takes one-finger moves past the touch slop when single touch is
 * on. onTouchEvent then feeds each event to the ScaleGestureDetector, whose onScale calls
 * setScale, and pans by how far the fingers' average point moves. Both zooming and panning go
 * through scrollTo, which keeps the scroll inside the scaled content, and each change reaches the
 * listener through onScrollChanged. dispatchTouchEvent records the down point and the finger-down
 * flag around the normal dispatch, and stops a running scale animation when a new touch begins.
 */
package com.mivorix.mechanism.view.zoomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame that pans and zooms its single child. The child is scaled from its top-left corner and
 * the frame scrolls over the scaled content (scroll range = scaled content size - frame size).
 * Two fingers always pinch and pan. With single touch on (setSingleTouch(true)) one finger pans
 * too; with it off, single-finger gestures go to the child (e.g. a drawing surface).
 * isToucherBegin tells whether a finger is down, so scroll changes can be told apart as the
 * user's own or set from code.
 */
public class ZoomLayout extends FrameLayout {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;

    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;

    /**
     * Shared by setScale, the content size getters and scrollTo's clamp; setScale and smoothScale
     * both clamp it to MIN_SCALE..MAX_SCALE.
     */
    private float scale = MIN_SCALE;
    private boolean singleTouch = true;
    private boolean toucherBegin;
    /**
     * Set once this frame owns the gesture; onTouchEvent pans with a single finger only while it
     * is true.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * Average finger position of the previous event; each pan moves the scroll by the difference
     * to the current one.
     */
    private float lastFocusX;
    private float lastFocusY;
    /**
     * Finger count of the previous event, or -1 after a finger went down or up, so the next move
     * only re-bases the focus.
     */
    private int lastPointerCount;
    private ValueAnimator scaleAnimator;
    private ScrollViewListener scrollViewListener;

    public ZoomLayout(Context context) {
        this(context, null);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last onScale call, so multiplying keeps a
                // running product.
                setScale(scale * detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }
        });
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Height of the content at the current scale. */
    public int getContentHeight() {
        View child = content();
        // setScaleX/Y leave the layout height unchanged, so the scaled size is the layout height
        // times scale.
        return child == null ? 0 : (int) (child.getHeight() * scale);
    }

    private int getContentWidth() {
        View child = content();
        return child == null ? 0 : (int) (child.getWidth() * scale);
    }

    /**
     * Zooms to scale (clamped to 1..4) keeping the point (centerX, centerY) of the frame still.
     */
    public void setScale(float scale, int centerX, int centerY) {
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // Taken before this.scale is updated; if the clamp leaves the scale as it was, the ratio
        // is 1 and the scroll stays put.
        float ratio = newScale / this.scale;
        this.scale = newScale;
        View child = content();
        if (child != null) {
            child.setPivotX(0);
            child.setPivotY(0);
            child.setScaleX(newScale);
            child.setScaleY(newScale);
        }
        // The content point under the focus is scroll + center. Scaling it by ratio and
        // subtracting center keeps it under the focus: with scroll 0, focus 100 and scale going
        // from 1 to 2, x = 200 - 100 = 100.
        int x = Math.round((getScrollX() + centerX) * ratio - centerX);
        int y = Math.round((getScrollY() + centerY) * ratio - centerY);
        // The overridden scrollTo clamps this, so near the content edges the focus point can
        // shift.
        scrollTo(x, y);
        invalidate();
    }

    /** Animated setScale. */
    public void smoothScale(float scale, final int centerX, final int centerY) {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        // Each frame calls setScale with the same focus point, so that point stays still through
        // the animation.
        scaleAnimator = ValueAnimator.ofFloat(this.scale, Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale)));
        scaleAnimator.setDuration(300);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setScale((float) animation.getAnimatedValue(), centerX, centerY);
            }
        });
        scaleAnimator.start();
    }

    public void setSingleTouch(boolean singleTouch) {
        this.singleTouch = singleTouch;
    }

    public boolean isToucherBegin() {
        return toucherBegin;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /** Scrolls within the scaled content; out-of-range positions are clamped. */
    @Override
    public void scrollTo(int x, int y) {
        // Content smaller than the frame gives a range of 0 and pins the scroll there. A child
        // 1000 wide at scale 2 in a frame 1000 wide allows x from 0 to 1000.
        int maxX = Math.max(0, getContentWidth() - getWidth());
        int maxY = Math.max(0, getContentHeight() - getHeight());
        super.scrollTo(Math.max(0, Math.min(maxX, x)), Math.max(0, Math.min(maxY, y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            toucherBegin = true;
            dragging = false;
            downX = ev.getX();
            downY = ev.getY();
            // Stops a running smoothScale so it does not fight the fingers.
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Cleared only after UP or CANCEL has been dispatched, so isToucherBegin still reads true
        // while that last event is handled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            toucherBegin = false;
            dragging = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A second finger takes the gesture from the child at once, whatever singleTouch is set
        // to.
        if (ev.getPointerCount() >= 2) {
            startGesture(ev);
            return true;
        }
        // The distance is measured from the down point recorded in dispatchTouchEvent.
        if (singleTouch && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
            startGesture(ev);
            return true;
        }
        return false;
    }

    private void startGesture(MotionEvent ev) {
        dragging = true;
        lastPointerCount = ev.getPointerCount();
        lastFocusX = focusX(ev);
        lastFocusY = focusY(ev);
        // Keeps scrolling parents from taking the pan or pinch for the rest of this gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
            // Reached when no child consumed the down; with single touch off, one finger then does
            // not pan.
            dragging = singleTouch;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float fx = focusX(ev);
            float fy = focusY(ev);
            // The focus jumps when a finger is added or lifted; only moves with the same fingers pan.
            if (ev.getPointerCount() == lastPointerCount && (dragging || ev.getPointerCount() >= 2)) {
                // Content follows the fingers: a focus moving from 300 to 320 with scroll 100
                // scrolls to 80.
                scrollTo(Math.round(getScrollX() + lastFocusX - fx), Math.round(getScrollY() + lastFocusY - fy));
            }
            lastFocusX = fx;
            lastFocusY = fy;
            lastPointerCount = ev.getPointerCount();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // No real event has -1 fingers, so the next MOVE skips the pan and only stores the new
            // focus.
            lastPointerCount = -1;
        }
        return true;
    }

    private static float focusX(MotionEvent ev) {
        // On POINTER_UP the lifting finger is still in the event. It is skipped so that the focus
        // already reflects the fingers that remain.
        int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == skip) continue;
            sum += ev.getX(i);
            count++;
        }
        return count == 0 ? ev.getX() : sum / count;
    }

    private static float focusY(MotionEvent ev) {
        // Same as focusX on the y axis.
        int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sum = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == skip) continue;
            sum += ev.getY(i);
            count++;
        }
        return count == 0 ? ev.getY() : sum / count;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending smoothScale so it does not keep calling setScale after the view leaves
        // the window.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface ScrollViewListener {
        void onScrollChanged(ZoomLayout scrollView, int l, int t, int oldl, int oldt);
    }
}
