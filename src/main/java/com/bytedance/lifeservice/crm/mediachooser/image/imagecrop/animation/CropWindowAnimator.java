/*
 * Animates the image from one matrix to another over 400 ms. When showBorders is set, it also
 * draws an outline of the original crop window that zooms and turns -90 degrees about its center.
 * setInitialState must run before setFinalState and before start: it records the crop rectangle
 * that setFinalState uses as its pivot, and it allocates the point buffer that the update listener
 * writes to. On start, touch is disabled and the overlay's borders and background are hidden. On
 * end, the final crop rectangle is applied, the background is restored, and the borders fade in
 * when shown. After that CropImageView is notified and animating clears.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropImageView;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropOverlayView;

public class CropWindowAnimator extends ValueAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True from the start callback until the end work finishes; with borders shown, it stays true
     * until the 200 ms fade completes.
     */
    private boolean animating = false;
    private Matrix interpolatedMatrix = new Matrix();
    private final ImageView imageView;
    /**
     * Image-matrix endpoints, blended for the ImageView.
     */
    private final float[] endMatrixValues = new float[9];
    /**
     * Outline-matrix endpoints, blended separately for the rotating outline.
     */
    private final float[] finalMatrixValues = new float[9];
    private final RectF finalRect = new RectF();
    private final float[] initialMatrixValues = new float[9];
    private final RectF initialRect = new RectF();
    private final float[] interpolatedMatrixValues = new float[9];
    private final CropOverlayView overlay;
    /**
     * Allocated in setInitialState and refilled every frame; it stays null until then.
     */
    private float[] rotationPoints;
    private boolean showBorders = true;
    private final float[] startMatrixValues = new float[9];
    private final CropImageView cropImage;

    /**
     * Per-frame listener that applies the blended image matrix and, when showBorders is set, the
     * rotated outline.
     */
    public class RotationPointsUpdater implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RotationPointsUpdater() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5649).isSupported && CropWindowAnimator.this.imageView != null && CropWindowAnimator.this.overlay != null) {
                float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                for (int i = 0; i < CropWindowAnimator.this.interpolatedMatrixValues.length; i++) {
                    // Linear blend of each image-matrix entry by the animated fraction.
                    CropWindowAnimator.this.interpolatedMatrixValues[i] = CropWindowAnimator.this.startMatrixValues[i] + ((CropWindowAnimator.this.endMatrixValues[i] - CropWindowAnimator.this.startMatrixValues[i]) * fraction);
                }
                Matrix m = CropWindowAnimator.this.imageView.getImageMatrix();
                m.setValues(CropWindowAnimator.this.interpolatedMatrixValues);
                // The view's own matrix object is overwritten and set back before the shared value
                // array is reused below.
                CropWindowAnimator.this.imageView.setImageMatrix(m);
                CropWindowAnimator.this.imageView.invalidate();
                if (CropWindowAnimator.this.showBorders) {
                    for (int i2 = 0; i2 < CropWindowAnimator.this.interpolatedMatrixValues.length; i2++) {
                        // Reuses interpolatedMatrixValues for the outline, so this must come after
                        // the image matrix has been applied; at fraction 1 the result equals the
                        // zoom-and-rotate matrix built in setFinalState.
                        CropWindowAnimator.this.interpolatedMatrixValues[i2] = CropWindowAnimator.this.initialMatrixValues[i2] + ((CropWindowAnimator.this.finalMatrixValues[i2] - CropWindowAnimator.this.initialMatrixValues[i2]) * fraction);
                    }
                    CropWindowAnimator.this.interpolatedMatrix.reset();
                    CropWindowAnimator.this.interpolatedMatrix.setValues(CropWindowAnimator.this.interpolatedMatrixValues);
                    // The corners are reloaded from initialRect each frame because mapPoints
                    // overwrites the array in place; the order is top-left, top-right,
                    // bottom-right, bottom-left as x,y pairs.
                    CropWindowAnimator.this.rotationPoints[0] = CropWindowAnimator.this.initialRect.left;
                    CropWindowAnimator.this.rotationPoints[1] = CropWindowAnimator.this.initialRect.top;
                    CropWindowAnimator.this.rotationPoints[2] = CropWindowAnimator.this.initialRect.right;
                    CropWindowAnimator.this.rotationPoints[3] = CropWindowAnimator.this.initialRect.top;
                    CropWindowAnimator.this.rotationPoints[4] = CropWindowAnimator.this.initialRect.right;
                    CropWindowAnimator.this.rotationPoints[5] = CropWindowAnimator.this.initialRect.bottom;
                    CropWindowAnimator.this.rotationPoints[6] = CropWindowAnimator.this.initialRect.left;
                    CropWindowAnimator.this.rotationPoints[7] = CropWindowAnimator.this.initialRect.bottom;
                    CropWindowAnimator.this.interpolatedMatrix.mapPoints(CropWindowAnimator.this.rotationPoints);
                    CropWindowAnimator.this.overlay.setRotationRectPoints(CropWindowAnimator.this.rotationPoints);
                    CropWindowAnimator.this.overlay.setRotationRectVisible(true);
                    CropWindowAnimator.this.overlay.invalidate();
                }
            }
        }
    }

    /**
     * Static, so it holds no reference to the outer animator; it expects integer animated values
     * from an ofInt animator.
     */
    private static class BordersAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CropOverlayView overlay;

        public BordersAlphaUpdater(CropOverlayView overlay) {
            this.overlay = overlay;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5648).isSupported) {
                int value = ((Integer) animation.getAnimatedValue()).intValue();
                CropOverlayView cropOverlayView = this.overlay;
                if (cropOverlayView != null) {
                    // Sets the overlay's border alpha to the current integer value and redraws.
                    cropOverlayView.setBordersPaintAlpha(value);
                    this.overlay.invalidate();
                }
            }
        }
    }

    public CropWindowAnimator(ImageView imageView, CropOverlayView cropOverlay, CropImageView cropImage, boolean showBorders) {
        this.imageView = imageView;
        this.overlay = cropOverlay;
        this.cropImage = cropImage;
        this.showBorders = showBorders;
        setFloatValues(0.0f, 1.0f);
        // The main animation runs 0 to 1 over 400 ms.
        setDuration(400);
        addUpdateListener(new RotationPointsUpdater());
        addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5646).isSupported) {
                    super.onAnimationStart(animation);
                    CropWindowAnimator.this.animating = true;
                    // Uses the constructor's showBorders argument, which is the same value stored
                    // in the field.
                    if (CropWindowAnimator.this.overlay != null && showBorders) {
                        CropWindowAnimator.this.overlay.setBordersPaintAlpha(0);
                        CropWindowAnimator.this.overlay.setBackgroundAlpha(0);
                        CropWindowAnimator.this.overlay.setRotationRectVisible(true);
                    }
                    if (CropWindowAnimator.this.cropImage != null) {
                        // Touch stays off until the main animation ends.
                        CropWindowAnimator.this.cropImage.setTouchEnabled(false);
                        CropWindowAnimator.this.cropImage.beforeCropAnimation();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5647).isSupported) {
                    super.onAnimationEnd(animation);
                    if (CropWindowAnimator.this.imageView != null) {
                        CropWindowAnimator.this.imageView.clearAnimation();
                    }
                    // If either the overlay or the CropImageView is null, this whole block is
                    // skipped, so animating is not cleared here.
                    if (CropWindowAnimator.this.overlay != null && CropWindowAnimator.this.cropImage != null) {
                        CropWindowAnimator.this.overlay.setCropWindowRect(CropWindowAnimator.this.finalRect);
                        CropWindowAnimator.this.overlay.setRotationRectVisible(false);
                        // Restores the background alpha that the start callback set to 0.
                        CropWindowAnimator.this.overlay.setBackgroundAlpha(127);
                        if (showBorders) {
                            BordersAlphaUpdater alphaUpdater = new BordersAlphaUpdater(CropWindowAnimator.this.overlay);
                            // Fades the borders from 0 to 255 over 200 ms; the CropImageView
                            // callbacks wait until this fade ends.
                            ValueAnimator alphaAnimator = ValueAnimator.ofInt(new int[]{0, 255});
                            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5645).isSupported) {
                                        super.onAnimationEnd(animation);
                                        // Only here does animating turn false on the bordered
                                        // path.
                                        CropWindowAnimator.this.animating = false;
                                        CropWindowAnimator.this.cropImage.afterCropAnimation();
                                        CropWindowAnimator.this.cropImage.updateCropState(true);
                                    }
                                }
                            });
                            alphaAnimator.setDuration(200);
                            alphaAnimator.setRepeatCount(0);
                            alphaAnimator.setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
                            alphaAnimator.addUpdateListener(alphaUpdater);
                            alphaAnimator.start();
                        } else {
                            // Without borders there is no fade, so the state is released at once,
                            // in the same order as the fade-end callback.
                            CropWindowAnimator.this.animating = false;
                            CropWindowAnimator.this.cropImage.afterCropAnimation();
                            CropWindowAnimator.this.cropImage.updateCropState(true);
                        }
                    }
                    // Runs when the main animation ends, so touch is back on even while the border
                    // fade is still playing.
                    if (CropWindowAnimator.this.cropImage != null) {
                        CropWindowAnimator.this.cropImage.setTouchEnabled(true);
                        CropWindowAnimator.this.cropImage.setRotating(false);
                    }
                }
            }
        });
    }

    public void setInitialState(Matrix initialMatrix) {
        if (!PatchProxy.proxy(new Object[]{initialMatrix}, this, changeQuickRedirect, false, 5650).isSupported) {
            RectF startRect = new RectF();
            CropOverlayView cropOverlayView = this.overlay;
            if (cropOverlayView != null) {
                startRect.set(cropOverlayView.getCropWindowRect());
                // Stored as the outline's base rectangle and the pivot that setFinalState uses.
                this.initialRect.set(this.overlay.getCropWindowRect());
                this.rotationPoints = new float[8];
                Matrix m = new Matrix();
                m.reset();
                // A freshly reset Matrix is the identity, so the outline starts untransformed.
                m.getValues(this.initialMatrixValues);
                initialMatrix.getValues(this.startMatrixValues);
            }
        }
    }

    /**
     * Example: zoom 1.2 with an initial center of (300,400) gives an outline scaled 1.2x and then
     * turned -90 degrees about (300,400).
     */
    public void setFinalState(Matrix finalMatrix, float zoom, RectF finalRect) {
        if (!PatchProxy.proxy(new Object[]{finalMatrix, new Float(zoom), finalRect}, this, changeQuickRedirect, false, 5651).isSupported) {
            if (this.overlay != null) {
                this.finalRect.set(finalRect);
                Matrix m = new Matrix();
                m.reset();
                m.postScale(zoom, zoom, this.initialRect.centerX(), this.initialRect.centerY());
                m.postRotate(-90.0f, this.initialRect.centerX(), this.initialRect.centerY());
                m.getValues(this.finalMatrixValues);
                // The caller's matrix becomes the image's end state, independent of the outline
                // matrix above.
                finalMatrix.getValues(this.endMatrixValues);
            }
        }
    }

    public boolean isAnimating() {
        return this.animating;
    }
}
