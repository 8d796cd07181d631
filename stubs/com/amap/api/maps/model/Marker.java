// Stand-in for the AMap SDK's marker (the vendor map SDK is absent): it keeps what is set on it;
// the map has no renderer, so an animation is kept and not played.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle = angle;
    }

    public void setAlpha(float alpha) {
        options.alpha = alpha;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Only sets a flag that this stub never clears; AMap draws the info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setDraggable(boolean draggable) {
        options.draggable = draggable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Returns true whenever an animation has been set, false when none; AMap's call plays that
     * animation on the map.
     */
    public boolean startAnimation() {
        return animation != null;
    }

    public void destroy() {
        map.removeOverlay(this);
    }
}
