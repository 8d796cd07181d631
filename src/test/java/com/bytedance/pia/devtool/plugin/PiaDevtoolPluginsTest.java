/*
 * Starts the debug tool the way the app does and checks, in one test, that the metrics and monitor
 * plugins took effect. It verifies that the metrics script was fetched from a prepared channel
 * directory, the navigation debugger is registered, and worker bridge calls surface as jsb
 * requests. It also checks that the E2E script is injected and that the shadow-metrics switches
 * are stored and applied. Setup order matters: the key-value context, the channel files, the
 * access-key mapping and the app hash all exist before DebugToolTestHost.start, because the
 * metrics plugin fetches its script at start.
 */
package com.bytedance.pia.devtool.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import com.bytedance.android.monitorV2.MonitorServiceRegistry;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.android.monitorV2.webview.IWebViewNavigationDebugger;
import com.bytedance.ies.stark.core.jsb.JsbManager;
import com.bytedance.ies.stark.core.jsb.JsbRequest;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.plugin.Plugin;
import com.bytedance.ies.stark.plugin.PluginManager;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.pia.core.worker.Worker;
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor;
import com.bytedance.xdebugger.plugin.hybridmonitor.navigation.serviceImpl.WebNavigationInfoCollector;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The debug tool loads the PIA (metrics included) and monitor plugins through ServiceLoader, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PiaDevtoolPluginsTest {

    @Test
    public void piaAndMonitorPluginsJoinTheTool() throws Exception {
        // As the app's start does, before the tool loads its plugins.
        KevaBuilder.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The host hands the app hash; the metrics plugin fetches its gecko script from that key's channel.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gk");
        // mkdirs builds every level of the channel path, which the write on the next line needs.
        new File(dir, "ak1/pia-metrics/1").mkdirs();
        Files.write(new File(dir, "ak1/pia-metrics/1/hdt.js").toPath(), "metrics();".getBytes());
        // Maps access key ak1 to this directory, so a lookup through that key reads the file
        // written above.
        GeckoGlobalManager.inst().registerAccessKey2Dir("ak1", dir.getPath());
        // The app hash given here is ak1, the same key registered above, which is what ties the
        // metrics plugin to these files.
        Stark.setAppInfo("appHash", "ak1");
        Activity activity = DebugToolTestHost.start();
        PluginModule switches = DebugToolTestHost.plugins(activity).get("Shadow Metrics Switches Group");

        // The metrics plugin fetched the script at start, on an IO thread.
        Plugin metrics = null;
        // If several match, the last one wins; if none is loaded, metrics stays null and the
        // reflective read below throws NullPointerException.
        for (Plugin p : PluginManager.INSTANCE.getPluginList()) if (p instanceof PIAMetricsPlugin) metrics = p;
        // geckoScript is private, so it is read by reflection.
        Field script = PIAMetricsPlugin.class.getDeclaredField("geckoScript");
        script.setAccessible(true);
        long end = System.currentTimeMillis() + 5_000;
        while (script.get(metrics) == null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals("metrics();", script.get(metrics));

        // The navigation collector is the monitor's navigation debugger.
        assertTrue(MonitorServiceRegistry.get(IWebViewNavigationDebugger.class) instanceof WebNavigationInfoCollector);

        // A worker's bridge call is recorded as a PIA_worker jsb request.
        List<JsbRequest> seen = new ArrayList<>();
        // seen::add records every request the manager reports from here on.
        JsbManager.INSTANCE.addJsbListener(seen::add);
        // The exception passed as the third argument is what makes this a failed call, and the
        // failure shows up below as response code -1.
        Worker.reportCall("pia.x", "{\"a\":1}", new IllegalStateException("no"), null, 5L);
        // Index 0 assumes this is the first request reported since the listener was added.
        assertEquals("PIA_worker", seen.get(0).getSdk());
        assertEquals(-1, seen.get(0).getResponse().getCode());

        // The E2E runtime goes into pages that ask for it.
        WebView page = new WebView(activity);
        // The __pia_e2e__=1 query is what asks for the runtime; the next line reads the script at
        // once, so the hook must inject during this call.
        WebViewMonitor.INSTANCE.emitPageStart(page, "https://a.test/?__pia_e2e__=1", null);
        assertNotNull(shadowOf(page).getLastEvaluatedJavascript());

        // The shadow-metrics group stores the force-gecko switch.
        SharedPreferences config = activity.getSharedPreferences("shadow_metrics_config", 0);
        ViewGroup panel = (ViewGroup) switches.onShowPluginView(LayoutInflater.from(activity));
        Switch forceGecko = panel.getChildAt(1).findViewById(com.bytedance.ies.stark.R.id.switch_action);
        // Because the switch starts checked, unchecking it must write false; otherwise the true
        // default of the read below would let the assert pass with nothing stored.
        assertTrue(forceGecko.isChecked());
        forceGecko.setChecked(false);
        assertFalse(config.getBoolean("shadow_metrics_force_gecko", true));
        // The tracing switch puts its button on the screen where it asks: shown, 200dp down.
        ((Switch) panel.getChildAt(0).findViewById(com.bytedance.ies.stark.R.id.switch_action)).setChecked(true);
        Plugin tracing = null;
        // Finds the plugin that owns the floating button the tracing switch shows.
        for (Plugin p : PluginManager.INSTANCE.getPluginList()) if (p instanceof ShadowMetricsSwitchPlugin) tracing = p;
        // Alpha 1 means fully visible, and the zero delta demands an exact float match.
        assertEquals(1f, tracing.getFloatingView().getAlpha(), 0f);
        // The expected Y comes from dp2Px(200f) at the current density, so the check holds on any
        // density.
        assertEquals(com.bytedance.ies.stark.util.ViewUtil.dp2Px(200f), tracing.getFloatingView().getY(), 0f);

        // Once enabled, pages get the page bridge and the shadow-metrics script: the gecko channel's, fetched at start.
        config.edit().putBoolean("enable_shadow_metrics", true).commit();
        WebView metered = new WebView(activity);
        // The bridge interface is added at loadUrl, before any page start, while the script
        // arrives at page start.
        WebViewMonitor.INSTANCE.emitLoadUrl(metered, "https://b.test/", new HashMap<>());
        assertNotNull(shadowOf(metered).getJavascriptInterface("hdtJSBCommunicate"));
        WebViewMonitor.INSTANCE.emitPageStart(metered, "https://b.test/", null);
        // Equality rather than non-null: the injected text is exactly the file written at setup,
        // so it came through the channel fetch.
        assertEquals("metrics();", shadowOf(metered).getLastEvaluatedJavascript());
    }
}
