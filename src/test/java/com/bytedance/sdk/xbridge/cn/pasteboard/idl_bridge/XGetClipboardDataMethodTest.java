/*
 * Calls x.getClipboardData with a page that exposes an activity, and installs a clipboard service
 * in DependManager that reads the activity's ClipboardManager. It checks that the first clip's
 * text comes back, that empty text comes back as no text, and that a page without an activity
 * fails. The service is global, so it is cleared after each test.
 */
package com.bytedance.sdk.xbridge.cn.pasteboard.idl_bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** x.getClipboardData reads the first clip's text through the host's clipboard service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XGetClipboardDataMethodTest {

    /**
     * Every method other than getOwnerActivity returns null. page(null) therefore builds a page
     * with no activity.
     */
    private static BridgeMethodRegistry page(Activity activity) {
        return (BridgeMethodRegistry) java.lang.reflect.Proxy.newProxyInstance(
                BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class},
                (p, m, a) -> "getOwnerActivity".equals(m.getName()) ? activity : null);
    }

    /**
     * The callback fills out[0] only if the method answers before realHandle returns.
     */
    private static Map<String, Object> call(BridgeMethodRegistry page) {
        final Map<String, Object>[] out = new Map[1];
        new XGetClipboardDataMethod().realHandle(page, new HashMap<>(), data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @After
    public void unregister() {
        DependManager.setClipboardService(null);
    }

    @Test
    public void textOfTheFirstClip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The service reads the primary clip when it is called, not when it is set, so later
        // setPrimaryClip calls are seen by the next call.
        DependManager.setClipboardService((context, bridgeContext, methodName) -> clipboard.getPrimaryClip());

        clipboard.setPrimaryClip(ClipData.newPlainText("l", "hello"));
        Map<String, Object> answer = call(page(activity));
        assertEquals(1, answer.get("code"));
        assertEquals("hello", ((Map<?, ?>) answer.get("data")).get("text"));

        // A clip with empty text gives data with no text value at all.
        clipboard.setPrimaryClip(ClipData.newPlainText("l", ""));
        assertNull(((Map<?, ?>) call(page(activity)).get("data")).get("text"));
    }

    @Test
    public void noActivityFails() {
        // With no activity the method stops at the context check, answering code 0 and "context is
        // null".
        Map<String, Object> answer = call(page(null));
        assertEquals(0, answer.get("code"));
        assertEquals("context is null", answer.get("msg"));
    }
}
