/*
 * Each property is a plain field with a setter and a getter and no validation. A center has no
 * default and stays null until setCenter is called.
 */
package com.bytedance.map.api.model;

import android.graphics.Color;

/**
 * Settings for drawing a circle on the map.
 */
public class MapCircleOptions {
    /**
     * Optional label, null by default.
     */
    private String name;
    /**
     * Null until setCenter; nothing here checks it.
     */
    private MapLatLng center;
    /**
     * Default 0; setRadius stores any double, including a negative one.
     */
    private double radius = 0;
    /**
     * Written by setAlpha and read by getOpacity, so the two names refer to this one field. It
     * defaults to 0.
     */
    private float opacity = 0;
    /**
     * By default the stroke has alpha 0, so it is fully transparent.
     */
    private int strokeColor = Color.argb(0, 255, 255, 255);
    /**
     * The default fill is opaque black.
     */
    private int fillColor = Color.argb(255, 0, 0, 0);
    private float strokeWidth = 10;
    /**
     * Can be set but has no getter in this class.
     */
    private float zIndex = 1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MapLatLng getCenter() {
        return center;
    }

    public void setCenter(MapLatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setAlpha(float alpha) {
        this.opacity = alpha;
    }

    public float getOpacity() {
        return opacity;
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

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
