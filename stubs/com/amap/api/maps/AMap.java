// Stand-in for the AMap SDK's map controller (the vendor map SDK is absent). No tiles are drawn:
// it keeps the camera (zoom within the min/max levels), the overlays added and the style, projects
// over its view's size, tells its listeners of camera changes, touches, taps (a touch lifted
// within the touch slop of where it went down) and the map's load (at once after the view is
// created: there is nothing to fetch).
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final UiSettings uiSettings;
    private CameraPosition camera;
    private float minZoom = 3, maxZoom = 20;
    private LatLngBounds limits;
    private boolean trafficEnabled;
    private CustomMapStyleOptions style;
    private final List<Object> overlays = new ArrayList<>();
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener clickListener;
    private OnMapLoadedListener loadedListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private float downX, downY;

    AMap(View view, AMapOptions options) {
        this.view = view;
        this.uiSettings = options != null ? options.uiSettings : new UiSettings();
        this.camera = options != null && options.camera != null ? options.camera
                : CameraPosition.fromLatLngZoom(new LatLng(0, 0), 10);
    }

    int getWidth() {
        return view.getWidth();
    }

    int getHeight() {
        return view.getHeight();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(this, camera);
        LatLng target = next.target;
        if (limits != null) {
            target = new LatLng(Math.max(limits.southwest.latitude, Math.min(limits.northeast.latitude, target.latitude)),
                    Math.max(limits.southwest.longitude, Math.min(limits.northeast.longitude, target.longitude)));
        }
        camera = new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, next.zoom)), next.tilt, next.bearing);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    /**
     * durationMs is ignored: the camera jumps at once and onFinish runs before this returns,
     * unlike the SDK, which animates over the given time and calls onFinish when the animation
     * ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        overlays.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        overlays.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        overlays.add(polygon);
        return polygon;
    }

    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
    }

    public void setCustomMapStyle(CustomMapStyleOptions style) {
        this.style = style;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
    }

    public void setMapStatusLimits(LatLngBounds bounds) {
        limits = bounds;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void loaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }

    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP || Math.hypot(event.getX() - downX,
                event.getY() - downY) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
            return;
        }
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (!(overlays.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlays.get(i);
            BitmapDescriptor icon = marker.getIcon();
            if (!marker.isVisible() || !marker.isClickable() || icon == null || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - marker.getAnchorU() * icon.getBitmap().getWidth();
            float top = p.y - marker.getAnchorV() * icon.getBitmap().getHeight();
            if (event.getX() >= left && event.getX() <= left + icon.getBitmap().getWidth()
                    && event.getY() >= top && event.getY() <= top + icon.getBitmap().getHeight()) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                    return;
                }
                break;
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
    }
}
