/*
 * Calls x.getStorageInfo with a page whose only non-null answer is an activity from
 * getOwnerActivity. It checks that keys written to the activity's xbridge_storage shared
 * preferences come back, and that a page without an activity fails with code 0.
 */
package com.bytedance.sdk.xbridge.cn.storage.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** x.getStorageInfo lists the page storage's keys; without an activity it fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XGetStorageInfoMethodTest {

    /**
     * page(null) gives a page with no owner activity.
     */
    private static BridgeMethodRegistry page(Activity activity) {
        return (BridgeMethodRegistry) java.lang.reflect.Proxy.newProxyInstance(
                BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class},
                (p, m, a) -> "getOwnerActivity".equals(m.getName()) ? activity : null);
    }

    /**
     * out[0] is filled only if the method answers before realHandle returns.
     */
    private static Map<String, Object> call(BridgeMethodRegistry page) {
        final Map<String, Object>[] out = new Map[1];
        new XGetStorageInfoMethod().realHandle(page, new HashMap<>(), data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @Test
    public void keysOfThePageStorageComeBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit writes synchronously, so the key is in place before the method reads the storage.
        activity.getSharedPreferences("xbridge_storage", Context.MODE_PRIVATE).edit().putString("draft", "x").commit();

        Map<String, Object> answer = call(page(activity));
        assertEquals(1, answer.get("code"));
        // The answer is exactly ["draft"], so the keys listed are only those this test wrote to
        // that storage.
        assertEquals(Collections.singletonList("draft"), ((Map<?, ?>) answer.get("data")).get("keys"));
    }

    @Test
    public void noActivityFails() {
        assertEquals(0, call(page(null)).get("code"));
    }
}
