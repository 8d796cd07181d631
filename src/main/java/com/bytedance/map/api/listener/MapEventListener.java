package com.bytedance.map.api.listener;

import android.view.MotionEvent;

import com.bytedance.map.api.model.LatLng2;

/**
 * Callbacks for map lifecycle, touch, camera movement and zoom events.
 */
public interface MapEventListener {

    void onMapLoad();

    /**
     * The position of the click is passed as a LatLng2.
     */
    void onMapClick(LatLng2 latLng);

    void onMapTouch(MotionEvent motionEvent);

    void onMapMove(LatLng2 latLng);

    void onMapMoveEnd(LatLng2 latLng);

    void onMapZoom(float zoom);

    void onMapZoomEnd(float zoom);

}
