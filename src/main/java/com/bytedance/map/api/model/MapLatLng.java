/*
 * Mutable coordinate pair plus a main-point flag. Latitude and longitude have setters, while the
 * flag is set only by the copy constructor.
 */
package com.bytedance.map.api.model;

/**
 * 经纬度
 */

public class MapLatLng {

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 是否为主点
     */
    private boolean mainPoint;


    /**
     * Leaves mainPoint false, and checks the range of neither coordinate.
     */
    public MapLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Copies a point and marks whether it is the main point. A null source leaves the point at 0,0
     * and not main.
     */
    public MapLatLng(MapLatLng latLng,boolean isMainPoint){
        if (latLng == null){
            return;
        }
        this.latitude = latLng.getLatitude();
        this.longitude = latLng.getLongitude();
        // The flag comes from the argument, not from latLng, so copying a main point with false
        // yields a copy that is not main.
        this.mainPoint = isMainPoint;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Setters change the point in place, so every holder of the same reference sees the new value.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * True only when the copy constructor was given true along with a non-null source.
     */
    public boolean isMainPoint() {
        return mainPoint;
    }

    @Override
    public String toString() {
        // The text starts with "BDLatLng", not the class name.
        StringBuilder sb = new StringBuilder("BDLatLng{");
        sb.append("mLatitude=").append(latitude);
        sb.append(", mLongitude=").append(longitude);
        sb.append(", mIsMainPoint").append(mainPoint);
        sb.append('}');
        return sb.toString();
    }
}
