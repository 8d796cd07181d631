/*
 * Provides the same delegation as MapViewWrapper but over an AMap TextureMapView, so callers can
 * switch between the two view types behind MapContainer without other changes. The host forwards
 * its lifecycle events, starting with onCreate, to the one view created here.
 */
package com.bytedance.amap.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.TextureMapView;

public class TextureMapViewWrapper implements MapContainer {

    /**
     * Created once in the constructor and also returned by getView, so the view in the layout is
     * the same one that receives the lifecycle calls.
     */
    private TextureMapView mapView;

    public TextureMapViewWrapper(Context context, AMapOptions aMapOptions) {
        this.mapView = new TextureMapView(context, aMapOptions);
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
