/*
 * There are no setters, so every value either comes from the eight-argument constructor or stays
 * at its default. The fill bitmap is optional, and hasFillBitmap tells a reader whether
 * getFillBitmap has one to use.
 */
package com.bytedance.map.api.model;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;

/**
 * 折线
 */
public class MapPolylineOptions {

    /**
     * 名称
     */
    private String name;

    /**
     * 多边形点
     */
    private List<MapLatLng> points;

    /**
     * 画笔宽度
     */
    private int strokeWidth = 10;

    /**
     * 填充颜色
     */
    private int fillColor = Color.argb(255, 0, 0, 0);

    /**
     * 是否闭合
     */
    private boolean closed = false;

    /**
     * 透明度
     */
    private float alpha = 1;

    /**
     * z轴数值
     */
    private float zIndex = 0;
    /**
     * Set to true only when the full constructor receives a non-null bitmap.
     */
    private boolean hasFillBitmap = false;
    /**
     * Null whenever hasFillBitmap is false.
     */
    private Bitmap fillBitmap;


    /**
     * Keeps every default, including no fill bitmap.
     */
    public MapPolylineOptions() {

    }

    /**
     * Stores name and points as given, so the points list is shared with the caller rather than
     * copied.
     */
    public MapPolylineOptions(String name, List<MapLatLng> points, int strokeWidth, int fillColor, float alpha, boolean closed, float zIndex, Bitmap fillBitmap) {
        this.name = name;
        this.points = points;
        // strokeWidth is an int here, unlike the float widths in the circle and polygon options.
        this.strokeWidth = strokeWidth;
        this.fillColor = fillColor;
        this.alpha = alpha;
        this.closed = closed;
        this.zIndex = zIndex;
        // A null bitmap leaves hasFillBitmap false, so a fill bitmap is never reported without
        // one.
        if (null != fillBitmap) {
            this.fillBitmap = fillBitmap;
            hasFillBitmap = true;
        }
    }

    public String getName() {
        return name;
    }

    public List<MapLatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isClosed() {
        return closed;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getZIndex() {
        return zIndex;
    }

    public Bitmap getFillBitmap() {
        return fillBitmap;
    }

    /**
     * For example, a constructor call with a null fillBitmap leaves this false and getFillBitmap
     * null.
     */
    public boolean hasFillBitmap() {
        return hasFillBitmap;
    }
}
