// Stand-in for the AMap SDK's polyline (the vendor map SDK is absent): it keeps what is set on it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void setPoints(List<LatLng> points) {
        options.points = new ArrayList<>(points);
    }

    public void setColor(int color) {
        options.color = color;
    }

    public void setWidth(float width) {
        options.width = width;
    }

    public void setTransparency(float transparency) {
        options.transparency = transparency;
    }

    public void setDottedLine(boolean dotted) {
        options.dottedLine = dotted;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public void setCustomTexture(BitmapDescriptor texture) {
        options.customTexture = texture;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
