/*
 * Handle for a placed polyline that offers only setters: points, width, color, alpha, z-order,
 * dotted style and a fill bitmap. clear is the one method that is not a setter.
 */
package com.bytedance.map.api.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A polyline already placed on the map. Its points and style can be changed after placement.
 */
public interface MapPolyline {

    void clear();

    void setFillBitmap(Bitmap bitmap);

    void setPoints(List<MapLatLng> points);

    void setDottedLine(boolean dotted);

    void setAlpha(float alpha);

    void setColor(int color);

    void setWidth(float width);

    void setZIndex(float zIndex);

}
