/*
 * A view Animation that moves the crop rectangle, the overlay's eight corner coordinates and the
 * image matrix from a captured start state to a captured end state. setStartState resets the
 * animation and records the overlay's current crop rectangle, the corners and the matrix.
 * setEndState records the same three after the caller has changed them. applyTransformation blends
 * all three linearly by interpolatedTime and writes them back to the overlay and the ImageView.
 * The listener notifies CropImageView before the animation starts and, unless
 * setRestoreOnEnd(false) was called, after it ends.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropImageView;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropOverlayView;

public final class CropRestoreAnimation extends Animation implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CropImageView cropImage;
    private final CropOverlayView cropOverlay;
    /**
     * Four x,y corner pairs, copied in by value.
     */
    private final float[] endCorners = new float[8];
    private final RectF endCropRect = new RectF();
    private final float[] endMatrixValues = new float[9];
    private final ImageView imageView;
    private final RectF interpolatedCropRect = new RectF();
    private final float[] interpolatedCorners = new float[8];
    private final float[] interpolatedMatrixValues = new float[9];
    /**
     * When false, onAnimationEnd only clears the view's animation and skips the CropImageView
     * callbacks.
     */
    private boolean restoreOnEnd = true;
    private final float[] startCorners = new float[8];
    private final RectF startCropRect = new RectF();
    private final float[] startMatrixValues = new float[9];

    public CropRestoreAnimation(ImageView imageView, CropOverlayView cropOverlay, CropImageView cropImage) {
        this.imageView = imageView;
        this.cropOverlay = cropOverlay;
        this.cropImage = cropImage;
        // setFillAfter(true) keeps the last transformation after the animation finishes; the class
        // registers itself as its own listener.
        setDuration(300);
        setFillAfter(true);
        setAnimationListener(this);
    }

    public void setStartState(float[] startCorners, Matrix startMatrix) {
        if (!PatchProxy.proxy(new Object[]{startCorners, startMatrix}, this, changeQuickRedirect, false, 5635).isSupported) {
            // Resets the animation so a single instance can be replayed with a new start state.
            reset();
            // Copies exactly eight values; a shorter array throws ArrayIndexOutOfBoundsException.
            System.arraycopy(startCorners, 0, this.startCorners, 0, 8);
            CropOverlayView cropOverlayView = this.cropOverlay;
            if (cropOverlayView != null) {
                // The crop rectangle is read from the overlay at call time, so this must run
                // before the overlay is moved to its new rectangle.
                this.startCropRect.set(cropOverlayView.getCropWindowRect());
            }
            startMatrix.getValues(this.startMatrixValues);
        }
    }

    public void setEndState(float[] endCorners, Matrix endMatrix) {
        if (!PatchProxy.proxy(new Object[]{endCorners, endMatrix}, this, changeQuickRedirect, false, 5634).isSupported) {
            System.arraycopy(endCorners, 0, this.endCorners, 0, 8);
            CropOverlayView cropOverlayView = this.cropOverlay;
            if (cropOverlayView != null) {
                // Captures whatever rectangle the overlay holds at this moment; if the overlay has
                // not been changed since setStartState, the window stays still during the
                // animation.
                this.endCropRect.set(cropOverlayView.getCropWindowRect());
            }
            endMatrix.getValues(this.endMatrixValues);
        }
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(interpolatedTime), transformation}, this, changeQuickRedirect, false, 5637).isSupported) {
            RectF rectF = this.interpolatedCropRect;
            RectF rectF2 = this.startCropRect;
            // Each edge is blended separately; for example, left moving from 100 to 50 is 80 at
            // time 0.4.
            rectF.left = rectF2.left + (this.endCropRect.left - rectF2.left) * interpolatedTime;
            RectF rectF3 = this.interpolatedCropRect;
            RectF rectF4 = this.startCropRect;
            rectF3.top = rectF4.top + (this.endCropRect.top - rectF4.top) * interpolatedTime;
            RectF rectF5 = this.interpolatedCropRect;
            RectF rectF6 = this.startCropRect;
            rectF5.right = rectF6.right + (this.endCropRect.right - rectF6.right) * interpolatedTime;
            RectF rectF7 = this.interpolatedCropRect;
            RectF rectF8 = this.startCropRect;
            rectF7.bottom = rectF8.bottom + (this.endCropRect.bottom - rectF8.bottom) * interpolatedTime;
            CropOverlayView cropOverlayView = this.cropOverlay;
            if (cropOverlayView != null) {
                cropOverlayView.setCropWindowRect(this.interpolatedCropRect);
            }
            for (int i = 0; i < this.interpolatedCorners.length; i++) {
                float[] fArr = this.interpolatedCorners;
                float[] fArr2 = this.startCorners;
                fArr[i] = fArr2[i] + (this.endCorners[i] - fArr2[i]) * interpolatedTime;
            }
            CropOverlayView cropOverlayView2 = this.cropOverlay;
            if (cropOverlayView2 != null) {
                // The blended corners are passed together with the ImageView's current size.
                cropOverlayView2.setBounds(this.interpolatedCorners, this.imageView.getWidth(), this.imageView.getHeight());
            }
            for (int i2 = 0; i2 < this.interpolatedMatrixValues.length; i2++) {
                float[] fArr3 = this.interpolatedMatrixValues;
                float[] fArr4 = this.startMatrixValues;
                fArr3[i2] = fArr4[i2] + (this.endMatrixValues[i2] - fArr4[i2]) * interpolatedTime;
            }
            ImageView imageView2 = this.imageView;
            if (imageView2 != null) {
                // The matrix returned by the view is overwritten with the blended values and set
                // back, followed by a redraw.
                Matrix m = imageView2.getImageMatrix();
                m.setValues(this.interpolatedMatrixValues);
                this.imageView.setImageMatrix(m);
                this.imageView.invalidate();
            }
            CropOverlayView cropOverlayView3 = this.cropOverlay;
            if (cropOverlayView3 != null) {
                cropOverlayView3.invalidate();
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5633).isSupported) {
            CropImageView cropImageView = this.cropImage;
            if (cropImageView != null) {
                // Runs before the first frame, so CropImageView can prepare for the animated
                // state.
                cropImageView.beforeCropAnimation();
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5636).isSupported) {
            ImageView imageView2 = this.imageView;
            if (imageView2 != null) {
                // Removes this animation from the view before the restore callbacks run.
                imageView2.clearAnimation();
            }
            if (this.restoreOnEnd) {
                CropImageView cropImageView = this.cropImage;
                if (cropImageView != null) {
                    cropImageView.afterCropAnimation();
                    // Runs after afterCropAnimation and passes true.
                    this.cropImage.updateCropState(true);
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    public void setRestoreOnEnd(boolean restoreOnEnd) {
        // Must be set before the animation ends to have any effect on that run's end callbacks.
        this.restoreOnEnd = restoreOnEnd;
    }
}
