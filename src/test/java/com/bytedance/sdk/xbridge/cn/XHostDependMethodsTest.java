/*
 * Calls three xbridge methods directly through realHandle and checks the answer maps they build
 * from host depends registered in DependManager. The depends are static registrations, so each
 * test sets only the ones it needs, and the After method clears all three so that no host leaks
 * into the next test. The hosts are dynamic proxies that return fixed values chosen by method
 * name.
 */
package com.bytedance.sdk.xbridge.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.xbridge.cn.account.XGetUserInfoMethod;
import com.bytedance.sdk.xbridge.cn.development.XGetDebugInfoMethod;
import com.bytedance.sdk.xbridge.cn.network.XGetAPIParamsMethod;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostContextDepend;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostNetworkDepend;
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostUserDepend;
import com.bytedance.sdk.xbridge.cn.runtime.depend.XIRetrofit;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** Methods that answer from the host's registered depends: x.getUserInfo, x.getDebugInfo, x.getAPIParams. */
public class XHostDependMethodsTest {

    /**
     * Every call on this proxy returns null.
     */
    private static final BridgeMethodRegistry PAGE = (BridgeMethodRegistry) Proxy.newProxyInstance(
            BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class}, (p, m, a) -> null);

    /**
     * Debuggable as requested, BOE on with channel boe_lane, PPE off with an empty channel; any
     * other method returns null, which throws NullPointerException if that method's return type is
     * primitive.
     */
    private static IHostContextDepend host(boolean debuggable) {
        return (IHostContextDepend) Proxy.newProxyInstance(IHostContextDepend.class.getClassLoader(),
                new Class<?>[] {IHostContextDepend.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "isDebuggable": return debuggable;
                        case "isBoeEnable": return true;
                        case "isPPEEnable": return false;
                        case "getBoeChannel": return "boe_lane";
                        case "getPPEChannel": return "";
                        default: return null;
                    }
                });
    }

    /**
     * Runs the method with empty params and copies the map the callback receives; returns null if
     * the callback has not run by the time realHandle returns.
     */
    private static Map<String, Object> call(IDLXBridgeMethod method) {
        // A one-slot array lets the lambda store the result; Java cannot create a generic array,
        // hence the raw new Map[1].
        final Map<String, Object>[] out = new Map[1];
        method.realHandle(PAGE, new HashMap<>(), data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @After
    public void unregister() {
        DependManager.setHostContextDepend(null);
        DependManager.setNetworkDepend(null);
        DependManager.setUserDepend(null);
    }

    /**
     * Login state as requested, plus fixed id, nickname and bound phone; every other method
     * returns null.
     */
    private static IHostUserDepend user(boolean signedIn) {
        return (IHostUserDepend) Proxy.newProxyInstance(IHostUserDepend.class.getClassLoader(),
                new Class<?>[] {IHostUserDepend.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "hasLogin": return signedIn;
                        case "getUserId": return "1001";
                        case "getNickname": return "Ana";
                        case "getBoundPhone": return "138";
                        default: return null;
                    }
                });
    }

    @Test
    public void userInfoOfTheSignedInUser() {
        // With no user depend registered, the answer's msg names the missing depend.
        assertEquals("hostUserDepend is null", call(new XGetUserInfoMethod()).get("msg"));

        DependManager.setUserDepend(user(true));
        Map<?, ?> data = (Map<?, ?>) call(new XGetUserInfoMethod()).get("data");
        assertEquals(true, data.get("hasLoggedIn"));
        Map<?, ?> info = (Map<?, ?>) data.get("userInfo");
        assertEquals("1001", info.get("userID"));
        // The proxy answers null for any getter not listed, and the method reports the secUserID
        // as an empty string.
        assertEquals("", info.get("secUserID"));
        // The phone string becomes a boolean in the answer, true for the phone the proxy gives.
        assertEquals(true, info.get("boundPhone"));

        DependManager.setUserDepend(user(false));
        data = (Map<?, ?>) call(new XGetUserInfoMethod()).get("data");
        assertEquals(false, data.get("hasLoggedIn"));
        // Signed out, the answer still carries data, but userInfo is absent.
        assertNull(data.get("userInfo"));
    }

    @Test
    public void debugInfoComesFromADebuggableHost() {
        DependManager.setHostContextDepend(host(true));
        Map<String, Object> answer = call(new XGetDebugInfoMethod());
        // Code 1 is the success answer here; the refusal in the next test has code 0.
        assertEquals(1, answer.get("code"));
        Map<?, ?> data = (Map<?, ?>) answer.get("data");
        // useBOE and boeChannel are taken from isBoeEnable and getBoeChannel of the host proxy.
        assertEquals(true, data.get("useBOE"));
        assertEquals("boe_lane", data.get("boeChannel"));
    }

    @Test
    public void debugInfoIsRefusedWithoutHostOrOnARelease() {
        assertEquals("hostContextDepend not implemented", call(new XGetDebugInfoMethod()).get("msg"));
        // isDebuggable false is enough for a refusal, even though this host still reports BOE on.
        DependManager.setHostContextDepend(host(false));
        Map<String, Object> answer = call(new XGetDebugInfoMethod());
        assertEquals(0, answer.get("code"));
        assertEquals("x.getDebugInfo is not allowed in non-debuggable env", answer.get("msg"));
    }

    @Test
    public void apiParamsAreTheHostsOrEmpty() {
        // With no network depend, apiParams is present as an empty map rather than missing.
        assertEquals(Collections.emptyMap(), ((Map<?, ?>) call(new XGetAPIParamsMethod()).get("data")).get("apiParams"));
        DependManager.setNetworkDepend(new IHostNetworkDepend() {
            @Override
            public XIRetrofit createRetrofit(String baseUrl, boolean flag) {
                // The test needs only getAPIParams; any call to createRetrofit would throw and
                // fail it.
                throw new UnsupportedOperationException();
            }

            @Override
            public Map<String, Object> getAPIParams() {
                return Collections.singletonMap("aid", "299467");
            }
        });
        // The host's map comes through unchanged, so aid keeps its string value.
        Map<?, ?> params = (Map<?, ?>) ((Map<?, ?>) call(new XGetAPIParamsMethod()).get("data")).get("apiParams");
        assertEquals("299467", params.get("aid"));
    }
}
