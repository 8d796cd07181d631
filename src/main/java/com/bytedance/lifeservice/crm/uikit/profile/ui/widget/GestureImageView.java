/*
 * Shows a picture through its own matrix so it can be dragged and pinched behind a window
 * rectangle set by the caller. fitToWindow finds the smallest scale that covers the window,
 * centres the picture on it and keeps that scale as the zoom floor; it runs again whenever the
 * drawable or the window is set. Touches feed a ScaleGestureDetector and a drag tracker, and each
 * matrix change goes through applyMatrix, which shifts the picture back over the window before
 * showing it. getDisplayRect maps the drawable's bounds through the matrix to tell where the
 * picture now is.
 */
package com.bytedance.lifeservice.crm.uikit.profile.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the crop box: one finger moves it, two fingers zoom it (up to
 * {@link #MAX_SCALE} times the cover scale), and it always covers the display window it is given.
 */
public class GestureImageView extends ImageView {
    public static final int GESTURE_NONE = 0;
    public static final int GESTURE_DRAG = 1;
    public static final int GESTURE_ZOOM = 2;
    /**
     * Upper zoom bound as a multiple of minScale, not of the picture's natural size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Rect windowRect;
    /**
     * Cover scale set by fitToWindow; stays 1 until a drawable with a size and a non-empty window
     * are both known.
     */
    private float minScale = 1f;
    private int gestureMode = GESTURE_NONE;
    private float lastX;
    private float lastY;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Limits the step so the total scale stays between minScale and minScale *
                // MAX_SCALE: at scale 2 with minScale 1, the factor is kept between 0.5 and 2.
                float factor = Math.max(minScale / scale, Math.min(detector.getScaleFactor(), minScale * MAX_SCALE / scale));
                // Scaling about the fingers' focus keeps the point under them in place;
                // applyMatrix then closes any gap at the window's edges.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /** 0 with no gesture on, 1 while dragging, 2 while zooming. */
    public int getGestureMode() {
        return gestureMode;
    }

    /** The picture is scaled to cover this window (centred on it) and kept covering it. */
    public void setDisplayWindowRect(Rect windowRect) {
        this.windowRect = windowRect;
        fitToWindow();
    }

    /** Where the picture shows, in this view's coordinates. */
    public RectF getDisplayRect(RectF out) {
        // Fills the caller's rect when one is given, otherwise a new one.
        RectF rect = out != null ? out : new RectF();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            rect.setEmpty();
            return rect;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so it can follow a pinch while the drag state below
        // is kept.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureMode = GESTURE_DRAG;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom; dragging only resumes after all fingers lift
                // and a new first touch comes down.
                gestureMode = GESTURE_ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning during a pinch, but lastX and lastY still move so the next drag step
                // does not jump.
                if (gestureMode == GESTURE_DRAG && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                gestureMode = GESTURE_NONE;
                break;
            default:
                break;
        }
        // Takes every event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reads only the x scale; every scale applied here is the same on both axes.
        return values[Matrix.MSCALE_X];
    }

    private void fitToWindow() {
        Drawable drawable = getDrawable();
        // setImageDrawable, and so this method, can run from ImageView's constructor before the
        // matrix field is assigned, hence the null check.
        if (matrix == null || drawable == null || windowRect == null || windowRect.isEmpty()
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // The larger ratio makes both sides cover the window: a 1000x500 picture on a 400x400
        // window gives max(0.4, 0.8) = 0.8, so 800x400.
        minScale = Math.max((float) windowRect.width() / drawable.getIntrinsicWidth(),
                (float) windowRect.height() / drawable.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centres the scaled picture on the window: its left edge goes to centerX minus half the
        // scaled width.
        matrix.postTranslate(windowRect.centerX() - drawable.getIntrinsicWidth() * minScale / 2f,
                windowRect.centerY() - drawable.getIntrinsicHeight() * minScale / 2f);
        applyMatrix();
    }

    /** Moves the picture back over the window where a gesture left a gap, then shows it. */
    private void applyMatrix() {
        if (windowRect != null) {
            RectF rect = getDisplayRect(null);
            float dx = 0;
            float dy = 0;
            // If a drag leaves the picture's left edge at 30 while the window starts at 10, dx is
            // -20 and the picture moves back flush with the window.
            if (rect.left > windowRect.left) {
                dx = windowRect.left - rect.left;
            } else if (rect.right < windowRect.right) {
                dx = windowRect.right - rect.right;
            }
            if (rect.top > windowRect.top) {
                dy = windowRect.top - rect.top;
            } else if (rect.bottom < windowRect.bottom) {
                dy = windowRect.bottom - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }
}
