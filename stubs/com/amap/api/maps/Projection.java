// Stand-in for the AMap SDK's screen projection (the vendor map SDK is absent): Web Mercator with
// 256-pixel tiles, the camera target at the centre of the map view (bearing and tilt not applied).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    static final double TILE = 256;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    // x and y in the world square of side 1
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private double worldSize() {
        return TILE * Math.pow(2, map.getCameraPosition().zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double size = worldSize();
        double x = (worldX(latLng.longitude) - worldX(c.target.longitude)) * size + map.getWidth() / 2.0;
        double y = (worldY(latLng.latitude) - worldY(c.target.latitude)) * size + map.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double size = worldSize();
        double x = worldX(c.target.longitude) + (point.x - map.getWidth() / 2.0) / size;
        double y = worldY(c.target.latitude) + (point.y - map.getHeight() / 2.0) / size;
        return new LatLng(latitude(y), longitude(x));
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.getWidth(), h = map.getHeight();
        return new VisibleRegion(fromScreenLocation(new Point(0, h)), fromScreenLocation(new Point(w, h)),
                fromScreenLocation(new Point(0, 0)), fromScreenLocation(new Point(w, 0)));
    }
}
