package com.bytedance.map.api.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A polygon already placed on the map. Its points and style can be changed after placement.
 */
public interface Polygon2 {

    void clear();

    void setFillBitmap(Bitmap bitmap);

    void setPoints(List<LatLng2> points);

    void setClosed(boolean closed);

    void setAlpha(float alpha);

    void setFillColor(int color);

    void setStrokeWidth(float width);

    void setZIndex(float zIndex);

}
