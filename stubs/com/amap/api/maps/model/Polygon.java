// Stand-in for the AMap SDK's polygon (the vendor map SDK is absent): it keeps what is set on it.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final AMap map;
    private final PolygonOptions options;

    public Polygon(AMap map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void setPoints(List<LatLng> points) {
        options.points = new ArrayList<>(points);
    }

    public void setFillColor(int color) {
        options.fillColor = color;
    }

    public void setStrokeColor(int color) {
        options.strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth = width;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
