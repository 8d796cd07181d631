// Stand-in for the AMap SDK's marker fade (the vendor map SDK is absent).
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {
    final float fromAlpha;
    final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
