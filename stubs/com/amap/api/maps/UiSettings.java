// Stand-in for the AMap SDK's map controls and gesture switches (the vendor map SDK is absent).
package com.amap.api.maps;

/**
 * These only store flags. Zoom controls and all gestures start on; scale, compass and location
 * button start off. The control flags have no getters, so setting them shows nothing, unlike AMap,
 * where they change the map's controls.
 */
public class UiSettings {
    private boolean scaleControls, zoomControls = true, compass, myLocationButton;
    private boolean rotateGestures = true, zoomGestures = true, scrollGestures = true, tiltGestures = true;

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = zoomGestures = scrollGestures = tiltGestures = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGestures;
    }
}
