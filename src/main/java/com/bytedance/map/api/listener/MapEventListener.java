package com.bytedance.map.api.listener;

import android.view.MotionEvent;

import com.bytedance.map.api.model.MapLatLng;

/**
 * Callbacks for map lifecycle, touch, camera movement and zoom events.
 */
public interface MapEventListener {

    void onMapLoad();

    /**
     * The position of the click is passed as a MapLatLng.
     */
    void onMapClick(MapLatLng latLng);

    void onMapTouch(MotionEvent motionEvent);

    void onMapMove(MapLatLng latLng);

    void onMapMoveEnd(MapLatLng latLng);

    void onMapZoom(float zoom);

    void onMapZoomEnd(float zoom);

}
