/*
 * Runs the static JsBridgeManager2.init with a test configurator, a counting observer and a switch
 * provider, then builds a manager on a Robolectric WebView and checks how URLs map to permission
 * groups. The configurator's JSON lists URL prefixes as public or private. addPrivateHost adds a
 * host for URLs that the list does not name. A second init followed by reload shows that the first
 * configurator stays in the holder and that the observer is not called again. Init state sits in
 * static holders, so the steps depend on their order within the one test method.
 */
package com.bytedance.ies.web.jsbridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

/** The bridge's start as the app's init runs it: the host's permission list, observers, switches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeManager2InitTest {

    /**
     * Every configurator differs only in the permission response. doPost always fails with
     * "offline", so no fetched config arrives. The worker executor runs each task on the calling
     * thread.
     */
    private static IBridgePermissionConfigurator configurator(String response) {
        return new IBridgePermissionConfigurator() {
            public RegionConfig provideRegionConfig() { return RegionConfig.CN; }
            public int provideAppId() { return 1; }
            public String providePermissionConfigResponse() { return response; }
            public String provideAppVersion() { return "1.0"; }
            public String provideDeviceId() { return "device"; }
            public String provideGeckoAccessKey() { return "key"; }
            public Collection<String> provideNamespaces() { return Collections.singletonList("webcast"); }
            public void doPost(String url, Map<String, String> headers, String contentType, byte[] body, PostCallback callback) { callback.onFailed(new Throwable("offline")); }
            public LocalStorage provideLocalStorage() { return null; }
            public Executor provideWorkerExecutor() { return Runnable::run; }
            public int providePermissionCacheCapacity() { return 128; }
            // The check filter passes every URL through unchanged.
            public PermissionCheckUrlFilter providePermissionCheckUrlFilter() { return url -> url; }
        };
    }

    @Test
    public void initAppliesTheHostsPermissionListAndObservers() {
        // A one-slot array lets the observer lambda change the count.
        int[] changes = {0};
        JsBridgeManager2.PermissionObserver observer = () -> changes[0]++;
        // Only PERMISSION_CONFIG_DEFAULT_FETCHED is switched on; every other switch type answers
        // false.
        JsBridgeManager2.SwitchOptionProvider switches = type -> type == SwitchConfigEnum.PERMISSION_CONFIG_DEFAULT_FETCHED;
        JsBridgeManager2.init(true,
                configurator("{\"host\":{\"https://shop.test/\":\"public\",\"https://shop.test/admin/\":\"private\"}}"),
                observer, switches);
        // init keeps the very provider instance it was given in the static holder.
        assertSame(switches, JsBridgeManager2.switchConfigHolder.get());

        JsBridgeManager2 manager = JsBridgeManager2.create(new WebView(RuntimeEnvironment.getApplication()))
                .addPrivateHost("inner.test").build();
        // By the time the manager is built, the observer has been notified exactly once.
        assertEquals(1, changes[0]);
        assertEquals(PermissionGroup.PUBLIC, manager.checkPermission("https://shop.test/list", null));
        assertEquals(PermissionGroup.PRIVATE, manager.checkPermission("https://shop.test/admin/x", ""));
        // isRestricted follows the group: true for the private admin page, false for the public
        // list.
        assertTrue(manager.isRestricted("https://shop.test/admin/x", null));
        assertFalse(manager.isRestricted("https://shop.test/list", null));
        // Pages the list does not name: private only on the config's private hosts and their subdomains.
        assertEquals(PermissionGroup.PRIVATE, manager.checkPermission("https://a.inner.test/p", null));
        // other.test is neither listed nor a private host, so it gets no group; an empty URL gets
        // none either.
        assertNull(manager.checkPermission("https://other.test/p", null));
        assertNull(manager.checkPermission("", null));

        // A second init keeps the first configurator; init(false, ...) drops the observer.
        JsBridgeManager2.init(false, configurator("{}"), observer, switches);
        // Reloading after init(false) with "{}" still gives PUBLIC for shop.test and leaves the
        // count at 1, so the holder still has the first configurator and the observer was not
        // called.
        JsBridgeManager2.permissionConfiguratorHolder.get().reload();
        assertEquals(1, changes[0]);
        assertEquals(PermissionGroup.PUBLIC, manager.checkPermission("https://shop.test/list", null));

        // After release, the manager's bridge has no call handler left.
        manager.release();
        assertNull(manager.getBridge().callHandler);
    }
}
