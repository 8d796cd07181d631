/*
 * Contract a map engine backend fulfils so MapClient can drive it without knowing the engine.
 * MapClient calls initMap with the options and registers its listeners. It then forwards view,
 * gesture, camera, overlay, animation and coordinate calls one-to-one, and ends with onDestroy.
 * Every method is abstract except the three zoom-limit and region setters, whose empty defaults
 * let an implementation leave them out.
 */
package com.bytedance.map.api;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;

import com.bytedance.map.api.anim.AnimationConfig;
import com.bytedance.map.api.listener.MapEventListener;
import com.bytedance.map.api.listener.MarkerClickListener;
import com.bytedance.map.api.model.MapCircle;
import com.bytedance.map.api.model.MapCircleOptions;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.bytedance.map.api.model.MapPolyline;
import com.bytedance.map.api.model.MapPolylineOptions;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.model.MapPolygonOptions;

import java.util.List;
import java.util.Map;

public interface MapService {
  boolean isAvailable(Context context);

  /**
   * MapClient calls this right after obtaining the service and before registering any listener, so
   * implementations see it first.
   */
  void initMap(MapOptions options);

  int getMapType();

  /**
   * May receive several listeners: MapClient registers itself here and also passes on any listener
   * its callers add.
   */
  void addMapActionListener(MapEventListener listener);

  void addMarkerActionListener(MarkerClickListener listener);

  void attachToParentView(ViewGroup parentView);

  void setHandleGesture(boolean enable);

  void setCustomMapStyle(boolean enable, String semantic);

  /**
   * 设置 我的位置 按钮是否显示出来
   *
   * @param enable 是否显示
   */
  void setMyLocationButtonEnabled(boolean enable);

  void setAllGesturesEnabled(boolean enable);

  void setRotateGesturesEnabled(boolean enable);

  void setZoomGesturesEnabled(boolean enable);

  void setScrollGesturesEnabled(boolean enable);

  void setTiltGesturesEnabled(boolean enable);

  boolean isRotateGesturesEnabled();

  boolean isZoomGesturesEnabled();

  boolean isScrollGesturesEnabled();

  boolean isTiltGesturesEnabled();

  void setCenter(MapLatLng latLng, boolean isAnim);

  void setCenter(MapLatLng latLng, boolean enableInsideDog, int dogPosition);

  MapLatLng getCenter();

  void setZoom(float zoomLevel, boolean isAnim);

  void setZoom(float zoomLevel, boolean enableZoomAnim, int centerPoint);

  float getZoom();

  void setCenterAndZoom(MapLatLng latLng, float zoomLevel, boolean isAnim);

  void setRotationDegree(float rotationDegree, boolean isAnim, int centerPoint);

  float getRotationDegree();

  void setCenterAndZoom(MapLatLng latLng, float zoomLevel, boolean enableInsideDog, int centerPoint);

  void setBound(List<MapLatLng> locations, int topPadding, int leftPadding, int bottomPadding, int rightPadding, boolean enableInsideDog);

  void setBound(List<MapLatLng> locations, int topPadding, int leftPadding, int bottomPadding, int rightPadding, boolean enableInsideDog, int bestZoomRefinementValue);

  /**
   * The implementation chooses the keys; MapClient returns the map unchanged, or null when no
   * service exists.
   */
  Map<String, Double> getVisibleRegion();

  MapMarker addMarker(MapMarkerOptions markerOptions);

  void removeMarker(MapMarker mapMarker);

  /**
   * 播放 Marker 动画
   *
   * @param mapMarker       Marker
   * @param markerAnimation 动画配置列表
   */
  void startMarkerAnimation(MapMarker mapMarker, List<AnimationConfig> markerAnimation);

  MapPolyline addPolyline(MapPolylineOptions polylineOptions);

  MapCircle addCircle(MapCircleOptions circleOptions);

  MapPolygon addPolygon(MapPolygonOptions polygonOptions);

  /**
   * MapClient's toPoint and toLatLng map straight onto this pair of conversions between
   * coordinates and screen points.
   */
  Point transLatLngToPoint(MapLatLng latLng);

  MapLatLng transPointToLatLng(Point latLng);

  void onStart();

  void onStop();

  /**
   * MapClient reports destroy and display-time statistics only after this returns.
   */
  void onDestroy();

  /**
   * An implementation that does not override these three ignores zoom and region limits, while
   * MapClient still forwards the calls.
   */
  default void setMinZoomLevel(float minZoom) {}

  default void setMaxZoomLevel(float maxZoom) {}

  default void setLimitRegion(MapLatLng latLngNE, MapLatLng latLngSW) {}

}
