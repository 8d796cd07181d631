// Stand-in for the AMap SDK's geographic point (the vendor map SDK is absent).
package com.amap.api.maps.model;

/**
 * There is no equals or hashCode, so two points with the same coordinates are not equal, unlike
 * the SDK's LatLng, which compares by value.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
