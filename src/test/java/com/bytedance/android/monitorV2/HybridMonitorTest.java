/*
 * Robolectric tests of the hybrid monitor singleton. The first adds a report listener and shows
 * that a custom report sent before setConfig produces nothing. It then sets the config, attaches a
 * context entry to a WebView and reports through the web helper, expecting one report carrying the
 * event name, the aid and extra.context. The second checks that pausing and stopping an activity
 * moves the app dispatcher from foreground to background.
 */
package com.bytedance.android.monitorV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;
import com.bytedance.android.monitorV2.entity.CustomInfo;
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig;
import com.bytedance.android.monitorV2.lifecycle.ActivityLifecycleDispatcher;
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The app starts the hybrid monitor with its config (InitHybridMonitorTask) and reports custom events. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HybridMonitorTest {

    @Test
    public void reportsWaitForTheConfigAndCarryThePagesContext() {
        Application app = RuntimeEnvironment.getApplication();
        HybridMonitor monitor = HybridMonitor.getInstance();
        monitor.init(app);
        List<JSONObject> sent = new ArrayList<>();
        // Only the report body is kept; the listener's name argument is ignored.
        monitor.addReportListener((name, data) -> sent.add(data));

        monitor.customReport(new CustomInfo.Builder("early").build());
        assertTrue(sent.isEmpty());

        monitor.setConfig(HybridSettingInitConfig.builder().setAid("1128").setDeviceId("d1").setAppVersion("2.0").build());
        WebView page = new WebView(app);
        // The context entry is attached to this WebView instance, and the report below is sent for
        // the same instance.
        WebViewMonitorHelper.getInstance().addContext(page, "lsmt_is_tab_click", "1");
        WebViewMonitorHelper.getInstance().customReport(page,
                new CustomInfo.Builder("lsmt_render_process_gone").setUrl("https://page.example/").setSample(0).build());

        assertEquals(1, sent.size());
        JSONObject data = sent.get(0);
        assertEquals("lsmt_render_process_gone", data.optString("event_name"));
        assertEquals("1128", data.optString("aid"));
        assertEquals("1", data.optJSONObject("extra").optJSONObject("context").optString("lsmt_is_tab_click"));
    }

    @Test
    public void startedMonitorFollowsTheAppGoingToTheBackground() {
        HybridMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        ActivityLifecycleDispatcher.INSTANCE.getAppDispatcher().addOnApplicationForegroundListener(c -> seen.add("fg"));
        ActivityLifecycleDispatcher.INSTANCE.getAppDispatcher().addOnApplicationBackgroundListener(c -> seen.add("bg"));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // After setup the activity is resumed, so the app counts as foreground.
        assertFalse(ActivityLifecycleDispatcher.INSTANCE.getAppDispatcher().isBackground());
        controller.pause().stop();
        assertTrue(ActivityLifecycleDispatcher.INSTANCE.getAppDispatcher().isBackground());
        // Exactly one foreground event, then one background event, in that order.
        assertEquals(List.of("fg", "bg"), seen);
    }
}
