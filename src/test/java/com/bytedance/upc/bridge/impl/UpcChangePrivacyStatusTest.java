/*
 * Calls the upc.changePrivacyStatus bridge method directly, after initialising the privacy center
 * with target crm. The page registry passed in answers null to everything. The callback's map is
 * copied out, and the stored status is read back from PrivacyManager under that target.
 */
package com.bytedance.upc.bridge.impl;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.upc.PrivacyManager;
import com.bytedance.upc.UpcConfig;
import com.bytedance.upc.common.CommonService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** upc.changePrivacyStatus from a page: the status is filed under the configured privacy target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpcChangePrivacyStatusTest {

    /**
     * A dynamic proxy: every method the handler calls on this registry returns null.
     */
    private static final BridgeMethodRegistry PAGE = (BridgeMethodRegistry) java.lang.reflect.Proxy.newProxyInstance(
            BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class}, (p, m, a) -> null);

    @Before
    public void initPrivacyCenter() {
        new CommonService().init(RuntimeEnvironment.getApplication(),
                new UpcConfig.Builder().setPrivacyTarget("crm").build());
    }

    private static Map<String, Object> call(Map<String, Object> params) {
        // A one-slot array lets the lambda hand its result out. The data is copied into a HashMap
        // so the test keeps its own map; null remains if the callback never fires.
        final Map<String, Object>[] out = new Map[1];
        new UpcChangePrivacyStatusMethodIDLImpl().realHandle(PAGE, params, data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @Test
    public void statusIsStoredUnderTheTarget() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "personalized_ad");
        params.put("status", false);
        Map<String, Object> answer = call(params);

        assertEquals(1, answer.get("code"));
        // data.status is true although false was sent; the value stored for false is off.
        assertEquals(true, ((Map<?, ?>) answer.get("data")).get("status"));
        assertEquals("off", PrivacyManager.INSTANCE.getPrivacyStatus("crm", "personalized_ad"));
    }

    @Test
    public void missingTypeIsRejected() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", true);
        // Without a type the call answers with code -3 instead of 1.
        assertEquals(-3, call(params).get("code"));
    }
}
