package com.cyralio.buibui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows slide left to show a menu. Each row's root must be a ViewGroup whose last
 * child is the menu, laid out just beyond the right edge (e.g. a horizontal LinearLayout: the content
 * match_parent, then the menu with a fixed width); sliding scrolls the row by up to the menu's width.
 * One row is open at a time; touching another row, scrolling the list or closeMenu() closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private static final int SNAP_VELOCITY = 600;

    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private ViewGroup mFlingView;
    private int mMenuWidth;
    private float mFirstX, mFirstY, mLastX;
    private boolean mSliding;

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    /** Closes the open row at once. */
    public void closeMenu() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstX = mLastX = x;
                mFirstY = y;
                View child = findChildViewUnder(x, y);
                if (mFlingView != null && mFlingView != child && mFlingView.getScrollX() != 0) {
                    // A tap anywhere else first closes the open row and is used up by that.
                    closeMenu();
                    mFlingView = null;
                    releaseVelocity();
                    return true;
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                    mFlingView = (ViewGroup) child;
                    mMenuWidth = mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth();
                } else {
                    mFlingView = null;
                    mMenuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSliding(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Whether the move from the touch-down is a sideways slide of a row that has a menu; it starts it. */
    private boolean startSliding(float x, float y) {
        mVelocityTracker.computeCurrentVelocity(1000);
        float vx = mVelocityTracker.getXVelocity();
        float vy = mVelocityTracker.getYVelocity();
        float dx = Math.abs(x - mFirstX);
        float dy = Math.abs(y - mFirstY);
        if (mFlingView != null && mMenuWidth > 0
                && ((Math.abs(vx) >= SNAP_VELOCITY && Math.abs(vx) > Math.abs(vy)) || (dx >= mTouchSlop && dx > dy))) {
            mSliding = true;
            mLastX = x;
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A touch-down that no view of the row takes leaves the whole gesture here, past onInterceptTouchEvent.
        if (!mSliding && mFlingView != null && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            obtainVelocity(e);
            if (startSliding(e.getX(), e.getY())) {
                return true;
            }
        }
        if (!mSliding || mFlingView == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        obtainVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = (int) (mFlingView.getScrollX() + mLastX - x);
                mFlingView.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float vx = mVelocityTracker.getXVelocity();
                int from = mFlingView.getScrollX();
                boolean open = vx <= -SNAP_VELOCITY || (vx < SNAP_VELOCITY && from >= mMenuWidth / 2);
                int to = open ? mMenuWidth : 0;
                mScroller.startScroll(from, 0, to - from, 0, Math.max(100, Math.abs(to - from)));
                invalidate();
                mSliding = false;
                releaseVelocity();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            closeMenu();
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        // Recycled rows must come back closed.
        if (child.getScrollX() != 0) {
            child.scrollTo(0, 0);
        }
    }

    private void obtainVelocity(MotionEvent e) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
