/*
 * Handle for a placed polygon: its points, stroke width and colors can be changed, getPoints and
 * getId read it back, and remove is also offered.
 */
package com.bytedance.map.api.model;

import java.util.List;

/**
 * A polygon already placed on the map.
 */
public interface MapPolygon {

    void setPoints(List<MapLatLng> points);

    void setWidth(float width);

    void setStrokeColor(int color);

    String getId();

    List<MapLatLng> getPoints();

    void setFillColor(int color);

    void remove();
}
