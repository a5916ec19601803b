/*
 * A two-thumb range bar whose values map linearly to x positions between left() and right(),
 * insets that keep thumbs and labels inside the view. onDraw draws the grey track, the coloured
 * segment between the thumbs, and each thumb with its rounded value and unit above it. On touch
 * down the nearer thumb is picked; moveTo then rounds and clamps the touch to a whole value, keeps
 * the thumbs from crossing, and redraws and notifies only when a value really changes.
 */
package com.cyralio.buibui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a whole-number range, drawn with the chosen values above the
 * thumbs. This one picks an age range, 18 to 60 (whole bar selected at first). The listener hears
 * every change the user makes.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(float min, float max);
    }

    /**
     * Fixed at construction; the protected constructor lets a subclass set other bounds. mMax must
     * differ from mMin, since toX divides by their difference.
     */
    private final float mMin, mMax;
    private final String mUnit;
    /**
     * moveTo keeps mMin ≤ mLow ≤ mHigh ≤ mMax.
     */
    private float mLow, mHigh;
    private int mDragging; // 0 none, 1 low thumb, 2 high thumb
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 18, 60, "岁");
    }

    protected RangeSeekBar(Context context, AttributeSet attrs, float min, float max, String unit) {
        super(context, attrs);
        mMin = min;
        mMax = max;
        mUnit = unit;
        mLow = min;
        mHigh = max;
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 64 dp plus vertical padding, e.g. 128 px plus padding at density 2; resolveSize
        // still obeys an exact or smaller limit from the parent.
        int wanted = (int) (64 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float radius() {
        return 11 * mDensity;
    }

    private float left() {
        // The track starts a thumb radius plus 12 dp inside the padding, so a thumb at either end
        // is drawn whole.
        return getPaddingLeft() + radius() + 12 * mDensity;
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius() - 12 * mDensity;
    }

    private float toX(float value) {
        // E.g. left 50 px, right 350 px, value 39 in 18..60: 50 + 300 × 21 / 42 = 200 px.
        return left() + (right() - left()) * (value - mMin) / (mMax - mMin);
    }

    private float toValue(float x) {
        // Math.max(1f, …) avoids dividing by zero before the view has a width; the result is
        // clamped to the bounds and rounded, so x 210 in the example above gives 40.
        float v = mMin + (x - left()) / Math.max(1f, right() - left()) * (mMax - mMin);
        return Math.round(Math.max(mMin, Math.min(mMax, v)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at 68% of the inner height, leaving the space above it for the value
        // labels.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.68f;
        float lowX = toX(mLow);
        float highX = toX(mHigh);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * mDensity);
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawLine(left(), cy, right(), cy, mPaint);
        mPaint.setColor(Color.parseColor("#EE677F"));
        canvas.drawLine(lowX, cy, highX, cy, mPaint);
        mPaint.setTextSize(13 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < 2; i++) {
            float x = i == 0 ? lowX : highX;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, cy, radius(), mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * mDensity);
            mPaint.setColor(Color.parseColor("#EE677F"));
            canvas.drawCircle(x, cy, radius(), mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor("#333333"));
            // The label's baseline is one radius plus 8 dp above the track, just over the thumb.
            canvas.drawText(Math.round(i == 0 ? mLow : mHigh) + mUnit, x, cy - radius() - 8 * mDensity, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dLow = Math.abs(x - toX(mLow));
                float dHigh = Math.abs(x - toX(mHigh));
                // When the thumbs overlap, take the one that can still move towards the touch.
                mDragging = dLow < dHigh || (dLow == dHigh && x < toX(mLow)) ? 1 : 2;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once it starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Moving on touch down makes a tap jump the nearer thumb to that spot.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so the next touch down chooses a thumb afresh.
                mDragging = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float value = toValue(x);
        float low = mLow;
        float high = mHigh;
        if (mDragging == 1) {
            // The low thumb stops at the high one: with mHigh 30, dragging low to 45 gives 30.
            low = Math.min(value, mHigh);
        } else if (mDragging == 2) {
            high = Math.max(value, mLow);
        }
        // Dragging within one whole value leaves both unchanged, so no redraw or callback happens.
        if (low != mLow || high != mHigh) {
            mLow = low;
            mHigh = high;
            invalidate();
            if (mListener != null) {
                mListener.onRangeChanged(mLow, mHigh);
            }
        }
    }
}
