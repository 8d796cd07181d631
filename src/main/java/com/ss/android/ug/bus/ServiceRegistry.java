/*
 * Keeps one process-wide map from a handler class to the EventHandler registered for it, using a
 * ConcurrentHashMap so that register and get can run on different threads. Each method first lets
 * PatchProxy take the call and returns early when it reports support.
 */
package com.ss.android.ug.bus;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Map<Class, EventHandler> services = new ConcurrentHashMap<>();

    /**
     * A null handler is ignored, and registering the same class again replaces the earlier
     * handler.
     */
    public static <T extends EventHandler> void register(Class<T> cls, EventHandler handler) {
        if (PatchProxy.proxy(new Object[]{cls, handler}, null, changeQuickRedirect, true, 23074).isSupported) {
            return;
        }
        if (handler != null) {
            services.put(cls, handler);
        }
    }

    public static <T extends EventHandler> T get(Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 23076);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Returns null when nothing has been registered for cls.
        return (T) services.get(cls);
    }
}
