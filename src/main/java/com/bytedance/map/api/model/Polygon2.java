package com.bytedance.map.api.model;

import java.util.List;

/**
 * A polygon already placed on the map.
 */
public interface Polygon2 {

    void setPoints(List<LatLng2> points);

    void setWidth(float width);

    void setStrokeColor(int color);

    String getId();

    List<LatLng2> getPoints();

    void setFillColor(int color);

    void remove();
}
