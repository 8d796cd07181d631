/*
 * Calls BulletDebugCollectionMethod.realHandle directly, with a stub bridge context and a params
 * map of "function" and "extraParam". The callback's result map is stored in last and read right
 * after each call. The tests cover monitor preferences kept in the activity's "monitor_sdk" shared
 * preferences, gecko version lookup and cache clearing on a real directory tree, gecko scan links
 * through the schema manager, and the resource loader's CDN cache switch.
 */
package com.bytedance.stark.plugin.bullet.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.bytedance.geckox.GeckoClient;
import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.SchemaManager;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;
import com.bytedance.stark.plugin.bullet.resourceloader.ResourceHookManager;

import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** bullet.debugCollection keeps a page's monitor preferences, reads and clears gecko packages, and checks the params each function needs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletDebugCollectionMethodTest {

    /**
     * Overwritten by every call; the asserts read it right after call returns, so the tests pass
     * only if the handler calls back before returning.
     */
    private Map<String, Object> last;

    private void call(BridgeMethodRegistry context, String function, Map<String, Object> extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("function", function);
        params.put("extraParam", extra);
        // The result is copied into a new HashMap so later changes to the handler's own map cannot
        // alter what the test reads.
        new BulletDebugCollectionMethod().realHandle(context, params, data -> last = new HashMap<>(data));
    }

    private static BridgeMethodRegistry registry(Activity activity) {
        // Only getOwnerActivity and getContainerId give real values; everything else is null or
        // does nothing, so the functions tested may use only the activity and the id.
        return new BridgeMethodRegistry() {
            @Override public Activity getOwnerActivity() { return activity; }
            @Override public View getEngineView() { return null; }
            @Override public PlatformType getPlatformType() { return null; }
            @Override public String getContainerId() { return "c1"; }
            @Override public String getNamespace() { return null; }
            @Override public ProtocolRequest<?> getRequest() { return null; }
            @Override public <T> T getService(Class<T> clazz) { return null; }
            @Override public void sendEvent(String eventName, Map<String, ?> params) { }
        };
    }

    @Test
    public void setThenGetPreferenceAndMissingParams() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeMethodRegistry context = registry(activity);
        Map<String, Object> extra = new HashMap<>();
        extra.put("key", "sample_rate");
        extra.put("value", 5);
        call(context, "setPreference", extra);
        // Code 1 is what the handler returns for a successful call.
        assertEquals(1, last.get("code"));
        assertEquals(5, activity.getSharedPreferences("monitor_sdk", 0).getInt("sample_rate", 0));

        // getPreference needs only the key, so the value is dropped.
        extra.remove("value");
        call(context, "getPreference", extra);
        // The reply nests twice: last's "data" map holds its own "data" map, which carries the
        // value.
        Object value = ((Map<?, ?>) last.get("data")).get("data");
        assertEquals(5, ((Map<?, ?>) value).get("value"));

        Map<String, Object> gecko = new HashMap<>();
        gecko.put("accessKey", "ak");
        call(context, "getGeckoID", gecko);
        // A missing channel gives code -3 and a message naming the param.
        assertEquals(-3, last.get("code"));
        assertEquals("channel is necessary param", last.get("msg"));
    }

    @Test
    public void geckoFunctionsGoThroughTheToolsGeckoServiceAndGeckoLinksToItsSchemaHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File root = new File(activity.getFilesDir(), "offline");
        // Version directories 3, 12 and tmp: the result 12 shows that versions compare as numbers,
        // since "3" sorts above "12" as text, and that the non-numeric tmp is skipped.
        for (String v : new String[] {"3", "12", "tmp"}) new File(root, "ak/ch/" + v).mkdirs();
        // root is registered as the directory for access key ak; the versions sit under ak/ch
        // inside it.
        GeckoGlobalManager.inst().registerAccessKey2Dir("ak", root.getPath());
        Map<String, Object> extra = new HashMap<>();
        extra.put("accessKey", "ak");
        extra.put("channel", "ch");
        call(registry(activity), "getGeckoID", extra);
        assertEquals(12L, ((Map<?, ?>) last.get("data")).get("data"));
        extra.put("channel", "none");
        call(registry(activity), "getGeckoID", extra);
        // A channel with no directory gives -1 as a Long.
        assertEquals(-1L, ((Map<?, ?>) last.get("data")).get("data"));

        // A scanned gecko link: the tool's handler takes it; with no package server the update fails.
        GeckoClient.create(new GeckoConfig.Builder(activity).accessKey("ak").resRootDir(root).build());
        // Installs the tool's automatic schema handlers, which include the gecko link handler used
        // next.
        SchemaManager.INSTANCE.initAutoHandlers();
        // true means the handler took the download link; the failure toast is posted to the main
        // looper, so the looper is idled before the toast is checked.
        assertTrue(HybridDevTool.handleSchema("sslocal://gecko/download?ak=ak"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("扫码更新失败: no package server for sslocal://gecko/download?ak=ak"));
        // A gecko link with another path is not taken by any handler.
        assertFalse(HybridDevTool.handleSchema("sslocal://gecko/other"));

        // extra still names channel "none", yet the whole root directory is removed, as the exists
        // check shows.
        call(registry(activity), "clearGeckoCache", extra);
        assertFalse(root.exists());
    }

    @Test
    public void setRLDisableSwitchesTheResourceLoadersCdnCache() throws Exception {
        // Provider init sets up the tool, including the resource loader whose url query is checked
        // below.
        Robolectric.setupContentProvider(StarkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> extra = new HashMap<>();
        extra.put("disableCache", false);
        call(registry(activity), "setRLDisable", extra);
        // Code 1 again marks success.
        assertEquals(1, last.get("code"));
        // The resource loader's CDN urls no longer ask to skip the CDN cache.
        assertTrue(ResourceHookManager.INSTANCE.appendUrlDevQuery("https://c.test/a.js", false).contains("__dev=0"));
    }
}
