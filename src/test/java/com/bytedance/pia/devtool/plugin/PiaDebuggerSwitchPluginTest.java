package com.bytedance.pia.devtool.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;
import com.bytedance.ies.stark.R;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.pia.core.api.bridge.PiaMethod;
import com.bytedance.pia.core.bridge.BridgeRegistry;
import com.bytedance.pia.core.runtime.PageContext;
import com.bytedance.pia.core.setting.SettingManager;
import com.bytedance.pia.core.worker.Worker;
import com.bytedance.pia.devtool.methods.GetCookieMethod;
import com.bytedance.pia.devtool.methods.GetSourceTypeMethod;
import com.bytedance.pia.devtool.methods.UpdateSettingMethod;
import com.bytedance.stark.plugin.hybrid_setting.webview.WebViewMonitor;
import com.bytedance.stark.plugin.hybrid_setting.webview.resource.ResourceInfo;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The PIA debugger switches: listed by the tool, its panel drives the PIA runtime, its bridge methods answer through the registry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PiaDebuggerSwitchPluginTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void call(String name, Object params, com.bytedance.pia.core.api.bridge.Bridge bridge, List<Object> out) {
        PiaMethod method = BridgeRegistry.methods.get(name);
        ((PiaMethod.Handler) method.getCreator().create()).handle(bridge, params, out::add, out::add);
    }

    @Test
    public void panelSwitchesAndBridgeMethods() throws Exception {
        KevaBuilder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Activity activity = DebugToolTestHost.start();
        PluginModule switches = DebugToolTestHost.plugins(activity).get("Debugger Switches Group");
        assertNotNull(switches);

        // The panel shows its 11 actions; the worker debug switch sets the flag the PIA worker reads, and stores it.
        ViewGroup rows = (ViewGroup) ((ViewGroup) switches.onShowPluginView(LayoutInflater.from(activity))).getChildAt(0);
        assertEquals(11, rows.getChildCount());
        assertEquals("Enable JS Worker Debug", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_module_title)).getText().toString());
        ((Switch) rows.getChildAt(1).findViewById(R.id.switch_action)).setChecked(true);
        assertTrue(Worker.isDebugger());
        // "Force enable all PIA Features" turns the runtime's settings off and stores the choice.
        ((Switch) rows.getChildAt(6).findViewById(R.id.switch_action)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingManager.isEnabled());
        assertTrue(Keva.getRepo("pia_debugger_config").getBoolean("disable_settings", false));

        // pia.internal.setting.update: a page-config mock url (the plugin's settings rule) gives the settings in use.
        List<Object> out = new ArrayList<>();
        call("pia.internal.setting.update", new UpdateSettingMethod.Params(true, "https://p.test/?_pia_mock_=%7B%7D"), null, out);
        assertEquals(1, out.size());
        assertTrue(SettingManager.isEnabled());
        assertTrue(SettingManager.INSTANCE.getSettings().isMocked());

        // Settings that the url's server does not give: the error carries its status.
        okhttp3.mockwebserver.MockWebServer server = new okhttp3.mockwebserver.MockWebServer();
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(404));
        List<Object> failed = new java.util.concurrent.CopyOnWriteArrayList<>();
        call("pia.internal.setting.update", new UpdateSettingMethod.Params(null, server.url("/s").toString()), null, failed);
        long end = System.currentTimeMillis() + 5_000;
        while (failed.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(404, ((PiaMethod.Error) failed.get(0)).getCode());
        server.shutdown();

        // pia.internal.get.cookie: the cookies the host's cookie handler holds for the url; no url is an error.
        CookieManager cookies = new CookieManager();
        HttpCookie sid = new HttpCookie("sid", "42");
        sid.setPath("/");
        sid.setVersion(0);
        cookies.getCookieStore().add(URI.create("https://c.test/"), sid);
        CookieHandler.setDefault(cookies);
        out.clear();
        call("pia.internal.get.cookie", new GetCookieMethod.Params(Collections.emptyMap(), "https://c.test/"), null, out);
        String sent = ((GetCookieMethod.Result) out.get(0)).getCookies();
        assertEquals("sid=42", new org.json.JSONObject(sent).getJSONArray("Cookie").getString(0));
        call("pia.internal.get.cookie", new GetCookieMethod.Params(null, null), null, out);
        assertEquals(-3, ((PiaMethod.Error) out.get(1)).getCode());

        // pia.internal.get.sourceType: where each resource of the page's web view came from.
        WebView view = new WebView(activity);
        ResourceInfo info = new ResourceInfo();
        info.setUrl("https://r.test/a.js");
        info.setFrom("gecko");
        WebViewMonitor.INSTANCE.getResourceMap().put(view.hashCode(), new ArrayList<>(List.of(info)));
        PageContext page = new PageContext(view);
        out.clear();
        call("pia.internal.get.sourceType", null, new com.bytedance.pia.core.api.bridge.Bridge() {
            public void sendEvent(String event, java.util.Map<String, ?> params) {}
            public Release getRelease() { return null; }
            public Object getRuntime() { return page; }
        }, out);
        assertEquals("gecko", ((GetSourceTypeMethod.Result) out.get(0)).getInfo().get("https://r.test/a.js"));
        // The plugin's registrar put the debugger plugin on the new page runtime.
        assertTrue(page.getPlugins().get(0) instanceof PIADebuggerPlugin);
        // A worker log line reaches the page's console: the curried wrapper gets the text, then the level.
        PIADebuggerPlugin debugger = (PIADebuggerPlugin) page.getPlugins().get(0);
        debugger.onEvent("event-on-worker-log", "hi", 1);
        debugger.onPluginStart();
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().endsWith("}})(\"hi\")(1)"));
    }

    @Test
    public void getCookieWithoutHeaders() throws Exception {
        CookieManager cookies = new CookieManager();
        HttpCookie sid = new HttpCookie("sid", "42");
        sid.setPath("/");
        sid.setVersion(0);
        cookies.getCookieStore().add(URI.create("https://c.test/"), sid);
        CookieHandler.setDefault(cookies);
        List<Object> out = new ArrayList<>();
        // a page may leave out the headers map: the url's cookies come back all the same
        new GetCookieMethod().handle(null, new GetCookieMethod.Params(null, "https://c.test/"), out::add, out::add);
        String sent = ((GetCookieMethod.Result) out.get(0)).getCookies();
        assertEquals("sid=42", new org.json.JSONObject(sent).getJSONArray("Cookie").getString(0));
        // a host that installs no cookie handler: no cookies
        CookieHandler.setDefault(null);
        new GetCookieMethod().handle(null, new GetCookieMethod.Params(null, "https://c.test/"), out::add, out::add);
        assertEquals("", ((GetCookieMethod.Result) out.get(1)).getCookies());
    }
}
