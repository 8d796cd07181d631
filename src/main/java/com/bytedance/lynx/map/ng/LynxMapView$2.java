/*
 * Receives the loaded bitmap for the user-location marker and adds it through the map's client
 * with the captured position, elevation and id. The new marker becomes the map's user-location
 * marker, is registered in its marker map under that id and, when a sensor helper exists, is
 * handed to it. A failed load is only logged and leaves the user-location marker field as it was.
 */
package com.bytedance.lynx.map.ng;

import android.graphics.Bitmap;

import com.bytedance.map.api.image.BitmapCallback;
import com.bytedance.map.api.exception.BDMapException;
import com.bytedance.map.api.model.MapLatLng;
import com.bytedance.map.api.model.MapMarkerOptions;
import com.zenlafen.tasm.base.LLog;

import java.util.List;

class LynxMapView$2 implements BitmapCallback {

    final LynxMapView mapView;
    final MapLatLng position;
    final float elevation;
    final String snippet;

    LynxMapView$2(LynxMapView view, MapLatLng latLng, float markerElevation, String id) {
        mapView = view;
        position = latLng;
        elevation = markerElevation;
        snippet = id;
    }

    @Override
    public void onError(BDMapException e) {
        LLog.i("LynxMapView", "onLoadFail");
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        LLog.i("LynxMapView", "onLoadSuccess");
        mapView.mUserLocationMarker = mapView.mMapClient.addMarker(new MapMarkerOptions(position, bitmap, null, 0, 1.0f, false, 0.5f, 0.5f, elevation, true, snippet));
        mapView.mMarkerMap.put(snippet, mapView.mUserLocationMarker);
        if (mapView.mSensorHelper != null) {
            mapView.mSensorHelper.setMarker(mapView.mUserLocationMarker);
        }
    }

    @Override
    public void onBitmaps(List<Bitmap> list) {

    }
}
