/*
 * Maps animation progress onto a decaying sine wave that overshoots and settles at 1.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui.interpolator;

import android.view.animation.Interpolator;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ElasticInterpolator implements Interpolator {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Oscillation period measured in input units; the default is 1.
     */
    private float tension = 1.0F;

    public ElasticInterpolator() {

    }

    public ElasticInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float input) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(input)}, this, patchRedirect, false, 4718);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Input 0 gives 2^0 · sin(-π/2) + 1 = 0. At input 1, the 2^-10 factor leaves about 1 ±
        // 0.001.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - tension / 4) * (Math.PI * 2) / tension) + 1);
    }
}
