/*
 * Tests how the Gecko manager builds offline rules from channel configs and how it spots a change
 * in them. The first test writes two versioned manifests for one channel, one in folder "2" and
 * one in folder "10", and lists a second channel that has no folder at all. It then polls the
 * client until the rule update lands, because the update runs in the background. The second test
 * feeds isConfigChanged pairs of cached and new channel lists.
 */
package com.bytedance.lifeservice.crm.app_base.ability.gecko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.GeckoClient2;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager;
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils;
import com.bytedance.lifeservice.crm.model.prefetchresource.PrefetchResourceGroup;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Offline rules come from each channel's manifest in its newest local package. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class GeckoManagerTest {
    /**
     * Each test needs the app context, because the offline root dir comes from it.
     */
    @Before
    public void setUp() {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    /**
     * Builds a bare channel config that sets only a name and an offline switch.
     */
    private static ChannelConfig channel(String name, boolean disabledOffline) {
        ChannelConfig config = new ChannelConfig();
        config.channelName = name;
        config.disabledOffline = disabledOffline;
        return config;
    }

    @Test
    public void rulesAreReadFromTheNewestPackageAndAChannelWithoutManifestIsDropped() throws Exception {
        OfflineBundleManager bundles = OfflineBundleManager.getInstance();
        // Each channel has a folder under the offline root, and that folder holds one subfolder
        // per package version.
        File home = new File(bundles.getOfflineRootDir(), "home");
        new File(home, "2").mkdirs();
        // Versions "2" and "10" are chosen so that a string sort would pick "2" while a numeric
        // one picks "10"; the test expects "10".
        new File(home, "10").mkdirs();
        try (FileWriter w = new FileWriter(new File(home, "2/manifest.json"))) {
            // Each manifest is a JSON array of strings, and each string is itself a JSON object
            // with origin, path, query and relative_path.
            w.write("[\"{\\\"origin\\\":\\\"https://old.test\\\",\\\"path\\\":\\\"/a\\\",\\\"query\\\":\\\"\\\",\\\"relative_path\\\":\\\"a.js\\\"}\"]");
        }
        try (FileWriter w = new FileWriter(new File(home, "10/manifest.json"))) {
            w.write("[\"{\\\"origin\\\":\\\"https://page.test\\\",\\\"path\\\":\\\"/b\\\",\\\"query\\\":\\\"x=1\\\",\\\"relative_path\\\":\\\"b.js\\\"}\"]");
        }

        // "missing" has no folder, so it must be left out instead of yielding an empty group.
        GeckoManager.INSTANCE.updateCustomGeckoRules(Arrays.asList(channel("home", false), channel("missing", false)));
        GeckoClient2 client = bundles.getGeckoClient();
        // Polls every 20 ms for up to 5 s; if the update never lands, the size assertion below
        // fails rather than hanging.
        long end = System.currentTimeMillis() + 5000;
        while (client.getResourceGroupList().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        List<PrefetchResourceGroup> groups = client.getResourceGroupList();
        assertEquals(1, groups.size());
        assertEquals("home", groups.get(0).getChannel());
        // "b.js" comes only from version 10, which proves the newest package was read.
        assertEquals("b.js", groups.get(0).getResourceItemList().get(0).getRelativePath());
        // The rules land in the resource group list only; the prefetch list stays empty.
        assertTrue(client.getPrefetchResourceGroupList().isEmpty());
    }

    @Test
    public void aConfigChangesWhenAChannelIsNewOrItsOfflineSwitchFlips() {
        List<ChannelConfig> cached = Arrays.asList(channel("home", false), channel("shop", false));
        // A null cached list always counts as changed.
        assertTrue(GeckoManager.INSTANCE.isConfigChanged(null, cached));
        // The same channels in another order count as unchanged, so the match is by name rather
        // than by position.
        assertFalse(GeckoManager.INSTANCE.isConfigChanged(cached, Arrays.asList(channel("shop", false), channel("home", false))));
        // Flipping the offline switch on "shop" counts as a change.
        assertTrue(GeckoManager.INSTANCE.isConfigChanged(cached, Arrays.asList(channel("home", false), channel("shop", true))));
        // Replacing "shop" with "mall" counts as a change.
        assertTrue(GeckoManager.INSTANCE.isConfigChanged(cached, Arrays.asList(channel("home", false), channel("mall", false))));
        // Dropping a channel counts as a change too.
        assertTrue(GeckoManager.INSTANCE.isConfigChanged(cached, Arrays.asList(channel("home", false))));
    }
}
