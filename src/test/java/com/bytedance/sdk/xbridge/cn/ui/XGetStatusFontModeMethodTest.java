/*
 * Sets the status bar appearance on an activity's window and checks what x.getStatusStyleMode
 * reports for it. A page without an activity fails with "window is null".
 */
package com.bytedance.sdk.xbridge.cn.ui;

import static android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** x.getStatusStyleMode answers the icon colour of the page's status bar: dark icons on a light bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XGetStatusFontModeMethodTest {

    /**
     * A new page is built for each call, and its only non-null answer is the given activity from
     * getOwnerActivity.
     */
    private static Map<String, Object> call(Activity activity) {
        BridgeMethodRegistry page = (BridgeMethodRegistry) java.lang.reflect.Proxy.newProxyInstance(
                BridgeMethodRegistry.class.getClassLoader(), new Class<?>[] {BridgeMethodRegistry.class},
                (p, m, a) -> "getOwnerActivity".equals(m.getName()) ? activity : null);
        final Map<String, Object>[] out = new Map[1];
        new XGetStatusFontModeMethod().realHandle(page, new HashMap<>(), data -> out[0] = new HashMap<>(data));
        return out[0];
    }

    @Test
    public void fontModeFollowsTheStatusBarAppearance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value and the mask are both the light-status-bars flag, which turns the flag on: a
        // light bar with dark icons, so the answer is "dark".
        activity.getWindow().getInsetsController()
                .setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS);
        assertEquals("dark", ((Map<?, ?>) call(activity).get("data")).get("statusFontMode"));

        // Value 0 under the same mask clears just that flag, so the answer becomes "light".
        activity.getWindow().getInsetsController().setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS);
        assertEquals("light", ((Map<?, ?>) call(activity).get("data")).get("statusFontMode"));
    }

    @Test
    public void aPageWithNoActivityFails() {
        // With no activity there is no window to read, so the method answers code 0.
        Map<String, Object> answer = call(null);
        assertEquals(0, answer.get("code"));
        assertEquals("window is null", answer.get("msg"));
    }
}
