/*
 * Hosts a native map inside a Lynx element and connects it both ways. Lynx props and UI methods
 * drive the camera, gestures, markers, lines, circles and polygons of the MapClient that
 * createView builds. MapClient callbacks for load, camera, tap, marker click and polygon edit come
 * back as Lynx custom events, each sent only if setEvents saw a listener for it. Markers are built
 * on a MapExecutors worker under a lock on the class, which waits on a latch while images load
 * through callback objects that receive this view. Per-id maps keep the live map objects so later
 * updates, selection and deletes can find them. An optional collision pass sets text labels
 * clickable or not by zIndex.
 */
package com.bytedance.lynx.map.ng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.bytedance.map.api.MapClient;
import com.bytedance.map.api.MapOptions;
import com.bytedance.map.api.anim.AnimationConfig;
import com.bytedance.map.api.anim.BezierInterpolator;
import com.bytedance.map.api.collision.CollisionTextModel;
import com.bytedance.map.api.collision.LabelBox;
import com.bytedance.map.api.image.BitmapCallback;
import com.bytedance.map.api.image.ImageLoader;
import com.bytedance.map.api.image.ImageOption;
import com.bytedance.map.api.listener.MapEventListener;
import com.bytedance.map.api.listener.MarkerClickListener;
import com.bytedance.map.api.listener.MarkerEditListener;
import com.bytedance.map.api.exception.BDMapException;
import com.bytedance.map.api.model.MapCircleOptions;
import com.bytedance.map.api.model.MapCircle;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarker;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.model.MapPolygonOptions;
import com.bytedance.map.api.model.MapPolyline;
import com.bytedance.map.api.model.MapPolylineOptions;
import com.bytedance.map.api.i.SensorHelper;
import com.bytedance.map.api.j.MapExecutors;
import com.bytedance.map.api.lifecycle.MapLifecycleObserver;
import com.bytedance.map.api.view.StrokeTextView;
import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.LynxError;
import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.behavior.LynxBehavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxGeneratorName;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.LynxUIMethod;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;
import com.zenlafen.tasm.behavior.ui.LynxUI;
import com.zenlafen.tasm.behavior.ui.view.UISimpleView;
import com.zenlafen.tasm.event.EventsListener;
import com.zenlafen.tasm.event.LynxDetailEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Registered for the "x-map-ng" tag and created synchronously. It implements LynxMapViewHost for
 * its LynxMapMarker children, which onInsertChild links back to it, and it listens to its own
 * MapClient for map, marker-click and polygon-edit callbacks.
 */
@LynxBehavior(tagName = "x-map-ng", isCreateAsync = false)
@LynxGeneratorName(packageName = "com.bytedance.lynx.map.ng")
public class LynxMapView extends UISimpleView<LinearLayout> implements LynxMapViewHost,
                                                                       MapEventListener,
                                                                       MarkerClickListener,
                                                                       MarkerEditListener {
    private static final String TAG = "LynxMapView";

    /**
     * Codes sent as the single int of the global "moduleload" event; updateModuleStatus maps
     * MapClient map types 0 to 3 onto codes 1 to 4, so 0 is reported when the map was not ready at
     * first render.
     */
    private static final int STATUS_NO_MAP = 0;
    private static final int STATUS_2D_MAP = 1;
    private static final int STATUS_3D_MAP = 2;
    private static final int STATUS_GOOGLE_MAP = 3;
    private static final int STATUS_GOOGLE_STATIC_MAP = 4;
    /**
     * Stays STATUS_NO_MAP unless onNodeReady finds the map ready and updateModuleStatus recognises
     * its type.
     */
    private int mModuleStatus = STATUS_NO_MAP;

    /**
     * Event names as script registers them; setEvents turns each into one of the mEnable flags
     * below.
     */
    private static final String EVENT_MAP_LOAD = "mapload";
    private static final String EVENT_MODULE_LOAD = "moduleload";
    private static final String EVENT_VIEW_DRAW = "viewdraw";
    private static final String EVENT_ZOOM_CHANGE = "zoomchange";
    private static final String EVENT_MARKER_SELECT = "didselectannotation";
    private static final String EVENT_MARKER_UNSELECT = "diddeselectannotation";
    private static final String EVENT_REGION_CHANGE = "regiondidchange";
    private static final String EVENT_MOVE_BY_USER = "didmovebyuser";
    private static final String EVENT_ZOOM_BY_USER = "didzoombyuser";
    private static final String EVENT_SINGLE_TAP_AT_MAP = "didsingletapatmap";
    private static final String EVENT_ON_EDIT_START = "oneditstart";
    private static final String EVENT_ON_EDIT = "onedit";
    private static final String EVENT_ON_EDIT_END = "oneditend";

    /**
     * Written only by setEvents; every sender checks its flag first and sends nothing while it is
     * false.
     */
    private boolean mEnableMapLoadEvent = false;
    private boolean mEnableViewDrawEvent = false;
    private boolean mEnableZoomChangeEvent = false;
    private boolean mEnableMarkerSelectEvent = false;
    private boolean mEnableMarkerUnselectEvent = false;
    private boolean mEnableRegionChangeEvent = false;
    private boolean mEnableMoveByUserEvent = false;
    private boolean mEnableZoomByUserEvent = false;
    private boolean mEnableSingleTapAtMap = false;
    private boolean mEnableOnEditStart = false;
    private boolean mEnableOnEdit = false;
    private boolean mEnableOnEditEnd = false;

    /**
     * Set by the first onMapLoad; showAnnotation and updateAnnotations send their early viewdraw
     * only once it is true.
     */
    private boolean mIsCameraLoad = false;
    /**
     * The three bind flags come from the is_bind_* string props; the viewdraw and zoomchange ones
     * start false and the select one starts false until its prop is set.
     */
    private boolean mIsBindViewDraw = false;
    private boolean mIsBindZoomChange = false;
    private boolean mIsBindSelectAnnotation = false;

    /**
     * Mirrors need_user_location_heading so the sensor is restarted only for views that asked for
     * heading when the app returns to the foreground.
     */
    private boolean mNeedUserLocationHeading = false;

    private boolean mEnableCollision = false;
    /**
     * Passed unchanged to LabelBox.isOverlapAcceptable for every pair the collision pass compares.
     */
    private float mCollisionPercent = 0.0f;

    /**
     * Set on a touch ACTION_UP and consumed by the next move-end or zoom-end callback that sees a
     * real camera change, which then sends the by-user event and clears it.
     */
    private boolean mIsTouchByUser = false;
    /**
     * Set by onMapZoomEnd when the zoom changed so the move-end that follows does not send a
     * second regionchange for the same gesture.
     */
    private boolean mIsChangeByZoom = false;
    /**
     * Last zoom and center seen at load or at an end callback; the end callbacks compare against
     * them to drop callbacks where nothing moved.
     */
    private float mLastZoom;
    private double mLastLatitude;
    private double mLastLongitude;

    /**
     * Positions of annotations flagged customWigetView; every camera change projects each one to
     * screen pixels for the viewdraw event so script can place its own widgets.
     */
    private Map<String, MapLatLng> mLatLngMap = new ConcurrentHashMap<>();

    /**
     * Created in createView; until then every prop setter and UI method returns early, so values
     * set before the view exists are dropped.
     */
    MapClient mMapClient;

    /**
     * Icon markers keyed by annotation id, or by marker id for markers added through the host
     * addMarker.
     */
    Map<String, MapMarker> mMarkerMap = new ConcurrentHashMap<>();

    /**
     * Text or multi-text label markers, keyed by the same annotation id as their icon marker.
     */
    private Map<String, MapMarker> mTextMarkerMap = new ConcurrentHashMap<>();

    /**
     * Line objects from updateLines and showLine keyed by line id; addPolyline hands them back as
     * MapPolygon.
     */
    private Map<String, MapPolygon> mPolylineMap = new ConcurrentHashMap<>();

    private Map<String, MapCircle> mCircleMap = new ConcurrentHashMap<>();

    /**
     * Shapes from addPolygon keyed by polygon id; the client returns them as MapPolyline, and the
     * edit methods look them up here.
     */
    private Map<String, MapPolyline> mPolygonMap = new ConcurrentHashMap<>();

    MapMarker mUserLocationMarker;

    /**
     * Sorted snapshot used by detectCollision; buildTextModels rebuilds it from
     * mCollisionMarkerMap, which addTextMarker fills.
     */
    private List<CollisionTextModel> mCollisionTextModels = new CopyOnWriteArrayList<>();
    private Map<String, CollisionTextModel> mCollisionMarkerMap = new ConcurrentHashMap<>();

    // 利用传感器获取用户的方向，使marker的角度跟用户朝向一致
    SensorHelper mSensorHelper;
    /**
     * Lets onNodeReady send moduleload once per view, on the first call only.
     */
    private boolean mFirstRender = true;

    /**
     * Id of the annotation last selected or deselected; selecting a different id hides this one
     * first.
     */
    private String mLastClickedMarkerId;
    /**
     * Registered with the static MapLifecycleObserver in the constructor and removed in destroy,
     * so background changes reach this instance.
     */
    private LifecycleNotification mLifecycleNotification;
    public LynxMapView(LynxContext context) {
        this(context, null);
    }

    /**
     * Creates the SensorHelper but does not start it; only need_user_location_heading or a return
     * to the foreground starts it.
     */
    public LynxMapView(LynxContext context, Object param) {
        super(context, param);

        mSensorHelper = new SensorHelper(context);
        mLifecycleNotification = new LifecycleNotification();
        MapLifecycleObserver.addListener(mLifecycleNotification);
        MapLifecycleObserver.init();
    }

    /**
     * Builds the MapClient with the container mode of the LynxContext, or mode 0 when the context
     * is not one, starts it and attaches it to the returned LinearLayout. The three listener
     * registrations route all map callbacks into this class.
     */
    @Override
    protected LinearLayout createView(Context context) {
        LLog.i(TAG, "createView");

        LinearLayout view = new LinearLayout(context);
        int mapContainerType = 0;
        if (context instanceof LynxContext) {
            mapContainerType = ((LynxContext) context).getMapContainerType();
        }
        MapOptions options =
                new MapOptions.MapOptionsBuilder(context).setMode(mapContainerType).build();
        mMapClient = new MapClient(options);
        mMapClient.onStart();
        mMapClient.attachToParentView(view);
        mMapClient.setMyLocationButtonEnabled(false);
        mMapClient.addMapEventListener(this);
        mMapClient.addMarkerActionListener(this);
        mMapClient.addMarkerEditListener(this);
        return view;
    }

    @Override
    public void onInsertChild(LynxBaseUI child, int index) {
        // Gives each LynxMapMarker child a back-reference so it can add and animate its marker
        // through the host methods below.
        super.onInsertChild(child, index);
        if (child instanceof LynxMapMarker) {
            ((LynxMapMarker) child).mLynxMapView = this;
        }
    }

    /**
     * On the first ready pass, reads the map type only if the map is already ready; moduleload is
     * sent either way, carrying 0 when it was not ready.
     */
    @Override
    public void onNodeReady() {
        super.onNodeReady();
        if (mFirstRender) {
            if (mMapClient.isMapReady()) {
                updateModuleStatus();
            }
            sendModuleLoadEvent();
        }

        // Cleared after the first call so later layout passes send no further moduleload.
        mFirstRender = false;
    }

    /**
     * A map type outside 0 to 3 leaves the earlier status in place.
     */
    private void updateModuleStatus() {
        if (null == mMapClient) {
            return;
        }
        if (mMapClient.getMapType() == 0) {
            mModuleStatus = STATUS_2D_MAP;
        } else if (mMapClient.getMapType() == 1) {
            mModuleStatus = STATUS_3D_MAP;
        } else if (mMapClient.getMapType() == 2) {
            mModuleStatus = STATUS_GOOGLE_MAP;
        } else if (mMapClient.getMapType() == 3) {
            mModuleStatus = STATUS_GOOGLE_STATIC_MAP;
        }
    }

    /**
     * Re-projects every tracked custom-widget annotation after any camera change; the event goes
     * out only with is_bind_viewdraw on and at least one point projected, and onViewDraw checks
     * the listener flag as well.
     */
    private void cameraChangeViewDraw() {
        JavaOnlyArray markers = new JavaOnlyArray();
        for (Map.Entry<String, MapLatLng> entry : mLatLngMap.entrySet()) {
            addChangeResult(markers, entry.getKey(), entry.getValue());
        }
        if (mIsBindViewDraw && markers.size() > 0) {
            onViewDraw(markers);
        }
    }

    /**
     * Adds an {x, y, id} entry in screen pixels from MapClient.toPoint; an annotation whose
     * projection returns null is left out of the batch.
     */
    private void addChangeResult(JavaOnlyArray markers, String annotationId, MapLatLng latLng2) {
        Point point = convertLatLngToPoint(latLng2.getLatitude(), latLng2.getLongitude());
        if (null == point) {
            return;
        }

        JavaOnlyMap changeMap = new JavaOnlyMap();
        changeMap.putInt("x", point.x);
        changeMap.putInt("y", point.y);
        changeMap.putString("id", annotationId);
        markers.pushMap(changeMap);
    }

    /**
     * A null map leaves every flag unchanged; otherwise each flag is recomputed, so a listener
     * that is no longer registered turns its flag off.
     */
    @Override
    public void setEvents(Map<String, EventsListener> events) {
        super.setEvents(events);
        if (events == null) {
            return;
        }
        mEnableMapLoadEvent = events.containsKey(EVENT_MAP_LOAD);
        mEnableViewDrawEvent = events.containsKey(EVENT_VIEW_DRAW);
        mEnableZoomChangeEvent = events.containsKey(EVENT_ZOOM_CHANGE);
        mEnableMarkerSelectEvent = events.containsKey(EVENT_MARKER_SELECT);
        mEnableMarkerUnselectEvent = events.containsKey(EVENT_MARKER_UNSELECT);
        mEnableRegionChangeEvent = events.containsKey(EVENT_REGION_CHANGE);
        mEnableMoveByUserEvent = events.containsKey(EVENT_MOVE_BY_USER);
        mEnableZoomByUserEvent = events.containsKey(EVENT_ZOOM_BY_USER);
        mEnableSingleTapAtMap = events.containsKey(EVENT_SINGLE_TAP_AT_MAP);
        mEnableOnEditStart = events.containsKey(EVENT_ON_EDIT_START);
        mEnableOnEdit = events.containsKey(EVENT_ON_EDIT);
        mEnableOnEditEnd = events.containsKey(EVENT_ON_EDIT_END);
    }

    /**
     * A global event on the whole Lynx context, not tied to this element's sign; its params are
     * the single status code.
     */
    private void sendModuleLoadEvent() {
        LLog.i(TAG, "sendModuleLoadEvent:" + mModuleStatus);
        JavaOnlyArray params = new JavaOnlyArray();
        params.pushInt(mModuleStatus);
        mContext.sendGlobalEvent(EVENT_MODULE_LOAD, params);
    }

    /**
     * First load of the camera: sends mapload, an initial viewdraw and zoomchange, then stores
     * zoom and center so the first end callbacks compare against the loaded camera instead of
     * zeros.
     */
    @Override
    public void onMapLoad() {
        LLog.i(TAG, "onMapLoaded");
        if (!mIsCameraLoad) {
            mIsCameraLoad = true;
        }

        onLynxMapLoad();
        cameraChangeViewDraw();
        if (mIsBindZoomChange) {
            onZoomChange(mMapClient.getZoom());
        }
        // Seeded after the events so a zoomchange listener sees the same value that is stored.
        mLastZoom = mMapClient.getZoom();
        MapLatLng center = mMapClient.getCenter();
        if (null != center) {
            mLastLatitude = center.getLatitude();
            mLastLongitude = center.getLongitude();
        }
    }

    private void onLynxMapLoad() {
        if (!mEnableMapLoadEvent) {
            return;
        }
        if (getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(
                    new LynxDetailEvent(getSign(), EVENT_MAP_LOAD));
        }
    }

    /**
     * Every tap reaches onLynxMapClickByUser, which decides whether an event goes out.
     */
    @Override
    public void onMapClick(MapLatLng latLng2) {
        LLog.i(TAG, "onMapClick: " + latLng2);
        onLynxMapClickByUser(latLng2);
    }

    /**
     * Only ACTION_UP matters: it marks the next real camera change as caused by the user. If no
     * change follows, the flag stays set until one does.
     */
    @Override
    public void onMapTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 用户拖动结束
            mIsTouchByUser = true;
        }
    }

    @Override
    public void onMapMove(MapLatLng latLng2) {
        cameraChangeViewDraw();
    }

    @Override
    public void onMapZoom(float zoom) {
        LLog.i(TAG, "zoom: " + zoom + this);
        if (mIsBindZoomChange) {
            onZoomChange(zoom);
        }
        cameraChangeViewDraw();
    }

    /**
     * Sends regionchange only when both latitude and longitude differ from the stored center; for
     * example last (30, 120) and new (30.1, 120.2) sends it, while (30, 120.2) sends nothing
     * because latitude is equal. A move that follows a zoom end is not reported again as a region
     * change.
     */
    @Override
    public void onMapMoveEnd(MapLatLng latLng2) {
        LLog.i(TAG, "onCameraChangeFinish" + this);
        cameraChangeViewDraw();
        MapLatLng latLng = mMapClient.getCenter();
        // 此时的回调时机是地图拖动停止时，利用坐标与上次回调经纬度比较排除不切实际的regionChange事件
        if (null != latLng && latLng.getLatitude() != mLastLatitude
                && latLng.getLongitude() != mLastLongitude) {
            // A regionchange was already sent by onMapZoomEnd for this gesture.
            if (!mIsChangeByZoom) {
                LLog.i(TAG, "regionChange: move");
                onRegionChange();
            }
            if (mIsTouchByUser) {
                LLog.i(TAG, "onTouch: moveByUser");
                onMoveByUser();
                mIsTouchByUser = false;
            }
            // Stored only when the change counted, so a small drift in one axis keeps the old
            // reference point.
            mLastLatitude = latLng.getLatitude();
            mLastLongitude = latLng.getLongitude();
        }
        // Cleared in every case so the zoom suppression covers at most one move-end callback.
        mIsChangeByZoom = false;
    }

    /**
     * When the zoom really changed it sends regionchange, sends didzoombyuser if the last touch
     * was the user's, and marks the change as zoom-driven. For example mLastZoom 12 and zoom 13
     * send both, and a second zoom end at 13 sends neither.
     */
    @Override
    public void onMapZoomEnd(float zoom) {
        LLog.i(TAG, "onCameraChangeFinish" + this);
        if (mIsBindZoomChange) {
            onZoomChange(zoom);
        }
        cameraChangeViewDraw();
        if (zoom != mLastZoom) {
            mIsChangeByZoom = true;
            LLog.i(TAG, "regionChange: zoom");
            onRegionChange();
            if (mIsTouchByUser) {
                LLog.i(TAG, "onTouch: zoomByUser");
                onZoomByUser();
                mIsTouchByUser = false;
            }
            mLastZoom = zoom;
        }
        // If the center did not move, no move-end is expected to need suppressing, so the zoom
        // mark is dropped at once.
        MapLatLng latLng = mMapClient.getCenter();
        if (null != latLng && latLng.getLatitude() == mLastLatitude
                && latLng.getLongitude() == mLastLongitude) {
            mIsChangeByZoom = false;
        }

        // Label screen boxes change size relative to each other with zoom, so overlap is checked
        // again after each zoom.
        if (mEnableCollision) {
            detectCollision();
        }
    }

    /**
     * The senders below share one pattern: return unless the flag set by setEvents is on and a
     * LynxContext exists, then emit a LynxDetailEvent with this element's sign.
     */
    private void onMoveByUser() {
        if (!mEnableMoveByUserEvent) {
            return;
        }
        if (getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(
                    new LynxDetailEvent(getSign(), EVENT_MOVE_BY_USER));
        }
    }

    private void onZoomByUser() {
        if (!mEnableZoomByUserEvent) {
            return;
        }
        if (getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(
                    new LynxDetailEvent(getSign(), EVENT_ZOOM_BY_USER));
        }
    }

    private void onRegionChange() {
        if (!mEnableRegionChangeEvent) {
            return;
        }
        if (getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(
                    new LynxDetailEvent(getSign(), EVENT_REGION_CHANGE));
        }
    }

    /**
     * The detail carries coordinate [longitude, latitude] and point [x, y] in screen pixels; a tap
     * whose projection fails sends nothing.
     */
    private void onLynxMapClickByUser(MapLatLng latLng2) {
        if (!mEnableSingleTapAtMap) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_SINGLE_TAP_AT_MAP);
        Point point = convertLatLngToPoint(latLng2.getLatitude(), latLng2.getLongitude());
        if (point == null) {
            return;
        }
        JavaOnlyArray coordinate = new JavaOnlyArray();
        coordinate.pushDouble(latLng2.getLongitude());
        coordinate.pushDouble(latLng2.getLatitude());

        JavaOnlyArray pointSet = new JavaOnlyArray();
        pointSet.pushInt(point.x);
        pointSet.pushInt(point.y);

        event.addDetail("coordinate", coordinate);
        event.addDetail("point", pointSet);

        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    /**
     * The changes array is the {x, y, id} list built by addChangeResult.
     */
    private void onViewDraw(JavaOnlyArray markers) {
        if (!mEnableViewDrawEvent) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_VIEW_DRAW);
        event.addDetail("changes", markers);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    private void onZoomChange(float zoom) {
        if (!mEnableZoomChangeEvent) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_ZOOM_CHANGE);
        event.addDetail("zoom", zoom);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    private void onMarkerSelect(String annotationId) {
        if (!mEnableMarkerSelectEvent) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_MARKER_SELECT);
        event.addDetail("id", annotationId);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    private void onMarkerUnselect(String annotationId) {
        if (!mEnableMarkerUnselectEvent) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_MARKER_UNSELECT);
        event.addDetail("id", annotationId);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    /**
     * Like the other props, ignored while mMapClient is null.
     */
    @LynxProp(name = "enable_handle_gesture")
    public void setHandleGesture(boolean enable) {
        if (null == mMapClient) {
            return;
        }
        mMapClient.setHandleGesture(enable);
    }

    /**
     * A null value counts as "true"; any string other than "true" or "false" leaves the flag as it
     * was.
     */
    @LynxProp(name = "is_bind_viewdraw")
    public void setBindViewDraw(String isBind) {
        if (isBind == null) {
            mIsBindViewDraw = true;
            return;
        }
        if (isBind.equals("true")) {
            mIsBindViewDraw = true;
        }

        if (isBind.equals("false")) {
            mIsBindViewDraw = false;
        }
    }

    /**
     * Same rules as is_bind_viewdraw: null means true, unknown strings change nothing.
     */
    @LynxProp(name = "is_bind_zoomchange")
    public void setBindZoomChange(String isBind) {
        if (isBind == null) {
            mIsBindZoomChange = true;
            return;
        }
        if (isBind.equals("true"))
            mIsBindZoomChange = true;
        if (isBind.equals("false"))
            mIsBindZoomChange = false;
    }

    /**
     * A null or empty style leaves the current style in place.
     */
    @LynxProp(name = "mapstyle")
    public void setMapStyle(String mapStyle) {
        if (mMapClient == null) {
            return;
        }
        if (TextUtils.isEmpty(mapStyle)) {
            return;
        }
        mMapClient.setCustomMapStyle(true, mapStyle);
    }

    /**
     * The array is [longitude, latitude] while MapLatLng takes latitude first, hence index 1
     * before index 0; arrays shorter than two are ignored and the move is not animated.
     */
    @LynxProp(name = "center")
    public void setInitCenter(ReadableArray centerParams) {
        if (null == mMapClient) {
            return;
        }
        if (centerParams != null && centerParams.size() >= 2) {
            mMapClient.setCenter(
                    new MapLatLng(centerParams.getDouble(1), centerParams.getDouble(0)), false);
        }
    }

    @LynxProp(name = "zoom")
    public void setInitZoom(float zoom) {
        if (null == mMapClient) {
            return;
        }
        mMapClient.setZoom(zoom, false);
    }

    @LynxProp(name = "min-zoom-level")
    public void setMinZoomLevel(float zoom) {
        if (null == mMapClient) {
            return;
        }
        mMapClient.setMinZoomLevel(zoom);
    }

    @LynxProp(name = "max-zoom-level")
    public void setMaxZoomLevel(float zoom) {
        if (null == mMapClient) {
            return;
        }
        mMapClient.setMaxZoomLevel(zoom);
    }

    /**
     * Expects [northEastLat, northEastLng, southWestLat, southWestLng], latitude first, unlike
     * center; fewer than four values raises LynxError 229800, shown in the log box only, and the
     * region is not changed.
     */
    @LynxProp(name = "restricted-region")
    public void setRestrictedRegion(ReadableArray regionParams) {
        if (null == mMapClient) {
            return;
        }
        if (regionParams == null || regionParams.size() < 4) {
            LynxError newError = new LynxError(229800,
                    "An illegal data format is set for the attribute of 'restricted-region' on "
                            + "<x-map-ng>",
                    "Please set NorthEastLat, NorthEastLng, SouthWestLat, and SouthWestLng in "
                            + "sequence.",
                    "error");
            newError.setLogBoxOnly(true);
            getLynxContext().handleLynxError(newError);
            return;
        }

        MapLatLng northeast = new MapLatLng(regionParams.getDouble(0), regionParams.getDouble(1));
        MapLatLng southwest = new MapLatLng(regionParams.getDouble(2), regionParams.getDouble(3));

        mMapClient.setLimitRegion(northeast, southwest);
    }

    /**
     * Padding arrives in dp as [top, left, bottom, right] and goes to setBound reordered as left,
     * right, top, bottom in pixels. For example [10, 20, 30, 40] at density 2 gives 40, 80, 20,
     * 60; without four padding values 100 px is used on each side.
     */
    @LynxProp(name = "bound")
    public void setInitBound(ReadableMap initBoundParams) {
        if (null == mMapClient) {
            return;
        }

        if (initBoundParams == null || 0 == initBoundParams.size()) {
            return;
        }
        ReadableArray points = initBoundParams.getArray("points");
        List<MapLatLng> latLngList = getLatLngList(points);
        LLog.i(TAG, "onViewDraw initBound = " + points);

        ReadableArray paddingParams = initBoundParams.getArray("padding");
        if (paddingParams != null && paddingParams.size() > 3) {
            mMapClient.setBound(latLngList, dp2px((float) paddingParams.getDouble(1)),
                    dp2px((float) paddingParams.getDouble(3)),
                    dp2px((float) paddingParams.getDouble(0)),
                    dp2px((float) paddingParams.getDouble(2)), false);
        } else {
            mMapClient.setBound(latLngList, 100, 100, 100, 100, false);
        }
    }

    /**
     * Each point is [longitude, latitude]; null entries are skipped, and a null or empty input
     * gives an empty list, never null.
     */
    private List<MapLatLng> getLatLngList(ReadableArray points) {
        if (points == null || points.size() == 0) {
            return new ArrayList<>();
        }

        List<MapLatLng> latLngList = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            ReadableArray point = points.getArray(i);
            if (point == null) {
                continue;
            }
            latLngList.add(new MapLatLng(point.getDouble(1), point.getDouble(0)));
        }
        return latLngList;
    }

    /**
     * Callback codes used by the UI methods: 7 with a message when there is no map client, 4 for
     * missing or empty params, 0 once the request has been handed to the client. isanimate
     * defaults to true and duration to 0, cast to int.
     */
    @LynxUIMethod
    public void setCenter(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        ReadableArray centerArr = params.getArray("center");
        if (null == centerArr || 0 == centerArr.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        boolean animate = params.getBoolean("isanimate", true);
        double duration = params.getDouble("duration", 0.0);
        mMapClient.setCenter(new MapLatLng(centerArr.getDouble(1), centerArr.getDouble(0)), animate,
                (int) duration);
        if (callback != null) {
            callback.invoke(0);
        }
    }

    @LynxUIMethod
    public void setZoom(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        // "zoom" has no default here, unlike setCenterAndZoom, which falls back to the current
        // zoom.
        float zoom = (float) params.getDouble("zoom");
        boolean animate = params.getBoolean("isanimate", true);
        double duration = params.getDouble("duration", 0.0);
        mMapClient.setZoom(zoom, animate, (int) duration);
        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * The prop form runs the same code with no callback, so errors are silent.
     */
    @LynxProp(name = "centerAndZoom")
    public void setCenterAndZoom(ReadableMap params) {
        setCenterAndZoom(params, null);
    }

    /**
     * Accepts center [longitude, latitude], optional zoom, isanimate, duration and padding [top,
     * left, bottom, right] in dp; with four padding values the target is shifted by
     * getTargetCenter so the point lands in the padded area's center.
     */
    @LynxUIMethod
    public void setCenterAndZoom(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        ReadableArray centerArr = params.getArray("center");
        if (null == centerArr || 0 == centerArr.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        MapLatLng center = new MapLatLng(centerArr.getDouble(1), centerArr.getDouble(0));
        // An absent zoom keeps the current one, so this call can just recenter.
        float zoom = (float) params.getDouble("zoom", mMapClient.getZoom());
        boolean animate = params.getBoolean("isanimate", true);
        double duration = params.getDouble("duration", 0.0);


        // set center with padding
        ReadableArray paddingParams = params.getArray("padding");
        if (paddingParams != null && paddingParams.size() > 3) {
            float topPadding = (float) paddingParams.getDouble(0);
            float leftPadding = (float) paddingParams.getDouble(1);
            float bottomPadding = (float) paddingParams.getDouble(2);
            float rightPadding = (float) paddingParams.getDouble(3);
            MapLatLng targetCenter = getTargetCenter(
                    center, zoom, topPadding, leftPadding, bottomPadding, rightPadding);
            mMapClient.setCenterAndZoom(targetCenter, zoom, animate, (int) duration);
        } else {
            mMapClient.setCenterAndZoom(center, zoom, animate, (int) duration);
        }

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Adds to the requested center the offset between the current center and the current padded
     * center, scaled by curZoom / zoom. For example a current center at latitude 30, a padded
     * center at 29.99 and zoom 7 against current 14 give a shift of 0.01 / 0.5 = 0.02. Returns (0,
     * 0) when either center is unavailable.
     */
    private MapLatLng getTargetCenter(MapLatLng center, float zoom, float topPadding,
            float leftPadding, float bottomPadding, float rightPadding) {
        if (null == mMapClient) {
            return new MapLatLng(0, 0);
        }
        MapLatLng curCenter = mMapClient.getCenter();
        float curZoom = mMapClient.getZoom();
        MapLatLng paddingCenter =
                getCenterWithPadding(topPadding, leftPadding, bottomPadding, rightPadding);

        if (curCenter != null && paddingCenter != null) {
            // get center without padding based on the setZoom redrawing
            MapLatLng targetCenter = new MapLatLng(0, 0);
            targetCenter.setLatitude(center.getLatitude()
                    + (curCenter.getLatitude() - paddingCenter.getLatitude()) / (zoom / curZoom));
            targetCenter.setLongitude(center.getLongitude()
                    + (curCenter.getLongitude() - paddingCenter.getLongitude()) / (zoom / curZoom));

            return targetCenter;

        } else {
            return new MapLatLng(0, 0);
        }
    }

    /**
     * Projects the current center to pixels, moves it by half the difference between opposite
     * paddings and projects back. For example left 40 dp, right 0, top 0 and bottom 20 dp at
     * density 2 move x by +40 and y by -20 px; odd differences are truncated by integer division.
     */
    private MapLatLng getCenterWithPadding(
            float topPadding, float leftPadding, float bottomPadding, float rightPadding) {
        if (null == mMapClient) {
            return null;
        }
        MapLatLng curCenter = mMapClient.getCenter();
        Point mapCenterPoint = new Point();
        if (curCenter != null) {
            mapCenterPoint =
                    convertLatLngToPoint(curCenter.getLatitude(), curCenter.getLongitude());
        }
        // With no current center the point stays at (0, 0) and is offset from there; the caller
        // then ignores it because curCenter is null.
        if (mapCenterPoint != null) {

            int tmpLeft = mapCenterPoint.x + (dp2px(leftPadding) - dp2px(rightPadding)) / 2;
            int tmpTop = mapCenterPoint.y + (dp2px(topPadding) - dp2px(bottomPadding)) / 2;
            mapCenterPoint.x = tmpLeft;
            mapCenterPoint.y = tmpTop;
        }

        MapLatLng latLng = convertPointToLatLng(mapCenterPoint);
        return latLng;
    }

    /**
     * Reads points and padding from the nested "bound" map, with the same [top, left, bottom,
     * right] dp padding mapping and 100 px default as the bound prop.
     */
    @LynxUIMethod
    public void setBound(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        ReadableMap boundArr = params.getMap("bound");
        List<MapLatLng> latLngList = getLatLngList(boundArr.getArray("points"));
        boolean animate = params.getBoolean("isanimate", true);
        double duration = params.getDouble("duration", 0.0);
        ReadableArray paddingParams = boundArr.getArray("padding");
        if (paddingParams != null && paddingParams.size() > 3) {
            mMapClient.setBound(latLngList, dp2px((float) paddingParams.getDouble(1)),
                    dp2px((float) paddingParams.getDouble(3)),
                    dp2px((float) paddingParams.getDouble(0)),
                    dp2px((float) paddingParams.getDouble(2)), animate, (int) duration);
        } else {
            mMapClient.setBound(latLngList, 100, 100, 100, 100, animate, (int) duration);
        }
        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Replies [longitude, latitude], or an empty array when the client has no center.
     */
    @LynxUIMethod
    public void getCenter(Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        // Without a callback there is nobody to answer, so the center is not read.
        if (null == callback) {
            return;
        }

        MapLatLng center = mMapClient.getCenter();
        JavaOnlyArray result = new JavaOnlyArray();
        if (center != null) {
            result.pushDouble(center.getLongitude());
            result.pushDouble(center.getLatitude());
        }

        callback.invoke(0, result);
    }

    @LynxUIMethod
    public void getZoom(Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (null == callback) {
            return;
        }

        float zoom = mMapClient.getZoom();
        callback.invoke(0, zoom);
    }

    /**
     * Replies with four [longitude, latitude] pairs: far-left, far-right, then the pair from the
     * near_left keys and the pair from the near_right keys. A missing key shortens its pair, and a
     * null visible region means the callback is never invoked.
     */
    @LynxUIMethod
    public void getBound(Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (null == callback) {
            return;
        }

        Map<String, Double> boundMap = mMapClient.getVisibleRegion();
        if (boundMap == null) {
            return;
        }
        JavaOnlyArray boundArray = new JavaOnlyArray();
        JavaOnlyArray leftFar = new JavaOnlyArray();
        JavaOnlyArray rightFar = new JavaOnlyArray();
        JavaOnlyArray rightNear = new JavaOnlyArray();
        JavaOnlyArray leftNear = new JavaOnlyArray();
        if (boundMap.get("far_left_lng") != null) {
            leftFar.pushDouble(boundMap.get("far_left_lng"));
        }
        if (boundMap.get("far_left_lat") != null) {
            leftFar.pushDouble(boundMap.get("far_left_lat"));
        }
        if (boundMap.get("far_right_lng") != null) {
            rightFar.pushDouble(boundMap.get("far_right_lng"));
        }
        if (boundMap.get("far_right_lat") != null) {
            rightFar.pushDouble(boundMap.get("far_right_lat"));
        }
        if (boundMap.get("near_left_lng") != null) {
            rightNear.pushDouble(boundMap.get("near_left_lng"));
        }
        if (boundMap.get("near_left_lat") != null) {
            rightNear.pushDouble(boundMap.get("near_left_lat"));
        }
        if (boundMap.get("near_right_lng") != null) {
            leftNear.pushDouble(boundMap.get("near_right_lng"));
        }
        if (boundMap.get("near_right_lat") != null) {
            leftNear.pushDouble(boundMap.get("near_right_lat"));
        }
        boundArray.pushArray(leftFar);
        boundArray.pushArray(rightFar);
        boundArray.pushArray(rightNear);
        boundArray.pushArray(leftNear);

        callback.invoke(0, boundArray);
    }

    /**
     * Each visible corner is moved inward by the padding in dp: left corners right by left
     * padding, right corners left by right padding, far corners down by top padding, near corners
     * up by bottom padding. Screen y grows downward, which sets the signs passed to
     * getLatLngWithPadding. Params must be non-empty even when no padding is wanted, or the reply
     * is 4.
     */
    @LynxUIMethod
    public void getBoundWithPadding(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        Map<String, Double> boundMap = mMapClient.getVisibleRegion();
        if (boundMap == null) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        float topPadding = 0;
        float leftPadding = 0;
        float bottomPadding = 0;
        float rightPadding = 0;
        ReadableArray paddingParams = params.getArray("padding");
        // Fewer than four padding values leave all paddings at 0, giving the plain visible
        // corners.
        if (paddingParams != null && paddingParams.size() > 3) {
            topPadding = (float) paddingParams.getDouble(0);
            leftPadding = (float) paddingParams.getDouble(1);
            bottomPadding = (float) paddingParams.getDouble(2);
            rightPadding = (float) paddingParams.getDouble(3);
        }

        JavaOnlyArray boundArray = new JavaOnlyArray();
        JavaOnlyArray leftFar = new JavaOnlyArray();
        JavaOnlyArray rightFar = new JavaOnlyArray();
        JavaOnlyArray rightNear = new JavaOnlyArray();
        JavaOnlyArray leftNear = new JavaOnlyArray();

        if (boundMap.get("far_left_lng") != null
                && boundMap.get("far_left_lat") != null) {
            MapLatLng newFarLeftLatLng = getLatLngWithPadding(
                    boundMap.get("far_left_lat"),
                    boundMap.get("far_left_lng"), leftPadding, topPadding);
            leftFar.pushDouble(newFarLeftLatLng.getLongitude());
            leftFar.pushDouble(newFarLeftLatLng.getLatitude());
        }
        if (boundMap.get("far_right_lng") != null
                && boundMap.get("far_right_lat") != null) {
            MapLatLng newFarRightLatLng = getLatLngWithPadding(
                    boundMap.get("far_right_lat"),
                    boundMap.get("far_right_lng"), -rightPadding, topPadding);
            rightFar.pushDouble(newFarRightLatLng.getLongitude());
            rightFar.pushDouble(newFarRightLatLng.getLatitude());
        }
        if (boundMap.get("near_left_lng") != null
                && boundMap.get("near_left_lat") != null) {
            MapLatLng newNearLeftLatLng = getLatLngWithPadding(
                    boundMap.get("near_left_lat"),
                    boundMap.get("near_left_lng"), leftPadding, -bottomPadding);
            leftNear.pushDouble(newNearLeftLatLng.getLongitude());
            leftNear.pushDouble(newNearLeftLatLng.getLatitude());
        }
        if (boundMap.get("near_right_lng") != null
                && boundMap.get("near_right_lat") != null) {
            MapLatLng newNearRightLatLng = getLatLngWithPadding(
                    boundMap.get("near_right_lat"),
                    boundMap.get("near_right_lng"), -rightPadding, -bottomPadding);
            rightNear.pushDouble(newNearRightLatLng.getLongitude());
            rightNear.pushDouble(newNearRightLatLng.getLatitude());
        }

        // Output order here is far-left, far-right, near-left, near-right; a corner with a missing
        // key gives an empty pair.
        boundArray.pushArray(leftFar);
        boundArray.pushArray(rightFar);
        boundArray.pushArray(leftNear);
        boundArray.pushArray(rightNear);

        callback.invoke(0, boundArray);
    }

    /**
     * Offsets are in dp and converted to pixels before the shift; for example xOffset 10 at
     * density 3 moves the point 30 px right. A null projection is passed on to
     * convertPointToLatLng unchanged.
     */
    private MapLatLng getLatLngWithPadding(
            double sourceLatitude, double sourceLongitude, float xOffset, float yOffset) {
        Point newPoint = convertLatLngToPoint(sourceLatitude, sourceLongitude);
        if (newPoint != null) {
            newPoint.x = newPoint.x + dp2px(xOffset);
            newPoint.y = newPoint.y + dp2px(yOffset);
        }
        return convertPointToLatLng(newPoint);
    }

    /**
     * The gesture props forward to MapClient and, like the others, are dropped before createView.
     */
    @LynxProp(name = "enable_zoom_gestures")
    public void enableInitZoomGestures(boolean enable) {
        if (null == mMapClient) {
            return;
        }

        mMapClient.setZoomGesturesEnabled(enable);
    }

    @LynxProp(name = "enable_scroll_gestures")
    public void enableInitScrollGestures(boolean enable) {
        if (null == mMapClient) {
            return;
        }

        mMapClient.setScrollGesturesEnabled(enable);
    }

    @LynxProp(name = "enable_rotate_gestures")
    public void enableInitRotateGestures(boolean enable) {
        if (null == mMapClient) {
            return;
        }

        mMapClient.setRotateGesturesEnabled(enable);
    }

    @LynxProp(name = "enable_tilt_gestures")
    public void enableInitTiltGestures(boolean enable) {
        if (null == mMapClient) {
            return;
        }

        mMapClient.setTiltGesturesEnabled(enable);
    }

    @LynxProp(name = "enable_all_gestures")
    public void enableInitAllGestures(boolean enable) {
        if (null == mMapClient) {
            return;
        }

        mMapClient.setAllGesturesEnabled(enable);
    }

    /**
     * Applied at once without animation; setRotationDegree below allows animation.
     */
    @LynxProp(name = "rotation")
    public void setRotation(float rotation) {
        if (null == mMapClient) {
            return;
        }

        mMapClient.setRotationDegree(rotation, false, 0);
    }

    /**
     * Uses the key "animated", not "isanimate", with defaults rotation 0, animated true and
     * duration 100.
     */
    @LynxUIMethod
    public void setRotationDegree(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        float rotation = (float) params.getDouble("rotation", 0);
        boolean animate = params.getBoolean("animated", true);
        long duration = params.getLong("duration", 100);
        mMapClient.setRotationDegree(rotation, animate, (int) duration);

        if (callback == null) {
            return;
        }

        callback.invoke(0);
    }

    /**
     * Replies {rotation: degrees} as the client reports it; the map is read even when there is no
     * callback.
     */
    @LynxUIMethod
    public void getRotationDegree(Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        JavaOnlyMap result = new JavaOnlyMap();
        result.putDouble("rotation", mMapClient.getRotationDegree());
        if (null == callback) {
            return;
        }

        callback.invoke(0, result);
    }

    /**
     * The five gesture methods share one shape: params must be non-empty, "enable" defaults to
     * true, and 0 is returned after the client call.
     */
    @LynxUIMethod
    public void setZoomGesturesEnable(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        boolean enable = params.getBoolean("enable", true);
        mMapClient.setZoomGesturesEnabled(enable);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    @LynxUIMethod
    public void setScrollGesturesEnable(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        boolean enable = params.getBoolean("enable", true);
        mMapClient.setScrollGesturesEnabled(enable);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    @LynxUIMethod
    public void setRotateGesturesEnable(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        boolean enable = params.getBoolean("enable", true);
        mMapClient.setRotateGesturesEnabled(enable);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    @LynxUIMethod
    public void setTiltGesturesEnable(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        boolean enable = params.getBoolean("enable", true);
        mMapClient.setTiltGesturesEnabled(enable);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    @LynxUIMethod
    public void setAllGesturesEnable(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        boolean enable = params.getBoolean("enable", true);
        mMapClient.setAllGesturesEnabled(enable);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Replaces every annotation: on a worker thread it removes all existing markers and labels,
     * then starts an image load per entry whose callback gets the latch. The lock is on
     * LynxMapView.class, so showAnnotation and updateAnnotations calls from every map view run one
     * at a time.
     */
    @LynxProp(name = "annotation")
    public void showAnnotation(ReadableArray markerData) {
        if (null == mMapClient) {
            return;
        }
        if (markerData == null || markerData.size() == 0) {
            return;
        }
        LLog.i(TAG, "showAnnotation");
        MapExecutors.getInstance().getExecutor().execute(() -> {
            // 预防并发增删，导致的崩溃问题
            synchronized (LynxMapView.class) {
                clearAllMarkersAndMaps();

                JavaOnlyArray markers = new JavaOnlyArray();
                // One count per entry; skipped entries count down at once so they do not hold up
                // the wait.
                CountDownLatch latch = new CountDownLatch(markerData.size());

                for (int i = 0; i < markerData.size(); i++) {
                    ReadableMap data = markerData.getMap(i);
                    // An entry needs points with a first pair; only that first [longitude,
                    // latitude] pair positions the marker.
                    if (data == null || data.getArray("points") == null
                            || data.getArray("points").getArray(0) == null) {
                        latch.countDown();
                        continue;
                    }
                    MapLatLng latLng2 = new MapLatLng(data.getArray("points").getArray(0).getDouble(1),
                            data.getArray("points").getArray(0).getDouble(0));
                    // rotateAngle is stored as 360 minus the given value, so 90 becomes 270 and
                    // the default 0 becomes 360.
                    float angle = (float) (360.0 - data.getDouble("rotateAngle", 0));
                    float alpha = (float) (data.getDouble("alpha", 1));
                    String annotationId = data.getString("id");

                    AnnotationImageCallback imageCallback = new AnnotationImageCallback(
                            this, annotationId, latLng2, angle, alpha, data, latch);

                    ReadableMap imageGroup = data.getMap("imageGroup");
                    // imageGroup loads several images as one merged result through loadMerged;
                    // otherwise a single imageUrl with an optional imageSize is loaded.
                    if (null != imageGroup) {
                        ImageLoader.loadMerged(
                                getImageOptionsList(imageGroup.getArray("loadParams")),
                                imageCallback);
                    } else {
                        ImageLoader.loadImage(getImageOptions(data.getString("imageUrl"),
                                                      data.getMap("imageSize")),
                                imageCallback);
                    }

                    // Custom-widget annotations are reported in the first viewdraw and tracked for
                    // every later camera change.
                    if (data.getBoolean("customWigetView", false)) {
                        addChangeResult(markers, annotationId, latLng2);
                        mLatLngMap.put(annotationId, latLng2);
                    }
                }

                // Sent only once onMapLoad has run, so the points are projected against a loaded
                // camera.
                if (mIsCameraLoad && markers.size() > 0) {
                    onViewDraw(markers);
                }

                try {
                    // Waits for every image callback to count down or for 3000 ms; processing goes
                    // on after the timeout either way, so slow images may miss the collision pass.
                    latch.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Models are rebuilt after the wait so labels added by the image callbacks are
                // included.
                if (mEnableCollision) {
                    buildTextModels();
                    detectCollision();
                }
            }
        });
    }

    /**
     * Each entry gives url, width and height in dp converted to px, and "index" as the load
     * priority; a null array gives null instead of an empty list.
     */
    private List<ImageOption> getImageOptionsList(ReadableArray loadParams) {
        if (null == loadParams) {
            return null;
        }
        List<ImageOption> optionsList = new ArrayList<>();
        for (int i = 0; i < loadParams.size(); i++) {
            ImageOption imageOptions = new ImageOption();
            ReadableMap paramsMap = loadParams.getMap(i);
            imageOptions.setUrl(paramsMap.getString("url"));
            imageOptions.setWidth(dp2px((float) paramsMap.getDouble("width")));
            imageOptions.setHeight(dp2px((float) paramsMap.getDouble("height")));
            imageOptions.setPriority(paramsMap.getInt("index"));
            optionsList.add(imageOptions);
        }
        return optionsList;
    }

    /**
     * An empty url yields null, which is passed to ImageLoader as is; the size is optional and
     * converted from dp.
     */
    private ImageOption getImageOptions(String url, ReadableMap imageSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageOption options = new ImageOption();
        options.setUrl(url);
        if (imageSize != null) {
            options.setWidth(dp2px((float) imageSize.getDouble("width")));
            options.setHeight(dp2px((float) imageSize.getDouble("height")));
        }
        return options;
    }

    /**
     * Removes icon and text markers from the map and drops collision and custom-widget tracking;
     * lines, circles and polygons are left alone.
     */
    private void clearAllMarkersAndMaps() {
        clearMarkerMap(mMarkerMap);
        clearMarkerMap(mTextMarkerMap);
        if (mCollisionMarkerMap != null && !mCollisionMarkerMap.isEmpty()) {
            mCollisionMarkerMap.clear();
        }
        if (mCollisionTextModels != null && !mCollisionTextModels.isEmpty()) {
            mCollisionTextModels.clear();
        }
        if (mLatLngMap != null && !mLatLngMap.isEmpty()) {
            mLatLngMap.clear();
        }
    }

    /**
     * Each marker is removed from the map before the map entry is cleared, so nothing stays drawn
     * without an entry.
     */
    private void clearMarkerMap(Map<String, MapMarker> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<String, MapMarker> entry : map.entrySet()) {
            MapMarker marker = entry.getValue();
            if (marker != null) {
                marker.remove();
            }
        }
        map.clear();
    }

    /**
     * Inflates a fresh label layout each call, so an updated label gets a new view instead of
     * reusing the old one.
     */
    private View getMarkerTextView(String text, ReadableMap style) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.map_marker_text_layout, null);
        StrokeTextView textView = view.findViewById(R.id.marker_text);
        renderTextView(textView, text, style);
        return view;
    }

    /**
     * Style keys: font_size in dp (default 14), is_bold, font_color as RGBA, max_size.width in dp
     * (default 120), shadow_color and background_color. Without a style only the text is set.
     */
    private void renderTextView(StrokeTextView textView, String text, ReadableMap style) {
        textView.setText(text);
        if (style != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) style.getDouble("font_size", 14));
            if (style.getBoolean("is_bold", false)) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Colors arrive as RGBA ints; the default black is turned into RGBA and back so it
            // goes through the same conversion as supplied values.
            textView.setTextColor(rgba2argb((int) style.getLong(
                    "font_color", argb2rgba(Color.argb(255, 0, 0, 0)))));
            ReadableMap maxSize = style.getMap("max_size");
            if (maxSize != null) {
                textView.setMaxWidth(dp2px((float) maxSize.getDouble("width", 120)));
            }
            // A shadow color of 0 turns the stroke off; any other value draws a stroke and a
            // shadow of radius 10 in that color.
            long shadowColor = style.getLong("shadow_color", 0);
            if (shadowColor == 0) {
                textView.setStrokeColor(0);
            } else {
                textView.setStrokeColor(rgba2argb((int) shadowColor));
                textView.setShadowLayer(10, 0, 0, rgba2argb((int) shadowColor));
            }
            textView.setBackgroundColor(rgba2argb((int) style.getLong(
                    "background_color", argb2rgba(Color.argb(0, 255, 255, 255)))));
        }
    }

    /**
     * Measures the label without limits, then sets the anchor from its size: alignment 1 starts
     * from a vertical ratio of 0.5, other values from 0. For example a 200 px wide label with
     * xOffset 10 dp at density 2 gives ratioX 0.5 - 20 / 200 = 0.4.
     */
    private MapMarker addTextMarker(String annotationId, MapLatLng latLng2, View textView,
            float zIndex, float xOffset, float yOffset, int alignment, float contentPadding,
            boolean clickable) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        int markerWidth = textView.getMeasuredWidth();
        int markerHeight = textView.getMeasuredHeight();
        float yAlignment = 0.0f;
        if (alignment == 1) {
            yAlignment = 0.5f;
        }
        // 锚点比例按文本视图的测量尺寸换算偏移量
        float ratioX = 0.5f - (float) dp2px(xOffset) / markerWidth;
        // contentPadding joins the y offset, so a label is pushed away from its anchor by both.
        float ratioY = yAlignment - (float) dp2px(yOffset + contentPadding) / markerHeight;

        MapMarkerOptions options = new MapMarkerOptions(
                latLng2, null, textView, 0.0f, 1.0f, false, ratioX, ratioY, zIndex, clickable,
                annotationId);
        MapMarker textMarker = mMapClient.addMarker(options);

        // A collision model is made only if collision was enabled when the label was created;
        // turning it on later has no effect until labels are built again.
        if (mEnableCollision) {
            CollisionTextModel textModel = new CollisionTextModel(textMarker);
            textModel.setLatLng(latLng2);
            textModel.setWidth(textView.getMeasuredWidth());
            textModel.setHeight(textView.getMeasuredHeight());
            textModel.setAlignmentType(alignment);
            textModel.setContentPadding(dp2px(yOffset + contentPadding));
            textModel.setZIndex((int) (zIndex));
            textModel.setText(annotationId);
            mCollisionMarkerMap.put(annotationId, textModel);
        }

        return textMarker;
    }

    /**
     * Stacks one single-line, end-ellipsized label per textItems entry in a vertical layout, each
     * centered.
     */
    private View getMarkerMtextView(
            int alignmentType, ReadableMap mtext, Bitmap icBitmap) {
        LinearLayout mtextView = (LinearLayout) LayoutInflater.from(mContext)
                                         .inflate(R.layout.map_marker_mtext_layout, null);
        LinearLayout mtextRoot = mtextView.findViewById(R.id.marker_mtext_layout);

        mtextRoot.setOrientation(LinearLayout.VERTICAL);

        ReadableArray textItems = mtext.getArray("textItems");
        if (textItems != null && textItems.size() > 0) {
            for (int j = 0; j < textItems.size(); j++) {
                ReadableMap textItem = textItems.getMap(j);
                String content = textItem.getString("content");
                ReadableMap style = textItem.getMap("style");

                StrokeTextView textView = new StrokeTextView(mContext);
                textView.setLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                renderTextView(textView, content, style);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mtextRoot.addView(textView, layoutParams);
            }
        }

        // For alignment 1 with an icon, the root is sized to cover both; for example text 80x30
        // and icon 48x48 give 80x48. This happens only when the inflated root has LinearLayout
        // layout params.
        if (alignmentType == 1 && icBitmap != null) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mtextRoot.measure(widthSpec, heightSpec);
            int textWidth = mtextRoot.getMeasuredWidth();
            int textHeight = mtextRoot.getMeasuredHeight();
            int iconWidth = icBitmap.getWidth();
            int iconHeight = icBitmap.getHeight();

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mtextRoot.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = Math.max(textWidth, iconWidth);
                layoutParams.height = Math.max(textHeight, iconHeight);
                mtextRoot.setLayoutParams(layoutParams);
            }
        }
        return mtextView;
    }

    /**
     * Animates both the icon and the label for the id; either may be missing and is then skipped,
     * and 0 is still returned when neither exists.
     */
    @LynxUIMethod
    public void startMarkerAnimation(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        String annotationId = params.getString("id");
        if (TextUtils.isEmpty(annotationId)) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        MapMarker marker = mMarkerMap.get(annotationId);
        MapMarker textMarker = mTextMarkerMap.get(annotationId);
        startMarkerAnimationInternal(marker, params);
        startMarkerAnimationInternal(textMarker, params);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Builds up to two configs, type 0 from "scale" and type 1 from "alpha", and starts them
     * together on one marker.
     */
    private void startMarkerAnimationInternal(MapMarker marker, ReadableMap params) {
        if (null == marker) {
            return;
        }
        List<AnimationConfig> configList = new ArrayList<>();

        ReadableMap scaleStyle = params.getMap("scale");
        ReadableMap alphaStyle = params.getMap("alpha");

        if (scaleStyle != null) {
            configList.add(getAnimationStyle(0, scaleStyle));
        }
        if (alphaStyle != null) {
            configList.add(getAnimationStyle(1, alphaStyle));
        }

        mMapClient.startMarkerAnimation(marker, configList);
    }

    /**
     * Reads from, to, duration (default 250), interpolator type with bezierParams, fillMode
     * (default 0), repeatCount (default 0) and repeatMode (default 1) into one AnimationConfig.
     */
    private AnimationConfig getAnimationStyle(int animationType, ReadableMap style) {
        float from = (float) style.getDouble("from");
        float to = (float) style.getDouble("to");
        long duration = style.getLong("duration", 250);
        Interpolator interpolator =
                getInterpolator(style.getInt("interpolator"), style.getMap("bezierParams"));
        int fillMode = style.getInt("fillMode", 0);
        int repeatCount = style.getInt("repeatCount", 0);
        int repeatMode = style.getInt("repeatMode", 1);

        AnimationConfig config = new AnimationConfig();
        config.setRepeatCount(animationType);
        config.setStartScale(from);
        config.setEndScale(to);
        config.setDuration(duration);
        config.setInterpolator(interpolator);
        config.setStartDelay(fillMode);
        config.setEndDelay(repeatCount);
        config.setRepeatMode(repeatMode);
        return config;
    }

    /**
     * Type 1 with bezierParams gives a cubic Bezier curve with control points (x1, y1) and (x2,
     * y2); any other type, or missing params, gives a linear curve.
     */
    private Interpolator getInterpolator(int type, ReadableMap bezierParams) {
        Interpolator interpolator = new LinearInterpolator();
        if (type == 1 && bezierParams != null) {
            float x1 = (float) bezierParams.getDouble("x1");
            float y1 = (float) bezierParams.getDouble("y1");
            float x2 = (float) bezierParams.getDouble("x2");
            float y2 = (float) bezierParams.getDouble("y2");
            interpolator = new BezierInterpolator(x1, y1, x2, y2);
        }
        return interpolator;
    }

    /**
     * Checked on the calling thread, then the icon is loaded on the executor; unlike
     * showAnnotation this work takes no class lock and clears nothing first.
     */
    @LynxProp(name = "user_location_annotation")
    public void setUserLocationAnnotation(ReadableMap data) {
        if (null == mMapClient) {
            return;
        }
        if (data == null || data.size() == 0 || data.getArray("points") == null
                || data.getArray("points").getArray(0) == null) {
            return;
        }
        MapExecutors.getInstance().getExecutor().execute(() -> {
            String annotationId = data.getString("id");
            MapLatLng locationLatLng = new MapLatLng(data.getArray("points").getArray(0).getDouble(1),
                    data.getArray("points").getArray(0).getDouble(0));
            float zIndex = (float) data.getDouble("zIndex", 0);

            UserLocationImageCallback imageCallback =
                    new UserLocationImageCallback(this, locationLatLng, zIndex, annotationId);

            ReadableMap imageGroup = data.getMap("imageGroup");
            if (null != imageGroup) {
                ImageLoader.loadMerged(
                        getImageOptionsList(imageGroup.getArray("loadParams")), imageCallback);
            } else {
                ImageLoader.loadImage(getImageOptions(data.getString("imageUrl"),
                                              data.getMap("imageSize")),
                        imageCallback);
            }
        });
    }

    /**
     * A null or empty value counts as "true" here, unlike the other bind props where only null
     * does.
     */
    @LynxProp(name = "is_bind_selectannotation")
    public void isBindSelectAnnotation(String isBind) {
        if (TextUtils.isEmpty(isBind)) {
            mIsBindSelectAnnotation = true;
            return;
        }
        if (isBind.equals("true"))
            mIsBindSelectAnnotation = true;
        if (isBind.equals("false"))
            mIsBindSelectAnnotation = false;
    }

    /**
     * Takes effect at the next add or update of annotations and at the next zoom end.
     */
    @LynxProp(name = "enable_collision")
    public void enableCollision(boolean isEnable) {
        mEnableCollision = isEnable;
    }

    @LynxProp(name = "collision_percent")
    public void collisionPercent(double percent) {
        mCollisionPercent = (float) percent;
    }

    /**
     * Turns the heading sensor on or off at once; the stored flag also decides whether it restarts
     * after the app returns from the background.
     */
    @LynxProp(name = "need_user_location_heading")
    public void setNeedUserLocationHeading(boolean flag) {
        mNeedUserLocationHeading = flag;

        if (mNeedUserLocationHeading) {
            addSensorListener();
        } else {
            removeSensorListener();
        }
    }

    /**
     * Hides both markers of the id, sends diddeselectannotation if listened, and records the id as
     * the last one touched.
     */
    @LynxUIMethod
    public void deselectAnnotation(ReadableMap params, Callback callback) {
        String selectId = params.getString("identifier");
        setMarkerSelect(selectId, false);
        mLastClickedMarkerId = selectId;
        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Shows the new id before hiding the previous one; selecting the current id again leaves it
     * visible.
     */
    @LynxUIMethod
    public void selectAnnotation(ReadableMap params, Callback callback) {
        String selectId = params.getString("identifier");
        setMarkerSelect(selectId, true);
        if (mLastClickedMarkerId != null && !mLastClickedMarkerId.equals(selectId)) {
            setMarkerSelect(mLastClickedMarkerId, false);
        }

        mLastClickedMarkerId = selectId;

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Adds, updates or deletes annotations by "type" (1 deletes) on the worker thread under the
     * same class lock as showAnnotation, without clearing the others.
     */
    @LynxUIMethod
    public void updateAnnotations(ReadableMap mapDataItem, Callback mCallback) {
        if (null == mMapClient) {
            if (mCallback != null) {
                mCallback.invoke(7, "map is not loaded!");
            }
            return;
        }
        if (mapDataItem == null || mapDataItem.size() == 0) {
            if (mCallback != null) {
                mCallback.invoke(4);
            }
            return;
        }
        LLog.i(TAG, "updateAnnotation" + this);
        MapExecutors.getInstance().getExecutor().execute(() -> {
            // 预防并发增删，导致的崩溃问题
            synchronized (LynxMapView.class) {
                int type = mapDataItem.getInt("type");
                ReadableArray mapAnnotations = mapDataItem.getArray("annotations");
                JavaOnlyArray markers = new JavaOnlyArray();
                // One count per entry, counted down at once for null, deleted or point-less
                // entries.
                CountDownLatch latch = new CountDownLatch(mapAnnotations.size());
                for (int i = 0; i < mapAnnotations.size(); i++) {
                    ReadableMap annotationData = mapAnnotations.getMap(i);
                    if (annotationData == null) {
                        latch.countDown();
                        continue;
                    }
                    String id = annotationData.getString("id");

                    // Deletes are done on the worker thread and need no image, so the latch is
                    // released at once.
                    if (type == 1) {
                        deleteMarker(id);
                        latch.countDown();
                        continue;
                    }

                    if (annotationData.getArray("points") == null
                            || annotationData.getArray("points").getArray(0) == null) {
                        latch.countDown();
                        continue;
                    }
                    MapLatLng latLng2 =
                            new MapLatLng(annotationData.getArray("points").getArray(0).getDouble(1),
                                    annotationData.getArray("points").getArray(0).getDouble(0));
                    float angle = (float) (360.0 - annotationData.getDouble("rotateAngle", 0));
                    float alpha = (float) (annotationData.getDouble("alpha", 1));

                    // The type goes to the image callback, which decides between adding and
                    // updating once the bitmap is there.
                    UpdateAnnotationImageCallback imageCallback = new UpdateAnnotationImageCallback(
                            this, type, id, latLng2, angle, alpha, annotationData, latch);

                    ReadableMap imageGroup = annotationData.getMap("imageGroup");
                    if (null != imageGroup) {
                        ImageLoader.loadMerged(
                                getImageOptionsList(imageGroup.getArray("loadParams")),
                                imageCallback);
                    } else {
                        ImageLoader.loadImage(
                                getImageOptions(annotationData.getString("imageUrl"),
                                        annotationData.getMap("imageSize")),
                                imageCallback);
                    }

                    if (annotationData.getBoolean("customWigetView", false)) {
                        addChangeResult(markers, id, latLng2);
                        mLatLngMap.put(id, latLng2);
                    }
                }
                // Unlike showAnnotation, this early viewdraw also requires is_bind_viewdraw.
                if (mIsCameraLoad && mIsBindViewDraw && !markers.isEmpty()) {
                    onViewDraw(markers);
                }
                try {
                    latch.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mEnableCollision) {
                    buildTextModels();
                    detectCollision();
                }
            }
        });

        // Replies 0 as soon as the work is queued, before any image is loaded or marker changed.
        if (mCallback != null) {
            mCallback.invoke(0);
        }
    }

    /**
     * Removes the id from every per-id map; the sorted collision list keeps the old model until
     * buildTextModels runs again.
     */
    private void deleteMarker(String annotationId) {
        clearMarkerById(mMarkerMap, annotationId);
        clearMarkerById(mTextMarkerMap, annotationId);
        mCollisionMarkerMap.remove(annotationId);
        mLatLngMap.remove(annotationId);
    }

    /**
     * Changes an existing icon marker's position, icon, rotation, alpha and draggable state
     * ("clickable"). The label is moved, faded and given a new view from mtext or content. Ids
     * with no marker or label are ignored; nothing is created here.
     */
    final void updateMarker(String annotationId, MapLatLng latLng2, Bitmap icBitmap, float angle,
            float alpha, ReadableMap params) {
        MapMarker marker = mMarkerMap.get(annotationId);
        boolean clickable = params.getBoolean("clickable", true);
        if (marker != null) {
            marker.setPosition(latLng2);
            marker.setIcon(icBitmap);
            marker.setRotation(angle);
            marker.setAlpha(alpha);
            marker.setDraggable(clickable);
        }

        ReadableMap mtext = params.getMap("mtext");
        String content = params.getString("content");
        ReadableMap contentStyle = params.getMap("contentStyle");
        MapMarker textMarker = mTextMarkerMap.get(annotationId);
        if (textMarker != null) {
            textMarker.setPosition(latLng2);
            textMarker.setAlpha(alpha);

            if (mtext != null) {
                textMarker.setView(
                        getMarkerMtextView(mtext.getInt("alignment", 0), mtext, icBitmap));
            } else if (content != null) {
                textMarker.setView(getMarkerTextView(content, contentStyle));
            }
        }
    }

    private void clearMarkerById(Map<String, MapMarker> map, String annotationId) {
        MapMarker marker = map.get(annotationId);
        if (marker != null) {
            marker.remove();
        }
        map.remove(annotationId);
    }

    /**
     * Creates the icon marker and, when mtext or non-empty content is given, a label marker.
     * Alignment comes from mtext or contentStyle (default 0) and is 1 when there is no text. The
     * icon anchor is (0.5, 1.0) for alignment 0 and (0.5, 0.5) otherwise.
     */
    final void addMarker(String annotationId, MapLatLng latLng2, Bitmap icBitmap, float angle, float alpha,
            ReadableMap params) {
        ReadableMap mtext = params.getMap("mtext");
        String content = params.getString("content");
        ReadableMap contentStyle = params.getMap("contentStyle");
        float zIndex = (float) params.getDouble("zIndex", 0);
        boolean clickable = params.getBoolean("clickable", true);
        View textView = null;
        int alignment = 1;
        float contentPadding = 0.0f;
        if (mtext != null) {
            alignment = mtext.getInt("alignment", 0);
            contentPadding = (float) mtext.getDouble("content_padding", 0.0f);
            textView = getMarkerMtextView(alignment, mtext, icBitmap);
        } else if (!TextUtils.isEmpty(content)) {
            if (contentStyle != null) {
                alignment = contentStyle.getInt("alignment", 0);
                contentPadding = (float) contentStyle.getDouble("content_padding", 0.0f);
            } else {
                alignment = 0;
            }
            textView = getMarkerTextView(content, contentStyle);
        }

        float ratioX = 0.5f, ratioY = 0.5f;
        if (alignment == 0) {
            ratioY = 1.0f;
        }

        float xOffset = 0.0f, yOffset = 0.0f;
        ReadableMap offset = params.getMap("offset");
        if (offset != null) {
            xOffset = (float) offset.getDouble("offsetX", 0.0);
            yOffset = (float) offset.getDouble("offsetY", 0.0);

            // Offsets shift the anchor by a share of the icon size: an icon 100 px wide with
            // offsetX 10 dp at density 2 gives ratioX 0.5 - 20 / 100 = 0.3. This needs a non-null
            // icBitmap when "offset" is present.
            ratioX = 0.5f - (float) dp2px(xOffset) / icBitmap.getWidth();
            ratioY = ratioY - (float) dp2px(yOffset) / icBitmap.getHeight();
        }
        MapMarkerOptions options = new MapMarkerOptions(
                latLng2, icBitmap, null, angle, alpha, false, ratioX, ratioY, zIndex, clickable,
                annotationId);
        MapMarker marker = mMapClient.addMarker(options);
        // Stored under the annotation id so updateMarker, selection, animation and deleteMarker
        // can find it.
        mMarkerMap.put(annotationId, marker);

        // An "animate" map starts the same scale and alpha animation on the icon and later on the
        // label.
        ReadableMap animateStyle = params.getMap("animate");
        if (animateStyle != null) {
            startMarkerAnimationInternal(marker, animateStyle);
        }

        LLog.i(TAG, "addMarker: " + marker
                        + "latLng : " + latLng2

        );

        if (textView != null) {
            MapMarker textMarker = addTextMarker(annotationId, latLng2, textView, zIndex, xOffset,
                    yOffset, alignment, contentPadding, clickable);
            mTextMarkerMap.put(annotationId, textMarker);
            // With a centered multi-text label the icon marker is set non-draggable, leaving the
            // label to take that role.
            if (alignment == 1 && mtext != null && marker != null) {
                marker.setDraggable(false);
            }
            if (animateStyle != null) {
                startMarkerAnimationInternal(textMarker, animateStyle);
            }
        }
    }

    /**
     * 获取所有的碰撞点标
     */
    private synchronized void buildTextModels() {
        // Sorts by zIndex with the highest first, so for zIndex 1, 5 and 3 the order is 5, 3, 1;
        // the list is replaced, not changed in place.
        List<CollisionTextModel> models = new ArrayList<>(mCollisionMarkerMap.values());
        Collections.sort(models,
                (textModel1, textModel2) -> textModel2.getZIndex() - textModel1.getZIndex());
        mCollisionTextModels = new CopyOnWriteArrayList<>(models);
    }

    /**
     * Replaces every line: each entry gives id (default its index), points, and extra with
     * line_width in dp, stroke_color RGBA, isDottedLine and alpha. The default width is 10 px,
     * opaque red.
     */
    @LynxProp(name = "line")
    public synchronized void showLine(ReadableArray lineData) {
        if (null == mMapClient) {
            return;
        }
        if (lineData == null || lineData.size() == 0) {
            return;
        }
        clearAllPolylines();
        for (int i = 0; i < lineData.size(); i++) {
            ReadableMap pathLineParams = lineData.getMap(i);
            String lineId = pathLineParams.getString("id", String.valueOf(i));
            ReadableArray points = pathLineParams.getArray("points");
            List<MapLatLng> linePoints = getLatLngList(points);

            int strokeWidth = 10;
            int strokeColor = Color.argb(255, 255, 0, 0);
            boolean isDottedline = false;
            float alpha = 1.0f;

            ReadableMap extraParams = pathLineParams.getMap("extra");
            if (extraParams != null) {
                // The default width goes px→dp→px, so it can shift with rounding: at density 3,
                // px2dp(10) is 3 and dp2px(3) is 9.
                strokeWidth = dp2px((float) extraParams.getDouble("line_width", px2dp(10)));
                strokeColor = rgba2argb((int) extraParams.getLong(
                        "stroke_color", argb2rgba(Color.argb(255, 255, 0, 0))));
                isDottedline = extraParams.getBoolean("isDottedLine", false);
                alpha = (float) extraParams.getDouble("alpha", 1.0);
            }
            MapPolygon polyline =
                    mMapClient.addPolyline(new MapPolygonOptions(lineId, linePoints, strokeWidth,
                            strokeColor, alpha, isDottedline, 0.0f, null));
            if (lineId != null && polyline != null) {
                mPolylineMap.put(lineId, polyline);
            }
        }
    }

    /**
     * Runs on the calling thread: type 1 deletes lines, type 0 adds them and type 2 changes
     * existing ones. A line with a texture is applied only after its image loads, so the 0 reply
     * can come before such lines appear.
     */
    @LynxUIMethod
    public void updateLines(ReadableMap mapDataItem, Callback mCallback) {
        if (null == mMapClient) {
            if (mCallback != null) {
                mCallback.invoke(7, "map is not loaded!");
            }
            LLog.i(TAG, "updateLines and mMapClient is null");
            return;
        }
        if (mapDataItem == null || mapDataItem.size() == 0) {
            if (mCallback != null) {
                mCallback.invoke(4);
            }
            LLog.i(TAG, "updateLines and mapDataItem is null");
            return;
        }
        LLog.i(TAG, "updateLines" + this);
        int type = mapDataItem.getInt("type");
        ReadableArray mapLines = mapDataItem.getArray("lines");

        for (int i = 0; i < mapLines.size(); i++) {
            ReadableMap line = mapLines.getMap(i);
            if (line == null) {
                continue;
            }
            String id = line.getString("id");

            if (type == 1) {
                deleteLine(id);
                continue;
            }

            ReadableArray lineDataS = line.getArray("points");
            if (lineDataS == null || lineDataS.size() == 0) {
                continue;
            }
            List<MapLatLng> points = new ArrayList<>();
            for (int j = 0; j < lineDataS.size(); j++) {
                // Each point is [longitude, latitude]; index 1 is latitude.
                points.add(new MapLatLng(
                        lineDataS.getArray(j).getDouble(1), lineDataS.getArray(j).getDouble(0)));
            }

            float zIndex = (float) line.getDouble("zIndex");

            int strokeColor = Color.argb(255, 255, 0, 0);
            int strokeWidth = 10;
            float alpha = 1.0f;
            boolean isDottedLine = false;

            ReadableMap extraParams = line.getMap("extra");
            if (extraParams != null) {
                strokeColor = rgba2argb((int) extraParams.getLong(
                        "stroke_color", argb2rgba(Color.argb(255, 255, 0, 0))));
                strokeWidth = dp2px((float) extraParams.getDouble("line_width", px2dp(10)));
                alpha = (float) extraParams.getDouble("alpha", 1.0);
                isDottedLine = extraParams.getBoolean("isDottedLine", false);
            }

            ReadableMap texture = line.getMap("texture");
            if (texture != null) {
                ImageOption options = getImageOptions(
                        texture.getString("imageUrl"), texture.getMap("imageSize"));
                // Copies into effectively final locals so the anonymous callback can capture them.
                int finalType = type;
                int finalStrokeColor = strokeColor;
                int finalStrokeWidth = strokeWidth;
                float finalAlpha = alpha;
                boolean finalIsDottedLine = isDottedLine;
                ImageLoader.loadImage(options, new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        LLog.i(TAG, "updateLines load texture success" + LynxMapView.this);
                        updatePolyline(finalType, id, points, zIndex, finalStrokeColor,
                                finalStrokeWidth, finalAlpha, finalIsDottedLine, bitmap, line,
                                extraParams);
                    }

                    @Override
                    public void onError(BDMapException exception) {
                        LLog.i(TAG, "updateLines load texture fail" + LynxMapView.this);
                    }

                    @Override
                    public void onBitmaps(List<Bitmap> bitmaps) {}
                });
            } else {
                updatePolyline(type, id, points, zIndex, strokeColor, strokeWidth, alpha,
                        isDottedLine, null, line, extraParams);
            }
        }

        if (mCallback != null) {
            mCallback.invoke(0);
        }
    }

    /**
     * Type 0 adds the line and stores it under its id. Type 2 changes only the fields whose keys
     * are present in the update, so an update with just points keeps the old color and width;
     * unknown ids are ignored.
     */
    private void updatePolyline(int type, String id, List<MapLatLng> points, float zIndex,
            int strokeColor, int strokeWidth, float alpha, boolean isDottedLine, Bitmap texture,
            ReadableMap line, ReadableMap extraParams) {
        if (type == 0) {
            MapPolygon polyline = mMapClient.addPolyline(new MapPolygonOptions(id, points, strokeWidth,
                    strokeColor, alpha, isDottedLine, zIndex, texture));
            mPolylineMap.put(id, polyline);
        } else if (type == 2) {
            MapPolygon polyline = mPolylineMap.get(id);
            if (polyline == null) {
                return;
            }
            if (line.hasKey("points")) {
                polyline.setPoints(points);
            }

            if (line.hasKey("zIndex")) {
                polyline.setZIndex(zIndex);
            }

            if (line.hasKey("texture")) {
                polyline.setFillBitmap(texture);
            }

            if (extraParams != null) {
                if (extraParams.hasKey("stroke_color")) {
                    polyline.setFillColor(strokeColor);
                }
                if (extraParams.hasKey("line_width")) {
                    polyline.setAlpha(strokeWidth);
                }
                if (extraParams.hasKey("alpha")) {
                    polyline.setStrokeWidth(alpha);
                }
                if (extraParams.hasKey("isDottedLine")) {
                    polyline.setClosed(isDottedLine);
                }
            }
        }
    }

    /**
     * Clears the drawn line and forgets its id; deleting an unknown id does nothing.
     */
    private void deleteLine(String lineId) {
        MapPolygon polyline = mPolylineMap.get(lineId);
        if (polyline != null) {
            polyline.clear();
        }

        mPolylineMap.remove(lineId);
    }

    /**
     * Each circle gives id, a center as the first [longitude, latitude] pair, radius and extra.
     * Defaults are transparent white fill, opaque black stroke and width 10, with line_width taken
     * as is, not converted from dp.
     */
    @LynxUIMethod
    public void updateCircles(ReadableMap mapDataItem, Callback callback) {
        if (mMapClient == null || mapDataItem == null || mapDataItem.size() == 0) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        LLog.i(TAG, "updateCircles" + this);
        int type = mapDataItem.getInt("type");
        ReadableArray mapCircles = mapDataItem.getArray("circles");
        for (int i = 0; i < mapCircles.size(); i++) {
            ReadableMap circle = mapCircles.getMap(i);
            if (circle == null) {
                continue;
            }
            String id = circle.getString("id");

            if (type == 1) {
                deleteCircle(id);
                continue;
            }

            ReadableArray lineDataS = circle.getArray("points");
            // A circle with no points, or no first pair, is skipped without an error.
            if (lineDataS == null || lineDataS.getArray(0) == null) {
                continue;
            }
            MapLatLng latLng = new MapLatLng(
                    lineDataS.getArray(0).getDouble(1), lineDataS.getArray(0).getDouble(0));

            double radius = circle.getDouble("radius");
            ReadableMap extraParams = circle.getMap("extra");

            int fillColor = Color.argb(0, 255, 255, 255);
            int strokeColor = Color.argb(255, 0, 0, 0);
            int strokeWidth = 10;
            float alpha = 1.0f;
            if (extraParams != null) {
                fillColor = rgba2argb((int) extraParams.getLong(
                        "fill_color", argb2rgba(Color.argb(0, 255, 255, 255))));
                strokeColor = rgba2argb((int) extraParams.getLong(
                        "stroke_color", argb2rgba(Color.argb(255, 0, 0, 0))));
                strokeWidth = (int) extraParams.getLong("line_width", 10);
                alpha = (float) extraParams.getDouble("alpha", 1.0);
            }

            if (type == 0) {
                addCircle(id, latLng, radius, fillColor, strokeColor, strokeWidth, alpha);
            } else if (type == 2) {
                updateCircle(id, latLng, radius, fillColor, strokeColor, strokeWidth, alpha);
            }
        }

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Changes the stored circle in place; an unknown id is ignored.
     */
    private void updateCircle(String id, MapLatLng latLng, double radius, int fillColor,
            int strokeColor, int strokeWidth, float alpha) {
        MapCircle circle = mCircleMap.get(id);
        if (null != circle) {
            circle.setCenter(latLng);
            circle.setRadius(radius);
            circle.setStrokeColor(fillColor);
            circle.setFillColor(strokeColor);
            circle.setZIndex(strokeWidth);
        }
    }

    /**
     * Stored by id so later update and delete calls can find the client object.
     */
    private void addCircle(String id, MapLatLng latLng, double radius, int fillColor, int strokeColor,
            int strokeWidth, float alpha) {
        MapCircleOptions options = new MapCircleOptions();
        options.setName(id);
        options.setCenter(latLng);
        options.setRadius(radius);
        options.setStrokeColor(fillColor);
        options.setFillColor(strokeColor);
        options.setStrokeWidth(strokeWidth);
        options.setZIndex(alpha);
        MapCircle circle = mMapClient.addCircle(options);
        mCircleMap.put(id, circle);
    }

    /**
     * Clears the drawn circle and forgets its id; unknown ids do nothing.
     */
    private void deleteCircle(String circleId) {
        MapCircle circle = mCircleMap.get(circleId);
        if (circle != null) {
            circle.clear();
        }

        mCircleMap.remove(circleId);
    }

    /**
     * Same shape as updateCircles: type 0 adds, 1 deletes, 2 updates, with points read by
     * getLatLngList and colors given as RGBA.
     */
    @LynxUIMethod
    public void updatePolygons(ReadableMap mapDataItem, Callback callback) {
        if (mMapClient == null || mapDataItem == null || mapDataItem.size() == 0) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        LLog.i(TAG, "updatePolygons" + this);
        int type = mapDataItem.getInt("type");
        ReadableArray mapPolygons = mapDataItem.getArray("polygons");

        for (int i = 0; i < mapPolygons.size(); i++) {
            ReadableMap polygon = mapPolygons.getMap(i);
            if (polygon == null) {
                continue;
            }
            String id = polygon.getString("id");

            if (type == 1) {
                deletePolygon(id);
                continue;
            }

            ReadableArray lineDataS = polygon.getArray("points");
            List<MapLatLng> points = getLatLngList(lineDataS);

            ReadableMap extraParams = polygon.getMap("extra");
            int fillColor = Color.argb(0, 255, 255, 255);
            int strokeColor = Color.argb(255, 0, 0, 0);
            int strokeWidth = 10;
            float alpha = 1.0f;

            if (extraParams != null) {
                fillColor = rgba2argb((int) extraParams.getLong(
                        "fill_color", argb2rgba(Color.argb(0, 255, 255, 255))));
                strokeColor = rgba2argb((int) extraParams.getLong(
                        "stroke_color", argb2rgba(Color.argb(255, 0, 0, 0))));
                strokeWidth = (int) extraParams.getLong("line_width", 10);
                alpha = (float) extraParams.getDouble("alpha", 1.0);
            }

            if (type == 0) {
                addPolygon(id, points, fillColor, strokeColor, strokeWidth, alpha);
            } else if (type == 2) {
                updatePolygon(id, points, fillColor, strokeColor, strokeWidth, alpha);
            }
        }

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Changes the stored shape in place; an unknown id is ignored.
     */
    private void updatePolygon(String id, List<MapLatLng> points, int fillColor, int strokeColor,
            int strokeWidth, float alpha) {
        MapPolyline polygon = mPolygonMap.get(id);
        if (null != polygon) {
            polygon.setPoints(points);
            polygon.setColor(fillColor);
            polygon.setFillColor(strokeColor);
            polygon.setWidth(strokeWidth);
        }
    }

    private void addPolygon(String id, List<MapLatLng> points, int fillColor, int strokeColor,
            int strokeWidth, float alpha) {
        MapPolylineOptions options = new MapPolylineOptions();
        options.setName(id);
        options.setPoints(points);
        options.setStrokeColor(fillColor);
        options.setFillColor(strokeColor);
        options.setStrokeWidth(strokeWidth);
        MapPolyline polygon = mMapClient.addPolygon(options);
        mPolygonMap.put(id, polygon);
    }

    /**
     * Also stops edit watching for the shape before forgetting its id, so a deleted polygon is not
     * left in edit mode.
     */
    private void deletePolygon(String polygonId) {
        MapPolyline polygon = mPolygonMap.get(polygonId);
        if (polygon != null) {
            polygon.remove();
        }
        mMapClient.unwatchPolygon(polygon);

        mPolygonMap.remove(polygonId);
    }

    /**
     * Hands the stored shape to watchPolygon; an id that is not stored passes null.
     */
    @LynxUIMethod
    public void startPolygonEdit(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        String polygonId = params.getString("id");
        if (TextUtils.isEmpty(polygonId)) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        MapPolyline polygon = mPolygonMap.get(polygonId);

        mMapClient.watchPolygon(polygon);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Stops edit watching for the stored shape; it stays on the map.
     */
    @LynxUIMethod
    public void endPolygonEdit(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        String polygonId = params.getString("id");
        if (TextUtils.isEmpty(polygonId)) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        MapPolyline polygon = mPolygonMap.get(polygonId);
        mMapClient.unwatchPolygon(polygon);

        if (callback != null) {
            callback.invoke(0);
        }
    }

    /**
     * Needs no map client; replies with the shape's points as [[longitude, latitude], ...], or 4
     * for an unknown id.
     */
    @LynxUIMethod
    public void getPolygonPoints(ReadableMap params, Callback callback) {
        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        String polygonId = params.getString("id");
        if (TextUtils.isEmpty(polygonId)) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        MapPolyline polygon = mPolygonMap.get(polygonId);

        if (polygon == null) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }

        callback.invoke(0, getPointsData(polygon.getPoints()));
    }

    /**
     * Input is [longitude, latitude]; the reply is [x, y] in screen pixels as doubles, or an empty
     * array when projection fails.
     */
    @LynxUIMethod
    public void lnglatToPoint(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }
        if (params == null || 0 == params.size()) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        ReadableArray latlngParams = params.getArray("lnglat");
        if (null == latlngParams || latlngParams.size() < 2) {
            if (callback != null) {
                callback.invoke(4);
            }
            return;
        }
        Point convertPoint =
                convertLatLngToPoint(latlngParams.getDouble(1), latlngParams.getDouble(0));
        JavaOnlyArray resultPoint = new JavaOnlyArray();
        if (convertPoint != null) {
            resultPoint.pushDouble(convertPoint.x);
            resultPoint.pushDouble(convertPoint.y);
        }
        callback.invoke(0, resultPoint);
    }

    /**
     * Takes named "lat" and "lng" keys and replies {x, y} in screen pixels.
     */
    @LynxUIMethod
    public void latLngToPx(ReadableMap params, Callback callback) {
        if (null == mMapClient) {
            if (callback != null) {
                callback.invoke(7, "map is not loaded!");
            }
            return;
        }

        Point convertPoint = convertLatLngToPoint(params.getDouble("lat"), params.getDouble("lng"));
        JavaOnlyMap res = new JavaOnlyMap();
        res.put("x", convertPoint.x);
        res.put("y", convertPoint.y);

        callback.invoke(0, res);
    }

    /**
     * Clears every drawn line and empties the id map.
     */
    private void clearAllPolylines() {
        if (mPolylineMap != null && mPolylineMap.size() > 0) {
            for (MapPolygon pl : mPolylineMap.values()) {
                if (pl != null) {
                    pl.clear();
                }
            }
            mPolylineMap.clear();
        }
    }

    /**
     * 标记碰撞检测：按zIndex从高到低检查文本框重叠，
     * 与已接受的文本框重叠的标记设为不可点击，其余设为可点击
     */
    private synchronized void detectCollision() {
        SystemClock.elapsedRealtime();
        // The point and box are reused each iteration; accepted boxes are stored as copies so the
        // next setCenteredBounds does not change them.
        Point viewPoint = new Point();
        LabelBox textBox = new LabelBox();

        List<LabelBox> acceptedBoxes = new ArrayList<>();

        Point coordinates;

        for (CollisionTextModel model : mCollisionTextModels) {
            coordinates = null;
            if (model.getLatLng() != null) {
                MapLatLng latLng2 = model.getLatLng();
                coordinates = convertLatLngToPoint(latLng2.getLatitude(), latLng2.getLongitude());
            }

            if (coordinates != null) {
                // With alignment 0 the box center is moved below the anchor by half the height
                // plus padding; for example anchor y 500, height 40 and padding 10 give a center y
                // of 530. With alignment 1 the box is centered on the anchor.
                if (model.getAlignmentType() == 0) {
                    viewPoint.set(coordinates.x,
                            coordinates.y + model.getHeight() / 2 + model.getContentPadding());
                } else if (model.getAlignmentType() == 1) {
                    viewPoint.set(coordinates.x, coordinates.y);
                }
            }

            textBox.setCenteredBounds(
                    viewPoint, model.getWidth(), model.getHeight(), model.getText());
            boolean isReject = false;
            for (LabelBox accepted : acceptedBoxes) {
                // A label is rejected as soon as any accepted box reports isOverlapAcceptable true
                // for it at mCollisionPercent.
                if (accepted.isOverlapAcceptable(textBox, mCollisionPercent)) {
                    isReject = true;
                    break;
                }
            }
            // Accepted labels become clickable and are added to the boxes that later, lower-zIndex
            // labels are tested against.
            if (!isReject) {
                if (model.getMarker() != null) {
                    model.getMarker().setClickable(true);
                }
                acceptedBoxes.add(textBox.copy());
            } else {
                if (model.getMarker() != null) {
                    model.getMarker().setClickable(false);
                }
            }
        }
    }

    /**
     * Returns null without a map client; callers check for null and skip the point.
     */
    private Point convertLatLngToPoint(double latitude, double longitude) {
        if (null == mMapClient) {
            return null;
        }

        return mMapClient.toPoint(new MapLatLng(latitude, longitude));
    }

    private MapLatLng convertPointToLatLng(Point point) {
        if (null == mMapClient) {
            return null;
        }

        return mMapClient.toLatLng(point);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25 + 0.5, truncated to 26.
     */
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reverse of dp2px with the same rounding: 10 px at density 3 gives 3.
     */
    private int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Shuts down the map client, the sensor and the lifecycle registration so this view gets no
     * more callbacks after it is destroyed.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (null != mMapClient) {
            mMapClient.onDestroy();
        }
        destroySensorHelper();
        MapLifecycleObserver.removeListener(mLifecycleNotification);
    }

    private void addSensorListener() {
        if (null != mSensorHelper) {
            mSensorHelper.start();
        }
    }

    private void removeSensorListener() {
        if (null != mSensorHelper) {
            mSensorHelper.stop();
        }
    }

    /**
     * Detaches the marker, stops the sensor and drops it, so later start, stop and setMarker calls
     * do nothing.
     */
    private void destroySensorHelper() {
        if (null != mSensorHelper) {
            mSensorHelper.stop();
            mSensorHelper.setMarker((MapMarker) null);
            mSensorHelper = null;
        }
    }

    /**
     * Left empty so children are not added to the map container; LynxMapMarker children reach the
     * map through the host methods.
     */
    @Override
    public void insertView(LynxUI child) {
        // 子节点不插入到地图容器中
    }

    /**
     * With is_bind_selectannotation on, a click on a marker whose info window is shown deselects
     * it; otherwise it selects it and hides the previous one. The click is then passed on as a tap
     * to the child LynxMapMarker whose marker has this id, using that child's last touch-up event.
     */
    @Override
    public void onMarkerClick(MapMarker marker) {
        LLog.i(TAG, "onMarkerClick");
        if (mIsBindSelectAnnotation) {
            String selectId = marker.getMarkerId();
            if (marker.isInfoWindowShown()) {
                setMarkerSelect(selectId, false);
            } else {
                setMarkerSelect(selectId, true);
                if (null != mLastClickedMarkerId && !mLastClickedMarkerId.equals(selectId)) {
                    setMarkerSelect(mLastClickedMarkerId, false);
                }
            }
            mLastClickedMarkerId = selectId;
        }
        // 将点击转发给对应的LynxMapMarker
        LynxMapMarker targetMarker;
        // Stops at the first matching child that has a recorded touch-up; a match without one
        // keeps the loop going.
        for (LynxBaseUI child : getChildren()) {
            if (child instanceof LynxMapMarker) {
                targetMarker = (LynxMapMarker) child;
                if (targetMarker.mMarker != null && marker != null
                        && targetMarker.mMarker.getMarkerId() == marker.getMarkerId()) {
                    if (targetMarker.mMotionEventAtLastTouchUp != null) {
                        getLynxContext().getTouchEventDispatcher().fireTap(
                                targetMarker.mMotionEventAtLastTouchUp);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The edit callbacks send the shape's id and [longitude, latitude] points, or null points when
     * the shape has none.
     */
    @Override
    public void onEditStart(MapPolyline polygon) {
        if (polygon == null) {
            return;
        }
        onLynxEditStart(polygon.getId(), getPointsData(polygon.getPoints()));
    }

    @Override
    public void onEdit(MapPolyline polygon) {
        if (polygon == null) {
            return;
        }
        onLynxEdit(polygon.getId(), getPointsData(polygon.getPoints()));
    }

    @Override
    public void onEditEnd(MapPolyline polygon) {
        if (polygon == null) {
            return;
        }
        onLynxEditEnd(polygon.getId(), getPointsData(polygon.getPoints()));
    }

    /**
     * Returns null rather than an empty array for a null or empty list.
     */
    private JavaOnlyArray getPointsData(List<MapLatLng> points) {
        if (points == null || points.size() == 0) {
            return null;
        }
        JavaOnlyArray lnglats = new JavaOnlyArray();
        for (MapLatLng point : points) {
            JavaOnlyArray lnglat = new JavaOnlyArray();
            lnglat.pushDouble(point.getLongitude());
            lnglat.pushDouble(point.getLatitude());
            lnglats.pushArray(lnglat);
        }
        return lnglats;
    }

    private void onLynxEditStart(String id, JavaOnlyArray lnglats) {
        if (!mEnableOnEditStart) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_ON_EDIT_START);
        event.addDetail("id", id);
        event.addDetail("points", lnglats);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    private void onLynxEdit(String id, JavaOnlyArray lnglats) {
        if (!mEnableOnEdit) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_ON_EDIT);
        event.addDetail("id", id);
        event.addDetail("points", lnglats);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    private void onLynxEditEnd(String id, JavaOnlyArray lnglats) {
        if (!mEnableOnEditEnd) {
            return;
        }
        if (getLynxContext() == null) {
            return;
        }
        LynxDetailEvent event = new LynxDetailEvent(getSign(), EVENT_ON_EDIT_END);
        event.addDetail("id", id);
        event.addDetail("points", lnglats);
        getLynxContext().getEventEmitter().sendCustomEvent(event);
    }

    /**
     * Markers added through the host are stored under their own marker id; with addToSensor the
     * sensor helper gets this marker to turn with the device heading.
     */
    @Override
    public MapMarker addMarker(MapMarkerOptions options, boolean addToSensor) {
        MapMarker marker = mMapClient.addMarker(options);
        mMarkerMap.put(marker.getMarkerId(), marker);
        if (addToSensor && null != mSensorHelper) {
            mSensorHelper.setMarker(marker);
        }
        return marker;
    }

    /**
     * Removes the marker from the map and the id map; with fromSensor the sensor helper is also
     * detached.
     */
    @Override
    public void removeMarker(MapMarker marker, boolean fromSensor) {
        mMapClient.removeMarker(marker);
        mMarkerMap.remove(marker.getMarkerId());
        if (fromSensor && null != mSensorHelper) {
            mSensorHelper.setMarker((MapMarker) null);
        }
    }

    /**
     * Same parsing as startMarkerAnimationInternal: type 0 from "scale", type 1 from "alpha", but
     * returned instead of started.
     */
    @Override
    public List<AnimationConfig> parseAnimationStyle(ReadableMap params) {
        List<AnimationConfig> configList = new ArrayList<>();

        ReadableMap scaleStyle = params.getMap("scale");
        ReadableMap alphaStyle = params.getMap("alpha");

        if (scaleStyle != null) {
            configList.add(getAnimationStyle(0, scaleStyle));
        }
        if (alphaStyle != null) {
            configList.add(getAnimationStyle(1, alphaStyle));
        }
        return configList;
    }

    @Override
    public void startMarkerAnimation(MapMarker marker, List<AnimationConfig> config) {
        mMapClient.startMarkerAnimation(marker, config);
    }

    /**
     * Builds options with neither bitmap nor view, for a child marker to fill in. Offsets scale by
     * the given width and height: width 60 with offsetX 6 dp at density 2 gives ratioX 0.5 - 12 /
     * 60 = 0.3. A zero width or height keeps the centered anchor.
     */
    @Override
    public MapMarkerOptions genMarkerOptions(ReadableMap data, float width, float height,
            boolean needSensor) {
        MapLatLng latLng2 = new MapLatLng(data.getArray("points").getArray(0).getDouble(1),
                data.getArray("points").getArray(0).getDouble(0));
        float angle = (float) (360.0 - data.getDouble("rotateAngle", 0));
        float alpha = (float) (data.getDouble("alpha", 1));
        String annotationId = data.getString("id");
        float zIndex = (float) data.getDouble("zIndex", 0);
        boolean clickable = data.getBoolean("clickable", true);
        float ratioX = 0.5f, ratioY = 0.5f;
        ReadableMap offset = data.getMap("offset");
        if (offset != null) {
            float xOffset = (float) offset.getDouble("offsetX", 0.0);
            float yOffset = (float) offset.getDouble("offsetY", 0.0);
            if (width == 0 || height == 0) {
                // 长宽异常
                ratioX = 0.5f;
                ratioY = 0.5f;
            } else {
                ratioX = 0.5f - (float) dp2px(xOffset) / width;
                ratioY = 0.5f - (float) dp2px(yOffset) / height;
            }
        }

        return new MapMarkerOptions(latLng2, null, null, angle, alpha, false, ratioX, ratioY, zIndex,
                clickable, annotationId, needSensor);
    }

    /**
     * On return to the foreground the sensor restarts only when heading was asked for.
     */
    private void doOuterBackgroundTask() {
        if (mNeedUserLocationHeading) {
            addSensorListener();
        }
    }

    private void doEnterBackgroundTask() {
        removeSensorListener();
    }

    /**
     * Sends the select or unselect event first, then shows or hides both the icon and the label of
     * the id; ids with no markers still send the event.
     */
    private void setMarkerSelect(String annotationId, boolean visible) {
        if (visible) {
            onMarkerSelect(annotationId);
        } else {
            onMarkerUnselect(annotationId);
        }

        MapMarker marker = mMarkerMap.get(annotationId);
        if (marker != null) {
            marker.setVisible(visible);
        }
        MapMarker textMarker = mTextMarkerMap.get(annotationId);
        if (textMarker != null) {
            textMarker.setVisible(visible);
        }
    }

    /**
     * Moves the alpha byte from the top to the bottom: 0xFF000000 (opaque black) becomes
     * 0x000000FF.
     */
    private int argb2rgba(int argb) {
        return argb >>> 24 | argb << 8;
    }

    /**
     * Moves the alpha byte from the bottom to the top: RGBA 0xFF0000FF becomes 0xFF000000 |
     * 0x00FF0000 = 0xFFFF0000, opaque red.
     */
    private int rgba2argb(int rgba) {
        return rgba << 24 | rgba >>> 8;
    }

    /**
     * Receives background changes from the static MapLifecycleObserver; true means the app went to
     * the background, false that it came back.
     */
    public class LifecycleNotification implements MapLifecycleObserver.LifecycleListener {
        @Override
        public void onBackgroundChanged(final boolean to) {
            if (to) {
                doEnterBackgroundTask();
            } else {
                doOuterBackgroundTask();
            }
        }
    }
}
