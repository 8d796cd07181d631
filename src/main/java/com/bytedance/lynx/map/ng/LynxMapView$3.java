/*
 * Receives a loaded marker bitmap and, depending on the captured action, either adds a new marker
 * or updates an existing one with the captured id, position, anchor and annotation. The latch is
 * counted down once on success and on failure, so a waiter is released in every case.
 */
package com.bytedance.lynx.map.ng;

import android.graphics.Bitmap;

import com.bytedance.map.api.image.BitmapCallback;
import com.bytedance.map.api.exception.BDMapException;
import com.bytedance.map.api.model.MapLatLng;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.base.LLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class LynxMapView$3 implements BitmapCallback {

    final LynxMapView mapView;
    final int action;
    final String markerId;
    final MapLatLng position;
    final float anchorX;
    final float anchorY;
    final ReadableMap map;
    final CountDownLatch latch;

    LynxMapView$3(LynxMapView view, int markerAction, String id, MapLatLng latLng, float x, float y, ReadableMap annotation, CountDownLatch countDownLatch) {
        mapView = view;
        action = markerAction;
        markerId = id;
        position = latLng;
        anchorX = x;
        anchorY = y;
        map = annotation;
        latch = countDownLatch;
    }

    @Override
    public void onError(BDMapException e) {
        LLog.i("LynxMapView", "onLoadFailure" + mapView);
        latch.countDown();
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        LLog.i("LynxMapView", "onLoadSuccess" + mapView);
        // Action 0 adds and action 2 updates; any other value applies nothing yet still counts
        // down the latch.
        if (action == 0) {
            mapView.addMarker(markerId, position, bitmap,anchorX, anchorY, map);
        } else if (action == 2) {
            mapView.updateMarker(markerId, position, bitmap, anchorX, anchorY, map);
        }
        latch.countDown();
    }

    @Override
    public void onBitmaps(List<Bitmap> list) {

    }
}
