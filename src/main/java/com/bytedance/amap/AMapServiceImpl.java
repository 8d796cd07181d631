/*
 * Wraps the AMap Android SDK behind the generic MapService interface. initMap builds a map view
 * from MapOptions and keeps its AMap. attachToParentView adds that view to a layout, and the
 * remaining methods convert the generic model types (MapLatLng and the option objects) to AMap
 * types and back. Most methods do nothing, or return a fallback value, when no map exists, and
 * report exceptions to MapStatistics instead of throwing. Overlays created here are wrapped and
 * kept in per-kind lists, so they can be removed and matched on clicks. The instance is AMap's
 * listener for camera, click, load, touch and marker events and passes them to registered
 * listeners, sending camera events only after the map has loaded.
 */
package com.bytedance.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.bytedance.amap.map.CircleOverlay;
import com.bytedance.amap.map.MapContainer;
import com.bytedance.amap.map.MapViewWrapper;
import com.bytedance.amap.map.MarkerOverlay;
import com.bytedance.amap.map.PolygonOverlay;
import com.bytedance.amap.map.PolylineOverlay;
import com.bytedance.amap.map.TextureMapViewWrapper;
import com.bytedance.amap.monitor.AMapMonitorConfig;
import com.bytedance.amap.util.StyleAssetReader;
import com.bytedance.map.api.MapOptions;
import com.bytedance.map.api.MapService;
import com.bytedance.map.api.PrivacyStatus;
import com.bytedance.map.api.anim.AnimationConfig;
import com.bytedance.map.api.listener.MapEventListener;
import com.bytedance.map.api.listener.MarkerClickListener;
import com.bytedance.map.api.model.MapCircle;
import com.bytedance.map.api.model.MapCircleOptions;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.bytedance.map.api.model.Overlay;
import com.bytedance.map.api.model.MapPolyline;
import com.bytedance.map.api.model.MapPolylineOptions;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.model.MapPolygonOptions;
import com.bytedance.map.api.util.MapInitializerHelper;
import com.bytedance.map.api.monitor.MapStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The expected call order is initMap, then attachToParentView, then the host's lifecycle
 * forwarding, with onDestroy last. Methods called before initMap produced a map fall through their
 * null guards.
 */
public class AMapServiceImpl
        implements MapService,
        AMap.OnCameraChangeListener,
        AMap.OnMapClickListener,
        AMap.OnMapLoadedListener,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener {

    private static final String TAG = "AMapServiceImpl";
    /**
     * Camera target used by initMap when MapOptions carries no center.
     */
    private static final LatLng DEFAULT_MAP_CENTER = new LatLng(39.90403, 116.407525);
    /**
     * Null until initMap picks a view mode and null again after a successful onDestroy. It is
     * volatile because onDestroy clears it under a lock while other methods read it without one.
     */
    private volatile MapContainer mMapView;
    /**
     * Obtained from the view in initMap and not cleared by onDestroy. It stays null when initMap
     * returned early, failed before getMap, or getMap gave null.
     */
    private AMap mAMap;
    private Overlay mInfoWindowProvider;
    /**
     * Start time on the elapsedRealtime clock. Both the failed-load report in initMap and the
     * successful one in onMapLoaded measure from it.
     */
    private long mMapCreateTime;
    /**
     * Listeners are appended without a duplicate check, so one added twice is notified twice.
     * Nothing in this class removes entries.
     */
    private List<MapEventListener> mMapActionListenerList = new ArrayList<>();
    private List<MarkerClickListener> mMarkerActionListenerList = new ArrayList<>();
    /**
     * Each list holds the wrappers handed back to callers. The remove methods take entries out
     * with List.remove, which matches by equals, and onMarkerClick searches the marker list.
     */
    private List<MapMarker> mAliMarkers = new ArrayList<>();
    private List<MapPolyline> mAliPolylines = new ArrayList<>();
    private List<MapCircle> mAliCircles = new ArrayList<>();
    private List<MapPolygon> mAliPolygons = new ArrayList<>();

    /**
     * Set once by onMapLoaded. Camera callbacks that arrive earlier are dropped entirely and do
     * not update the last-seen values below.
     */
    private boolean mIsMapLoad = false;
    /**
     * All start at -1, so the first camera event after load almost always counts as a change.
     * onCameraChange resets the End values to -1 to force the next finish event to report.
     */
    private float mLastZoom = -1, mLastEndZoom = -1;
    private double mLastLat = -1, mLastLng = -1, mLastEndLat = -1, mLastEndLng = -1;

    /**
     * Left empty because initMap already calls the view's onCreate with a null bundle.
     */
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    /**
     * With a null options object or context, nothing is set up and every later call finds no map.
     * Exceptions past that point are caught, so a failure here leaves mMapView and mAMap at
     * whatever they had reached.
     */
    @Override
    public void initMap(MapOptions options) {
        if (options == null || options.getContext() == null) {
            return;
        }
        // Runs before any SDK call, so the monitoring configuration is in place for the reports
        // made later in this method.
        MapInitializerHelper.setup(options.getContext(), AMapMonitorConfig.getInstance());

        // Taken before the view is built, so the reported load time covers view construction as
        // well as tile loading.
        mMapCreateTime = SystemClock.elapsedRealtime();
        try {
            // Both privacy calls pass the same stored agreement flag and run before the map view
            // is constructed below.
            MapsInitializer.updatePrivacyShow(options.getContext(), PrivacyStatus.isAgreed(), PrivacyStatus.isAgreed());
            MapsInitializer.updatePrivacyAgree(options.getContext(), PrivacyStatus.isAgreed());
            LatLng latLng = DEFAULT_MAP_CENTER;
            MapLatLng optionsCenter = options.getCenter();
            // Only the given center replaces the default. Zoom is always taken from options, even
            // when no center is given.
            if (optionsCenter != null) {
                latLng = new LatLng(optionsCenter.getLatitude(), optionsCenter.getLongitude());
            }
            // The camera is fixed in the construction options, so the map opens at the requested
            // place instead of moving there after load.
            AMapOptions amapOptions = new AMapOptions();
            amapOptions.camera(CameraPosition.fromLatLngZoom(latLng, options.getZoom()));
            amapOptions.scaleControlsEnabled(options.isTrafficEnabled());
            amapOptions.zoomControlsEnabled(options.isBuildingsEnabled());
            amapOptions.compassEnabled(options.isCompassEnabled());
            amapOptions.zoomGesturesEnabled(options.isZoomControlsEnabled());
            amapOptions.scrollGesturesEnabled(options.isMyLocationButtonEnabled());
            amapOptions.rotateGesturesEnabled(options.isTiltEnabled());
            amapOptions.tiltGesturesEnabled(options.isScrollEnabled());


            // Any other mode leaves mMapView unset; the following call then fails into the catch below
            int mapMode = options.getMode();
            switch (mapMode) {
                case 1:
                    mMapView = new TextureMapViewWrapper(options.getContext(), amapOptions);
                    break;
                case 0:
                    mMapView = new MapViewWrapper(options.getContext(), amapOptions);
                    break;
            }
            // No saved state is restored here. onSaveInstanceState output from an earlier instance
            // is not fed back.
            mMapView.onCreate(null);
            // A null map skips listener registration and counts as a failed load. onMapLoaded can
            // then never fire for this view.
            mAMap = mMapView.getMap();
            if (mAMap != null) {
                try {
                    // Both style files come from app assets. An IOException from either skips only
                    // the style, because the catch is local and listener registration below still
                    // runs.
                    mAMap.setCustomMapStyle(new CustomMapStyleOptions()
                            .setStyleData(StyleAssetReader.readAsset(options.getContext(), "sdk_amap_style.data"))
                            .setStyleExtraData(StyleAssetReader.readAsset(options.getContext(), "sdk_amap_style_extra.data")));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Registering this instance for every callback is what ties AMap events to the
                // listener lists and the overlay lists in this class.
                mAMap.setOnMapLoadedListener(this);
                mAMap.setOnMapTouchListener(this);
                mAMap.setOnCameraChangeListener(this);
                mAMap.setOnMapClickListener(this);
                mAMap.setOnMarkerClickListener(this);
            } else {
                MapStatistics.reportLoad(getMapType(), false, SystemClock.elapsedRealtime() - mMapCreateTime);
            }
        } catch (Exception e) {
            // Reports with the full exception, but logs only its message at info level.
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "initMap error:" + e.getMessage());
        }
    }

    @Override
    public void attachToParentView(ViewGroup parent) {
        // Reads the volatile field once, so the null check and the addView call use the same
        // reference even if onDestroy clears the field in between.
        MapContainer container = mMapView;
        if (container == null) {
            return;
        }
        try {
            // Index 0 puts the map below any views already in the parent, and MATCH_PARENT makes
            // it fill the parent. A null parent throws here and is reported.
            parent.addView(container.getView(), 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "attachToParentView error:" + e.getMessage());
        }
    }

    /**
     * Switches the style by id after initMap. Calls before a map exists are ignored.
     */
    @Override
    public void setCustomMapStyle(boolean enable, String styleId) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.setCustomMapStyle(new CustomMapStyleOptions()
                    .setEnable(enable)
                    .setStyleId(styleId));
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setCustomMapStyle error:" + e.getMessage());
        }
    }

    /**
     * Reports availability unconditionally, whatever context is passed.
     */
    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Map Listeners
     */
    @Override
    public void addMapActionListener(MapEventListener listener) {
        // Appended as given. A null listener would make later event dispatch throw inside the
        // callbacks.
        mMapActionListenerList.add(listener);
    }

    @Override
    public void addMarkerActionListener(MarkerClickListener listener) {
        mMarkerActionListenerList.add(listener);
    }

    /**
     * The setters from here on share one pattern. They are a no-op without a map, and otherwise
     * forward to AMap or its UiSettings, reporting and logging any exception instead of
     * propagating it.
     */
    public void setTrafficEnabled(boolean trafficEnabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.setTrafficEnabled(trafficEnabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setTrafficEnabled error:" + e.getMessage());
        }
    }

    /**
     * Accepts the flag and ignores it.
     */
    @Override
    public void setHandleGesture(boolean handle) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setScaleControlsEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setScaleControlsEnabled error:" + e.getMessage());
        }
    }

    public void setZoomControlsEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setZoomControlsEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setZoomControlsEnabled error:" + e.getMessage());
        }
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setMyLocationButtonEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setMyLocationButtonEnabled error:" + e.getMessage());
        }
    }

    public void setCompassEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setCompassEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setCompassEnabled error:" + e.getMessage());
        }
    }

    @Override
    public void setAllGesturesEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setAllGesturesEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setAllGesturesEnabled error:" + e.getMessage());
        }
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setRotateGesturesEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setRotateGesturesEnabled error:" + e.getMessage());
        }
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setZoomGesturesEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setZoomGesturesEnabled error:" + e.getMessage());
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setScrollGesturesEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setScrollGesturesEnabled error:" + e.getMessage());
        }
    }

    @Override
    public void setTiltGesturesEnabled(boolean enabled) {
        if (mAMap == null) {
            return;
        }
        try {
            mAMap.getUiSettings().setTiltGesturesEnabled(enabled);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setTiltGesturesEnabled error:" + e.getMessage());
        }
    }

    /**
     * The is…Enabled getters return false both when the map is missing and when the SDK throws. A
     * false result therefore does not prove the gesture is off.
     */
    @Override
    public boolean isRotateGesturesEnabled() {
        if (mAMap == null) {
            return false;
        }
        try {
            return mAMap.getUiSettings().isRotateGesturesEnabled();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "isRotateGesturesEnabled error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        if (mAMap == null) {
            return false;
        }
        try {
            return mAMap.getUiSettings().isZoomGesturesEnabled();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "isZoomGesturesEnabled error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        if (mAMap == null) {
            return false;
        }
        try {
            return mAMap.getUiSettings().isScrollGesturesEnabled();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "isScrollGesturesEnabled error:" + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        if (mAMap == null) {
            return false;
        }
        try {
            return mAMap.getUiSettings().isTiltGesturesEnabled();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "isTiltGesturesEnabled error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Changes only the camera target, so zoom, bearing and tilt stay as they were. A null point is
     * ignored before any camera update is built.
     */
    @Override
    public void setCenter(MapLatLng latLng, boolean animate, int duration) {
        if (mAMap == null || latLng == null) {
            return;
        }
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latLng.getLatitude(),
                    latLng.getLongitude()));
            changeCamera(cameraUpdate, animate, duration);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setCenter error:" + e.getMessage());
        }
    }

    @Override
    public void setCenter(MapLatLng latLng, boolean animate) {
        // Overloads without a duration use 250 ms, the same default changeCamera applies for
        // non-positive durations.
        setCenter(latLng, animate, 250);
    }

    /**
     * Falls back to (0, 0) without a map or on error. Callers cannot tell that apart from a real
     * center at that coordinate.
     */
    @Override
    public MapLatLng getCenter() {
        if (mAMap == null) {
            return new MapLatLng(0, 0);
        }
        try {
            return new MapLatLng(mAMap.getCameraPosition().target.latitude,
                    mAMap.getCameraPosition().target.longitude);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "getCenter error:" + e.getMessage());
        }
        return new MapLatLng(0, 0);
    }

    /**
     * Has no map check of its own and relies on changeCamera's. It catches Throwable, so SDK
     * errors are reported too, not just exceptions.
     */
    @Override
    public void setRotationDegree(float degree, boolean animate, int duration) {
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeBearing(degree);
            changeCamera(cameraUpdate, animate, duration);
        } catch (Throwable e) {
            MapStatistics.reportAmapException(e);
            Log.e(TAG, "setRotationDegree error:" + e);
        }
    }

    /**
     * Returns -1 when there is no map or reading the camera fails.
     */
    @Override
    public float getRotationDegree() {
        if (mAMap == null) {
            Log.e(TAG, "getRotationDegree: error, mAMap == null");
            return -1;
        }
        try {
            return mAMap.getCameraPosition().bearing;
        } catch (Throwable e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "3D AMap, getRotationDegree error:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Always reports rotation as supported, whatever the state of the map.
     */
    public boolean isSupportSetRotation() {
        return true;
    }

    @Override
    public void setZoom(float zoom, boolean animate, int duration) {
        if (mAMap == null) {
            return;
        }
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
            changeCamera(cameraUpdate, animate, duration);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setZoom error:" + e.getMessage());
        }
    }

    @Override
    public void setZoom(float zoom, boolean animate) {
        setZoom(zoom, animate, 250);
    }

    /**
     * Returns 0 without a map or on error.
     */
    @Override
    public float getZoom() {
        if (mAMap == null) {
            return 0;
        }
        try {
            return mAMap.getCameraPosition().zoom;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "getZoom error:" + e.getMessage());
        }
        return 0;
    }

    /**
     * The point is not null-checked here. A null one raises inside the try, so it is reported and
     * no camera change happens.
     */
    @Override
    public void setCenterAndZoom(MapLatLng latLng, float zoom, boolean animate, int duration) {
        if (mAMap == null) {
            return;
        }
        try {
            CameraUpdate cameraUpdate = CameraUpdateFactory
                    .newLatLngZoom(new LatLng(latLng.getLatitude(), latLng.getLongitude()), zoom);
            changeCamera(cameraUpdate, animate, duration);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setCenterAndZoom error:" + e.getMessage());
        }
    }

    @Override
    public void setCenterAndZoom(MapLatLng latLng, float zoom, boolean animate) {
        setCenterAndZoom(latLng, zoom, animate, 250);
    }

    /**
     * A null or empty list is ignored. Every point is folded into one bounding box, and the four
     * ints are the pixel padding on each side passed to newLatLngBoundsRect.
     */
    @Override
    public void setBound(List<MapLatLng> latLngs, int left, int top, int right, int bottom, boolean animate, int duration) {
        if (mAMap == null || latLngs == null || latLngs.size() == 0) {
            return;
        }
        try {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (MapLatLng latLng : latLngs) {
                boundsBuilder.include(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), left, top, right, bottom);
            changeCamera(cameraUpdate, animate, duration);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setBound error:" + e.getMessage());
        }
    }

    @Override
    public void setBound(List<MapLatLng> latLngs, int left, int top, int right, int bottom, boolean animate) {
        setBound(latLngs, left, top, right, bottom, animate, 250);
    }

    /**
     * Fills eight keys, the latitude and longitude of each visible corner. Without a map, on error
     * or when the SDK gives no region, the map is empty.
     */
    @Override
    public Map<String, Double> getVisibleRegion() {
        if (mAMap == null) {
            return new HashMap<>();
        }
        try {
            Map<String, Double> params = new HashMap<>();
            VisibleRegion vr = mAMap.getProjection().getVisibleRegion();
            if (vr != null) {
                params.put("far_left_lat", vr.farLeft.latitude);
                params.put("far_left_lng", vr.farLeft.longitude);
                params.put("far_right_lat", vr.farRight.latitude);
                params.put("far_right_lng", vr.farRight.longitude);
                params.put("near_left_lat", vr.nearLeft.latitude);
                params.put("near_left_lng", vr.nearLeft.longitude);
                params.put("near_right_lat", vr.nearRight.latitude);
                params.put("near_right_lng", vr.nearRight.longitude);
            }
            return params;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "getVisibleRegion error:" + e.getMessage());
        }
        return new HashMap<>();
    }

    /**
     * 动画变化地图
     */
    private void changeCamera(CameraUpdate update, boolean animate, int duration) {
        // Every camera change in this class goes through here. A non-positive duration becomes 250
        // ms, so setRotationDegree(90, true, 0) animates over 250 ms. When animate is false the
        // duration is unused and the camera jumps.
        if (mAMap == null) {
            return;
        }
        if (duration <= 0) {
            duration = 250;
        }
        try {
            if (animate) {
                mAMap.animateCamera(update, duration, null);
            } else {
                mAMap.moveCamera(update);
            }
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "changeCamera error:" + e.getMessage());
        }
    }

    /**
     * Returns null for a missing map, options or position, for no usable icon, for an add that
     * yields no marker, and for an exception. Only the missing-icon case returns without anything
     * being reported.
     */
    @Override
    public MapMarker addMarker(MapMarkerOptions options) {
        if (mAMap == null || options == null) {
            return null;
        }
        MapLatLng dd = options.getPosition();
        if (dd == null) {
            return null;
        }
        // Both icon sources are read up front. The branch below decides which one is used.
        Bitmap bitmapFromAsset = options.getIcon();
        View view = options.getView();
        try {
            // Timing starts before the options are built, so the reported draw time includes
            // building the icon and the SDK add.
            long startTime = SystemClock.elapsedRealtime();
            MarkerOptions selfMakerOptions = new MarkerOptions().position(new LatLng(dd.getLatitude(), dd.getLongitude()))
                    .anchor(options.getAnchorX(), options.getAnchorY())
                    .rotateAngle(options.getRotation())
                    .alpha(options.getAlpha())
                    .draggable(options.isFlat())
                    .zIndex(options.getElevation())
                    .infoWindowEnable(options.isClickable())
                    .setInfoWindowOffset(options.getWidth(), options.getHeight());

            if (options.isInfoWindowEnabled()) {
                selfMakerOptions.icon(view);
            } else {
                // The bitmap wins over the view when both are present. With neither, the method
                // returns before anything is added to the map or the list.
                BitmapDescriptor bitmapDescriptor = null;
                if (bitmapFromAsset != null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmapFromAsset);
                } else if (view != null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                }
                if (bitmapDescriptor == null) {
                    return null;
                }
                selfMakerOptions.icon(bitmapDescriptor);
            }

            Marker marker = mAMap.addMarker(selfMakerOptions);
            if (marker == null) {
                // A failed add is reported with its elapsed time, and the null result is not
                // tracked.
                MapStatistics.reportDrawAnnotation(getMapType(), false, SystemClock.elapsedRealtime() - startTime);
                return null;
            }
            MapStatistics.reportDrawAnnotation(getMapType(), true, SystemClock.elapsedRealtime() - startTime);
            // The wrapper carries the caller's marker id. onMarkerClick later unwraps it with
            // getMarker to match the SDK's marker object.
            MarkerOverlay aliMarker = new MarkerOverlay(marker, options.getMarkerId());
            if (options.isDraggable()) {
                aliMarker.showInfoWindow();
            }
            // Visibility is only written when the options ask for a hidden marker.
            if (!options.isVisible()) {
                aliMarker.setVisible(options.isVisible());
            }
            // Only successfully created markers enter the list, so removeAllMarkers and
            // onMarkerClick never see failed ones.
            mAliMarkers.add(aliMarker);
            return aliMarker;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "addMarker error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for a null or empty list. A failed entry leaves a null slot, so results line up
     * with the input by index. For example, three options where the second has no position give
     * [m1, null, m3].
     */
    public List<MapMarker> addMarkers(List<MapMarkerOptions> options) {
        if (options == null || options.size() == 0) {
            return null;
        }

        List<MapMarker> markers = new ArrayList<>();
        for (MapMarkerOptions markerOption : options) {
            markers.add(addMarker(markerOption));
        }
        return markers;
    }

    /**
     * Drops the wrapper from tracking, then removes it from the map. A marker not in the list is
     * still removed from the map.
     */
    @Override
    public void removeMarker(MapMarker marker) {
        if (marker == null) {
            return;
        }
        mAliMarkers.remove(marker);
        marker.remove();
    }

    /**
     * Always takes index 0 because removeMarker changes the list. A for-each loop over the list
     * would fail on that concurrent modification. Each pass removes one element, so the loop ends
     * once the list is empty.
     */
    public void removeAllMarkers() {
        if (mAliMarkers != null && !mAliMarkers.isEmpty()) {
            while (!mAliMarkers.isEmpty()) {
                removeMarker(mAliMarkers.get(0));
            }
        }
    }

    /**
     * Hands out the live tracking list, so caller changes to it affect removal and click matching.
     */
    public List<MapMarker> getMarkers(){
        return mAliMarkers;
    }

    /**
     * Builds one animation set from every config with a recognised code and starts it on the
     * marker once. A null marker or a null list raises inside the try and is reported.
     */
    @Override
    public void startMarkerAnimation(MapMarker marker, List<AnimationConfig> animations) {
        try {
            com.amap.api.maps.model.animation.AnimationSet animationSet =
                    new com.amap.api.maps.model.animation.AnimationSet(true);
            for (AnimationConfig config : animations) {
                com.amap.api.maps.model.animation.Animation animation = null;
                // 0: scale animation, 1: alpha animation
                if (config.getRepeatCount() == 0) {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            config.getStartScale(),
                            config.getEndScale(),
                            config.getStartScale(),
                            config.getEndScale());
                    animation = scaleAnimation;
                } else if (config.getRepeatCount() == 1) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(
                            config.getStartScale(),
                            config.getEndScale());
                    animation = alphaAnimation;
                }
                // Configs whose code is neither 0 nor 1 are skipped without error, so an
                // all-unknown list starts an empty set.
                if (animation != null) {
                    animation.setFillMode(config.getStartDelay());
                    animation.setInterpolator(config.getInterpolator());
                    animation.setRepeatCount(config.getEndDelay());
                    animation.setRepeatMode(config.getRepeatMode());
                    animation.setDuration(config.getDuration());
                    animationSet.addAnimation(animation);
                }
            }
            marker.startAnimation(animationSet);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "startMarkerAnimation error:" + e.getMessage());
        }
    }

    /**
     * Returns null without a map, options or points. Points are converted in their given order, so
     * the line follows the list.
     */
    @Override
    public MapPolyline addPolyline(MapPolylineOptions options) {
        if (mAMap == null || options == null) {
            return null;
        }
        List<MapLatLng> points = options.getPoints();
        if (points == null || points.size() == 0) {
            return null;
        }

        try {
            List<LatLng> latLngs = new ArrayList<>();
            for (MapLatLng point : points) {
                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngs)
                    .color(options.getFillColor())
                    .width(options.getStrokeWidth())
                    .setDottedLine(options.isClosed())
                    .transparency(options.getAlpha())
                    .zIndex(options.getZIndex());
            // A texture is applied only when a bitmap is present.
            Bitmap bitmap = options.getFillBitmap();
            BitmapDescriptor bitmapDescriptor = null;
            if (bitmap != null) {
                bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            }
            if (bitmapDescriptor != null) {
                polylineOptions.setCustomTexture(bitmapDescriptor).setUseTexture(options.hasFillBitmap());
            }
            Polyline polyline = mAMap.addPolyline(polylineOptions);
            MapStatistics.reportDrawLine();
            // The wrapper is named from the options and tracked, so removePolyline and
            // removeAllPolylines can find it.
            PolylineOverlay aliPolyline = new PolylineOverlay(polyline, options.getName());
            mAliPolylines.add(aliPolyline);
            return aliPolyline;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "addPolyline error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Untracks by equals, then clears the overlay. An untracked polyline is still cleared.
     */
    public void removePolyline(MapPolyline polyline) {
        if (polyline == null) {
            return;
        }
        mAliPolylines.remove(polyline);
        polyline.clear();
    }

    /**
     * Clears every tracked overlay, skipping null entries, then empties the list in one step after
     * the loop.
     */
    public void removeAllPolylines() {
        for (MapPolyline polyline : mAliPolylines) {
            if (polyline != null) {
                polyline.clear();
            }
        }
        mAliPolylines.clear();
    }

    /**
     * Returns null without a map, options or a center.
     */
    @Override
    public MapCircle addCircle(MapCircleOptions options) {
        if (mAMap == null || options == null) {
            return null;
        }

        MapLatLng center = options.getCenter();

        if (center == null) {
            return null;
        }

        try {
            // The built circle is wrapped under the options' name and tracked for removeCircle and
            // removeAllCircles.
            CircleOptions circleOptions = new CircleOptions().center(new LatLng(center.getLatitude(), center.getLongitude()))
                    .radius(options.getRadius())
                    .zIndex(options.getOpacity())
                    .fillColor(options.getFillColor())
                    .strokeColor(options.getStrokeColor())
                    .strokeWidth(options.getStrokeWidth());
            Circle circle = mAMap.addCircle(circleOptions);
            CircleOverlay aliCircle = new CircleOverlay(circle, options.getName());
            mAliCircles.add(aliCircle);
            return aliCircle;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "addCircle error:" + e.getMessage());
        }

        return null;
    }

    /**
     * Same order as removePolyline: untrack first, then clear the overlay.
     */
    public void removeCircle(MapCircle circle) {
        if (circle == null) {
            return;
        }
        mAliCircles.remove(circle);
        circle.clear();
    }

    /**
     * Clears each non-null circle, then empties the list.
     */
    public void removeAllCircles() {
        for (MapCircle circle : mAliCircles) {
            if (circle != null) {
                circle.clear();
            }
        }
        mAliCircles.clear();
    }

    /**
     * Returns null without a map, options or points. Vertices keep the list order, and the polygon
     * is wrapped under the options' name.
     */
    @Override
    public MapPolygon addPolygon(MapPolygonOptions options) {
        if (mAMap == null || options == null) {
            return null;
        }
        List<MapLatLng> points = options.getPoints();
        if (points == null || points.size() == 0) {
            return null;
        }
        try {
            List<LatLng> latLngs = new ArrayList<>();
            for (MapLatLng point : points) {
                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(latLngs);
            polygonOptions.zIndex(options.getZIndex());
            polygonOptions.fillColor(options.getFillColor());
            polygonOptions.strokeColor(options.getStrokeColor());
            polygonOptions.strokeWidth(options.getStrokeWidth());
            com.amap.api.maps.model.Polygon polygon = mAMap.addPolygon(polygonOptions);
            PolygonOverlay aliPolygon = new PolygonOverlay(polygon, options.getName());
            mAliPolygons.add(aliPolygon);
            return aliPolygon;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "addPolygon error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Untracks by equals, then removes from the map. The polygon list has no bulk remove here.
     */
    public void removePolygon(MapPolygon polygon) {
        if (polygon == null) {
            return;
        }
        mAliPolygons.remove(polygon);
        polygon.remove();
    }

    /**
     * A null point raises inside the try and yields null. Null also means no map or a projection
     * error.
     */
    @Override
    public Point transLatLngToPoint(MapLatLng latLng) {
        if (mAMap == null) {
            return null;
        }
        try {
            return mAMap.getProjection().toScreenLocation(new LatLng(latLng.getLatitude(), latLng.getLongitude()));

        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "transLatLngToPoint error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null without a map, when the projection gives no coordinate, or on error.
     */
    @Override
    public MapLatLng transPointToLatLng(Point point) {
        if (mAMap == null) {
            return null;
        }
        try {
            LatLng latLng = mAMap.getProjection().fromScreenLocation(point);
            if (latLng == null) {
                return null;
            }
            return new MapLatLng(latLng.latitude, latLng.longitude);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "transPointToLatLng error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Map Lifecycle
     */
    public void onResume() {
        // Each lifecycle forwarder only works while the view exists. The host has to call them,
        // since nothing here hooks into an Activity or Fragment.
        if (mMapView == null) {
            return;
        }
        try {
            mMapView.onResume();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onResume error:" + e.getMessage());
        }
    }

    public void onPause() {
        if (mMapView == null) {
            return;
        }
        try {
            mMapView.onPause();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onPause error:" + e.getMessage());
        }
    }

    /**
     * Synchronized, so two destroy calls cannot both reach the view. The field is cleared only if
     * the view's onDestroy returns normally; if it throws, the field stays set and a later call
     * tries again.
     */
    @Override
    public synchronized void onDestroy() {
        if (mMapView == null) {
            return;
        }
        try {
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onDestroy error:" + e.getMessage());
        }
    }

    public void onLowMemory() {
        // Becomes a no-op after onDestroy has cleared the view.
        if (mMapView == null) {
            return;
        }
        try {
            mMapView.onLowMemory();
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onLowMemory error:" + e.getMessage());
        }

    }

    /**
     * Writes the view's state into the caller's bundle. Nothing in this class reads that state
     * back.
     */
    public void onSaveInstanceState(Bundle bundle) {
        if (mMapView == null) {
            return;
        }
        try {
            mMapView.onSaveInstanceState(bundle);
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onSaveInstanceState error:" + e.getMessage());
        }

    }

    /**
     * A null coordinate from the SDK is dropped before any listener is called.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        try {
            // Each call builds a new MapLatLng. If one listener throws, the listeners after it miss
            // the click.
            for (MapEventListener mapActionListener : mMapActionListenerList) {
                mapActionListener.onMapClick(new MapLatLng(latLng.latitude, latLng.longitude));
            }
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onMapClick error:" + e.getMessage());
        }
    }

    /**
     * Scans the tracked markers in insertion order and compares the unwrapped SDK marker with
     * equals. On a match, every marker listener is notified and true is returned. An unknown
     * marker, or an exception, returns false and leaves the click to the SDK's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            for (MapMarker aliMarker : mAliMarkers) {
                if (((MarkerOverlay) aliMarker).getMarker().equals(marker)) {
                    for (MarkerClickListener markerActionListener : mMarkerActionListenerList) {
                        markerActionListener.onMarkerClick(aliMarker);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onMarkerClick error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Has no try/catch, unlike the other callbacks. An exception from a listener propagates back
     * into the SDK's touch dispatch.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        for (MapEventListener mapActionListener : mMapActionListenerList) {
            mapActionListener.onMapTouch(motionEvent);
        }
    }

    /**
     * Example: after load, with last values at -1, a change to (30, 120) at zoom 10 sends
     * onMapMove and onMapZoom, clears the End values, then stores 30, 120 and 10. A following
     * event with the same target and zoom sends nothing.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        try {
            if (cameraPosition == null || cameraPosition.target == null) {
                return;
            }

            if (mIsMapLoad) {
                for (MapEventListener mapActionListener : mMapActionListenerList) {
                    // The comparison runs once per listener against the values from before this
                    // event. The stored values are only updated after the loop, so every listener
                    // gets the same notifications.
                    if (cameraPosition.target.latitude != mLastLat || cameraPosition.target.longitude != mLastLng) {
                        mapActionListener.onMapMove(new MapLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
                        mLastEndLat = -1;
                        mLastEndLng = -1;
                    }
                    if (cameraPosition.zoom != mLastZoom) {
                        mapActionListener.onMapZoom(cameraPosition.zoom);
                        mLastEndZoom = -1;
                    }
                }
                mLastLat = cameraPosition.target.latitude;
                mLastLng = cameraPosition.target.longitude;
                mLastZoom = cameraPosition.zoom;
            }
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onCameraChange error:" + e.getMessage());
        }
    }

    /**
     * Example: onCameraChange saw a zoom to 12 and reset the end zoom to -1. This event at zoom 12
     * then sends onMapZoomEnd and stores 12. A second finish event at 12 with no change in between
     * sends no end events.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        try {
            if (cameraPosition == null || cameraPosition.target == null) {
                return;
            }
            if (mIsMapLoad) {
                for (MapEventListener mapActionListener : mMapActionListenerList) {
                    if (cameraPosition.zoom != mLastEndZoom) {
                        mapActionListener.onMapZoomEnd(cameraPosition.zoom);
                    }
                    if (cameraPosition.target.latitude != mLastEndLat || cameraPosition.target.longitude != mLastEndLng) {
                        mapActionListener.onMapMoveEnd(new MapLatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
                    }
                }
                mLastEndLat = cameraPosition.target.latitude;
                mLastEndLng = cameraPosition.target.longitude;
                mLastEndZoom = cameraPosition.zoom;
            }
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "onCameraChangeFinish error:" + e.getMessage());
        }
    }

    @Override
    public void onMapLoaded() {
        mIsMapLoad = true;
        for (MapEventListener mapActionListener : mMapActionListenerList) {
            mapActionListener.onMapLoad();
        }
        MapStatistics.reportLoad(getMapType(), true, SystemClock.elapsedRealtime() - mMapCreateTime);
    }

    /**
     * This value is passed as the map type in every statistics report this class makes.
     */
    @Override
    public int getMapType() {
        return 1;
    }

    /**
     * Guards on the view rather than the map. The marker must be a MarkerOverlay; any other type
     * fails the cast and returns false. True means the SDK accepted the new icon without throwing.
     */
    public boolean setMarkerIcon(MapMarker marker, Bitmap bitmap) {
        if (mMapView == null) {
            return false;
        }
        try {
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            ((MarkerOverlay) marker).getMarker().setIcon(descriptor);
            return true;
        } catch (Exception e) {
            MapStatistics.reportAmapException(e);
            Log.i(TAG, "setMarkerIcon error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Clamps to [3, 20], so 1 becomes 3 and 25 becomes 20. Nothing checks the value against the
     * current maximum.
     */
    @Override
    public void setMinZoomLevel(float level) {
        if (mAMap == null) {
            return;
        }
        level = level < 3 ? 3 : level;
        level = level > 20 ? 20 : level;
        mAMap.setMinZoomLevel(level);
    }

    /**
     * Clamps to the same [3, 20] range as the minimum, and exceptions from the SDK call are not
     * caught here.
     */
    @Override
    public void setMaxZoomLevel(float level) {
        if (mAMap == null) {
            return;
        }
        level = level > 20 ? 20 : level;
        level = level < 3 ? 3 : level;
        mAMap.setMaxZoomLevel(level);
    }

    /**
     * Builds the allowed region from just the two given corners. A null corner, or no map, leaves
     * the existing limits unchanged.
     */
    @Override
    public void setLimitRegion(MapLatLng latLngNE, MapLatLng latLngSW) {
        if (mAMap == null || latLngNE == null || latLngSW == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(latLngNE.getLatitude(), latLngNE.getLongitude()));
        builder.include(new LatLng(latLngSW.getLatitude(), latLngSW.getLongitude()));
        mAMap.setMapStatusLimits(builder.build());
    }
}
