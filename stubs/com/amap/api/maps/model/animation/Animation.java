// Stand-in for the AMap SDK's marker animation (the vendor map SDK is absent): its settings are
// kept; with no renderer nothing plays it.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    int fillMode;
    Interpolator interpolator;
    int repeatCount;
    int repeatMode;
    long duration;

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
