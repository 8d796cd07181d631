// Stand-in for the AMap SDK's map view (the vendor map SDK is absent): a plain frame holding the
// map controller; it draws no tiles. The map counts as loaded once the view is created (posted to
// the main thread); touches go to the map's listeners.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map;
    private boolean destroyed;

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                map.loaded();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!destroyed) {
            map.touch(event);
        }
        return true;
    }

    /**
     * The lifecycle calls do nothing here because no map is rendered, unlike the SDK, whose view
     * needs them forwarded to pause and resume its drawing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
