/*
 * Animates the crop window and the image matrix together over 300 ms using a fixed path
 * interpolator. setStartState must be called before setEndState, because setEndState measures its
 * scale ratios and center offset against the start rectangle stored earlier. Each frame maps the
 * start rectangle through a blended scale-and-translate for the overlay. It then linearly blends
 * all nine image-matrix values for the ImageView, reusing one scratch matrix for both steps.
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

public class CropRectMatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch buffer for the nine blended matrix values, which are rewritten every frame.
     */
    private float[] currentValues = new float[9];
    private float deltaX;
    private float deltaY;
    private float[] endValues = new float[9];
    private ImageView imageView;
    private CropOverlayView overlay;
    private float[] startValues = new float[9];
    private RectF startRect = new RectF();
    private float scaleX, scaleY;
    private RectF workingRect = new RectF();
    private Matrix workingMatrix = new Matrix();

    public CropRectMatrixAnimator(CropOverlayView overlay, ImageView imageView) {
        setFloatValues(0.0f, 1.0f);
        setDuration(300);
        setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
        addUpdateListener(this);
        this.overlay = overlay;
        this.imageView = imageView;
    }

    public void setStartState(Matrix matrix, RectF rect) {
        if (!PatchProxy.proxy(new Object[]{matrix, rect}, this, changeQuickRedirect, false, 5642).isSupported) {
            // Stores the rectangle and matrix values by copy, so later changes to the arguments do
            // not affect the animation.
            this.startRect.set(rect);
            matrix.getValues(this.startValues);
        }
    }

    public void setEndState(Matrix matrix, RectF rect) {
        if (!PatchProxy.proxy(new Object[]{matrix, rect}, this, changeQuickRedirect, false, 5643).isSupported) {
            matrix.getValues(this.endValues);
            // Ratios are measured against the stored start rectangle; for example, a start width
            // of 200 and an end width of 300 give scaleX 1.5.
            this.scaleX = rect.width() / this.startRect.width();
            this.scaleY = rect.height() / this.startRect.height();
            this.deltaX = rect.centerX() - this.startRect.centerX();
            this.deltaY = rect.centerY() - this.startRect.centerY();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5644).isSupported) {
            float frac = ((Float) animation.getAnimatedValue()).floatValue();
            // Both views are required; if either is null the frame does nothing.
            if (this.overlay != null && this.imageView != null) {
                this.workingMatrix.reset();
                this.workingRect.set(this.startRect);
                this.workingMatrix.postTranslate(this.deltaX * frac, this.deltaY * frac);
                // As in the other crop animators, the scale is applied first, about the start
                // center, and then the translation.
                this.workingMatrix.preScale((((this.scaleX - 1.0f) * frac) + 1.0f) - 0.0f, (((this.scaleY - 1.0f) * frac) + 1.0f) - 0.0f, this.startRect.centerX(), this.startRect.centerY());
                this.workingMatrix.mapRect(this.workingRect);
                this.overlay.setCropWindowRect(this.workingRect);
                this.overlay.invalidate();
                // Blends each matrix entry linearly; for example, an entry going from 1 to 2 is
                // 1.5 at frac 0.5.
                int i = 0;
                while (true) {
                    float[] fArr = this.currentValues;
                    if (i >= fArr.length) {
                        break;
                    }
                    fArr[i] = this.startValues[i] + ((this.endValues[i] - this.startValues[i]) * frac);
                    i++;
                }
                // The same scratch matrix used to map the rectangle is overwritten here with the
                // blended values before it goes to the ImageView.
                this.workingMatrix.setValues(this.currentValues);
                this.imageView.setImageMatrix(this.workingMatrix);
            }
        }
    }
}
