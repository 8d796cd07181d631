/*
 * Turns process-wide foreground and background changes into callbacks for registered listeners.
 * init posts the registration of the single observer instance with ProcessLifecycleOwner to the
 * main thread, once per process. After that, each process ON_START calls every listener with false
 * and each ON_STOP calls every listener with true. The listeners sit in a static list guarded by
 * the class lock, which addListener, removeListener and the notify loop all take.
 */
package com.bytedance.map.api.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class MapLifecycleObserver implements GenericLifecycleObserver {

    private static MapLifecycleObserver instance = new MapLifecycleObserver();

    private static boolean initialized;

    private static Handler handler = new Handler(Looper.getMainLooper());

    private static List<ForegroundListener2> listeners = new ArrayList<>();

    private MapLifecycleObserver() {
    }

    public synchronized static void init() {
        if (initialized) {
            return;
        }
        // Registration is posted to the main looper rather than done inline, so init may be called
        // from any thread. initialized is set before the posted task runs, so a second init
        // returns even if registration has not happened yet.
        handler.post(() -> registerObserver());
        initialized = true;
    }

    private static void registerObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);
    }

    public synchronized static void addListener(ForegroundListener2 listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public synchronized static void removeListener(ForegroundListener2 listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Listener callbacks run while the class lock is held, so addListener and removeListener calls
     * from other threads wait until every listener has been called.
     */
    private synchronized static void notifyListeners(boolean background) {
        if (listeners != null && listeners.size() > 0) {
            for (ForegroundListener2 listener : listeners) {
                listener.onForegroundChanged(background);
            }
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Log.i("MapLifecycleObserver","MyLifecycleObserver onStateChanged: event = " +event);
        if (event == Lifecycle.Event.ON_START) {
            Log.i("MapLifecycleObserver","MyLifecycleObserver onAppForeground");
            notifyListeners(false);
        } else if (event == Lifecycle.Event.ON_STOP) {
            Log.i("MapLifecycleObserver","MyLifecycleObserver onAppBackground");
            notifyListeners(true);
        }
    }

    public interface ForegroundListener2 {
        void onForegroundChanged(boolean background);
    }
}
