/*
 * Wraps a map engine behind one facade. The constructor loads the SDK and asks a
 * MapInstanceManager for the MapService that matches the requested map type. It then initialises
 * that service and registers this object as both map-event and marker-click listener. Nearly every
 * public method forwards to the service after a null check, so when no service was obtained calls
 * do nothing and getters return null, false, 0 or -1. Touches and marker clicks coming back from
 * the service go to an EditHandler that holds watched polygons. Move-end, zoom-end, taps and
 * destroy are reported to MapStatistics, together with how long the map was shown.
 */
package com.bytedance.map.api;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bytedance.map.api.anim.AnimationConfig;
import com.bytedance.map.api.edit.EditHandler;
import com.bytedance.map.api.listener.MapEventListener;
import com.bytedance.map.api.listener.MarkerClickListener;
import com.bytedance.map.api.listener.MarkerEditListener;
import com.bytedance.map.api.model.MapCircle;
import com.bytedance.map.api.model.MapCircleOptions;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.bytedance.map.api.model.MapPolyline;
import com.bytedance.map.api.model.MapPolylineOptions;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.model.MapPolygonOptions;
import com.bytedance.map.api.monitor.MapStatistics;
import com.bytedance.map.api.plugin.MapSdkInitializer;
import com.bytedance.map.api.service.MapInstanceManager;

import java.util.List;
import java.util.Map;

/**
 * 地图 SDK 客户端调用类
 */
public class MapClient implements MapEventListener, MarkerClickListener {
    private Context context;
    /**
     * Receives the touches and marker clicks forwarded by the callbacks below and holds the
     * polygons given to watchPolygon; it exists whenever options were non-null, even if no service
     * was found.
     */
    private EditHandler eventDispatcher;

    /**
     * Null when options were null or the manager had no service for the type; every forwarding
     * method checks this first.
     */
    private MapService mapService;
    private int mapType;
    /**
     * Elapsed-realtime milliseconds taken just before initMap; onDestroy subtracts it to get the
     * display time.
     */
    private long startTime;

    public MapClient(MapOptions options) {
        // A null options leaves every field unset, so the client stays inert and isMapReady
        // returns false.
        if (options == null) return;
        context = options.getContext();
        // Runs before the service lookup below, with null passed as the second constructor
        // argument and as the load argument.
        MapSdkInitializer initializer = new MapSdkInitializer(context,null);
        initializer.load(null);

        mapType = options.getMapType();
        MapInstanceManager mapInstanceManager = new MapInstanceManager(context);
        mapService = mapInstanceManager.getMapService(mapType);
        // Created even when mapService is null, so setEditListener, watchPolygon and
        // unwatchPolygon still reach the handler without a map.
        eventDispatcher = new EditHandler(context, this);
        if (mapService != null) {
            // Taken before initMap so the reported display time includes map initialisation.
            startTime = SystemClock.elapsedRealtime();
            mapService.initMap(options);
            // Registering this client routes the service's touch, move-end, zoom-end and
            // marker-click callbacks into the overrides at the end of the class.
            mapService.addMapActionListener(this);
            mapService.addMarkerActionListener(this);
        }
    }

    /**
     * 检查地图服务是否已创建
     *
     * @return boolean 地图服务是否已创建
     */
    public boolean isMapReady() {
        // True only means a service was obtained; onMapLoad is empty, so this says nothing about
        // whether the map has finished loading.
        return mapService != null;
    }

    public int getMapType() {
        // Returns -1 when there is no service; otherwise the type comes from the service, not from
        // the options passed to the constructor.
        if (mapService == null) return -1;
        return mapService.getMapType();
    }

    public void attachToParentView(ViewGroup parentView) {
        if (mapService == null) return;
        mapService.attachToParentView(parentView);
    }

    public void setHandleGesture(boolean enable) {
        if (mapService == null) return;
        mapService.setHandleGesture(enable);
    }

    public void setCustomMapStyle(boolean enable, String semantic) {
        if (mapService == null) return;
        mapService.setCustomMapStyle(enable, semantic);
    }

    public void addMapEventListener(MapEventListener listener) {
        // The service holds the listener, so without a service the listener is dropped rather than
        // kept for later.
        if (mapService == null) return;
        mapService.addMapActionListener(listener);
    }

    public void addMarkerActionListener(MarkerClickListener listener) {
        if (mapService == null) return;
        mapService.addMarkerActionListener(listener);
    }

    public void setEditListener(MarkerEditListener listener) {
        if (eventDispatcher == null) return;
        eventDispatcher.setEditListener(listener);
    }

    /**
     * 设置 我的位置 按钮是否显示出来
     *
     * @param enable 是否显示
     */
    public void setMyLocationButtonEnabled(boolean enable) {
        if (mapService == null) return;
        mapService.setMyLocationButtonEnabled(enable);
    }

    public void setAllGesturesEnabled(boolean enable) {
        if (mapService == null) return;
        mapService.setAllGesturesEnabled(enable);
    }

    public void setRotateGesturesEnabled(boolean enable) {
        if (mapService == null) return;
        mapService.setRotateGesturesEnabled(enable);
    }

    public void setZoomGesturesEnabled(boolean enable) {
        if (mapService == null) return;
        mapService.setZoomGesturesEnabled(enable);
    }

    public void setScrollGesturesEnabled(boolean enable) {
        if (mapService == null) return;
        mapService.setScrollGesturesEnabled(enable);
    }

    public void setTiltGesturesEnabled(boolean enable) {
        if (mapService == null) return;
        mapService.setTiltGesturesEnabled(enable);
    }

    public boolean isRotateGesturesEnabled() {
        if (mapService == null) return false;
        return mapService.isRotateGesturesEnabled();
    }

    public boolean isZoomGesturesEnabled() {
        if (mapService == null) return false;
        return mapService.isZoomGesturesEnabled();
    }

    public boolean isScrollGesturesEnabled() {
        if (mapService == null) return false;
        return mapService.isScrollGesturesEnabled();
    }

    public boolean isTiltGesturesEnabled() {
        if (mapService == null) return false;
        return mapService.isTiltGesturesEnabled();
    }

    public void setCenter(final MapLatLng latLng, boolean enableInsideDog) {
        if (mapService == null) return;
        mapService.setCenter(latLng, enableInsideDog);
    }

    public void setCenter(final MapLatLng latLng, boolean enableInsideDog, int dogPosition) {
        if (mapService == null) return;
        mapService.setCenter(latLng, enableInsideDog, dogPosition);
    }

    public MapLatLng getCenter() {
        if (mapService == null) return null;
        return mapService.getCenter();
    }

    public void setZoom(float zoomLevel, boolean enableZoomAnim) {
        if (mapService == null) return;
        mapService.setZoom(zoomLevel, enableZoomAnim);
    }

    public void setZoom(float zoomLevel, boolean enableZoomAnim, int centerPoint) {
        if (mapService == null) return;
        mapService.setZoom(zoomLevel, enableZoomAnim, centerPoint);
    }

    public float getZoom() {
        // Without a service 0 is returned, so the value alone cannot tell a missing map from zoom
        // level 0.
        if (mapService == null) return 0;
        return mapService.getZoom();
    }

    public void setCenterAndZoom(MapLatLng latLng, float zoomLevel, boolean enableInsideDog) {
        // Unlike setCenter, a null latLng is filtered out here before it reaches the service.
        if (mapService == null || latLng == null) return;
        mapService.setCenterAndZoom(latLng, zoomLevel, enableInsideDog);
    }

    public void setRotationDegree(float rotationDegree, boolean enableAnim, int centerPoint) {
        if (mapService == null) {
            Log.e("BDMapClient", "BDMapClient.setRotationDegree: mMapService == null, init?");
            return;
        }
        mapService.setRotationDegree(rotationDegree, enableAnim, centerPoint);
    }

    public float getRotationDegree() {
        if (mapService == null) {
            // Unlike the other getters, this one logs and returns -1.0f, so callers can test for
            // that value to detect an uninitialised client.
            Log.e("BDMapClient", "BDMapClient.getRotationDegree: mMapService == null, return -1.0f, init?");
            return -1.0f;
        }
        return mapService.getRotationDegree();
    }

    public void setCenterAndZoom(MapLatLng latLng, float zoomLevel, boolean enableInsideDog, int centerPoint) {
        if (mapService == null || latLng == null) return;
        mapService.setCenterAndZoom(latLng, zoomLevel, enableInsideDog, centerPoint);
    }

    public void setBound(List<MapLatLng> locations, int topPadding, int bottomPadding, int leftPadding, int RightPadding, boolean enableInsideDog) {
        if (mapService == null) return;
        mapService.setBound(locations, topPadding, bottomPadding, leftPadding, RightPadding, enableInsideDog);
    }

    public void setBound(List<MapLatLng> locations, int topPadding, int bottomPadding, int leftPadding, int RightPadding,  boolean enableInsideDog, int bestZoomRefinementValue) {
        if (mapService == null) return;
        mapService.setBound(locations, topPadding, bottomPadding, leftPadding, RightPadding, enableInsideDog, bestZoomRefinementValue);
    }

    public Map<String, Double> getVisibleRegion() {
        if (mapService == null) return null;
        return mapService.getVisibleRegion();
    }

    public MapMarker addMarker(MapMarkerOptions markerOptions) {
        if (mapService == null) return null;
        return mapService.addMarker(markerOptions);
    }

    public void removeMarker(final MapMarker mapMarker) {
        if (mapService == null) return;
        mapService.removeMarker(mapMarker);
    }

    /**
     * 播放 Marker 动画
     *
     * @param mapMarker       Marker
     * @param markerAnimation 动画配置列表
     */
    public void startMarkerAnimation(MapMarker mapMarker, List<AnimationConfig> markerAnimation) {
        if (mapService == null) return;
        mapService.startMarkerAnimation(mapMarker, markerAnimation);
    }

    public MapPolyline addPolyline(MapPolylineOptions polylineOptions) {
        if (mapService == null) return null;
        return mapService.addPolyline(polylineOptions);
    }

    public MapCircle addCircle(MapCircleOptions circleOptions) {
        if (mapService == null) return null;
        return mapService.addCircle(circleOptions);
    }

    public MapPolygon addPolygon(MapPolygonOptions polygonOptions) {
        if (mapService == null) return null;
        return mapService.addPolygon(polygonOptions);
    }

    public Point toPoint(MapLatLng latLng) {
        if (mapService == null) return null;
        return mapService.transLatLngToPoint(latLng);
    }

    public MapLatLng toLatLng(Point p) {
        if (mapService == null) return null;
        return mapService.transPointToLatLng(p);
    }

    /**
     * 设置可编辑的 Polygon
     */
    public void watchPolygon(MapPolygon polygon) {
        // Polygon editing goes through the EditHandler, not the service, so this works even when
        // no map service exists.
        if (eventDispatcher == null) return;
        eventDispatcher.setPolygon(polygon);
    }

    public void unwatchPolygon(MapPolygon polygon) {
        if (eventDispatcher == null) return;
        eventDispatcher.removePolygon(polygon);
    }

    /**
     * 处理生命周期回调
     */

    public void onStart() {
        if (mapService == null) return;
        mapService.onStart();
    }

    public void onDestroy() {
        // Nothing is reported without a service, since startTime was only set when a service
        // existed.
        if (mapService == null) return;
        mapService.onDestroy();
        //上报耗时信息
        MapStatistics.reportDestroy();
        // Example: startTime 10,000 ms and destroy at 70,000 ms gives 60,000 ms as display time;
        // elapsedRealtime is monotonic, so wall-clock changes do not skew it.
        long duration = SystemClock.elapsedRealtime() - startTime;
        MapStatistics.reportDisplayTime(duration);
    }

    public void setMinZoomLevel(float minZoom){
        if(mapService == null) return;
        mapService.setMinZoomLevel(minZoom);
    }

    public void setMaxZoomLevel(float maxZoom){
        if(mapService == null) return;
        mapService.setMaxZoomLevel(maxZoom);
    }

    public void setLimitRegion(MapLatLng latLngNE, MapLatLng latLngSW){
        if(mapService == null) return;
        mapService.setLimitRegion(latLngNE, latLngSW);
    }

    /**
     * Left empty; the client only reacts to touch, move-end, zoom-end and marker clicks.
     */
    @Override
    public void onMapLoad() {
    }

    @Override
    public void onMapClick(MapLatLng latLng) {
    }

    @Override
    public void onMapTouch(MotionEvent event) {
        // Each touch reported by the service is handed to the edit handler that also holds the
        // polygons from watchPolygon.
        if (eventDispatcher != null) {
            eventDispatcher.handleTouchEvent(event);
        }
    }

    @Override
    public void onMapMove(MapLatLng latLng) {
    }

    @Override
    public void onMapMoveEnd(MapLatLng latLng) {
        // Counted once per finished move, not on every onMapMove update.
        MapStatistics.reportMoveMap();
    }

    @Override
    public void onMapZoom(float zoom) {
    }

    @Override
    public void onMapZoomEnd(float v) {
        MapStatistics.reportZoomMap();
    }

    @Override
    public void onMarkerClick(MapMarker mapMarker) {
        // The tap is counted before the edit handler sees it, so it is reported whatever the
        // handler then does.
        MapStatistics.reportTapAnnotation();
        if (eventDispatcher != null) {
            eventDispatcher.onMarkerClick(mapMarker);
        }
    }
}
