/*
 * Animates the crop window from one rectangle to another while zooming and shifting the image by
 * amounts worked out once up front. The constructor derives per-axis scale ratios and the center
 * offset between the two rectangles. For whichever axis grows more, it also derives a zoom of at
 * least 1 and a one-axis shift from where the corner points sit against the target rectangle. Each
 * frame, onAnimationUpdate blends these values by the animated fraction. It sends the mapped
 * rectangle to the overlay and rebuilds the image matrix from the matrix captured at construction.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropOverlayView;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropUtils;

public class CropRectAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF endRect = new RectF();
    private Matrix endMatrix = new Matrix();
    private ImageView imageView;
    /**
     * Zoom applied to the image at fraction 1; it is clamped to at least 1, and it stays 1 when
     * the two axis ratios are equal, because neither branch then runs.
     */
    private float maxScale = 1.0f;
    private CropOverlayView overlay;
    private RectF startRect = new RectF();
    private Matrix startMatrix = new Matrix();
    /**
     * Image shift reached at fraction 1; the constructor sets at most one of translateX and
     * translateY to a nonzero value, because only one axis branch runs.
     */
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * Scratch rectangle reused every frame; it holds startRect mapped through the blended matrix,
     * and its edges double as the image's zoom pivot.
     */
    private RectF workingRect = new RectF();
    private float deltaCenterX, deltaCenterY, scaleX, scaleY;

    public CropRectAnimator(CropOverlayView overlay, ImageView imageView, RectF startRect, RectF endRect, float[] startCorners, Matrix imageMatrix) {
        // Uses a default duration of 300 ms.
        this(overlay, imageView, startRect, endRect, startCorners, imageMatrix, 300);
    }

    public CropRectAnimator(CropOverlayView overlay, ImageView imageView, RectF startRect, RectF endRect, float[] startCorners, Matrix imageMatrix, long duration) {
        this.overlay = overlay;
        // A copy of the image matrix; every frame starts again from this copy, so the image
        // transform never builds on the previous frame's result.
        this.endMatrix.set(imageMatrix);
        this.startRect.set(startRect);
        this.endRect.set(endRect);
        this.imageView = imageView;
        // Animating 0 to 1 makes the animated value a progress fraction that scales each
        // precomputed delta.
        setFloatValues(0.0f, 1.0f);
        setDuration(duration);
        addUpdateListener(this);
        setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
        // A zero width is replaced by 0.01 so the division stays finite; an end width of 5 then
        // gives scaleX 500.
        if (startRect.width() == 0.0f) {
            this.scaleX = endRect.width() / 0.01f;
        } else {
            this.scaleX = endRect.width() / startRect.width();
        }
        if (startRect.height() == 0.0f) {
            this.scaleY = endRect.height() / 0.01f;
        } else {
            this.scaleY = endRect.height() / startRect.height();
        }
        this.deltaCenterX = endRect.centerX() - startRect.centerX();
        this.deltaCenterY = endRect.centerY() - startRect.centerY();
        // Example: start 100x100 and end 200x150 give scaleX 2 and scaleY 1.5, so the horizontal
        // branch runs; equal ratios skip both branches.
        if (this.scaleX > this.scaleY) {
            float rectLeft = CropUtils.getRectLeft(startCorners);
            float rectRight = CropUtils.getRectRight(startCorners);
            float rectWidth = Math.abs(rectRight - rectLeft);
            // Example: a corner span of 150 and an end width of 300 give maxScale 2; a span of 400
            // gives 0.75, which is clamped to 1.
            this.maxScale = Math.max(endRect.width() / rectWidth, 1.0f);
            // A positive diffLeft means the corners' left edge lies inside endRect; a negative
            // value means it extends past endRect.left.
            float diffLeft = rectLeft - endRect.left;
            float diffRight = endRect.right - rectRight;
            // Example: rectLeft 130 and rectRight 390 against endRect 100..400 give diffLeft 30
            // and diffRight 10, so translateX is -30; corners that overhang both sides give no
            // shift.
            if (diffLeft < 0.0f && diffRight < 0.0f) {
                this.translateX = 0.0f;
            } else if (CropUtils.floatEquals(diffLeft, diffRight)) {
                this.translateX = 0.0f;
            } else if (diffLeft > diffRight) {
                this.translateX = -diffLeft;
            } else if (diffLeft < diffRight) {
                this.translateX = diffRight;
            }
        } else if (this.scaleY > this.scaleX) {
            float rectTop = CropUtils.getRectTop(startCorners);
            float rectBottom = CropUtils.getRectBottom(startCorners);
            float rectHeight = Math.abs(rectBottom - rectTop);
            this.maxScale = Math.max(endRect.height() / rectHeight, 1.0f);
            // Same rule vertically: diffTop 30 and diffBottom 10 give translateY -30, and equal
            // gaps give 0.
            float diffTop = rectTop - endRect.top;
            float diffBottom = endRect.bottom - rectBottom;
            if (diffTop < 0.0f && diffBottom < 0.0f) {
                this.translateY = 0.0f;
            } else if (CropUtils.floatEquals(diffTop, diffBottom)) {
                this.translateY = 0.0f;
            } else if (diffTop > diffBottom) {
                this.translateY = -diffTop;
            } else if (diffTop < diffBottom) {
                this.translateY = diffBottom;
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The frame's work runs only when PatchProxy.proxy returns a result whose isSupported is
        // false.
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5641).isSupported) {
            float frac = ((Float) animation.getAnimatedValue()).floatValue();
            // Without an overlay the image is not updated either, because the image step is nested
            // inside this check.
            if (this.overlay != null) {
                // The startMatrix field serves as scratch here; resetting it and reloading
                // workingRect keeps frames from compounding.
                this.startMatrix.reset();
                this.workingRect.set(this.startRect);
                // preScale applies before the earlier postTranslate, so the rectangle scales about
                // its own center and then moves. Example: scaleX 2 at frac 0.5 gives 1.5x about
                // the start center, plus half the center offset.
                this.startMatrix.postTranslate(this.deltaCenterX * frac, this.deltaCenterY * frac);
                this.startMatrix.preScale((((this.scaleX - 1.0f) * frac) + 1.0f) - 0.0f, (((this.scaleY - 1.0f) * frac) + 1.0f) - 0.0f, this.startRect.centerX(), this.startRect.centerY());
                this.startMatrix.mapRect(this.workingRect);
                this.overlay.setCropWindowRect(this.workingRect);
                this.overlay.invalidate();
                if (this.imageView != null) {
                    Matrix m = new Matrix();
                    m.set(this.endMatrix);
                    // Linear from 1 to maxScale; for example, maxScale 2 at frac 0.25 gives 1.25.
                    float scaleFactor = (((this.maxScale - 1.0f) * frac) + 1.0f) - 0.0f;
                    m.postTranslate(this.translateX * frac, this.translateY * frac);
                    // Scale around the edge the image is shifted towards, else around the target center
                    float cx = this.endRect.centerX();
                    float cy = this.endRect.centerY();
                    // workingRect is this frame's crop window, so the pivot edge travels with the
                    // window as it animates.
                    if (this.translateX != 0.0f) {
                        cy = this.endRect.centerY();
                        if (this.translateX < 0.0f) {
                            cx = this.workingRect.left;
                        } else {
                            cx = this.workingRect.right;
                        }
                    } else if (this.translateY != 0.0f) {
                        cx = this.endRect.centerX();
                        if (this.translateY < 0.0f) {
                            cy = this.workingRect.top;
                        } else {
                            cy = this.workingRect.bottom;
                        }
                    }
                    // Posted after the translation, so the zoom acts on the already shifted image
                    // about the chosen pivot.
                    m.postScale(scaleFactor, scaleFactor, cx, cy);
                    this.imageView.setImageMatrix(m);
                }
            }
        }
    }
}
