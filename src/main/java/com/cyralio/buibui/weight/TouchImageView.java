/*
 * Keeps three matrices: mBase fits the drawable into the padded view for the requested scale type,
 * mUser holds the zoom and pan added by gestures, and mDraw is mBase followed by mUser and is what
 * the ImageView draws with. Gestures change only mUser, and each change goes through apply, which
 * maps the drawable's bounds, shifts mUser so the picture stays against the edges or centred, and
 * sets mDraw as the image matrix. A new drawable, a new size or a new scale type rebuilds mBase
 * and reapplies. The zoom level is read from mUser alone, so 1 always means the unzoomed fit.
 */
package com.cyralio.buibui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms: pinch to scale (1x to 4x), drag to pan while zoomed, double tap to zoom
 * in at the tap or back out. The requested scale type sets the unzoomed fit; drawing always goes
 * through an image matrix. While zoomed it reports that it can scroll sideways until an edge of the
 * picture is reached, so a surrounding ViewPager pages only from the edges.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper limit of the user zoom on top of the fit; pinching never goes below 1.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Zoom a double tap applies from the unzoomed state, centred on the tap point.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * Fit matrix, identity until a drawable and a non-zero size are both known.
     */
    private final Matrix mBase = new Matrix();
    /**
     * User zoom and pan; identity means unzoomed. It only ever gets equal x and y scaling plus
     * translation, which getScale relies on.
     */
    private final Matrix mUser = new Matrix();
    private final Matrix mDraw = new Matrix();
    /**
     * The drawable's bounds mapped through mDraw, refreshed by mapDrawable and read by apply and
     * canScrollHorizontally.
     */
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    /**
     * Fit requested by callers or XML; null falls back to FIT_CENTER in updateBase.
     */
    private ScaleType mFitType;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly so the real ImageView type is always MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new total scale to 1..4 and applies only the ratio, e.g. scale 3.5
                // with factor 1.5 targets 4, so postScale gets 4/3.5 ≈ 1.14 around the pinch
                // focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                mUser.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down lets the detector go on to report scrolls, taps and double
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Anything within a small tolerance above 1 counts as unzoomed, and then drags are
                // left unhandled.
                if (getScale() <= 1.01f) {
                    return false;
                }
                // dx and dy are the previous position minus the current one, so the picture moves
                // by their negation; apply then pins it to the edges.
                mUser.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom returns to the fit, and the fit zooms 2.5x around the tap.
                if (getScale() > 1.01f) {
                    resetScale();
                } else {
                    mUser.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Runs only once a double tap is ruled out, so clicks do not fire on the first tap
                // of a double tap.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /** Back to the unzoomed fit. */
    public void resetScale() {
        mUser.reset();
        apply();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is only passed on to the ImageView; any other type is remembered as the fit to
        // compute.
        if (scaleType != ScaleType.MATRIX) {
            mFitType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        // Null while the ImageView constructor applies an XML scale type through this override, so
        // the fit is computed later from onSizeChanged or setImageDrawable.
        if (mScaleDetector != null) {
            updateBase();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mScaleDetector != null) {
            // A new picture starts unzoomed.
            mUser.reset();
            updateBase();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBase();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        int action = event.getActionMasked();
        if (parent != null) {
            // A second finger asks the parent not to take the gesture so a pinch is not stolen; up
            // or cancel hands control back.
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        mScaleDetector.onTouchEvent(event);
        // Pans and taps are skipped while a pinch is in progress.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Unzoomed or without a drawable, the parent may scroll. Otherwise a negative direction
        // asks whether the picture extends past the left edge, a positive one past the right; the
        // 0.5 px margin ignores rounding.
        if (getScale() <= 1.01f || !mapDrawable()) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return direction < 0 ? mRect.left < -0.5f : mRect.right > width + 0.5f;
    }

    private float getScale() {
        mUser.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Computes the unzoomed matrix for the drawable, the view size and the wanted scale type. */
    private void updateBase() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mBase.reset();
        // Any missing drawable or zero size leaves mBase as identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            ScaleType type = mFitType == null ? ScaleType.FIT_CENTER : mFitType;
            if (type == ScaleType.CENTER_CROP) {
                // The larger ratio covers both sides; e.g. view 400x800 and drawable 200x200 give
                // s = 4, an 800x800 picture moved by (-200, 0).
                float s = Math.max(vw / dw, vh / dh);
                mBase.setScale(s, s);
                mBase.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
            } else if (type == ScaleType.CENTER || (type == ScaleType.CENTER_INSIDE && dw <= vw && dh <= vh)) {
                mBase.setTranslate(Math.round((vw - dw) / 2f), Math.round((vh - dh) / 2f));
            } else if (type == ScaleType.FIT_XY) {
                mBase.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.FILL);
            } else {
                Matrix.ScaleToFit fit = type == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : type == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                mBase.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), fit);
            }
        }
        apply();
    }

    /** Keeps the zoomed picture against the edges (or centred when smaller) and draws it. */
    private void apply() {
        // Maps, shifts, then maps again so mRect matches the corrected matrix for
        // canScrollHorizontally.
        if (mapDrawable()) {
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            mUser.postTranslate(fix(mRect.left, mRect.right, vw), fix(mRect.top, mRect.bottom, vh));
            mapDrawable();
        }
        setImageMatrix(mDraw);
    }

    private static float fix(float start, float end, int size) {
        // Smaller than the view: centred, e.g. size 100, start 10, end 70 gives (100 - 60) / 2 -
        // 10 = 10.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // Larger: a gap at the start pulls back to 0, a gap at the end pushes to size, e.g. start
        // -50, end 80, size 100 gives 20.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private boolean mapDrawable() {
        // mDraw is rebuilt even without a drawable, so apply always sets the current matrices.
        mDraw.set(mBase);
        mDraw.postConcat(mUser);
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return false;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDraw.mapRect(mRect);
        return true;
    }
}
