// Stand-in for the AMap SDK's map view options (the vendor map SDK is absent).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Chained options: camera keeps the start position, and each switch method writes the matching
 * UiSettings flag and returns this.
 */
public class AMapOptions {
    CameraPosition camera;
    final UiSettings uiSettings = new UiSettings();

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        uiSettings.setScaleControlsEnabled(enabled);
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        uiSettings.setZoomControlsEnabled(enabled);
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        uiSettings.setCompassEnabled(enabled);
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        uiSettings.setZoomGesturesEnabled(enabled);
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        uiSettings.setScrollGesturesEnabled(enabled);
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        uiSettings.setRotateGesturesEnabled(enabled);
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        uiSettings.setTiltGesturesEnabled(enabled);
        return this;
    }
}
