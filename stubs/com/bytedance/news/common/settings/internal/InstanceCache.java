// Stand-in for the settings SDK's converter/provider cache (not in the repo or a registry): one
// instance per class, made by the settings class's creator or else by the class's no-argument
// constructor.
package com.bytedance.news.common.settings.internal;

import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final ConcurrentHashMap<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> cls, InstanceCreator creator) {
        Object instance = CACHE.get(cls);
        if (instance == null) {
            instance = creator == null ? null : creator.create(cls);
            if (instance == null) {
                try {
                    instance = cls.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + cls.getName(), e);
                }
            }
            Object old = CACHE.putIfAbsent(cls, instance);
            if (old != null) {
                instance = old;
            }
        }
        return (T) instance;
    }
}
