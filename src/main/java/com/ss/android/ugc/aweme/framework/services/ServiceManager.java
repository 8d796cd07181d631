/*
 * getService answers from the instance cache; otherwise it rechecks the cache under the instance
 * lock, then uses the binding's provider or the first ServiceLoader result. bind swaps an
 * interface's binding and evicts its cached instance so the new provider takes effect. getServices
 * joins the getService result with ServiceLoader implementations whose classes are not already
 * present.
 */
package com.ss.android.ugc.aweme.framework.services;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up the implementation of a service interface. A binding made with {@link #bind} wins;
 * otherwise the implementations named in META-INF/services/&lt;interface&gt; are loaded, the first
 * one serving {@link #getService}. Each interface's instance is made once and then kept.
 */
public final class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Binding<?>> bindings = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    public interface Provider<T> {
        T get();
    }

    public static final class Binding<T> {
        final Provider<T> provider;
        /**
         * Unset means the provider runs on every getService call and its results are never cached.
         */
        boolean singleton;

        Binding(Provider<T> provider) {
            this.provider = provider;
        }

        public Binding<T> asSingleton() {
            singleton = true;
            return this;
        }
    }

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T> Binding<T> bind(Class<T> clz, Provider<T> provider) {
        Binding<T> binding = new Binding<>(provider);
        bindings.put(clz, binding);
        instances.remove(clz);
        return binding;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clz) {
        Object cached = instances.get(clz);
        if (cached != null) {
            return (T) cached;
        }
        synchronized (this) {
            cached = instances.get(clz);
            if (cached != null) {
                return (T) cached;
            }
            Binding<T> binding = (Binding<T>) bindings.get(clz);
            T service;
            if (binding != null) {
                service = binding.provider.get();
                // A non-singleton result is returned at once and skips the cache, while the
                // provider still runs under the lock.
                if (!binding.singleton) {
                    return service;
                }
            } else {
                service = null;
                for (T each : ServiceLoader.load(clz, clz.getClassLoader())) {
                    service = each;
                    break;
                }
            }
            // A null service is not cached, so a later call tries again, for example once a
            // binding has been added.
            if (service != null) {
                instances.put(clz, service);
            }
            return service;
        }
    }

    public <T> T getServiceForReal(Class<T> clz) {
        return getService(clz);
    }

    public <T> Set<T> getServices(Class<T> clz) {
        Set<T> services = new LinkedHashSet<>();
        T first = getService(clz);
        if (first != null) {
            services.add(first);
        }
        for (T each : ServiceLoader.load(clz, clz.getClassLoader())) {
            boolean known = false;
            for (T have : services) {
                // Duplicates are judged by exact runtime class: a cached instance of class A keeps
                // ServiceLoader's fresh A out of the set.
                known |= have.getClass() == each.getClass();
            }
            if (!known) {
                services.add(each);
            }
        }
        // The caller gets a read-only view in insertion order, with the getService result first.
        return Collections.unmodifiableSet(services);
    }
}
