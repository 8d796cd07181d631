/*
 * Mutable settings for a polygon: name, points, both colors and the stroke width have setters and
 * getters, while zIndex can only be read. The defaults match MapCircleOptions: a transparent
 * stroke, an opaque black fill and a width of 10.
 */
package com.bytedance.map.api.model;

import android.graphics.Color;

import java.util.List;

/**
 * 多边形参数信息
 */
public class MapPolygonOptions {

    /**
     * 名称
     */
    private String name;

    /**
     * 折线点
     */
    private List<MapLatLng> points;

    /**
     * 折线颜色
     */
    private int strokeColor = Color.argb(0, 255, 255, 255);
    /**
     * The default fill is opaque black, with alpha in the top byte of the ARGB int.
     */
    private int fillColor = Color.argb(255, 0, 0, 0);
    /**
     * Defaults to 10; any float is stored.
     */
    private float strokeWidth = 10;
    /**
     * There is no setter, so the default is 0.
     */
    private float zIndex = 0;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MapLatLng> getPoints() {
        return points;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getPoints.
     */
    public void setPoints(List<MapLatLng> points) {
        this.points = points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;

    }
    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }
}
