/*
 * One test checks that ServiceRegistry returns the value of the LazyService registered under a
 * class key, and null for a class with no entry.
 */
package com.ss.android.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ServiceRegistryTest {

    @Test
    public void getServiceReturnsTheRegisteredServiceAndNullForOthers() {
        Map<Class<?>, LazyService<?>> services = new HashMap<>();
        // The supplier builds the value on request; the map key is the class that callers ask for.
        services.put(CharSequence.class, new LazyService<>(() -> "web"));
        ServiceRegistry registry = new ServiceRegistry(services);

        assertEquals("web", registry.getService(CharSequence.class));
        // Runnable has no entry, so the lookup gives null instead of throwing.
        assertNull(registry.getService(Runnable.class));
    }
}
