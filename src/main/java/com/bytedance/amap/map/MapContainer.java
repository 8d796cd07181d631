package com.bytedance.amap.map;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;

/**
 * Hides which AMap view type is in use; the host forwards its lifecycle callbacks to it.
 */
public interface MapContainer {

    AMap getMap();

    void onCreate(Bundle arg0);

    View getView();

    void onSaveInstanceState(Bundle arg0);

    void onResume();

    void onPause();

    void onDestroy();

    void onLowMemory();
}
