package com.bytedance.map.api.model;

import java.util.List;

/**
 * A polyline already placed on the map.
 */
public interface Polyline2 {

    void setPoints(List<LatLng2> points);

    void setWidth(float width);

    void setColor(int color);

    String getId();

    List<LatLng2> getPoints();

    void setFillColor(int color);

    void remove();
}
