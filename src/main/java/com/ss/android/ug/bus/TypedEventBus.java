/*
 * Subscribers register for the class named as their Subscriber type argument and receive every
 * posted object of exactly that class. register and post both move to the main looper when called
 * from another thread, so the map is written and events are delivered on one thread only. When a
 * lifecycle owner is given, its subscriber is removed on destroy. Each public method and posted
 * runnable first calls PatchProxy.proxy and returns at once when the result reports isSupported.
 */
package com.ss.android.ug.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static event bus keyed by event type; registration and delivery always run on the main thread.
 */
public class TypedEventBus {
    /**
     * Read by the PatchProxy.proxy calls below; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same object is stored as the value for every entry; it exists only because
     * ConcurrentHashMap rejects null values.
     */
    private static final Object lock = new Object();
    /**
     * Inner maps are used as concurrent sets of subscribers; the value is only a placeholder.
     */
    private static final ConcurrentHashMap<Type, ConcurrentHashMap<Subscriber, Object>> subscribers = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the main thread in the
     * order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Subscriber<T> {
        void onEvent(T t);
    }

    /**
     * Registers with no lifecycle through the two-argument overload, so the subscriber is never
     * removed.
     */
    public static <EVENT> void register(final Subscriber<EVENT> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, null, changeQuickRedirect, true, 23083).isSupported) {
            return;
        }
        register(null, subscriber);
    }

    public static <EVENT> void register(final LifecycleOwner lifecycleOwner, final Subscriber<EVENT> subscriber) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner, subscriber}, null, changeQuickRedirect, true, 23082).isSupported) {
            return;
        }
        // A null subscriber is ignored without error.
        if (subscriber == null) {
            return;
        }
        // Calls from other threads are re-posted to the main looper, so registration takes effect
        // later, not before this returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23077).isSupported) {
                        return;
                    }
                    // Runs on the main thread, so this call passes the looper check and registers
                    // for real.
                    TypedEventBus.register(lifecycleOwner, subscriber);
                }
            });
            return;
        }
        // The event type is taken from the subscriber's generic interface argument
        final Type type = ((ParameterizedType) subscriber.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // Check-then-put is not atomic, but registration only reaches here on the main thread.
        ConcurrentHashMap concurrentHashMap = subscribers.get(type);
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap();
            subscribers.put(type, concurrentHashMap);
        }
        // Final copy so the destroy observer removes the subscriber from this exact inner map.
        final ConcurrentHashMap concurrentHashMap2 = concurrentHashMap;
        // Registering the same subscriber twice keeps one entry, so it is called once per event.
        concurrentHashMap2.put(subscriber, lock);
        if (lifecycleOwner != null) {
            // Without an owner the subscriber stays until the process ends; with one it is dropped
            // on destroy.
            lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23078).isSupported) {
                        return;
                    }
                    concurrentHashMap2.remove(subscriber);
                    // Empties are removed so the outer map does not keep types with no
                    // subscribers.
                    if (concurrentHashMap2.isEmpty()) {
                        TypedEventBus.subscribers.remove(type);
                    }
                }
            });
        }
    }

    /**
     * Because both hops use the same FIFO queue, a background thread that registers and then posts
     * gets its own event: the register runnable runs first.
     */
    public static <Event> void post(final Event event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 23081).isSupported) {
            return;
        }
        // Posting from a background thread delivers asynchronously on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23080).isSupported) {
                        return;
                    }
                    // Runs on the main thread, so this call passes the looper check and delivers.
                    TypedEventBus.post((Object) event);
                }
            });
            return;
        }
        // Lookup uses the exact runtime class, so subscribers for a supertype or interface of the
        // event are not called. A null event throws here.
        ConcurrentHashMap<Subscriber, Object> concurrentHashMap = subscribers.get(event.getClass());
        if (concurrentHashMap != null) {
            // Iterating a concurrent key set tolerates subscribers removing themselves during
            // delivery.
            for (Subscriber subscriber : concurrentHashMap.keySet()) {
                if (subscriber != null) {
                    // A subscriber that throws stops delivery to the remaining subscribers, and
                    // the exception propagates out of post.
                    subscriber.onEvent(event);
                }
            }
        }
    }
}
