/*
 * Runs the gecko init task directly rather than through the scheduler. It registers the offline
 * root dir and custom params at once, and posts a delayed update check to the main looper that
 * makes a client only when a server device id is set. ShadowLooper.idleMainLooper advances the
 * main looper's clock, so the test can step time and pin the delay exactly.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager;
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The gecko init task sets up the offline-package client; its delayed update check waits for a device id. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class InitGeckoTaskTest {
    /**
     * Runs before each test so the bundle manager and the task can read the application through
     * AppContextManager.
     */
    @Before
    public void setUp() {
        // The application class does this in the app.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    @Test
    public void runRegistersTheOfflineDirAndChecksChannelsAMinuteLaterOnceADeviceIdExists() {
        OfflineBundleManager bundles = OfflineBundleManager.getInstance();
        String accessKey = bundles.getAccessKey();
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offlineX");
        // The bundle manager's root is offlineX under filesDir, with the access key as a
        // subfolder. For example, key k gives filesDir/offlineX/k.
        assertEquals(new File(root, accessKey).getPath(), bundles.getOfflineRootDir());
        // a package already on disk for a built-in channel
        new File(root, accessKey + "/rn_snapshot/7").mkdirs();

        // no server device id yet: the delayed check is skipped, so no client is made
        AppLog.setServerDeviceId("");
        new InitGeckoTask().run();
        // The global manager is given the offlineX root itself, not the per-key folder the bundle
        // manager reports.
        assertEquals(root.getAbsolutePath(), GeckoGlobalManager.inst().getAccessKeyDir(accessKey));
        assertEquals(AppContextManager.getBussinessVersionName(),
                GeckoGlobalManager.inst().getCustomParams(accessKey).get("business_version").getValue());
        // A full minute passes without a client.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(GeckoUtils.getClient());

        AppLog.setServerDeviceId("1001");
        // This is a second run with an id set. The first run's check has already passed, so only
        // this run's check can create the client.
        new InitGeckoTask().run();
        // The clock advances 59 seconds and then 1 more. The client appears only once the whole 60
        // seconds have elapsed.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertNull(GeckoUtils.getClient());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GeckoClient client = GeckoUtils.getClient();
        assertNotNull(client);
        assertEquals(accessKey, client.getConfig().getAccessKey());
        assertEquals(Long.valueOf(7), client.getLocalVersion("rn_snapshot"));
        // A later call returns the same client, not a new one.
        assertSame(client, GeckoUtils.getClient());
    }
}
