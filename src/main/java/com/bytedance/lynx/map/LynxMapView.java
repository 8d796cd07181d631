/*
 * Hosts a native map inside a Lynx UI element. Front-end props and UI methods arrive as
 * ReadableMap and ReadableArray payloads. They are converted (points come as [lng, lat] and colors
 * as RGBA) and passed to a MapClient, which draws markers, text labels, polylines, circles and
 * polygons. The view keeps id-keyed maps of everything it drew, so later update and delete calls
 * can find the native objects. MapClient callbacks for load, move, zoom, tap, marker click and
 * polygon editing go back out as Lynx custom events, each sent only when the front end registered
 * that event name. Marker images load on a worker executor, and an optional label-collision pass
 * makes overlapping text markers non-clickable.
 */
package com.bytedance.lynx.map;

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
import com.bytedance.map.api.model.MapPolygonOptions;
import com.bytedance.map.api.model.MapPolygon;
import com.bytedance.map.api.model.MapPolyline;
import com.bytedance.map.api.model.MapPolylineOptions;
import com.bytedance.map.api.monitor.MapStatistics;
import com.bytedance.map.api.sensor.HeadingSensor;
import com.bytedance.map.api.executor.ThreadPools;
import com.bytedance.map.api.lifecycle.MapLifecycleObserver;
import com.bytedance.map.api.view.StrokeTextView;
import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.LynxUIMethod;
import com.zenlafen.tasm.behavior.ui.view.UISimpleView;
import com.zenlafen.tasm.event.EventsListener;
import com.zenlafen.tasm.event.LynxDetailEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Listens to its own MapClient: map events, marker clicks and polygon edits all arrive at this
 * instance, which createView registers for all three.
 */
public class LynxMapView extends UISimpleView<LinearLayout>
        implements MapEventListener, MarkerClickListener, MarkerEditListener {

    private static final String TAG = "LynxMapView";

    /**
     * Event names must match the keys the front end binds; setEvents turns the presence of each
     * key into one of the mEnable flags below.
     */
    private static final String EVENT_MAP_LOAD = "mapload";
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
     * Module load goes out as a global event rather than to this element, and carries the current
     * mModuleStatus.
     */
    private static final String EVENT_MODULE_LOAD = "moduleload";

    /**
     * Codes sent in the moduleload event. updateModuleStatus maps MapClient map types 0 to 3 onto
     * codes 1 to 4. STATUS_NO_MAP remains when the map was not ready at createView time.
     */
    private static final int STATUS_NO_MAP = 0;
    private static final int STATUS_3D_MAP = 2;
    private static final int STATUS_2D_MAP = 1;
    private static final int STATUS_GOOGLE_MAP = 3;
    private static final int STATUS_GOOGLE_STATIC_MAP = 4;


    private int mModuleStatus = STATUS_NO_MAP;

    // Event
    private boolean mEnableMapLoadEvent = false;
    /**
     * Each flag is true only while the matching key is present in the last non-null map given to
     * setEvents; every sender checks its flag before building an event.
     */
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
     * Set by onMapLoad. showAnnotation and updateAnnotations send viewdraw for custom-view markers
     * only once it is true.
     */
    private boolean mIsCameraLoad = false;
    /**
     * Bind flags come from string props: null or "true" sets them, "false" clears them, and any
     * other text leaves the old value.
     */
    private boolean mIsBindViewDraw = false;
    private boolean mIsBindZoomChange = false;
    private boolean mIsBindSelectAnnotation = false;
    /**
     * Kept so that returning to the foreground restarts the heading sensor only when it was
     * requested.
     */
    private boolean mNeedUserLocationHeading = false;

    /**
     * Id last selected or deselected; selecting a different id later deselects this one.
     */
    private String mLastClickedMarkerId;
    /**
     * Baseline camera state set by onMapLoad and the end callbacks; move ends and zoom ends
     * compare against it to decide whether the region really changed.
     */
    private double mLastLatitude;
    private double mLastLongitude;
    private float mLastZoom;

    /**
     * Collision data is recorded only for text markers created while this is true;
     * mCollisionPercent is handed to LabelBox as the overlap limit.
     */
    private boolean mEnableCollision = false;
    private float mCollisionPercent = 0.0f;

    // below flags is for region change & zoom change
    private boolean mIsTouchByUser = false;
    /**
     * mIsTouchByUser is set on finger lift and consumed by the next end callback that changes the
     * camera; mIsChangeByZoom lets a zoom end suppress the region change of the following move
     * end.
     */
    private boolean mIsChangeByZoom = false;

    /**
     * Positions of customWigetView markers by id. It is synchronized because worker-thread
     * annotation tasks write it while camera callbacks read it; iteration still takes its lock
     * explicitly.
     */
    private Map<String, MapLatLng> mLatLngMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Icon markers and their text-label markers share the same id key, so select, animate, update
     * and delete act on both.
     */
    Map<String, MapMarker> mMarkerMap = new HashMap<>();
    private Map<String, MapMarker> mTextMarkerMap = new HashMap<>();
    private Map<String, MapPolyline> mPolylineMap = new HashMap<>();
    private Map<String, MapCircle> mCircleMap = new HashMap<>();
    private Map<String, MapPolygon> mPolygonMap = new HashMap<>();

    /**
     * Collision candidates sorted by zIndex for detectCollision. buildTextModels rebuilds the list
     * from mCollisionMarkerMap, and access is guarded by this instance's lock.
     */
    private List<CollisionTextModel> mCollisionTextModels = new ArrayList<>();
    private Map<String, CollisionTextModel> mCollisionMarkerMap = new HashMap<>();

    private LifecycleNotification mLifecycleNotification;

    /**
     * Created only in createView, so every prop and method checks it for null first.
     */
    MapClient mMapClient;
    HeadingSensor mSensorHelper;

    /**
     * Single marker for the user's position, created from the first loaded icon and then moved in
     * place.
     */
    MapMarker mUserLocationMarker;

    /**
     * Registers the lifecycle listener at construction so background and foreground switches can
     * stop and restart the heading sensor; destroy removes it again.
     */
    public LynxMapView(LynxContext context) {
        super(context);
        mSensorHelper = new HeadingSensor(context);
        mLifecycleNotification = new LifecycleNotification();
        MapLifecycleObserver.addListener(mLifecycleNotification);
        MapLifecycleObserver.init();
    }

    /**
     * Builds the client with the container type from LynxContext (0 for any other context), starts
     * it and attaches its view before registering listeners. The module load event is always sent:
     * with the resolved status if the map is already ready, otherwise with STATUS_NO_MAP.
     */
    @Override
    protected LinearLayout createView(Context context) {
        LLog.i(TAG, "createView");
        LinearLayout mapViewLayout = new LinearLayout(context);
        int type = 0;
        if (context instanceof LynxContext) {
            type = ((LynxContext) context).getXMapContainerType();
        }
        MapOptions.MapOptionsBuilder builder = new MapOptions.MapOptionsBuilder(context);
        builder.setMode(type);
        MapOptions options = builder.build();
        mMapClient = new MapClient(options);
        mMapClient.onStart();
        mMapClient.attachToParentView(mapViewLayout);
        mMapClient.setMyLocationButtonEnabled(false);
        mMapClient.setEditListener(this);
        mMapClient.addMarkerActionListener(this);
        mMapClient.addMapEventListener(this);
        if(mMapClient.isMapReady()) {
            updateModuleStatus();
        }
        sendModuleLoadEvent();
        return mapViewLayout;
    }

    /**
     * Map types outside 0 to 3 leave mModuleStatus unchanged. For example, type 1 gives
     * STATUS_3D_MAP, code 2.
     */
    private void updateModuleStatus() {
        if(mMapClient == null) {
            return;
        }
        if(mMapClient.getMapType() == 0) {
            this.mModuleStatus = STATUS_2D_MAP;
        } else if(mMapClient.getMapType() == 1) {
            this.mModuleStatus = STATUS_3D_MAP;
        } else if(mMapClient.getMapType() == 2) {
            this.mModuleStatus = STATUS_GOOGLE_MAP;
        } else if(mMapClient.getMapType() == 3) {
            this.mModuleStatus = STATUS_GOOGLE_STATIC_MAP;
        }
    }

    /**
     * Recomputes screen positions of all custom-view markers after a camera change and sends them
     * as one viewdraw batch.
     */
    private void cameraChangeViewDraw() {
        JavaOnlyArray mapDataItemArray = new JavaOnlyArray();
        // Iterating a synchronizedMap needs the map's own lock, otherwise a put from a worker
        // thread could break the iteration.
        synchronized (mLatLngMap) {
            for (Map.Entry<String, MapLatLng> entry : mLatLngMap.entrySet()) {
                String id = entry.getKey();
                MapLatLng latLng = entry.getValue();
                addChangeResult(mapDataItemArray, id, latLng);
            }
        }
        // Sent only when binding is on and at least one position could be projected; an empty
        // batch is dropped.
        if (mIsBindViewDraw && mapDataItemArray.size() > 0) {
            onViewDraw(mapDataItemArray);
        }
    }

    /**
     * Appends {x, y, id} in screen pixels. A marker whose position cannot be projected, for
     * example because the client is missing, is left out.
     */
    private void addChangeResult(JavaOnlyArray mapDataItemArray, String id, MapLatLng latLng) {
        Point point = convertLatLngToPoint(latLng.getLatitude(), latLng.getLongitude());
        if (point == null) {
            return;
        }
        JavaOnlyMap mapDataItem = new JavaOnlyMap();
        mapDataItem.putInt("x", point.x);
        mapDataItem.putInt("y", point.y);
        mapDataItem.putString("id", id);
        mapDataItemArray.pushMap(mapDataItem);
    }


    @Override
    public void setEvents(Map<String, EventsListener> events) {
        super.setEvents(events);
        if (events != null) {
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
    }

    private void sendModuleLoadEvent() {
        LLog.i(TAG, "sendModuleLoadEvent:" + mModuleStatus);
        // The payload is a one-element array holding the status code.
        JavaOnlyArray mapDataItemArray = new JavaOnlyArray();
        mapDataItemArray.pushInt(mModuleStatus);
        mContext.sendGlobalEvent(EVENT_MODULE_LOAD, mapDataItemArray);
    }

    /**
     * 地图加载完成回调
     */
    @Override
    public void onMapLoad() {
        LLog.i(TAG, "onMapLoaded");
        // Marks the camera as loaded, so annotation loads that follow may send viewdraw directly.
        if (!mIsCameraLoad) {
            mIsCameraLoad = true;
        }
        // Sends mapload, then an initial viewdraw and zoomchange, so the front end gets positions
        // without waiting for a gesture.
        onLynxMapLoad();
        cameraChangeViewDraw();
        if (mIsBindZoomChange) {
            onZoomChange(mMapClient.getZoom());
        }

        // Records the baseline zoom and center that the end callbacks compare against.
        mLastZoom = mMapClient.getZoom();
        MapLatLng latLng = mMapClient.getCenter();
        if (latLng != null) {
            mLastLatitude = latLng.getLatitude();
            mLastLongitude = latLng.getLongitude();
        }
    }

    private void onLynxMapLoad() {
        if (mEnableMapLoadEvent && getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(new LynxDetailEvent(getSign(), EVENT_MAP_LOAD));
        }
    }

    /**
     * 点击地图
     */
    @Override
    public void onMapClick(MapLatLng latLng) {
        LLog.i(TAG, "onMapClick: " + latLng);
        onLynxMapClickByUser(latLng);

    }

    @Override
    public void onMapTouch(MotionEvent event) {
        // Only the finger lift counts. The flag stays set until a move end or zoom end that
        // changes the camera consumes it.
        if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
            mIsTouchByUser = true;
        }
    }

    @Override
    public void onMapMove(MapLatLng cameraPosition) {
        // Positions are pushed continuously during a move, not only when it ends.
        cameraChangeViewDraw();
    }

    @Override
    public void onMapZoom(float zoom) {
        LLog.i(TAG, "zoom: " + zoom + this);
        // zoomchange fires on every zoom step as well as at zoom end.
        if (mIsBindZoomChange) {
            onZoomChange(zoom);
        }
        cameraChangeViewDraw();
    }

    @Override
    public void onMapMoveEnd(MapLatLng cameraPosition) {
        LLog.i(TAG, "onCameraChangeFinish" + this);
        cameraChangeViewDraw();
        MapLatLng latLng = mMapClient.getCenter();
        if (latLng != null) {
            // The camera counts as moved only when latitude and longitude both differ from the
            // baseline; only then is the baseline updated.
            if (latLng.getLatitude() != mLastLatitude && latLng.getLongitude() != mLastLongitude) {
                // A zoom end that also moved the center has already sent regionchange and set
                // mIsChangeByZoom, so this move end skips a second one.
                if (!mIsChangeByZoom) {
                    LLog.i(TAG, "regionChange: move");
                    onRegionChange();
                }
                // The touch flag is consumed here, so a later programmatic move is not reported as
                // the user's.
                if (mIsTouchByUser) {
                    LLog.i(TAG, "onTouch: moveByUser");
                    onMoveByUser();
                    mIsTouchByUser = false;
                }
                mLastLatitude = latLng.getLatitude();
                mLastLongitude = latLng.getLongitude();
            }
        }

        // The zoom flag lasts for at most one move end.
        mIsChangeByZoom = false;
    }

    @Override
    public void onMapZoomEnd(float zoom) {
        LLog.i(TAG, "onCameraChangeFinish" + this);
        if (mIsBindZoomChange) {
            onZoomChange(zoom);
        }
        cameraChangeViewDraw();
        // Example: last zoom 12, new zoom 13. The zoom counts as a region change, is marked as
        // zoom-caused for the following move end, and 13 becomes the new baseline.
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

        // If the zoom left the center exactly in place, no move end will consume the flag, so it
        // is cleared here.
        MapLatLng latLng = mMapClient.getCenter();
        if (latLng != null) {
            if (latLng.getLatitude() == mLastLatitude && latLng.getLongitude() == mLastLongitude) {
                mIsChangeByZoom = false;
            }
        }

        // Screen spacing between labels changes with zoom, so collision runs again at every zoom
        // end.
        if (mEnableCollision) {
            // 碰撞算法
            detectCollision();
        }
    }


    /**
     * Like the other senders below, this does nothing unless its event was registered and a
     * LynxContext exists.
     */
    private void onMoveByUser() {
        if (mEnableMoveByUserEvent && getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(new LynxDetailEvent(getSign(), EVENT_MOVE_BY_USER));
        }
    }

    private void onZoomByUser() {
        if (mEnableZoomByUserEvent && getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(new LynxDetailEvent(getSign(), EVENT_ZOOM_BY_USER));
        }
    }

    private void onRegionChange() {
        if (mEnableRegionChangeEvent && getLynxContext() != null) {
            getLynxContext().getEventEmitter().sendCustomEvent(new LynxDetailEvent(getSign(), EVENT_REGION_CHANGE));
        }
    }

    private void onLynxMapClickByUser(MapLatLng latLng) {
        if (!mEnableSingleTapAtMap || getLynxContext() == null) {
            return;
        }
        // The payload carries coordinate as [lng, lat] and point as [x, y] pixels. If the tap
        // cannot be projected, no event is sent at all.
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_SINGLE_TAP_AT_MAP);
        Point point = convertLatLngToPoint(latLng.getLatitude(), latLng.getLongitude());
        if (point != null) {
            JavaOnlyArray coordinate = new JavaOnlyArray();
            coordinate.pushDouble(latLng.getLongitude());
            coordinate.pushDouble(latLng.getLatitude());
            JavaOnlyArray pixel = new JavaOnlyArray();
            pixel.pushInt(point.x);
            pixel.pushInt(point.y);
            lynxDetailEvent.addDetail("coordinate", coordinate);
            lynxDetailEvent.addDetail("point", pixel);
            getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
        }
    }

    private void onViewDraw(JavaOnlyArray mapDataItemArray) {
        if (!mEnableViewDrawEvent || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_VIEW_DRAW);
        // changes holds the {x, y, id} items built by addChangeResult.
        lynxDetailEvent.addDetail("changes", mapDataItemArray);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    private void onZoomChange(float zoom) {
        if (!mEnableZoomChangeEvent || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_ZOOM_CHANGE);
        lynxDetailEvent.addDetail("zoom", zoom);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    /**
     * 选中marker回调
     */
    private void onMarkerSelect(String sid) {
        if (!mEnableMarkerSelectEvent || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_MARKER_SELECT);
        lynxDetailEvent.addDetail("id", sid);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    private void onMarkerUnselect(String sid) {
        if (!mEnableMarkerUnselectEvent || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_MARKER_UNSELECT);
        lynxDetailEvent.addDetail("id", sid);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    @LynxProp(name = "enable_handle_gesture")
    public void setHandleGesture(boolean handleGesture) {
        if (mMapClient == null) {
            return;
        }
        mMapClient.setHandleGesture(handleGesture);
    }

    /**
     * Accepts strings: null turns binding on, "true" and "false" set it, and any other text leaves
     * it as it was.
     */
    @LynxProp(name = "is_bind_viewdraw")
    public void setBindViewDraw(String isBindViewDraw) {
        if(isBindViewDraw == null) {
            mIsBindViewDraw = true;
            return;
        }
        if (isBindViewDraw.equals("true")) {
            mIsBindViewDraw = true;
        }
        if (isBindViewDraw.equals("false")) {
            mIsBindViewDraw = false;
        }
    }

    /**
     * Same string rules as is_bind_viewdraw; the flag gates zoomchange events.
     */
    @LynxProp(name = "is_bind_zoomchange")
    public void setBindZoomChange(String isBindZoomChange) {
        if(isBindZoomChange == null) {
            mIsBindZoomChange = true;
            return;
        }
        if (isBindZoomChange.equals("true")) {
            mIsBindZoomChange = true;
        }
        if (isBindZoomChange.equals("false")) {
            mIsBindZoomChange = false;
        }
    }
    /**
     * 地图自定义样式
     */
    @LynxProp(name = "mapstyle")
    public void setMapStyle(String style) {
        if (mMapClient == null) {
            return;
        }
        // An empty style is ignored rather than switching custom styling off.
        if (TextUtils.isEmpty(style)) {
            return;
        }
        mMapClient.setCustomMapStyle(true, style);
    }

    /**
     * 地图中心点
     *
     * @param centerArray lng & lat
     */
    @LynxProp(name = "center")
    public void setInitCenter(ReadableArray centerArray) {

        if (mMapClient == null) {
            return;
        }

        if (centerArray == null || centerArray.size() < 2) {
            return;
        }
        // centerArray is [lng, lat] and MapLatLng takes latitude first, so index 1 goes first; the
        // initial center is applied without animation.
        mMapClient.setCenter(new MapLatLng(centerArray.getDouble(1), centerArray.getDouble(0)),
                false);
    }

    /**
     * 地图缩放
     */
    @LynxProp(name = "zoom")
    public void setInitZoom(float zoom) {
        if (mMapClient == null) {
            return;
        }
        // Initial zoom is applied without animation.
        mMapClient.setZoom(zoom, false);

    }

    /**
     * 地图范围
     *
     * @param boundDataReadableMap mapDataWithOutAnimation
     */
    @LynxProp(name = "bound")
    public void setInitBound(ReadableMap boundDataReadableMap) {
        if (mMapClient == null) {
            return;
        }
        // A missing or empty map leaves the camera as it is.
        if (boundDataReadableMap != null && boundDataReadableMap.size() != 0) {

            ReadableArray pointsArray = boundDataReadableMap.getArray("points");
            List<MapLatLng> pointsList = getLatLngList(pointsArray);
            LLog.i(TAG, "onViewDraw initBound = " + pointsArray);
            ReadableArray paddingArray = boundDataReadableMap.getArray("padding");

            // Padding is [top, left, bottom, right] in dp, converted to pixels, while setBound
            // takes left, right, top, bottom. Example at density 2: [10, 20, 10, 20] gives top 20
            // px and left 40 px. With fewer than four entries, a fixed 100 px margin is used on
            // every side.
            if (paddingArray != null && paddingArray.size() > 3) {
                int top = dp2px((float) paddingArray.getDouble(0));
                int left = dp2px((float) paddingArray.getDouble(1));
                int bottom = dp2px((float) paddingArray.getDouble(2));
                int right = dp2px((float) paddingArray.getDouble(3));
                mMapClient.setBound(pointsList, left, right, top, bottom,false);
            } else {
                mMapClient.setBound(pointsList, 100, 100, 100, 100,
                        false);
            }

        }

    }

    /**
     * Converts [[lng, lat], ...] into MapLatLng values. Null entries are skipped, and a null or
     * empty input gives an empty list, never null.
     */
    private List<MapLatLng> getLatLngList(ReadableArray pointsArray) {
        if (pointsArray == null || pointsArray.size() == 0) {
            return new ArrayList<>();
        }
        List<MapLatLng> pointsList = new ArrayList<>();
        for (int i = 0; i < pointsArray.size(); i++) {
            ReadableArray lngLat = pointsArray.getArray(i);
            if (lngLat != null) {
                pointsList.add(new MapLatLng(lngLat.getDouble(1), lngLat.getDouble(0)));
            }
        }
        return pointsList;
    }

    @LynxUIMethod
    public void setCenter(ReadableMap centerParam) {
        if (mMapClient == null) {
            return;
        }
        if(centerParam == null || centerParam.size() == 0) {
            return;
        }
        ReadableArray centerArray = centerParam.getArray("center");
        if(centerArray == null || centerArray.size() == 0) {
            return;
        }
        // isanimate defaults to true for UI-method calls, unlike the center prop, which never
        // animates.
        boolean isAnimate = centerParam.getBoolean("isanimate", true);
        mMapClient.setCenter(new MapLatLng(centerArray.getDouble(1), centerArray.getDouble(0)), isAnimate);
    }

    @LynxUIMethod
    public void setZoom(ReadableMap zoomParam) {
        if (mMapClient == null) {
            return;
        }
        if(zoomParam == null || zoomParam.size() == 0) {
            return;
        }
        float zoom = (float) zoomParam.getDouble("zoom");
       boolean isAnimate = zoomParam.getBoolean("isanimate", true);
        // Uses the same animation default as setCenter.
        mMapClient.setZoom(zoom, isAnimate);
    }

    /**
     * Available both as a prop and as a UI method. Zoom defaults to the current zoom and animation
     * to true. With four padding values, the requested center is shifted by getTargetCenter so it
     * lands in the middle of the padded area instead of the full view.
     */
    @LynxProp(name = "centerAndZoom")
    @LynxUIMethod
    public void setCenterAndZoom(ReadableMap centerAndZoomParam) {
        if (mMapClient == null) {
            return;
        }
        if(centerAndZoomParam == null || centerAndZoomParam.size() == 0) {
            return;
        }
        ReadableArray centerParam = centerAndZoomParam.getArray("center");
        if(centerParam == null || centerParam.size() == 0) {
            return;
        }
        MapLatLng latLng = new MapLatLng(centerParam.getDouble(1), centerParam.getDouble(0));
         float zoom = (float) centerAndZoomParam.getDouble("zoom", mMapClient.getZoom());
         boolean isAnimate = centerAndZoomParam.getBoolean("isanimate", true);
         ReadableArray paddingArray = centerAndZoomParam.getArray("padding");
         if(paddingArray != null && paddingArray.size() > 3) {
             float top = (float) paddingArray.getDouble(0);
             float left = (float) paddingArray.getDouble(1);
             float bottom = (float) paddingArray.getDouble(2);
             float right = (float) paddingArray.getDouble(3);
             MapLatLng targetLatLng = getTargetCenter(latLng, zoom, top,left,bottom,right);
             mMapClient.setCenterAndZoom(targetLatLng, zoom, isAnimate);
         } else {
             mMapClient.setCenterAndZoom(latLng, zoom, isAnimate);
         }
    }
    /**
     * 用于根据padding信息计算中心点，使padding内中心点与设置的centerAndZoom里的中心点保持一致。具体思路为：
     * 1. 获取原始中心点c1在zoom基础上逆向转换成点坐标p1
     * 2. 根据padding偏移p1成目标坐标p2。
     * 3. 并将p2转换到目标zoom下的c2。
     */
    private MapLatLng getTargetCenter(MapLatLng targetCenter,float targetZoom, float top, float left, float bottom, float right) {
        // When the client is missing, the result is (0, 0).
        if(mMapClient == null) {
            return new MapLatLng(0.0, 0.0);
        }
        // Measures, at the current camera, how far the padded center lies from the real center in
        // degrees.
        MapLatLng oriTargetCenter = mMapClient.getCenter();
        float oriTargetZoom = mMapClient.getZoom();
        MapLatLng oriPaddingCenter = getCenterWithPadding(top, left,bottom,right);

        // When the current or padded center is unavailable, the result is (0, 0).
        if(oriTargetCenter == null || oriPaddingCenter == null) {
            return new MapLatLng(0.0, 0.0);
        }
        MapLatLng calCenter = new MapLatLng(0.0, 0.0);
        // That offset is divided by the zoom ratio and added to the target. Example: current
        // center lat 30.00, padded center lat 29.99, current zoom 8, target zoom 16; the offset
        // 0.01 / (16 / 8) = 0.005 is added to the target latitude. Longitude is handled the same
        // way.
        calCenter.setLatitude(targetCenter.getLatitude() + (oriTargetCenter.getLatitude() - oriPaddingCenter.getLatitude())/ (targetZoom / oriTargetZoom));
        calCenter.setLongitude(targetCenter.getLongitude() + (oriTargetCenter.getLongitude() - oriPaddingCenter.getLongitude())/ (targetZoom / oriTargetZoom));
        return calCenter;
    }

    /**
     * Returns the coordinate at the middle of the padded area: the center's pixel, shifted by half
     * the difference of opposing paddings. Example at density 2 with left 40 dp and right 0: x
     * moves by (80 - 0) / 2 = 40 px.
     */
    private MapLatLng getCenterWithPadding(float top, float left, float bottom, float right) {
        if (mMapClient == null) {
            return null;
        }

        MapLatLng latLng = mMapClient.getCenter();
        Point point = new Point();
        // Without a current center, the shift is applied to pixel (0, 0).
        if (latLng != null) {
            point = convertLatLngToPoint(latLng.getLatitude(), latLng.getLongitude());
        }

        if (point != null) {
            point.x = point.x + (dp2px(left) - dp2px(right)) / 2;
            point.y = point.y + (dp2px(top) - dp2px(bottom)) / 2;
        }
        return convertPointToLatLng(point);
    }

    @LynxUIMethod
    public void setBound(ReadableMap boundParam) {
        if (mMapClient == null) {
            return;
        }
        if(boundParam == null || boundParam.size() == 0) {
            return;
        }
        // Points and padding sit inside a nested bound map, while isanimate sits at the top level
        // and defaults to true; padding follows the same rules as the bound prop.
        ReadableMap boundDataItem = boundParam.getMap("bound");
        List<MapLatLng> pointsList = getLatLngList(boundDataItem.getArray("points"));
        boolean isAnimate = boundParam.getBoolean("isanimate", true);
        ReadableArray paddingArray = boundDataItem.getArray("padding");

        if (paddingArray != null && paddingArray.size() > 3) {
            int top = dp2px((float) paddingArray.getDouble(0));
            int left = dp2px((float) paddingArray.getDouble(1));
            int bottom = dp2px((float) paddingArray.getDouble(2));
            int right = dp2px((float) paddingArray.getDouble(3));
            mMapClient.setBound(pointsList, left, right, top, bottom, isAnimate);
        } else {
            mMapClient.setBound(pointsList, 100, 100, 100, 100,
                    isAnimate);
        }
    }

    @LynxUIMethod
    public void getCenter(Callback callback) {
        if (mMapClient == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        MapLatLng latLng = mMapClient.getCenter();
        JavaOnlyArray javaOnlyArray = new JavaOnlyArray();
        if (latLng != null) {
            javaOnlyArray.pushDouble(latLng.getLongitude());
            javaOnlyArray.pushDouble(latLng.getLatitude());
        }
        callback.invoke(0, javaOnlyArray);
    }

    @LynxUIMethod
    public void getZoom(Callback callback) {
        if (mMapClient == null) {
            return;
        }

        if (callback == null) {
            return;
        }
        float zoom = mMapClient.getZoom();
        callback.invoke(0, zoom);
    }

    @LynxUIMethod
    public void getBound(Callback callback) {
        if (mMapClient == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        // The visible region is a map of corner values. Each corner array gets only the values
        // present, so a missing value yields a shorter or empty array, and a null region invokes
        // nothing.
        Map<String, Double> region = mMapClient.getVisibleRegion();
        if (region == null) {
            return;
        }

        JavaOnlyArray boundArray = new JavaOnlyArray();
        JavaOnlyArray points1 = new JavaOnlyArray();
        JavaOnlyArray points2 = new JavaOnlyArray();
        JavaOnlyArray points3 = new JavaOnlyArray();
        JavaOnlyArray points4 = new JavaOnlyArray();

        if (region.get("far_left_lng") != null)
            points1.pushDouble(region.get("far_left_lng"));
        if (region.get("far_left_lat") != null)
            points1.pushDouble(region.get("far_left_lat"));

        if (region.get("far_right_lng") != null)
            points2.pushDouble(region.get("far_right_lng"));
        if (region.get("far_right_lat") != null)
            points2.pushDouble(region.get("far_right_lat"));

        if (region.get("near_left_lng") != null)
            points3.pushDouble(region.get("near_left_lng"));
        if (region.get("near_left_lat") != null)
            points3.pushDouble(region.get("near_left_lat"));

        if (region.get("near_right_lng") != null)
            points4.pushDouble(region.get("near_right_lng"));
        if (region.get("near_right_lat") != null)
            points4.pushDouble(region.get("near_right_lat"));

        // Result order is far left, far right, near left, near right, each as [lng, lat].
        boundArray.pushArray(points1);
        boundArray.pushArray(points2);
        boundArray.pushArray(points3);
        boundArray.pushArray(points4);

        callback.invoke(0, boundArray);
    }

    @LynxUIMethod
    public void getBoundWithPadding(ReadableMap boundParam, Callback callback) {
        if (mMapClient == null) {
            return;
        }

        if(boundParam == null || boundParam.size() == 0) {
            return;
        }

        if (callback == null) {
            return;
        }

        Map<String, Double> region = mMapClient.getVisibleRegion();
        if (region == null) {
            return;
        }

        // Padding is top, left, bottom, right in dp; absent or short padding means zero, which
        // returns the visible corners re-projected.
        ReadableArray paddingArray = boundParam.getArray("padding");
        float top = 0f;
        float left = 0f;
        float bottom = 0f;
        float right = 0f;
        if (paddingArray != null && paddingArray.size() > 3) {
            top = (float) paddingArray.getDouble(0);
            left = (float) paddingArray.getDouble(1);
            bottom = (float) paddingArray.getDouble(2);
            right = (float) paddingArray.getDouble(3);
        }

        JavaOnlyArray boundArray = new JavaOnlyArray();
        JavaOnlyArray farLeftArray = new JavaOnlyArray();
        JavaOnlyArray farRightArray = new JavaOnlyArray();
        JavaOnlyArray nearLeftArray = new JavaOnlyArray();
        JavaOnlyArray nearRightArray = new JavaOnlyArray();


        // Each corner is pushed inward: left corners move right by left, right corners move left
        // by right, far corners down by top, near corners up by bottom.
        if (region.get("far_left_lng") != null && region.get("far_left_lat") != null) {
            MapLatLng latLng = getLatLngWithPadding(region.get("far_left_lat"), region.get("far_left_lng"), left, top);
            farLeftArray.pushDouble(latLng.getLongitude());
            farLeftArray.pushDouble(latLng.getLatitude());
        }


        if (region.get("far_right_lng") != null && region.get("far_right_lat") != null) {
            MapLatLng latLng = getLatLngWithPadding(region.get("far_right_lat"), region.get("far_right_lng"), -right, top);
            farRightArray.pushDouble(latLng.getLongitude());
            farRightArray.pushDouble(latLng.getLatitude());
        }


        if (region.get("near_left_lng") != null && region.get("near_left_lat") != null) {
            MapLatLng latLng = getLatLngWithPadding(region.get("near_left_lat"), region.get("near_left_lng"), left, -bottom);
            nearLeftArray.pushDouble(latLng.getLongitude());
            nearLeftArray.pushDouble(latLng.getLatitude());
        }

        if (region.get("near_right_lng") != null && region.get("near_right_lat") != null) {
            MapLatLng latLng = getLatLngWithPadding(region.get("near_right_lat"), region.get("near_right_lng"), -right, -bottom);
            nearRightArray.pushDouble(latLng.getLongitude());
            nearRightArray.pushDouble(latLng.getLatitude());
        }

        boundArray.pushArray(farLeftArray);
        boundArray.pushArray(farRightArray);
        boundArray.pushArray(nearLeftArray);
        boundArray.pushArray(nearRightArray);

        callback.invoke(0, boundArray);
    }

    /**
     * Offsets are signed dp values added to the corner's pixel position; callers negate right and
     * bottom to move inward.
     */
    private MapLatLng getLatLngWithPadding(double lat, double lng, float paddingLeft, float paddingTop) {
        Point point = convertLatLngToPoint(lat, lng);
        if (point != null) {
            point.x = point.x + dp2px(paddingLeft);
            point.y = point.y + dp2px(paddingTop);
        }
        return convertPointToLatLng(point);
    }

    /**
     * 是否允许地图缩放
     */
    @LynxProp(name = "enable_zoom_gestures")
    public void enableInitZoomGestures(boolean enable) {
        // Ignored when the client does not exist yet; the value is not stored for later.
        if (mMapClient == null) {
            return;
        }

        mMapClient.setZoomGesturesEnabled(enable);
    }

    /**
     * 是否允许地图拖动
     */
    @LynxProp(name = "enable_scroll_gestures")
    public void enableInitScrollGestures(boolean enable) {
        if (mMapClient == null) {
            return;
        }

        mMapClient.setScrollGesturesEnabled(enable);
    }

    /**
     * 是否允许地图旋转
     */
    @LynxProp(name = "enable_rotate_gestures")
    public void enableInitRotateGestures(boolean enable) {
        if (mMapClient == null) {
            return;
        }

        mMapClient.setRotateGesturesEnabled(enable);
    }

    /**
     * 是否允许地图倾斜
     */
    @LynxProp(name = "enable_tilt_gestures")
    public void enableInitTiltGestures(boolean enable) {
        if (mMapClient == null) {
            return;
        }

        mMapClient.setTiltGesturesEnabled(enable);
    }

    /**
     * 是否允许地图全部手势
     */
    @LynxProp(name = "enable_all_gestures")
    public void enableInitAllGestures(boolean enable) {
        if (mMapClient == null) {
            return;
        }

        mMapClient.setAllGesturesEnabled(enable);
    }

    /**
     * UI-method forms of the gesture props take {enable}, which defaults to true when the key is
     * missing; a null or empty map is ignored.
     */
    @LynxUIMethod
    public void setZoomGesturesEnable(ReadableMap enableGesturesParam) {
        if (mMapClient == null) {
            return;
        }

        if(enableGesturesParam == null || enableGesturesParam.size() == 0) {
            return;
        }

        boolean enable = enableGesturesParam.getBoolean("enable", true);
        mMapClient.setZoomGesturesEnabled(enable);
    }

    @LynxUIMethod
    public void setScrollGesturesEnable(ReadableMap enableGesturesParam) {
        if (mMapClient == null) {
            return;
        }

        if(enableGesturesParam == null || enableGesturesParam.size() == 0) {
            return;
        }
        boolean enable = enableGesturesParam.getBoolean("enable", true);
        mMapClient.setScrollGesturesEnabled(enable);
    }

    @LynxUIMethod
    public void setRotateGesturesEnable(ReadableMap enableGesturesParam) {
        if (mMapClient == null) {
            return;
        }

        if(enableGesturesParam == null || enableGesturesParam.size() == 0) {
            return;
        }

        boolean enable = enableGesturesParam.getBoolean("enable", true);
        mMapClient.setRotateGesturesEnabled(enable);
    }

    @LynxUIMethod
    public void setTiltGesturesEnable(ReadableMap enableGesturesParam) {
        if (mMapClient == null) {
            return;
        }

        if(enableGesturesParam == null || enableGesturesParam.size() == 0) {
            return;
        }
        boolean enable = enableGesturesParam.getBoolean("enable", true);
        mMapClient.setTiltGesturesEnabled(enable);
    }

    @LynxUIMethod
    public void setAllGesturesEnable(ReadableMap enableGesturesParam) {
        if (mMapClient == null) {
            return;
        }

        if(enableGesturesParam == null || enableGesturesParam.size() == 0) {
            return;
        }
        boolean enable = enableGesturesParam.getBoolean("enable", true);
        mMapClient.setAllGesturesEnabled(enable);
    }

    /**
     * 设置一组 marker
     * markerArray = [marker, marker, marker] <br/>
     * <br/>
     * marker = {<br/>
     * id:, // 必须<br/>
     * alpha:, // 可选，默认值 1.0 透明度<br/>
     * points:, // 必须，标注点位置，目前仅需要 `[ [lng , lat] ]` 一个点<br/>
     * imageUrl:, // 可选<br/>
     * imageSize:, // 可选<br/>
     * rotateAngle:, // 可选，旋转角度<br/>
     * zIndex:, // 可选， 默认 0<br/>
     * content:, // 可选，若 'mtext' 存在，则优先显示 'mtext'<br/>
     * contentStyle:, // 可选，content 的文本样式<br/>
     * mtext:, // 可选<br/>
     * imageGroup: // 可选 <br/>
     * customWigetView:, // 可选，是否允许自定义view，默认为false<br/>
     * } <br/>
     *
     * @param newMarkerArray 地图位置标志，一般为图钉
     */
    @LynxProp(name = "annotation")
    public void showAnnotation(ReadableArray newMarkerArray) {
        if (mMapClient == null) {
            return;
        }
        // An empty array does nothing, so it cannot be used to clear existing markers.
        if (newMarkerArray == null || newMarkerArray.size() == 0) {
            return;
        }
        LLog.i(TAG, "showAnnotation");
        // Work runs on a worker executor under a lock on the class, which serializes it with
        // updateAnnotations across every map view instance.
        ThreadPools.getInstance().getWorkExecutor().execute(() -> {
            synchronized (LynxMapView.class) {
                // The new array replaces everything: old icon and text markers, collision data and
                // custom-view positions are removed first.
                clearAllMarkersAndMaps();
                JavaOnlyArray mapDataItemArray = new JavaOnlyArray();
                // One latch count per entry. Skipped entries, loaded icons and load errors each
                // count down once, so the wait below ends when all images are handled or at the
                // timeout.
                CountDownLatch countDownLatch = new CountDownLatch(newMarkerArray.size());
                for (int i = 0; i < newMarkerArray.size(); i++) {
                    ReadableMap markerModel = newMarkerArray.getMap(i);
                    if (markerModel == null || markerModel.getArray("points") == null || markerModel.getArray("points").getArray(0) == null) {
                        countDownLatch.countDown();
                        continue;
                    }
                    ReadableArray points = markerModel.getArray("points");
                    String id = markerModel.getString("id");
                    // Points arrive as [lng, lat], while MapLatLng takes latitude first, hence index
                    // 1 then 0.
                    MapLatLng latLng = new MapLatLng(points.getArray(0).getDouble(1),
                            points.getArray(0).getDouble(0));
                    // Front-end angles are reversed against 360: rotateAngle 90 becomes 270, and
                    // the default 0 becomes 360.
                    final float rotateAngle = (float) (360 - markerModel.getDouble("rotateAngle", 0));
                    final float alpha = (float) (markerModel.getDouble("alpha", 1.0f));
                    BitmapCallback markerIconCallback = new BitmapCallback() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            addMarker(id, latLng, bitmap, rotateAngle, alpha, markerModel);
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onBitmaps(List<Bitmap> bitmaps) {

                        }

                        @Override
                        public void onError(BDMapException e) {
                            countDownLatch.countDown();
                            LLog.i(TAG, "addMarker onFailure : " + id + " , error info = " + (e == null ? "" : e.getMessage()));
                        }
                    };
                    // An imageGroup loads several images merged into one bitmap; otherwise the
                    // single imageUrl is loaded at imageSize.
                    ReadableMap imageGroup = markerModel.getMap("imageGroup");
                    if (imageGroup != null) {
                        ImageLoader.loadMerged(getImageOptionsList(imageGroup.getArray("loadParams")), markerIconCallback);
                    } else {
                        ImageLoader.loadImage(getImageOptions(markerModel.getString(
                                "imageUrl"),
                                markerModel.getMap("imageSize")), markerIconCallback);
                    }
                    // Custom-view markers also record their coordinate, so later camera changes
                    // report their screen position in viewdraw.
                    boolean isCustom = markerModel.getBoolean("customWigetView", false);

                    if (isCustom) {
                        addChangeResult(mapDataItemArray, id, latLng);
                        mLatLngMap.put(id, latLng);
                    }
                }
                // This first batch is sent once the camera has loaded; onViewDraw still drops it
                // unless viewdraw is registered.
                if (mIsCameraLoad && mapDataItemArray.size() > 0) {
                    onViewDraw(mapDataItemArray);
                }

                try {
                    // Waits at most 3000 ms for icon callbacks so collision sees the text markers
                    // added so far; icons that arrive later are still added but miss this
                    // collision pass.
                    countDownLatch.await(3 * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(mEnableCollision) {
                    buildTextModels();
                    detectCollision();
                }
            }
        });
    }

    /**
     * Builds merged-image options: url, width and height converted from dp to px, and index as
     * priority. A missing array gives null.
     */
    private List <ImageOption> getImageOptionsList(ReadableArray array){
        if (array == null) {
            return null;
        }
        List<ImageOption> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ImageOption imageOption = new ImageOption();
            ReadableMap map = array.getMap(i);
            imageOption.setUrl(map.getString("url"));
            imageOption.setWidth(dp2px((float) map.getDouble("width")));
            imageOption.setHeight(dp2px((float) map.getDouble("height")));
            imageOption.setPriority(map.getInt("index"));
            list.add(imageOption);
        }

        return list;
    }

    /**
     * Returns null when the url is empty; width and height are set only when a size map is given.
     */
    private ImageOption getImageOptions(String url, ReadableMap map) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageOption options = new ImageOption();
        options.setUrl(url);
        if (map != null) {
            options.setWidth(dp2px((float) map.getDouble("width")));
            options.setHeight(dp2px((float) map.getDouble("height")));
        }
        return options;
    }

    private void clearAllMarkersAndMaps() {
        clearMarkerMap(mMarkerMap);
        clearMarkerMap(mTextMarkerMap);
        if (mCollisionMarkerMap != null && mCollisionMarkerMap.size() > 0) {
            mCollisionMarkerMap.clear();
        }
        // The text-model list is cleared under this instance's lock because buildTextModels and
        // detectCollision hold the same lock while using it.
        synchronized (this) {
            if (mCollisionTextModels != null && mCollisionTextModels.size() > 0) {
                mCollisionTextModels.clear();
            }
        }

        if (mLatLngMap != null && mLatLngMap.size() > 0) {
            mLatLngMap.clear();
        }
    }

    /**
     * Removes each drawn marker from the map before clearing the entries, so nothing stays drawn
     * without a handle.
     */
    private void clearMarkerMap(Map<String, MapMarker> map) {
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, MapMarker> entry : map.entrySet()) {
                MapMarker marker = entry.getValue();
                if (marker != null) {
                    marker.remove();
                }
            }
            map.clear();
        }
    }

    /**
     * Inflates the single-label layout without a parent and styles its text view; addTextMarker
     * measures it later.
     */
    private View getMarkerTextView(String content, ReadableMap contentStyle) {
        View textView = LayoutInflater.from(mContext).inflate(R.layout.map_marker_text_layout,
                null);
        StrokeTextView contentTextView = (StrokeTextView) textView.findViewById(R.id.marker_text);

        renderTextView(contentTextView, content, contentStyle);

        return textView;
    }

    /**
     * Style keys: font_size in dp (default 14), is_bold, font_color and background_color as RGBA,
     * max_size.width in dp (default 120), and shadow_color. Without a style map, only the text is
     * set.
     */
    private void renderTextView(StrokeTextView contentTextView, String content, ReadableMap contentStyle) {
        contentTextView.setText(content);
        if (contentStyle != null) {

            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    (float) contentStyle.getDouble("font_size", 14));
            boolean isBold = contentStyle.getBoolean("is_bold", false);
            if (isBold) {
                contentTextView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Colors arrive as RGBA and are rotated to ARGB. The opaque black default is first
            // converted to RGBA so the round trip restores it.
            contentTextView.setTextColor(rgba2argb((int) contentStyle.getLong("font_color",
                    argb2rgba(Color.argb(255, 0, 0, 0)))));

            ReadableMap maxContainerSize = contentStyle.getMap("max_size");
            if (maxContainerSize != null) {

                float maxContainerWidth = (float) maxContainerSize.getDouble("width", 120);
                contentTextView.setMaxWidth(dp2px(maxContainerWidth));
            }

            // A shadow_color of 0 turns the stroke off; any other value becomes both the stroke
            // color and a shadow with a 10 px radius.
            long shadowColor = contentStyle.getLong("shadow_color", 0);
            if (shadowColor == 0) {
                contentTextView.setStrokeColor(0);
            } else {
                int colorInt = (int) shadowColor;
                contentTextView.setStrokeColor(rgba2argb(colorInt));
                contentTextView.setShadowLayer(10f, 0f, 0f, rgba2argb(colorInt));
            }

            int backDrawableColor = (int) contentStyle.getLong("background_color",
                    argb2rgba(Color.argb(0, 255, 255, 255)));
            contentTextView.setBackgroundColor(rgba2argb(backDrawableColor));
        }
    }

    /**
     * @param latLng                 点位
     * @param textView               文字视图
     * @param zIndex                 优先级
     * @param contentPaddingLeft     Left
     * @param contentPaddingTop      Top
     * @param markerContentAlignment 图钉位置
     * @param contentPadding         图钉与文字的间距
     * @param clickable              是否可点击
     */
    private MapMarker addTextMarker(String markerId, MapLatLng latLng, View textView,
                                         float zIndex, float contentPaddingLeft, float contentPaddingTop, int markerContentAlignment, float contentPadding,
                                         boolean clickable) {
        // Measures the label without constraints so anchors can be given as fractions of its real
        // size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
        );
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
        );
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        final int width = textView.getMeasuredWidth();
        final int height = textView.getMeasuredHeight();

        // The anchor is the point of the label placed on the coordinate. x 0.5 centers it
        // horizontally; y 0 puts the label's top on the point, below the icon, while alignment 1
        // centers it on the point.
        float anchorLeft = 0.5f;
        float anchorTop = 0.0f;

        if (markerContentAlignment == 1) {
            anchorTop = 0.5f;
        }

        // Offsets in dp move the anchor by a fraction of the label size. Example at density 2 for
        // a 100 px wide label with contentPaddingLeft 10 dp: 20 / 100 = 0.2, so anchorLeft becomes
        // 0.3. The top shift also includes contentPadding.
        anchorLeft = anchorLeft - (dp2px(contentPaddingLeft) / (float) width);
        anchorTop = anchorTop - (dp2px(contentPaddingTop + contentPadding) / (float) height);

        MapMarker marker = mMapClient
                .addMarker(new MapMarkerOptions(latLng, null, textView
                        , 0, 1, false, anchorLeft, anchorTop, zIndex, clickable, markerId));
        // Collision data is captured only while collision is on; the marker id is stored as the
        // model's text, and zIndex is truncated to int.
        if (mEnableCollision) {
            CollisionTextModel collisionMarker = new CollisionTextModel(marker);
            collisionMarker.setLatLng(latLng);
            collisionMarker.setWidth(textView.getMeasuredWidth());
            collisionMarker.setHeight(textView.getMeasuredHeight());
            collisionMarker.setAlignmentType(markerContentAlignment);
            collisionMarker.setContentPadding(dp2px(contentPaddingTop + contentPadding));
            collisionMarker.setZIndex((int) zIndex);
            collisionMarker.setText(markerId);
            mCollisionMarkerMap.put(markerId, collisionMarker);
        }
        return marker;
    }

    /**
     * 渲染mtext
     */
    private View getMarkerMtextView(int markerContentAlignment, ReadableMap mtext,
                                    Bitmap markerBitmap) {
        // Stacks each text item as a single-line, end-ellipsized, centered label in a vertical
        // layout.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.map_marker_mtext_layout, null);
        LinearLayout textLayout = (LinearLayout) layout.findViewById(R.id.marker_mtext_layout);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        ReadableArray textItems = mtext.getArray("textItems");
        if (textItems != null && textItems.size() > 0) {
            for (int i = 0; i < textItems.size(); i++) {
                ReadableMap textItemMap = textItems.getMap(i);
                String content = textItemMap.getString("content");
                ReadableMap contentStyle = textItemMap.getMap("style");

                StrokeTextView contentTextView = new StrokeTextView(mContext);
                contentTextView.setLines(1);
                contentTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                renderTextView(contentTextView, content, contentStyle);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                textLayout.addView(contentTextView, params);
            }
        }

        // Example: a 60 x 30 px text block over an 80 x 80 px icon becomes 80 x 80, so the
        // centered text area spans the icon.
        if (markerContentAlignment == 1 && markerBitmap != null) {
            // Make the text layout at least as large as the marker bitmap.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
            );
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
            );
            textLayout.measure(widthMeasureSpec, heightMeasureSpec);
            int textLayoutWidth = textLayout.getMeasuredWidth();
            int textLayoutHeight = textLayout.getMeasuredHeight();
            int markerBitmapWidth = markerBitmap.getWidth();
            int markerBitmapHeight = markerBitmap.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textLayout
                    .getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = Math.max(textLayoutWidth, markerBitmapWidth);
                layoutParams.height = Math.max(textLayoutHeight, markerBitmapHeight);
                textLayout.setLayoutParams(layoutParams);
            }

        }
        return layout;
    }

    @LynxUIMethod
    public void startMarkerAnimation(ReadableMap animationParams) {
        if (mMapClient == null) {
            return;
        }

        if(animationParams == null || animationParams.size() == 0) {
            return;
        }

        String id = animationParams.getString("id");
        if(TextUtils.isEmpty(id)) {
            return;
        }
        // The same animation runs on the icon marker and on its text marker; whichever is missing
        // is skipped.
        MapMarker iconMarker = mMarkerMap.get(id);
        MapMarker textMarker = mTextMarkerMap.get(id);
        startMarkerAnimationInternal(iconMarker, animationParams);
        startMarkerAnimationInternal(textMarker, animationParams);
    }

    private void startMarkerAnimationInternal(MapMarker marker, ReadableMap animationParams) {
        if (marker == null) {
            return;
        }

        // The scale and alpha sub-maps each add one AnimationConfig; with neither, an empty list
        // is still passed to the client.
        List<AnimationConfig> animations = new ArrayList<AnimationConfig>();

        ReadableMap scale = animationParams.getMap("scale");
        ReadableMap alpha = animationParams.getMap("alpha");

        if (scale != null) {
            animations.add(getAnimationStyle(0, scale));
        }

        if (alpha != null) {
            animations.add(getAnimationStyle(1, alpha));
        }

        mMapClient.startMarkerAnimation(marker, animations);
    }

    private AnimationConfig getAnimationStyle(int style, ReadableMap object) {
        // Reads from, to, duration (default 250 ms) and interpolator type; from and to go into the
        // start and end scale fields whichever property is animated.
        float fromValue = (float) object.getDouble("from");
        float toValue = (float) object.getDouble("to");
        long duration = object.getLong("duration", 250);
        int interpolatorType = object.getInt("interpolator");
        ReadableMap bezierParams = object.getMap("bezierParams");
        Interpolator interpolator = getInterpolator(interpolatorType, bezierParams);

        AnimationConfig animationStyle = new AnimationConfig();
        animationStyle.setRepeatCount(style);
        animationStyle.setStartScale(fromValue);
        animationStyle.setEndScale(toValue);
        animationStyle.setDuration(duration);
        animationStyle.setInterpolator(interpolator);
        return animationStyle;
    }

    private Interpolator getInterpolator(int type, ReadableMap bezierParams) {
        Interpolator interpolator = new LinearInterpolator();

        // Type 1 with bezierParams builds a cubic Bezier curve from control points (x1, y1) and
        // (x2, y2); every other case stays linear.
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
     * 设置 user location marker
     * marker = {<br/>
     * id:, // 必须<br/>
     * points:, // 必须，标注点位置，目前仅需要 `[ [lng , lat] ]` 一个点<br/>
     * imageUrl: // 可选 <br/>
     * zIndex:, // 可选， 默认 0<br/>
     * imageSize: // 可选 <br/>
     * imageGroup: // 可选 <br/>
     * } <br/>
     *
     * @param marker 位置标注点
     */
    @LynxProp(name = "user_location_annotation")
    public void setUserLocationAnnotation(ReadableMap marker) {
        if (mMapClient == null) {
            return;
        }
        if (marker == null || marker.size() == 0) {
            return;
        }
        // A missing first point drops the prop before any work is scheduled.
        if (marker.getArray("points") == null || marker.getArray("points").getArray(0) == null) {
            return;
        }
        ThreadPools.getInstance().getWorkExecutor().execute(() -> {
            String id = marker.getString("id");
            MapLatLng latLng = new MapLatLng(marker.getArray("points").getArray(0).getDouble(1),
                    marker.getArray("points").getArray(0).getDouble(0));
            final float zIndex = (float) marker.getDouble("zIndex", 0);
            BitmapCallback markerIconCallback = new BitmapCallback() {

                @Override
                public void onBitmap(Bitmap bitmap) {
                    // The first loaded icon creates a centered marker (anchor 0.5, 0.5) rotated to
                    // the sensor heading and hands it to the sensor, so heading updates rotate it.
                    // Later loads only move and restyle that same marker, and load errors leave it
                    // unchanged.
                    if (mUserLocationMarker != null) {
                        mUserLocationMarker.setPosition(latLng);
                        mUserLocationMarker.setIcon(bitmap);
                        mUserLocationMarker.setRotation(mSensorHelper.getAngle());
                    } else {
                        mUserLocationMarker = mMapClient.addMarker(new MapMarkerOptions(latLng, bitmap, null, mSensorHelper.getAngle(),
                                1, true, 0.5f, 0.5f, zIndex, true, id));
                        mSensorHelper.setListener(mUserLocationMarker);
                    }
                }

                @Override
                public void onBitmaps(List<Bitmap> bitmaps) {

                }

                @Override
                public void onError(BDMapException e) {

                }
            };
            ReadableMap imageGroup = marker.getMap("imageGroup");
            if (imageGroup != null) {
                ImageLoader.loadMerged(getImageOptionsList(imageGroup.getArray("loadParams")), markerIconCallback);
            } else {
                ImageLoader.loadImage(getImageOptions(marker.getString("imageUrl"), marker.getMap("imageSize")),
                        markerIconCallback);
            }
        });
    }

    @LynxProp(name = "is_bind_selectannotation")
    public void isBindSelectAnnotation(String isBindSelect) {
        // Unlike the other bind props, an empty string also turns binding on.
        if (TextUtils.isEmpty(isBindSelect)) {
            mIsBindSelectAnnotation = true;
            return;
        }
        if (isBindSelect.equals("true")) {
            mIsBindSelectAnnotation = true;
        }
        if (isBindSelect.equals("false")) {
            mIsBindSelectAnnotation = false;
        }
    }

    @LynxProp(name = "enable_collision")
    public void enableCollision(boolean enableCollision) {
        mEnableCollision = enableCollision;
    }

    @LynxProp(name = "collision_percent")
    public void collisionPercent(double collisionPercent) {
        // Read on every collision pass, so a new value applies at the next zoom end or annotation
        // load.
        mCollisionPercent = (float) collisionPercent;
    }

    @LynxProp(name = "need_user_location_heading")
    public void setNeedUserLocationHeading(boolean needUserLocationHeading) {
        // Starts or stops the heading sensor immediately and stores the choice for lifecycle
        // changes.
        mNeedUserLocationHeading = needUserLocationHeading;
        if (mNeedUserLocationHeading) {
            addSensorListener();
        } else {
            removeSensorListener();
        }
    }

    @LynxUIMethod
    public void deselectAnnotation(ReadableMap map) {
        // Expects {identifier}. Hides that id's markers, sends diddeselectannotation and records
        // the id as the last one clicked.
        String id = map.getString("identifier");
        setMarkerSelect(id, false);
        mLastClickedMarkerId = id;
    }

    @LynxUIMethod
    public void selectAnnotation(ReadableMap map) {
        String id = map.getString("identifier");
        // Shows the new marker, then hides the previously recorded one when the id differs, so
        // only one stays selected.
        setMarkerSelect(id, true);
        if (mLastClickedMarkerId != null && !mLastClickedMarkerId.equals(id)) {
            setMarkerSelect(mLastClickedMarkerId, false);
        }

        mLastClickedMarkerId = id;
    }

    /**
     * 更新一组 marker
     * markerMap = {<br/>
     * type:, // 必须，0：添加 1：删除 2：更新marker<br/>
     * annotations = [marker, marker, marker] <br/>
     * } <br/>
     *
     * @param markerMap this map contains type & annotations, type is represent create/remove/update
     */
    @LynxUIMethod
    public void updateAnnotations(ReadableMap markerMap) {
        if (mMapClient == null) {
            return;
        }
        if (markerMap == null || markerMap.size() == 0) {
            return;
        }
        LLog.i(TAG, "updateAnnotation" + this);
        // Shares the class lock with showAnnotation, so a batch update never interleaves with a
        // full replacement.
        ThreadPools.getInstance().getWorkExecutor().execute(() -> {
            synchronized (LynxMapView.class) {
                // type 0 adds, 1 deletes, and 2 updates existing markers in place; other values
                // only load images and record custom views.
                int type = markerMap.getInt("type");
                ReadableArray annotations = markerMap.getArray("annotations");

                JavaOnlyArray mapDataItemArray = new JavaOnlyArray();

                CountDownLatch countDownLatch = new CountDownLatch(annotations.size());
                for (int i = 0; i < annotations.size(); i++) {
                    ReadableMap markerModel = annotations.getMap(i);
                    if (markerModel == null) {
                        countDownLatch.countDown();
                        continue;
                    }
                    String id = markerModel.getString("id");

                    // Deletes need no image, so they count down right away.
                    if (type == 1) {
                        deleteMarker(id);
                        countDownLatch.countDown();
                        continue;
                    }
                    ReadableArray points = markerModel.getArray("points");
                    if (points == null || points.getArray(0) == null) {
                        countDownLatch.countDown();
                        continue;
                    }
                    MapLatLng latLng = new MapLatLng(points.getArray(0).getDouble(1),
                            points.getArray(0).getDouble(0));
                    final float rotateAngle = (float) (360 - markerModel.getDouble("rotateAngle", 0));
                    final float alpha = (float) (markerModel.getDouble("alpha", 1.0f));
                    BitmapCallback markerIconCallback = new BitmapCallback() {

                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            if (type == 0) {
                                // type = 0 : Add
                                addMarker(id, latLng, bitmap, rotateAngle, alpha, markerModel);
                                // Each added marker also reruns collision at once, before the
                                // final pass after the wait.
                                if (mEnableCollision) {
                                    // 碰撞算法
                                    buildTextModels();
                                    detectCollision();
                                }

                            } else if (type == 2) {
                                // type = 2 : Update
                                updateMarker(id, latLng, bitmap, rotateAngle, alpha, markerModel);

                            }
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onBitmaps(List<Bitmap> bitmaps) {

                        }

                        @Override
                        public void onError(BDMapException e) {
                            countDownLatch.countDown();
                            LLog.i(TAG, "addMarker onFailure : " + id + " , error info = " + (e == null ? "" : e.getMessage()));
                        }
                    };
                    ReadableMap imageGroup = markerModel.getMap("imageGroup");
                    if (imageGroup != null) {
                        ImageLoader.loadMerged(getImageOptionsList(imageGroup.getArray("loadParams")), markerIconCallback);
                    } else {
                        ImageLoader.loadImage(getImageOptions(markerModel.getString("imageUrl"),
                                markerModel.getMap("imageSize")), markerIconCallback);
                    }
                    boolean isCustom = markerModel.getBoolean("customWigetView", false);

                    if (isCustom) {
                        addChangeResult(mapDataItemArray, id, latLng);
                        mLatLngMap.put(id, latLng);
                    }
                }

                // Here viewdraw also requires is_bind_viewdraw, as in cameraChangeViewDraw.
                if (mIsCameraLoad && mIsBindViewDraw && mapDataItemArray.size() > 0) {
                    onViewDraw(mapDataItemArray);
                }
                try {
                    countDownLatch.await(3 * 1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(mEnableCollision) {
                    buildTextModels();
                    detectCollision();
                }
            }
        });
    }

    /**
     * Removes every trace of an id: both drawn markers, its collision data and its custom-view
     * position. The sorted list keeps the old model until the next buildTextModels.
     */
    private void deleteMarker(String id) {
        clearMarkerById(mMarkerMap, id);
        clearMarkerById(mTextMarkerMap, id);
        mCollisionMarkerMap.remove(id);
        mLatLngMap.remove(id);
    }

    /**
     * @param id             marker id
     * @param position       marker latlng
     * @param markerBitmap   marker icon resource
     * @param rotateAngle    marker rotate angle
     * @param alpha          marker alpha
     * @param markerModelMap marker data model
     */
    final void updateMarker(String id, MapLatLng position, Bitmap markerBitmap,
                                 float rotateAngle, float alpha, ReadableMap markerModelMap) {
        // Only existing markers change; an unknown id is ignored, not added. The clickable key is
        // applied as the icon's draggable state.
        MapMarker currentMarker = mMarkerMap.get(id);
        boolean draggable = markerModelMap.getBoolean("clickable", true);
        if (currentMarker != null) {
            currentMarker.setPosition(position);
            currentMarker.setIcon(markerBitmap);
            currentMarker.setRotation(rotateAngle);
            currentMarker.setAlpha(alpha);
            currentMarker.setDraggable(draggable);
        }

        /**
         * If the mtext exists, then the content/content_style will be invalid
         */
        ReadableMap mtext = markerModelMap.getMap("mtext");
        String content = markerModelMap.getString("content");
        ReadableMap content_style = markerModelMap.getMap("contentStyle");
        // A text marker is updated only if one was created when the marker was added; a marker
        // added without text never gains one here.
        MapMarker textMarker = mTextMarkerMap.get(id);
        if (textMarker != null) {
            textMarker.setPosition(position);
            textMarker.setAlpha(alpha);
            if (mtext != null) {
                View markerTextView = getMarkerMtextView(
                        mtext.getInt("alignment", 0), mtext, markerBitmap);
                textMarker.setView(markerTextView);
            } else if (content != null) {
                View markerTextView = getMarkerTextView(
                        content, content_style);
                textMarker.setView(markerTextView);
            }
        }

    }

    /**
     * Removes the drawn marker if present and always drops the key.
     */
    private void clearMarkerById(Map<String, MapMarker> map, String id) {
        MapMarker marker = map.get(id);
        if (marker != null) {
            marker.remove();
        }
        map.remove(id);
    }

    /**
     * @param id             marker id
     * @param position       marker latlng
     * @param markerBitmap   marker icon resource
     * @param rotateAngle    marker rotate angle
     * @param alpha          marker alpha
     * @param markerModelMap marker data model
     */
    final void addMarker(String id, MapLatLng position, Bitmap markerBitmap
            , float rotateAngle, float alpha, ReadableMap markerModelMap) {
        View markerTextView = null;
        ReadableMap mtext = markerModelMap.getMap("mtext");
        String content = markerModelMap.getString("content");
        ReadableMap content_style = markerModelMap.getMap("contentStyle");

        // contentAlignment starts at 1, so a marker without text gets a centered icon; plain
        // content without a style uses 0.
        int contentAlignment = 1;
        float contentPadding = 0.0f;
        // Priority: mtext > content
        if (mtext != null) {
            contentAlignment = mtext.getInt("alignment", 0);
            contentPadding = (float) mtext.getDouble("content_padding", 0);
            markerTextView = getMarkerMtextView(
                    contentAlignment, mtext, markerBitmap);
        } else if (!TextUtils.isEmpty(content)) {
            if (content_style != null) {
                 contentAlignment = content_style.getInt("alignment", 0);
                 contentPadding = (float) content_style.getDouble("content_padding", 0);
            } else {
                 contentAlignment = 0;
            }
            markerTextView = getMarkerTextView(
                    content, content_style);
        }

        // Icon anchor is bottom center for alignment 0 and the center for any other value.
        float anchorX = 0.5f;
        float anchorY = 1.0f; // 0 - top, 1 - bottom

        if (contentAlignment != 0) {
            anchorY = 0.5f;
        }

        float markerOffsetX = 0;
        float markerOffsetY = 0;

        // Offsets in dp shift the anchor by a fraction of the bitmap size, so markerBitmap must be
        // non-null whenever offset is given. Example at density 2 for a 40 px wide icon with
        // offsetX 10 dp: 20 / 40 = 0.5, so anchorX becomes 0.
        ReadableMap offsetParams = markerModelMap.getMap("offset");
        if(offsetParams != null) {
            markerOffsetX = (float)offsetParams.getDouble("offsetX", 0);
            markerOffsetY = (float)offsetParams.getDouble("offsetY", 0);
            anchorX = anchorX - (dp2px(markerOffsetX) / (float)(markerBitmap.getWidth()));
            anchorY = anchorY - (dp2px(markerOffsetY) / (float)(markerBitmap.getHeight()));
        }

        MapMarker marker = mMapClient.addMarker(
                new MapMarkerOptions(position, markerBitmap, null, rotateAngle, alpha, false, anchorX, anchorY, (float) markerModelMap.getDouble
                        ("zIndex", 0),
                        markerModelMap.getBoolean("clickable", true), id));
        mMarkerMap.put(id, marker);

        // animate uses the same scale and alpha map format as startMarkerAnimation.
        ReadableMap animationStyle = markerModelMap.getMap("animate");
        if(animationStyle != null) {
            startMarkerAnimationInternal(marker, animationStyle);
        }

        LLog.i(TAG, "addMarker: " + (marker) + "latLng : " + position);
        if (markerTextView != null) {
            // The text marker reuses the icon's offsets as label padding so both shift together,
            // and it shares the icon's zIndex and clickability.
            MapMarker textMarker = addTextMarker(id, position, markerTextView
                    , (float) markerModelMap.getDouble("zIndex", 0),
                    markerOffsetX, markerOffsetY, contentAlignment, contentPadding, markerModelMap.getBoolean("clickable", true));

            mTextMarkerMap.put(id, textMarker);
            // Keep marker and text marker draggable status consistent
            // If the text marker was located in the center of icon marker,
            // then turn off the marker's drag feature.
            if (contentAlignment == 1 && mtext != null && marker != null) {
                marker.setDraggable(false);
            }
            if(animationStyle != null) {
                startMarkerAnimationInternal(textMarker, animationStyle);
            }
        }
    }

    /**
     * 按照优先级排序
     */
    private synchronized void buildTextModels() {
        // Sorts candidates by descending zIndex so higher labels claim space first in
        // detectCollision; for example zIndex 1, 5, 3 sort as 5, 3, 1. Failures are reported to
        // MapStatistics instead of being thrown.
        try {
            mCollisionTextModels = new ArrayList<>(mCollisionMarkerMap.values());
            Collections.sort(mCollisionTextModels, new Comparator<CollisionTextModel>() {

                @Override
                public int compare(CollisionTextModel textModel, CollisionTextModel otherModel) {
                    return otherModel.getZIndex() - textModel.getZIndex();
                }

            });
        } catch (Throwable throwable) {
            MapStatistics.reportBuildTextModelsException(throwable);
        }


    }




    /**
     * 添加一组 line
     * arrayMap = [map, map, map] <br/>
     * <br/>
     * map = {<br/>
     * id:, // 可选，默认为下标<br/>
     * points:, // 必须，`[ [lng , lat], ... ]`<br/>
     * extra:, // 可选 { stroke_color: 0xFFFFFFFF, line_width: 40, isDottedLine:, alpha: } <br/>
     * } <br/>
     *
     * @param arrayMap lines list
     */
    @LynxProp(name = "line")
    synchronized public void showLine(ReadableArray arrayMap) {
        if (mMapClient == null) {
            return;
        }
        if (arrayMap == null || arrayMap.size() == 0) {
            return;
        }
        // The prop replaces all polylines, including ones added through updateLines; an empty
        // array leaves existing lines alone.
        clearAllPolylines();
        for (int i = 0; i < arrayMap.size(); i++) {
            ReadableMap lineMap = arrayMap.getMap(i);
            // Without an id, the index becomes the key, for example "0" or "1".
            String id = lineMap.getString("id", String.valueOf(i));
            List<MapLatLng> points = getLatLngList(lineMap.getArray("points"));
            ReadableMap extra = lineMap.getMap("extra");
            // Defaults when extra is absent: 10 px wide, opaque red, full alpha, solid.
            int lineWidth = 10;
            int color = Color.argb(255, 255, 0, 0);
            float alpha = 1.0f;
            boolean isDottedLine = false;
            if (extra != null) {
                // line_width is in dp, and its default px2dp(10) converts back to about 10 px. At
                // density 3: 10 / 3 + 0.5 = 3.83, giving 3 dp, then 3 x 3 + 0.5 = 9.5, giving 9
                // px.
                lineWidth = dp2px((float) extra.getDouble("line_width", px2dp(10.0f)));
                color = rgba2argb((int) extra.getLong("stroke_color", argb2rgba(Color.argb(255, 255, 0, 0))));
                isDottedLine = extra.getBoolean("isDottedLine", false);
                alpha = (float) extra.getDouble("alpha", 1.0f);
            }

            MapPolyline polyline = mMapClient.addPolyline(new MapPolylineOptions(id, points, lineWidth, color, alpha, isDottedLine, 0, null));
            mPolylineMap.put(id, polyline);
        }
    }

    /**
     * 更新一组 line
     * updateMap = {<br/>
     * type:, // 必须，0：添加 1：删除 2：更新<br/>
     *
     * lines = [map, map, map] <br/>
     * <br/>
     * map = {<br/>
     * id:, // 必须<br/>
     * points:, // 必须，`[ [lng , lat], ... ]`<br/>
     * texture:, // 可选<br/>
     * extra:, // 可选<br/>
     * zIndex:, // 可选<br/>
     * } <br/>
     * } <br/>
     *
     * @param updateMap lines update arg
     */
    @LynxUIMethod
    public void updateLines(ReadableMap updateMap) {
        if (mMapClient == null) {
            LLog.i(TAG, "updateLines and mMapClient is null");

            return;
        }
        if (updateMap == null || updateMap.size() == 0) {
            LLog.i(TAG, "updateLines and mapDataItem is null");
            return;
        }
        LLog.i(TAG, "updateLines" + this);
        // type 1 deletes by id. Any other type builds the line data, and updatePolyline then acts
        // only on 0 (add) or 2 (update).
        int type = updateMap.getInt("type");
        ReadableArray linesDataItemArray = updateMap.getArray("lines");
        for (int i = 0; i < linesDataItemArray.size(); i++) {
            ReadableMap linesDataItem = linesDataItemArray.getMap(i);
            if (linesDataItem == null) {
                continue;
            }
            String id = linesDataItem.getString("id");
            if (type == 1) {
                deleteLine(id);
            } else {
                ReadableArray points = linesDataItem.getArray("points");
                if(points == null || points.size() == 0) {
                    continue;
                }
                List<MapLatLng> latLngLists = new ArrayList<>();
                // Every point entry must be present here, unlike getLatLngList, which skips nulls.
                for(int j = 0; j < points.size(); j++) {
                    latLngLists.add(new MapLatLng(points.getArray(j).getDouble(1), points.getArray(j).getDouble(0)));
                }
                final float zIndex = (float) linesDataItem.getDouble("zIndex");

                int color = 0;
                int lineWidth = 0;
                float alpha = 1.0f;
                boolean isDottedLine = false;

                // Same defaults as showLine when extra is missing.
                ReadableMap extra = linesDataItem.getMap("extra");
                if (extra != null) {
                    color = rgba2argb((int) extra.getLong("stroke_color", argb2rgba(Color.argb(255, 255,
                            0, 0))));
                    lineWidth = dp2px((float) extra.getDouble("line_width", px2dp(10.0f)));
                    alpha = (float) extra.getDouble("alpha", 1.0f);
                    isDottedLine = extra.getBoolean("isDottedLine", false);
                } else {
                    color = Color.argb(255, 255, 0, 0);
                    lineWidth = 10;
                }

                // With a texture, the add or update waits for the image; if loading fails, only a
                // log line is written and the line is neither added nor updated.
                ReadableMap textureParams = linesDataItem.getMap("texture");
                if (textureParams != null) {
                    ImageOption textureParam = getImageOptions(textureParams.getString("imageUrl"),
                            textureParams.getMap("imageSize"));
                    final int finalColor = color;
                    final int finalLineWidth = lineWidth;
                    final float finalAlpha = alpha;
                    final boolean finalIsDottedLine = isDottedLine;
                    ImageLoader.loadImage(textureParam, new BitmapCallback() {

                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            LLog.i(TAG, "updateLines load texture success" + LynxMapView.this);
                            updatePolyline(type, id, latLngLists, zIndex, finalColor, finalLineWidth, finalAlpha
                                    , finalIsDottedLine,
                                    bitmap, linesDataItem, extra);
                        }

                        @Override
                        public void onBitmaps(List<Bitmap> bitmaps) {

                        }

                        @Override
                        public void onError(BDMapException e) {

                            LLog.i(TAG, "updateLines load texture fail" + LynxMapView.this);
                        }

                    });
                } else {
                    updatePolyline(type, id, latLngLists, zIndex, color, lineWidth, alpha, isDottedLine, null, linesDataItem, extra);
                }

            }

        }
    }

    private void updatePolyline(int type, String id, List<MapLatLng> latLngLists,
                                float zIndex, int color, int lineWidth, float alpha, boolean isDottedLine, Bitmap
                                        bitmap, ReadableMap linesDataItem, ReadableMap extra) {

        if (type == 0) {
            MapPolyline polyline = mMapClient.addPolyline(new MapPolylineOptions(id, latLngLists, lineWidth, color,
                    alpha, isDottedLine, zIndex, bitmap));
            mPolylineMap.put(id, polyline);
        } else if (type == 2) {
            // An update touches only fields whose keys were sent. For example {id, extra: {alpha:
            // 0.5}} changes alpha and nothing else, and the computed defaults are not applied.
            MapPolyline polyline = mPolylineMap.get(id);
            if (polyline != null) {
                if (linesDataItem.hasKey("points")) {
                    polyline.setPoints(latLngLists);
                }
                if (linesDataItem.hasKey("zIndex")) {
                    polyline.setZIndex(zIndex);
                }
                if (linesDataItem.hasKey("texture")) {
                    polyline.setFillBitmap(bitmap);
                }
                if (extra != null && extra.hasKey("stroke_color")) {
                    polyline.setColor(color);
                }
                if (extra != null && extra.hasKey("line_width")) {
                    polyline.setWidth(lineWidth);
                }
                if (extra != null && extra.hasKey("alpha")) {
                    polyline.setAlpha(alpha);
                }
                if (extra != null && extra.hasKey("isDottedLine")) {
                    polyline.setDottedLine(isDottedLine);
                }
            }
        }

    }

    /**
     * clear removes the drawn line before the handle is forgotten.
     */
    private void deleteLine(String id) {
        MapPolyline polyline = mPolylineMap.get(id);
        if (polyline != null) {
            polyline.clear();
        }
        mPolylineMap.remove(id);
    }


    /**
     * 操作一组 circle
     * updateCirclesMap = {<br/>
     * type:, // 必须，0：添加  1：删除  2：更新circle<br/>
     *
     * circles = [circle, circle, circle] <br/>
     * <br/>
     * map = { <br/>
     * id:, // 必须<br/>
     * points:, // 必须，圆心位置，目前仅需要 `[ [lng , lat] ]` 一个点<br/>
     * radius:, // 圆的半径<br/>
     * extra:, // 可选 {fill_color: 0xFFFFFFFF, stroke_color:0xFFFFFFFF, line_width: 40, alpha: }<br/>
     * } <br/>
     * } <br/>
     *
     */
    @LynxUIMethod
    public void updateCircles(ReadableMap updateCirclesMap) {
        if (mMapClient == null) {
            return;
        }
        if (updateCirclesMap == null || updateCirclesMap.size() == 0) {
            return;
        }
        LLog.i(TAG, "updateCircles" + this);
        // type 1 deletes, 0 adds and 2 updates; the circle's center is the first [lng, lat] point,
        // and radius is passed on as given.
        int type = updateCirclesMap.getInt("type");
        ReadableArray circles = updateCirclesMap.getArray("circles");
        for (int i = 0; i < circles.size(); i++) {
            ReadableMap circleMap = circles.getMap(i);
            if (circleMap == null) {
                continue;
            }
            String id = circleMap.getString("id");
            if (type == 1) {
                deleteCircle(id);
            } else {
                ReadableArray points = circleMap.getArray("points");
                if(points == null || points.getArray(0) == null) {
                    continue;
                }
                MapLatLng center = new MapLatLng(points.getArray(0).getDouble(1),
                        points.getArray(0).getDouble(0));
                double radius = circleMap.getDouble("radius");

                ReadableMap extra = circleMap.getMap("extra");
                int fillColor = Color.argb(0, 255, 255, 255);
                int strokeColor = Color.argb(255, 0, 0, 0);
                int lineWidth = 10;
                float alpha = 1.0f;

                if (extra != null) {
                    fillColor = rgba2argb((int) extra.getLong("fill_color",
                            argb2rgba(Color.argb(0, 255, 255, 255))));
                    strokeColor = rgba2argb((int) extra.getLong("stroke_color",
                            argb2rgba(Color.argb(255, 0, 0, 0))));
                    // Unlike lines, circle line_width is taken as raw pixels without dp
                    // conversion.
                    lineWidth = (int) extra.getLong("line_width", 10);
                    alpha = (float) extra.getDouble("alpha", 1.0f);
                }
                if (type == 0) {
                    addCircle(id, center, radius, fillColor, strokeColor,
                            lineWidth, alpha);
                } else if (type == 2) {
                    updateCircle(id, center, radius, fillColor, strokeColor,
                            lineWidth, alpha);
                }
            }
        }
    }

    private void updateCircle(String id, MapLatLng center, double radius, int fillColor, int strokeColor,
                              int lineWidth, float alpha) {
        // Changes only an existing circle; unknown ids are ignored.
        MapCircle circle = mCircleMap.get(id);
        if (circle != null) {
            circle.setCenter(center);
            circle.setRadius(radius);
            circle.setFillColor(fillColor);
            circle.setStrokeColor(strokeColor);
            circle.setStrokeWidth(lineWidth);
        }
    }

    private void addCircle(String id, MapLatLng center, double radius, int fillColor, int strokeColor,
                           int lineWidth, float alpha) {
        MapCircleOptions circleOptions = new MapCircleOptions();
        circleOptions.setName(id);
        circleOptions.setCenter(center);
        circleOptions.setRadius(radius);
        circleOptions.setFillColor(fillColor);
        circleOptions.setStrokeColor(strokeColor);
        circleOptions.setStrokeWidth(lineWidth);
        circleOptions.setAlpha(alpha);
        MapCircle circle = mMapClient.addCircle(circleOptions);
        mCircleMap.put(id, circle);
    }

    private void deleteCircle(String id) {
        MapCircle circle = mCircleMap.get(id);
        if (circle != null) {
            circle.clear();
        }
        mCircleMap.remove(id);
    }

    /**
     * 操作一组 polygons
     * updateMap = {<br/>
     * type:, // 必须，0：添加  1：删除  2：更新polygon<br/>
     *
     * polygons = [polygon, polygon, polygon] <br/>
     * <br/>
     * map = { <br/>
     * id:, // 必须<br/>
     * points:, // 必须，`[ [lng , lat], ... ]`<br/>
     * extra:, // 可选 {fill_color: 0xFFFFFFFF, stroke_color:0xFFFFFFFF, line_width: 40, alpha: }<br/>
     * } <br/>
     * } <br/>
     *
     */
    @LynxUIMethod
    public void updatePolygons(ReadableMap updatePolygonsMap) {
        if (mMapClient == null) {
            return;
        }
        if (updatePolygonsMap == null || updatePolygonsMap.size() == 0) {
            return;
        }
        LLog.i(TAG, "updatePolygons" + this);
        int type = updatePolygonsMap.getInt("type");
        ReadableArray polygons = updatePolygonsMap.getArray("polygons");
        for (int i = 0; i < polygons.size(); i++) {
            ReadableMap polygonMap = polygons.getMap(i);
            if (polygonMap == null) {
                continue;
            }
            String id = polygonMap.getString("id");
            if (type == 1) {
                deletePolygon(id);
            } else {
                // Same type codes and color defaults as circles; points go through getLatLngList,
                // so null entries are dropped.
                List<MapLatLng> points = getLatLngList(polygonMap.getArray("points"));

                ReadableMap extra = polygonMap.getMap("extra");
                int fillColor = Color.argb(0, 255, 255, 255);
                int strokeColor = Color.argb(255, 0, 0, 0);
                int lineWidth = 10;
                float alpha = 1.0f;

                if (extra != null) {
                    fillColor = rgba2argb((int) extra.getLong("fill_color",
                            argb2rgba(Color.argb(0, 255, 255, 255))));
                    strokeColor = rgba2argb((int) extra.getLong("stroke_color",
                            argb2rgba(Color.argb(255, 0, 0, 0))));
                    lineWidth = (int) extra.getLong("line_width", 10);
                    alpha = (float) extra.getDouble("alpha", 1.0f);
                }

                if (type == 0) {
                    addPolygon(id, points, fillColor, strokeColor,
                            lineWidth, alpha);
                } else if (type == 2) {
                    updatePolygon(id, points, fillColor, strokeColor,
                            lineWidth, alpha);
                }
            }
        }
    }

    private void updatePolygon(String id, List<MapLatLng> points, int fillColor, int strokeColor,
                               int lineWidth, float alpha) {
        // Changes only an existing polygon; unknown ids are ignored.
        MapPolygon polygon = mPolygonMap.get(id);
        if (polygon != null) {
            polygon.setPoints(points);
            polygon.setFillColor(fillColor);
            polygon.setStrokeColor(strokeColor);
            polygon.setWidth(lineWidth);
        }
    }

    private void addPolygon(String id, List<MapLatLng> points, int fillColor, int strokeColor,
                            int lineWidth, float alpha) {
        MapPolygonOptions polygonOptions = new MapPolygonOptions();
        polygonOptions.setName(id);
        polygonOptions.setPoints(points);
        polygonOptions.setFillColor(fillColor);
        polygonOptions.setStrokeColor(strokeColor);
        polygonOptions.setStrokeWidth(lineWidth);
        MapPolygon polygon = mMapClient.addPolygon(polygonOptions);
        mPolygonMap.put(id, polygon);
    }

    private void deletePolygon(String id) {
        MapPolygon polygon = mPolygonMap.get(id);
        if (polygon != null) {
            polygon.remove();
        }
        // Also unwatches the polygon, ending any edit tracking started by startPolygonEdit.
        mMapClient.unwatchPolygon(polygon);
        mPolygonMap.remove(id);
    }


    @LynxUIMethod
    public void startPolygonEdit(ReadableMap polygonParam) {
        if (mMapClient == null) {
            return;
        }

        if(polygonParam == null || polygonParam.size() == 0) {
            return;
        }

        String id = polygonParam.getString("id");
        if(TextUtils.isEmpty(id)) {
            return;
        }
        // Watching puts the polygon into edit tracking, whose progress arrives through
        // onEditStart, onEdit and onEditEnd.
        MapPolygon polygon = mPolygonMap.get(id);
        mMapClient.watchPolygon(polygon);
    }

    @LynxUIMethod
    public void endPolygonEdit(ReadableMap polygonParam) {
        if (mMapClient == null) {
            return;
        }


        if(polygonParam == null || polygonParam.size() == 0) {
            return;
        }

        String id = polygonParam.getString("id");
        if(TextUtils.isEmpty(id)) {
            return;
        }

        // Ends the edit tracking started by startPolygonEdit for this id.
        MapPolygon polygon = mPolygonMap.get(id);
        mMapClient.unwatchPolygon(polygon);
    }

    @LynxUIMethod
    public void getPolygonPoints(ReadableMap polygonParam, Callback callback) {
        if(polygonParam == null || polygonParam.size() == 0) {
            return;
        }

        if(callback == null) {
            return;
        }

        String id = polygonParam.getString("id");
        if(TextUtils.isEmpty(id)) {
            return;
        }
        MapPolygon polygon = mPolygonMap.get(id);
        if (polygon == null) {
            return;
        }
        // The callback gets [[lng, lat], ...] of the current, possibly user-edited shape, or null
        // when it has no points.
        List<MapLatLng> polygonPoints2 = polygon.getPoints();
        callback.invoke(0, getPointsData(polygonPoints2));
    }

    @LynxUIMethod
    public void lnglatToPoint(ReadableMap lnglatParam, Callback callback) {
        if (mMapClient == null) {
            return;
        }

        if(lnglatParam == null || lnglatParam.size() == 0) {
            return;
        }

        if (callback == null) {
            return;
        }
        ReadableArray lngLatArray = lnglatParam.getArray("lnglat");
        if(lngLatArray == null || lngLatArray.size() < 2) {
            return;
        }

        // Input is {lnglat: [lng, lat]}. The callback gets [x, y] pixels as doubles, or an empty
        // array when projection fails.
        Point point = convertLatLngToPoint(lngLatArray.getDouble(1), lngLatArray.getDouble(0));
        JavaOnlyArray pointList = new JavaOnlyArray();
        if (point != null) {
            pointList.pushDouble(point.x);
            pointList.pushDouble(point.y);
        }

        callback.invoke(0, pointList);
    }

    private void clearAllPolylines() {
        // Clears each drawn polyline, then drops all handles.
        if (mPolylineMap != null && mPolylineMap.size() > 0) {
            for (MapPolyline polyline : mPolylineMap.values()) {
                if (polyline != null) {
                    polyline.clear();
                }
            }
            mPolylineMap.clear();
        }
    }

    private synchronized void detectCollision() {
        SystemClock.elapsedRealtime();
        // Greedy pass over labels in sorted order. Accepted boxes collect in markerBoxes; tmpBox
        // is reused, and a copy is stored when a label is accepted.
        final Point tmpPoint = new Point();
        final LabelBox tmpBox = new LabelBox();
        List<LabelBox> markerBoxes = new ArrayList<>();
        for (CollisionTextModel textModel : mCollisionTextModels) {
            MapLatLng latLng = textModel.getLatLng();
            Point point = null;
            if (latLng != null) {
                point = convertLatLngToPoint(latLng.getLatitude(), latLng.getLongitude());
            }
            if (point != null) {
                // Alignment 0 labels hang below the point, so the box center lies half the label
                // height plus content padding lower; alignment 1 labels are centered on the point.
                if (textModel.getAlignmentType() == 0) {
                    tmpPoint.set(point.x, point.y + textModel.getHeight() / 2 + textModel.getContentPadding());
                } else if (textModel.getAlignmentType() == 1) {
                    tmpPoint.set(point.x, point.y);
                }
            }
            tmpBox.setCenteredBounds(tmpPoint, textModel.getWidth(), textModel.getHeight(), textModel.getText());
            boolean isOverlapAcceptable = false;
            // The label is checked against each accepted box with mCollisionPercent, and the first
            // box returning true ends the search.
            for (LabelBox box : markerBoxes) {
                if (box.isOverlapAcceptable(tmpBox, mCollisionPercent)) {
                    isOverlapAcceptable = true;
                    break;
                }
            }

            // Labels with no such result become clickable and reserve their box. The rest are made
            // non-clickable and reserve nothing, so they never block later labels.
            if (!isOverlapAcceptable) {
                if (textModel.getMarker() != null) {
                    textModel.getMarker().setClickable(true);
                }
                markerBoxes.add(tmpBox.copy());
            } else {
                if (textModel.getMarker() != null) {
                    textModel.getMarker().setClickable(false);
                }
            }
        }
    }

    /**
     * Returns null when the client is missing; every screen conversion in this view goes through
     * here.
     */
    private Point convertLatLngToPoint(double lat, double lng) {
        if(mMapClient == null) {
            return null;
        }
        MapLatLng latLng = new MapLatLng(lat, lng);
        return mMapClient.toPoint(latLng);
    }

    private MapLatLng convertPointToLatLng(Point point) {
        if(mMapClient == null) {
            return null;
        }
        return mMapClient.toLatLng(point);
    }


    private JavaOnlyArray getPointsData(List<MapLatLng> latLngList) {
        // Returns null for a null or empty list, so edit events and getPolygonPoints then carry
        // null points.
        if (latLngList == null || latLngList.size() == 0) {
            return null;
        }
        JavaOnlyArray mapDataItemArray = new JavaOnlyArray();
        for (MapLatLng latLng : latLngList) {
            JavaOnlyArray mapDataItem = new JavaOnlyArray();
            mapDataItem.pushDouble(latLng.getLongitude());
            mapDataItem.pushDouble(latLng.getLatitude());
            mapDataItemArray.pushArray(mapDataItem);
        }
        return mapDataItemArray;
    }

    /**
     * Rounds half up for positive values: density 3 and 14 dp give 14 x 3 + 0.5 = 42.5, which
     * becomes 42 px.
     */
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in reverse: density 2 and 10 px give 10 / 2 + 0.5 = 5.5, which becomes 5 dp.
     */
    private int px2dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Destroys the map client, stops the sensor and unlinks its marker, then removes the
        // lifecycle listener registered in the constructor.
        if(mMapClient != null) {
            mMapClient.onDestroy();
        }
        destroySensorHelper();
        MapLifecycleObserver.removeListener(mLifecycleNotification);
    }


    /**
     * Going to the background always stops the heading sensor; coming back restarts it only when
     * need_user_location_heading is on.
     */
    public class LifecycleNotification implements MapLifecycleObserver.ForegroundListener2 {
        @Override
        public void onForegroundChanged(boolean isInBackground) {
            if (isInBackground) {
                doEnterBackgroundTask();
            } else {
                doOuterBackgroundTask();
            }
        }

    }

    private void addSensorListener() {
        if (mSensorHelper != null) {
            mSensorHelper.start();
        }
    }

    private void removeSensorListener() {
        if (mSensorHelper != null) {
            mSensorHelper.stop();
        }
    }

    /**
     * Nulls the helper, so later start and stop calls do nothing.
     */
    private void destroySensorHelper() {
        if (mSensorHelper != null) {
            mSensorHelper.stop();
            mSensorHelper.setListener((MapMarker) null);
            mSensorHelper = null;
        }
    }

    @Override
    public void onMarkerClick(MapMarker marker) {
        LLog.i(TAG, "onMarkerClick");
        // Selection runs only when is_bind_selectannotation is on. A marker showing its info
        // window is deselected; otherwise it is selected and the previously clicked marker, if
        // different, is deselected. Either way the id becomes the last clicked one.
        if (mIsBindSelectAnnotation) {
            String id = marker.getMarkerId();
            if (marker.isInfoWindowShown()) {
                setMarkerSelect(id, false);
            } else {
                setMarkerSelect(id, true);
                if (mLastClickedMarkerId != null && !mLastClickedMarkerId.equals(id)) {
                    setMarkerSelect(mLastClickedMarkerId, false);
                }
            }

            mLastClickedMarkerId = id;
        }
    }

    @Override
    public void onEditStart(MapPolygon polygon) {
        if (polygon == null) {
            return;
        }
        // Edit callbacks forward the polygon id and its current points as [[lng, lat], ...].
        List<MapLatLng> points = polygon.getPoints();
        JavaOnlyArray pointsData = getPointsData(points);
        onLynxEditStart(polygon.getId(), pointsData);
    }

    @Override
    public void onEdit(MapPolygon polygon) {
        if (polygon == null) {
            return;
        }
        List<MapLatLng> points = polygon.getPoints();
        JavaOnlyArray pointsData = getPointsData(points);
        onLynxEdit(polygon.getId(), pointsData);

    }

    @Override
    public void onEditEnd(MapPolygon polygon) {
        if (polygon == null) {
            return;
        }
        List<MapLatLng> points = polygon.getPoints();
        JavaOnlyArray pointsData = getPointsData(points);
        onLynxEditEnd(polygon.getId(), pointsData);
    }

    private void onLynxEditStart(String lineId, JavaOnlyArray points) {
        // Each edit sender returns early unless its event was registered through setEvents.
        if (!mEnableOnEditStart || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_ON_EDIT_START);
        lynxDetailEvent.addDetail("id", lineId);
        lynxDetailEvent.addDetail("points", points);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    private void onLynxEdit(String lineId, JavaOnlyArray points) {
        if (!mEnableOnEdit || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_ON_EDIT);
        lynxDetailEvent.addDetail("id", lineId);
        lynxDetailEvent.addDetail("points", points);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    private void onLynxEditEnd(String lineId, JavaOnlyArray points) {
        if (!mEnableOnEditEnd || getLynxContext() == null) {
            return;
        }
        LynxDetailEvent lynxDetailEvent = new LynxDetailEvent(getSign(), EVENT_ON_EDIT_END);
        lynxDetailEvent.addDetail("id", lineId);
        lynxDetailEvent.addDetail("points", points);
        getLynxContext().getEventEmitter().sendCustomEvent(lynxDetailEvent);
    }

    private void doOuterBackgroundTask() {
        // Runs when the app returns to the foreground.
        if (mNeedUserLocationHeading) {
            addSensorListener();
        }

    }

    private void doEnterBackgroundTask() {
        removeSensorListener();
    }

    private void setMarkerSelect(String id, boolean isSelect) {
        // Sends the select or deselect event first, then sets visibility of that id's icon and
        // text markers: selected markers are shown, deselected ones hidden. Unknown ids still send
        // the event.
        if (isSelect) {
            onMarkerSelect(id);
        } else {
            onMarkerUnselect(id);
        }
        MapMarker marker = mMarkerMap.get(id);
        if (marker != null) {
            marker.setVisible(isSelect);
        }
        MapMarker textMarker = mTextMarkerMap.get(id);
        if (textMarker != null) {
            textMarker.setVisible(isSelect);
        }
    }

    private int argb2rgba(int color) {
        // Moves the alpha byte from the top to the bottom. Example: opaque red 0xFFFF0000 gives
        // 0x000000FF | 0xFF000000 = 0xFF0000FF.
        return (color >>> 24) | (color << 8);
    }

    private int rgba2argb(int color) {
        // Moves the low alpha byte back to the top. Example: 0xFF0000FF gives 0xFF000000 |
        // 0x00FF0000 = 0xFFFF0000.
        return (color << 24) | (color >>> 8);
    }
}
