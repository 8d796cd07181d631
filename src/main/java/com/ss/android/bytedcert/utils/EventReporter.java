/*
 * Keeps one static listener list for the whole process. register skips nulls and duplicates, and
 * report calls every listener in registration order on the current thread. post queues that same
 * report onto the main looper.
 */
package com.ss.android.bytedcert.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process event bus of the identity-check screens: flows and pages register as listeners;
 * post() delivers on the main thread, report() on the calling thread.
 */
public class EventReporter {
    /**
     * Copy-on-write lets listeners register or unregister while report is iterating, and each loop
     * sees the list as it was when the loop started.
     */
    private static final CopyOnWriteArrayList<EventListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface EventListener {
        void onEvent(Event event);
    }

    /** One event: its name and what it carries (a string, a JSON object, a state, ...). */
    public static class Event {
        public final String name;
        public final Object data;

        public Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    public static void register(EventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(EventListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * An exception thrown by one listener stops delivery to the listeners after it and reaches the
     * caller.
     */
    public static void report(Event event) {
        for (EventListener listener : LISTENERS) {
            listener.onEvent(event);
        }
    }

    public static void post(final Event event) {
        // Delivery happens on a later pass of the main loop, even when post is called from the
        // main thread.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                report(event);
            }
        });
    }
}
