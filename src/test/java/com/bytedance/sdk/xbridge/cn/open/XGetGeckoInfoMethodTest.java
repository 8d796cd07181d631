/*
 * Calls x.getGeckoInfo with an accessKey and a channel and checks how it relays the
 * XBridgeGeckoUpdateProvider set in DependManager. The provider is global, so unregister clears it
 * after each test. Tests cover a provider that answers through its callback, no provider at all, a
 * provider that never calls back, and a missing key.
 */
package com.bytedance.sdk.xbridge.cn.open;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager;
import com.bytedance.sdk.xbridge.cn.runtime.depend.GeckoInfo;
import com.bytedance.sdk.xbridge.cn.runtime.depend.XBridgeGeckoUpdateProvider;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import org.junit.After;
import org.junit.Test;

/** x.getGeckoInfo asks the host's package provider about one channel and reports its answer. */
public class XGetGeckoInfoMethodTest {

    private static final BridgeMethodRegistry PAGE = (BridgeMethodRegistry) Proxy.newProxyInstance(
            BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class}, (p, m, a) -> null);

    /**
     * A null accessKey leaves the key out of the map entirely rather than storing null; that is
     * how the missing-key case is built.
     */
    private static Map<String, Object> call(String accessKey, String channel) {
        Map<String, Object> params = new HashMap<>();
        if (accessKey != null) params.put("accessKey", accessKey);
        params.put("channel", channel);
        final Map<String, Object>[] out = new Map[1];
        new XGetGeckoInfoMethod().realHandle(PAGE, params, data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @After
    public void unregister() {
        DependManager.setGeckoInfoDepend(null);
    }

    @Test
    public void channelInfoFromTheHost() {
        // The provider answers synchronously through cb. needUpdate is true only for key k1 with
        // channel home.
        DependManager.setGeckoInfoDepend((XBridgeGeckoUpdateProvider) (key, channel, cb) -> {
            GeckoInfo info = new GeckoInfo("k1".equals(key) && "home".equals(channel));
            info.setTotalSize(2048);
            info.setVersion("17");
            cb.onGeckoInfo(info);
            // The lambda has to return the Kotlin Unit value, because that is the provider's
            // return type.
            return Unit.INSTANCE;
        });
        Map<?, ?> data = (Map<?, ?>) call("k1", "home").get("data");
        assertEquals(true, data.get("needUpdate"));
        assertEquals(2048, data.get("totalSize"));
        assertEquals("17", data.get("version"));
    }

    @Test
    public void noProviderOrMissingKey() {
        // No provider is set yet, so the method answers with its not-implemented message.
        assertEquals("getGeckoInfo ability is not implemented", call("k1", "home").get("msg"));
        // This provider returns null and never calls cb. An answer with code 0 still arrives, so
        // the method reports that failure itself.
        DependManager.setGeckoInfoDepend((XBridgeGeckoUpdateProvider) (key, channel, cb) -> null);
        assertEquals(0, call("k1", "home").get("code"));
        // Leaving out accessKey fails the param check with -3 before any provider is asked.
        assertEquals(-3, call(null, "home").get("code"));
    }
}
