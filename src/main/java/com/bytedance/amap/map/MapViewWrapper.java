/*
 * Implements MapContainer over an AMap MapView and delegates each call to the one view it creates.
 * The host forwards its lifecycle events here, starting with onCreate and the saved state, so the
 * map can initialise, pause, resume and release its resources.
 */
package com.bytedance.amap.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;

public class MapViewWrapper implements MapContainer {

    /**
     * Created once in the constructor and also returned by getView, so the view placed in the
     * layout is the same one driven by the lifecycle calls.
     */
    private MapView mapView;

    public MapViewWrapper(Context context, AMapOptions aMapOptions) {
        this.mapView = new MapView(context, aMapOptions);
    }

    @Override
    public AMap getMap() {
        return mapView.getMap();
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }


}
