/*
 * Marker settings are either built empty and filled through setters, or built all at once through
 * the long constructors; the getters expose them for drawing. Only position, icon and view have
 * setters. Rotation, alpha, flat, the anchors, elevation, visibility and markerId can be set only
 * through a constructor. The no-argument form therefore leaves them at their defaults.
 */
package com.bytedance.map.api.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Settings for placing a marker on the map.
 */
public class MapMarkerOptions {

    private MapLatLng position;
    private Bitmap icon;
    /**
     * Icon and view are separate fields; both may be set, and neither is required here.
     */
    private View view;
    // 默认锚点水平居中
    private float anchorX = 0.5f;
    // 默认锚点垂直居中
    private float anchorY = 0.5f;
    /**
     * Together these defaults give an unrotated, opaque, non-flat marker with no elevation that is
     * visible.
     */
    private float rotation = 0f;
    private float alpha = 1f;
    private boolean flat = false;
    private float elevation = 0f;
    private boolean visible = true;
    /**
     * No setter or constructor parameter sets clickable, draggable, title, snippet, width or
     * height. They keep these defaults.
     */
    private boolean clickable = false;
    private boolean draggable = false;
    private String title = "";
    private String snippet = "";
    /**
     * A width or height of 0 is kept as the default.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Has no default and no setter, so it stays null unless a constructor passes one.
     */
    private String markerId;
    /**
     * Set only by the twelve-argument constructor.
     */
    private boolean infoWindowEnabled = false;

    /**
     * Every field keeps its default: markerId is null, and position, icon and view must be set
     * through setters.
     */
    public MapMarkerOptions() {

    }

    /**
     * Sets every field except infoWindowEnabled, which stays false here.
     */
    public MapMarkerOptions(MapLatLng position, Bitmap icon, View view, float rotation, float alpha, boolean flat,
                          float anchorX, float anchorY, float elevation, boolean visible, String markerId) {
        // Stores the references as given: position, icon and view are not copied, and null
        // arguments are kept.
        this.position = position;
        this.icon = icon;
        this.view = view;
        this.rotation = rotation;
        this.alpha = alpha;
        this.flat = flat;
        // Anchors are stored without clamping, so values outside 0 to 1 pass through.
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.elevation = elevation;
        this.visible = visible;
        this.markerId = markerId;
    }

    /**
     * Like the constructor above, and also sets whether the info window is enabled.
     */
    public MapMarkerOptions(MapLatLng position, Bitmap icon, View view, float rotation, float alpha, boolean flat,
                          float anchorX, float anchorY, float elevation, boolean visible, String markerId,
                          boolean infoWindowEnabled) {
        // Delegates first, so every shared field is set exactly as the shorter constructor sets
        // it, and then adds the info-window flag.
        this(position, icon, view, rotation, alpha, flat, anchorX, anchorY, elevation, visible, markerId);
        this.infoWindowEnabled = infoWindowEnabled;
    }

    public String getMarkerId() {
        return markerId;
    }

    public MapLatLng getPosition() {
        return position;
    }

    public void setPosition(MapLatLng position) {
        this.position = position;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getElevation() {
        return elevation;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }
}
