/*
 * Checks under Robolectric that a bid's resource loader serves a Lynx bundle from the local Gecko
 * offline folder when the load names no access key. The test sets up the app context and registers
 * the app's bullet context first. It then writes a bundle file under the offline root at the
 * access key's channel path and registers that root for the access key. Only after all that does
 * it load, and the load must report GECKO as its source.
 */
package com.bytedance.ies.bullet.kit.resourceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.ies.bullet.service.base.ResourceFrom;
import com.bytedance.ies.bullet.service.base.ResourceInfo;
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager;
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.BulletInitializer2;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bid's resource loader as the app's bullet setup configures it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLoaderTest {

    /** A load naming no access key (as the Lynx kit view's) reads the package of the access key the app's bullet context gives the bid. */
    @Test
    public void aLoadWithoutAccessKeyReadsTheBidsDefaultGeckoPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        BulletInitializer2.INSTANCE.registerBulletContext();
        String ak = OfflineBundleManager.getInstance().getAccessKey();
        File root = OfflineBundleManager.getInstance().getBaseOfflineDir();
        // The path runs access key, then the channel the schema below names (ch), then a version
        // folder. The a.js written inside it is the file the schema's bundle parameter asks for.
        File version = new File(root, ak + "/ch/3");
        // mkdirs returns false when the folder already exists or cannot be made, so a leftover
        // tree fails the test here rather than at the load.
        assertTrue(version.mkdirs());
        Files.write(new File(version, "a.js").toPath(), "tmpl".getBytes());
        // as GeckoUtils registers the app's access key
        GeckoGlobalManager.inst().registerAccessKey2Dir(ak, root.getAbsolutePath());

        // The schema carries channel and bundle but no access key, so the loader has to fall back
        // to the access key the bullet context gave default_bid.
        ResourceInfo info = BulletResourceLoader.getLoader("default_bid").loadSync("sslocal://lynxview?channel=ch&bundle=a.js", new TaskConfig());
        // The assertion message is the pipeline status, so a miss shows how the load went instead
        // of only the wrong source.
        assertEquals(info.getPipelineStatus().toString(), ResourceFrom.GECKO, info.getFrom());
    }
}
