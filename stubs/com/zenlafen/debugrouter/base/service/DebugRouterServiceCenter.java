// Stands in for the absent debug-router core library (the native link to a desktop debugging server).
package com.zenlafen.debugrouter.base.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DebugRouterServiceCenter {
    private static final DebugRouterServiceCenter INSTANCE = new DebugRouterServiceCenter();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static DebugRouterServiceCenter instance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        if (type != null && service != null) services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
