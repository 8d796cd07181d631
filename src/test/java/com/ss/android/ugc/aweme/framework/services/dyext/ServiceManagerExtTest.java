/*
 * Checks ServiceManagerExt's lookup helpers against the process-wide ServiceManager. An interface
 * with no real implementation resolves to its downgrade class, and repeated calls return the same
 * instance. An unbound interface gives null or the caller's default. A binding added at runtime
 * wins over the downgrade. The last test reads every service configuration file under
 * src/main/resources/META-INF/services and checks that the manager builds the named class.
 * Bindings made here stay in the shared manager for the rest of the JVM, since nothing unbinds
 * them.
 */
package com.ss.android.ugc.aweme.framework.services.dyext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.android.ugc.aweme.commercialize.service.IAdCommonClickExtraParamsService;
import com.ss.android.ugc.aweme.feelgood.service.FeelGoodService;
import com.ss.android.ugc.aweme.feelgood.service.FeelGoodServiceDowngrade;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.framework.services.dyext.api.ILoadPlugin;
import com.ss.android.ugc.aweme.framework.services.dyext.impl.LoadPluginDefaultImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServiceManagerExtTest {

    /** A service with no real implementation falls back to its downgrade binding, made once. */
    @Test
    public void getOrDowngradeFallsBackToBoundDowngradeImpl() {
        // FeelGoodService has no real implementation bound, so getOrDowngrade must return a
        // FeelGoodServiceDowngrade.
        FeelGoodService first = ServiceManagerExt.getOrDowngrade(ServiceManager.get(), FeelGoodService.class);
        assertTrue(first instanceof FeelGoodServiceDowngrade);
        // A second lookup returns the very same object, so the downgrade instance is made once and
        // kept.
        assertSame(first, ServiceManagerExt.getOrDowngrade(ServiceManager.get(), FeelGoodService.class));
        assertTrue(ServiceManager.get().getService(ILoadPlugin.class) instanceof LoadPluginDefaultImpl);
    }

    /** A real implementation wins over the downgrade one; getOrNull/getOrDefault see it too. */
    @Test
    public void realServiceWinsOverDowngrade() {
        Runnable unbound = () -> { };
        // Runnable has no binding, so getOrNull returns null and getOrDefault returns the supplied
        // object itself.
        assertNull(ServiceManagerExt.getOrNull(ServiceManager.get(), Runnable.class));
        assertSame(unbound, ServiceManagerExt.getOrDefault(ServiceManager.get(), Runnable.class, unbound));

        Map<String, Long> shown = new HashMap<>();
        // A minimal real implementation that keeps show times in a local map, so a value written
        // through one lookup can be read back through another.
        IAdCommonClickExtraParamsService real = new IAdCommonClickExtraParamsService() {
            public void addAdVideoShowTime(String id, long t) { shown.put(id, t); }
            public void addCurrentPlayPosition(String id, long t) { }
            public Long getAdVideoShowTime(String id) { return shown.get(id); }
            public Long getCurrentPlayPosition(String id) { return null; }
        };
        // asSingleton() makes every lookup return this one object, which the checks on `got` and
        // the read-back through getOrNull both need.
        ServiceManager.get().bind(IAdCommonClickExtraParamsService.class, () -> real).asSingleton();
        IAdCommonClickExtraParamsService got = ServiceManagerExt.getOrDowngrade(ServiceManager.get(), IAdCommonClickExtraParamsService.class);
        assertSame(real, got);
        got.addAdVideoShowTime("ad", 42L);
        // Reading 42 back through getOrNull shows that it returns the same bound object that
        // getOrDowngrade returned.
        assertEquals(Long.valueOf(42L), ServiceManagerExt.getOrNull(ServiceManager.get(), IAdCommonClickExtraParamsService.class).getAdVideoShowTime("ad"));
    }

    /** Every ugc service binding names a class ServiceManager can make, of the bound interface. */
    @Test
    public void everyUgcBindingResolves() throws Exception {
        // The path is relative to the working directory; each file's name is a service interface
        // and its first line is the implementing class name.
        File[] bindings = new File("src/main/resources/META-INF/services").listFiles((dir, name) -> name.startsWith("com.ss.android.ugc."));
        // Requiring more than ten matching files means a wrong directory or an empty match cannot
        // pass silently.
        assertTrue(bindings.length > 10);
        for (File binding : bindings) {
            Class<?> service = Class.forName(binding.getName());
            String impl = Files.readAllLines(binding.toPath()).get(0).trim();
            // The binding file name is the failure message, so a mismatch names the service at
            // fault.
            assertEquals(binding.getName(), impl, ServiceManager.get().getService(service).getClass().getName());
        }
    }
}
