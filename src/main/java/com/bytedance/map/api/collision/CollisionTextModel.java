/*
 * Describes one text label tied to a map marker for collision handling: its content, width,
 * height, padding, coordinate, z order and alignment. The marker is fixed by the constructor and
 * has no setter. Every other field is set afterwards and stays null or 0 until then.
 */
package com.bytedance.map.api.collision;

import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;

/**
 * 碰撞文字参数
 */
public class CollisionTextModel {

    /**
     * 内容
     */
    private String text;

    /**
     * 文字宽度
     */
    private int width;

    /**
     * 文字高度
     */
    private int height;

    /**
     * 内容与边框间距
     */
    private int contentPadding;

    private MapMarker marker;

    /**
     * 地址的坐标
     */
    private MapLatLng latLng;

    /**
     * 文字的z轴顺序
     */
    private int zIndex;

    /**
     * 对齐方式
     */
    private int alignmentType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The marker is stored without a null check, and it is the only value a new instance has.
     */
    public CollisionTextModel(MapMarker marker) {
        this.marker = marker;
    }

    public int getAlignmentType() {
        return alignmentType;
    }

    public void setAlignmentType(int alignmentType) {
        this.alignmentType = alignmentType;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public MapLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(MapLatLng latLng) {
        this.latLng = latLng;
    }

    public int getContentPadding() {
        return contentPadding;
    }

    public void setContentPadding(int contentPadding) {
        this.contentPadding = contentPadding;
    }

    public MapMarker getMarker() {
        return marker;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The text content is left out of this string. Size, padding, position, z order and alignment
     * are printed under m-prefixed labels.
     */
    @Override
    public String toString() {
        return "CollisionTextModel{" +
                "marker=" + marker +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", mContentPadding=" + contentPadding +
                ", mLatLng=" + latLng +
                ", mZIndex=" + zIndex +
                ", mAlignmentType=" + alignmentType +
                '}';
    }
}
