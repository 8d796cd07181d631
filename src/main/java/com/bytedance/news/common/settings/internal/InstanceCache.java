/*
 * A process-wide cache keyed by class. The creator is given the class, so one creator can serve
 * many classes.
 */
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One instance per class, made by the creator on first use. */
public class InstanceCache {
    private static final Map<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> cls, InstanceCreator creator) {
        Object value = CACHE.get(cls);
        if (value == null) {
            value = creator.create(cls);
            // A null result is not cached, so the next obtain for that class asks the creator
            // again.
            if (value != null) CACHE.put(cls, value);
        }
        return (T) value;
    }
}
