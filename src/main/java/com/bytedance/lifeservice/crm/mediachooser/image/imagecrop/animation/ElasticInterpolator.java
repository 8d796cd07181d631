/*
 * Provides an Interpolator whose output follows 2^(-10t) times a sine of period p, offset by a
 * quarter period, plus 1. The default period is 1.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop.animation;

import android.view.animation.Interpolator;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ElasticInterpolator implements Interpolator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sine period in input units; it sets both the phase offset (a quarter period) and the
     * oscillation rate.
     */
    private float period;

    public ElasticInterpolator() {
        this.period = 1.0f;
    }

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    // Damped sine wave that overshoots and settles at 1
    @Override
    public float getInterpolation(float input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(input)}, this, changeQuickRedirect, false, 5652);
        // Example with period 4: t=0 gives sin(-pi/2) = -1, so 1 x -1 + 1 = 0; t=1 gives sin(0) =
        // 0, so exactly 1.
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : (float) ((Math.pow(2.0d, (double) (-10.0f * input)) * Math.sin(((double) (input - (this.period / 4.0f))) * 6.283185307179586d / ((double) this.period))) + 1.0d);
    }
}
