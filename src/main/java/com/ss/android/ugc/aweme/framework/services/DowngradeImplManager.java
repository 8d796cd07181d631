/*
 * getDowngradeImpl reads the cache without a lock and, on a miss, loads under the instance lock
 * and rechecks, so each interface is built at most once. A null result is never stored, so a later
 * call searches again. load walks every resource of that name in class-loader order and builds the
 * first class named in them.
 */
package com.ss.android.ugc.aweme.framework.services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the fallback ("downgrade") implementation of each service interface, used when the real
 * one is missing or its plugin is not ready. A fallback is named, like a ServiceLoader binding, by
 * its class name in META-INF/downgrade/&lt;interface&gt;; the first one found is made once and kept.
 */
public final class DowngradeImplManager {
    private static final DowngradeImplManager INSTANCE = new DowngradeImplManager();
    private static final String PREFIX = "META-INF/downgrade/";

    private final Map<Class<?>, Object> impls = new ConcurrentHashMap<>();

    public static DowngradeImplManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getDowngradeImpl(Class<T> clz) {
        Object impl = impls.get(clz);
        if (impl == null) {
            synchronized (this) {
                impl = impls.get(clz);
                if (impl == null) {
                    impl = load(clz);
                    if (impl != null) {
                        impls.put(clz, impl);
                    }
                }
            }
        }
        return (T) impl;
    }

    private static <T> T load(Class<T> clz) {
        // A class from the bootstrap loader reports a null loader, so this class's own loader is
        // used instead.
        ClassLoader loader = clz.getClassLoader() != null ? clz.getClassLoader() : DowngradeImplManager.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(PREFIX + clz.getName());
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int comment = line.indexOf('#');
                        // Text after '#' is dropped, e.g. "com.a.Impl # note" yields "com.a.Impl".
                        String name = (comment >= 0 ? line.substring(0, comment) : line).trim();
                        if (!name.isEmpty()) {
                            // The first non-blank name in any file wins; it is initialized and
                            // built through its no-argument constructor, and a class not
                            // implementing clz fails the cast.
                            return clz.cast(Class.forName(name, true, loader).getDeclaredConstructor().newInstance());
                        }
                    }
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            // A read or reflection failure surfaces as IllegalStateException rather than as a null
            // result.
            throw new IllegalStateException("no downgrade implementation of " + clz.getName(), e);
        }
        return null;
    }
}
