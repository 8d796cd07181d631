/*
 * Mirrors the center, radius, stroke and fill settings of MapCircleOptions, for changes after
 * placement.
 */
package com.bytedance.map.api.model;

/**
 * A circle already placed on the map.
 */
public interface MapCircle {

    void clear();

    void setCenter(MapLatLng center);

    void setRadius(double radius);

    void setStrokeWidth(float width);

    void setStrokeColor(int color);

    void setFillColor(int color);
}
