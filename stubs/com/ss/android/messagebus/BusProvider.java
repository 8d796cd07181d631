// Stand-in for the message bus SDK: registered objects get each posted event in their @Subscriber methods
// whose one parameter takes it, on the posting thread.
package com.ss.android.messagebus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BusProvider {
    private static final List<Object> SUBSCRIBERS = new CopyOnWriteArrayList<>();

    private BusProvider() {
    }

    public static void register(Object subscriber) {
        if (subscriber != null && !SUBSCRIBERS.contains(subscriber)) {
            SUBSCRIBERS.add(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void post(Object event) {
        if (event == null) {
            return;
        }
        for (Object subscriber : SUBSCRIBERS) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
