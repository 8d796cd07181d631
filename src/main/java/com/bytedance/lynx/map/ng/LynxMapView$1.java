/*
 * Receives the result of loading a marker bitmap for the map. On success it adds the marker with
 * the id, position, anchor and annotation captured at construction, and on failure it only logs.
 * Either way the latch is counted down exactly once, so a thread waiting on it is released whether
 * or not the bitmap loads.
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

class LynxMapView$1 implements BitmapCallback {

    final LynxMapView mapView;
    final String markerId;
    final MapLatLng position;
    final float anchorX;
    final float anchorY;
    final ReadableMap map;
    final CountDownLatch latch;

    /**
     * All arguments are stored unchanged for use when the load completes.
     */
    LynxMapView$1(LynxMapView view, String id, MapLatLng latLng, float x, float y, ReadableMap annotation, CountDownLatch countDownLatch) {
        mapView = view;
        markerId = id;
        position = latLng;
        anchorX = x;
        anchorY = y;
        map = annotation;
        latch = countDownLatch;
    }

    @Override
    public void onError(BDMapException e) {
        LLog.i("LynxMapView", "onLoadFail");
        latch.countDown();
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        LLog.i("LynxMapView", "onLoadSuccess");
        mapView.addMarker(markerId, position, bitmap,anchorX, anchorY, map);
        latch.countDown();
    }

    @Override
    public void onBitmaps(List<Bitmap> list) {

    }
}
