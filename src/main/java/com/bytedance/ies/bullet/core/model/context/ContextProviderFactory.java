/*
 * Keeps one instance per class key in a concurrent map, shared by a container and its bridge
 * methods. Lookups check the stored object against the key class, so an absent key gives null or
 * false; merge copies another factory's entries in and removeAll empties the map.
 */
package com.bytedance.ies.bullet.core.model.context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What a container hands to its bridge methods: instances (context, container, views, services)
 * registered under a class and looked up by it.
 */
public class ContextProviderFactory {
    private final ConcurrentHashMap<Class<?>, Object> holders = new ConcurrentHashMap<>();

    public <T> void registerHolder(Class<T> clazz, T instance) {
        // A null instance unregisters, since ConcurrentHashMap rejects null values.
        if (instance == null) {
            holders.remove(clazz);
        } else {
            holders.put(clazz, instance);
        }
    }

    public <T> T provideInstance(Class<T> clazz) {
        Object instance = holders.get(clazz);
        return clazz.isInstance(instance) ? clazz.cast(instance) : null;
    }

    public boolean has(Class<?> clazz) {
        return clazz.isInstance(holders.get(clazz));
    }

    /** Takes over every instance [other] holds (replacing this factory's under the same class). */
    public void merge(ContextProviderFactory other) {
        holders.putAll(other.holders);
    }

    public void removeAll() {
        holders.clear();
    }
}
