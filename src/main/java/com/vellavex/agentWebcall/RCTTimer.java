/*
 * Exposes a JavaScript module named Timer that sends an onTimeout device event carrying the timer
 * id once a delay has passed. Pending runnables are posted on the main looper and tracked by id in
 * a map, so clearTimeout can cancel them.
 */
package com.vellavex.agentWebcall;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

public class RCTTimer extends ReactContextBaseJavaModule {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by timerId. Reusing an id overwrites the entry, so only the newest runnable can be
     * cancelled through clearTimeout while the older one still fires.
     */
    private Map<String, Runnable> map = new HashMap<>();

    public RCTTimer(ReactApplicationContext reactContext) { super(reactContext); }

    @Override
    public String getName() {  return "Timer";  }

    @ReactMethod
    public void setTimeout(int delay, final String timerId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("sid", timerId);
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onTimeout", writableMap);
                // The entry is removed only if it still points to this runnable, so a newer timer
                // registered under the same id is not dropped.
                if (map.get(timerId) == this) {
                    map.remove(timerId);
                }
            }
        };
        map.put(timerId, runnable);
        mHandler.postDelayed(runnable, delay);
    }

    @ReactMethod
    public void clearTimeout(String timerId) {
        Runnable runnable = map.get(timerId);
        if(null != runnable){
            mHandler.removeCallbacks(runnable);
            map.remove(timerId);
        }
    }

    @ReactMethod
    public void clear() {
        mHandler.removeCallbacksAndMessages(null);
    }

}
