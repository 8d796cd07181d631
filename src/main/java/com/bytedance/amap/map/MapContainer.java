/*
 * Lets callers treat either map view type the same way: get the AMap and its View, and forward the
 * host's lifecycle events.
 */
package com.bytedance.amap.map;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;

public interface MapContainer {

    AMap getMap();

    void onCreate(Bundle savedInstanceState);

    View getView();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();
}
