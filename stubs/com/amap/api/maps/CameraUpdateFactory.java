// Stand-in for the AMap SDK's camera change factory (the vendor map SDK is absent). A box is fitted
// into the map view's size less the padding, in the Web Mercator projection of Projection.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each factory returns a CameraUpdate whose apply builds a new CameraPosition from the current
 * one, replacing only the named parts. newLatLngBoundsRect centres the box and picks the zoom that
 * fits it. If the padding leaves no width or height, it keeps the current zoom, and the zoom is
 * never clamped.
 */
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(c.target, c.zoom, c.tilt, bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map, CameraPosition c) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            CameraPosition apply(AMap map, CameraPosition c) {
                double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
                double y1 = Projection.worldY(bounds.northeast.latitude), y2 = Projection.worldY(bounds.southwest.latitude);
                LatLng center = new LatLng(Projection.latitude((y1 + y2) / 2), Projection.longitude((x1 + x2) / 2));
                int width = map.getWidth() - left - right, height = map.getHeight() - top - bottom;
                float zoom = c.zoom;
                if (width > 0 && height > 0) {
                    double scale = Math.min(width / Math.max(x2 - x1, 1e-9), height / Math.max(y2 - y1, 1e-9));
                    zoom = (float) (Math.log(scale / Projection.TILE) / Math.log(2));
                }
                return new CameraPosition(center, zoom, c.tilt, c.bearing);
            }
        };
    }
}
