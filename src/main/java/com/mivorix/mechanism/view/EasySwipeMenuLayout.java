/*
 * Places the content at the padded left, the right menu just past the content's right edge and the
 * left menu just before the padded left edge. Both menus start outside the visible area, and a
 * menu is revealed by scrolling the whole layout horizontally. dispatchTouchEvent follows each
 * gesture before the children see it. On down it closes another open row. On move it drags scrollX
 * within the menu widths once the move is mostly horizontal and past the touch slop. On up it
 * snaps open or closed through a Scroller that computeScroll steps on each frame. The static
 * mViewCache and mStateCache are shared by every instance and name the one open row.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.mivorix.mechanism.entity.State;

/**
 * Swipe-to-reveal row. Children, in order: the content (child 0), the right menu (child 1,
 * revealed by a left swipe) and an optional left menu (child 2, revealed by a right swipe). The
 * menus are laid out beside the content and take its height. Only one row is open at a time: a
 * touch on another row closes the open one.
 */
public class EasySwipeMenuLayout extends ViewGroup {

    /** The row that is open now, and its state; a new touch elsewhere closes it. */
    private static EasySwipeMenuLayout mViewCache;
    /**
     * Which side of the cached row is open: RIGHTOPEN, LEFTOPEN or CLOSE.
     */
    private static State mStateCache = State.CLOSE;

    /**
     * Animates the snaps; computeScroll applies its positions.
     */
    private final Scroller mScroller;
    /**
     * Minimum finger travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * A menu snaps open once it has been dragged out by at least 30% of its width: a 200px menu
     * opens from 60px on and closes below that.
     */
    private final float mFraction = 0.3f;

    private View mContentView;
    private View mRightView;
    private View mLeftView;

    private boolean mCanLeftSwipe = true;

    /**
     * Raw screen coordinates, which do not change when this view scrolls its own content.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set once the gesture has been taken as a horizontal drag; it is cleared only on the next
     * down.
     */
    private boolean mDragging;
    /**
     * Set on down when the row is open and the touch lands on the content.
     */
    private boolean mClickWhileOpen;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.mCanLeftSwipe = canLeftSwipe;
        // Turning left swipe off while the right menu is showing (positive scroll) snaps it shut
        // without animation.
        if (!canLeftSwipe && getScrollX() > 0) {
            resetStatus();
        }
    }

    /** Closes the menu at once. */
    public void resetStatus() {
        // Stops an animation that is still running, or computeScroll would move the row again
        // after the jump to 0.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        scrollTo(0, 0);
        // The shared state is cleared only if this row is the one recorded as open.
        if (mViewCache == this) {
            mViewCache = null;
            mStateCache = State.CLOSE;
        }
    }

    private void findChildren() {
        // Children are looked up again on each measure, so added or removed children take effect
        // on the next layout pass.
        mContentView = getChildCount() > 0 ? getChildAt(0) : null;
        mRightView = getChildCount() > 1 ? getChildAt(1) : null;
        mLeftView = getChildCount() > 2 ? getChildAt(2) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = 0;
        int height = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            // Only the content decides the layout's size; the menus add nothing to the width.
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            width = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Menus get exactly the padded height, so they line up with the content row.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (View menu : new View[]{mRightView, mLeftView}) {
            if (menu != null && menu.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
                // A menu's width is at most the layout's width; lp.width, whether fixed or
                // wrap_content, is resolved against that limit.
                int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), lp.leftMargin + lp.rightMargin, lp.width);
                menu.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(menuHeightSpec) - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
            contentRight = cl + mContentView.getMeasuredWidth() + lp.rightMargin;
        }
        if (mRightView != null && mRightView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mRightView.getLayoutParams();
            int rl = contentRight + lp.leftMargin;
            int rt = top + lp.topMargin;
            mRightView.layout(rl, rt, rl + mRightView.getMeasuredWidth(), rt + mRightView.getMeasuredHeight());
        }
        if (mLeftView != null && mLeftView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mLeftView.getLayoutParams();
            // The left menu ends at the padded left edge minus its right margin, so it stays off
            // screen to the left until scrollX turns negative.
            int ll = left - lp.rightMargin - mLeftView.getMeasuredWidth();
            int lt = top + lp.topMargin;
            mLeftView.layout(ll, lt, ll + mLeftView.getMeasuredWidth(), lt + mLeftView.getMeasuredHeight());
        }
    }

    private int rightMenuWidth() {
        if (mRightView == null || mRightView.getVisibility() == GONE) return 0;
        MarginLayoutParams lp = (MarginLayoutParams) mRightView.getLayoutParams();
        return mRightView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private int leftMenuWidth() {
        if (mLeftView == null || mLeftView.getVisibility() == GONE) return 0;
        MarginLayoutParams lp = (MarginLayoutParams) mLeftView.getLayoutParams();
        return mLeftView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = mLastX = ev.getRawX();
                mDownY = ev.getRawY();
                if (mViewCache != null && mViewCache != this) {
                    // Another row left open is animated shut, so at most one row is open at a
                    // time.
                    mViewCache.smoothClose();
                }
                // A tap on the content of an open row only closes it.
                mClickWhileOpen = getScrollX() != 0 && isOnContent(ev);
                // Grabbing a row while it is snapping stops it where it is, so the drag continues
                // from that point.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Lets the parent intercept again at the start of each gesture, undoing the claim
                // made by an earlier drag.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // A drag starts only when the horizontal distance since down is larger than both
                // the touch slop and the vertical distance, so a diagonal move with dx 20 and dy
                // 25 never drags.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    // From here on the parent, such as a scrolling list, cannot take the gesture
                    // away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left raises scrollX, which reveals the right menu.
                    int target = (int) (getScrollX() + (mLastX - ev.getRawX()));
                    // scrollX is clamped between -leftMenuWidth and rightMenuWidth, and with left
                    // swipe off the upper bound is 0. For example, with a 180px right menu and no
                    // left menu the range is 0..180.
                    int max = mCanLeftSwipe ? rightMenuWidth() : 0;
                    int min = -leftMenuWidth();
                    scrollTo(Math.max(min, Math.min(max, target)), 0);
                }
                mLastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle();
                } else if (mClickWhileOpen) {
                    smoothClose();
                }
                break;
            default:
                break;
        }
        // Children still receive the event; onInterceptTouchEvent decides whether they keep the
        // rest of it.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnContent(MotionEvent ev) {
        if (mContentView == null) return false;
        float x = ev.getX() + getScrollX();
        return x >= mContentView.getLeft() && x < mContentView.getRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Taking over the stream once dragging sends the children ACTION_CANCEL, so a
                // pressed button in the content is not clicked.
                if (mDragging) return true;
                break;
            case MotionEvent.ACTION_UP:
                // Intercepting the up of a tap on an open row keeps the child from treating it as
                // a click.
                if (mDragging || mClickWhileOpen) return true;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true even when no child took the down makes this view the touch target, so the
        // moves and the up of the gesture still reach it.
        super.onTouchEvent(ev);
        return true;
    }

    private void settle() {
        int scrollX = getScrollX();
        // Opening needs a positive scrollX of at least 30% of the right menu: with a 200px menu, a
        // release at 70 opens it and a release at 50 closes it.
        if (scrollX > 0 && scrollX >= rightMenuWidth() * mFraction) {
            smoothScrollTo(rightMenuWidth());
            // The row is recorded as open when the snap starts, not when the animation ends.
            mViewCache = this;
            mStateCache = State.RIGHTOPEN;
        } else if (scrollX < 0 && -scrollX >= leftMenuWidth() * mFraction) {
            smoothScrollTo(-leftMenuWidth());
            mViewCache = this;
            mStateCache = State.LEFTOPEN;
        } else {
            smoothClose();
        }
    }

    private void smoothClose() {
        smoothScrollTo(0);
        if (mViewCache == this) {
            mViewCache = null;
            mStateCache = State.CLOSE;
        }
    }

    private void smoothScrollTo(int x) {
        // A 200 ms animation from the current scrollX to x; invalidate leads to computeScroll on
        // the next frame.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; each step scrolls and asks for
        // another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the static reference, so a detached row is not kept as the open one or closed
        // later by another row.
        if (mViewCache == this) {
            mViewCache = null;
            mStateCache = State.CLOSE;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params keep the children's layout_margin values from XML; measuring and layout
        // cast to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when a child is added, which keeps the casts in
        // measuring and layout valid.
        return p instanceof MarginLayoutParams;
    }
}
