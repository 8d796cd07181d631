/*
 * Animates the overlay's background alpha through integer values using a fixed path interpolator,
 * with a default duration of 300 ms. The constructor sets no values, so the range comes only from
 * setAlphaValues. Each frame writes the current integer to the overlay and redraws it.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import android.animation.ValueAnimator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.CropOverlayView;

public class OverlayAlphaAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CropOverlayView overlayView;

    public OverlayAlphaAnimator(CropOverlayView overlayView) {
        this(overlayView, 300);
    }

    public OverlayAlphaAnimator(CropOverlayView overlayView, long duration) {
        this.overlayView = overlayView;
        setDuration(duration);
        addUpdateListener(this);
        setInterpolator(PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f));
    }

    /**
     * Varargs are forwarded to setIntValues; for example, setAlphaValues(255, 0) animates from 255
     * down to 0.
     */
    public void setAlphaValues(int... values) {
        if (!PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 5631).isSupported) {
            setIntValues(values);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5632).isSupported) {
            // The cast to Integer holds because the values come from setIntValues.
            int value = ((Integer) animation.getAnimatedValue()).intValue();
            CropOverlayView cropOverlayView = this.overlayView;
            if (cropOverlayView != null) {
                cropOverlayView.setBackgroundAlpha(value);
                this.overlayView.invalidate();
            }
        }
    }
}
