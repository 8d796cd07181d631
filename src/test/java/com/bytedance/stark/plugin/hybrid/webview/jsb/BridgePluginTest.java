/*
 * Records bridge calls against two WebViews, points the JSB module at one of them and mounts it in
 * an instance container, so its list shows only that page's calls. It then checks that the
 * one-time focus tip popup appears and that a call reported after mounting joins the list live.
 * Last, it checks that the plugin's hooks reach the bridge manager's config and each new BDX
 * bridge. The tip flag and the hooks are set off the test thread, so those steps poll with a
 * deadline.
 */
package com.bytedance.stark.plugin.hybrid.webview.jsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bytedance.ies.stark.framework.ui.InstanceModuleContainer;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.ies.stark.util.StarkGlobalSp;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.pia.core.worker.Worker;
import com.bytedance.sdk.xbridge.cn.XBridgeManager;
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge;
import com.bytedance.stark.plugin.hybrid.webview.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The debug tool's JSB panel lists the bridge calls recorded on the page it is mounted on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgePluginTest {

    @Test
    public void jsbPanelListsThePageBridgeCalls() throws Exception {
        Activity host = DebugToolTestHost.start();
        BridgePlugin.BridgeModule jsb = (BridgePlugin.BridgeModule) DebugToolTestHost.plugins(host).get("JSB");
        WebView page = new WebView(host);
        // Calls are kept per WebView; the second call belongs to another WebView and must not be
        // listed, which is why the count below is 1.
        Worker.reportCall("pia.a", "{\"a\":1}", "{}", page, 5L);
        Worker.reportCall("pia.b", "{}", "{}", new WebView(host), 6L);
        jsb.setTarget(page);

        InstanceModuleContainer panel = new InstanceModuleContainer(host);
        // Setting the container as content attaches it to a window, which the popup tip needs.
        host.setContentView(panel);
        panel.setModules(Collections.<PluginModule>singletonList(jsb));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, jsb.getBridgeListAdapter().getItemCount());
        // With a single row, the first tv_method found is that row's method name.
        assertEquals("pia.a", ((TextView) panel.findViewById(R.id.tv_method)).getText().toString());

        // The panel's one-time focus tip stays up: the panel gives it no time limit (-1).
        long shown = System.currentTimeMillis() + 5_000;
        while (!StarkGlobalSp.getBoolean("has_show_focus_tip", false) && System.currentTimeMillis() < shown) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        boolean tip = false;
        for (android.view.View root : ((ShadowWindowManagerImpl) Shadow.extract(host.getWindowManager())).getViews()) {
            tip |= root.getClass().getName().endsWith("PopupDecorView");
        }
        assertTrue(tip);

        // A call made while the panel shows joins its list (the type filter stands on "All").
        Worker.reportCall("pia.c", "{}", new IllegalStateException("no"), page, 7L);
        shadowOf(Looper.getMainLooper()).idle();
        // pia.c is reported with an exception as its result and still counts, so the list grows to
        // 2.
        assertEquals(2, jsb.getBridgeListAdapter().getItemCount());

        // Its hooks: a monitor and a mock interceptor on each BDX bridge made, and a wrap of the
        // cn bridge config's lifecycle handler (both set on an IO thread at start).
        long end = System.currentTimeMillis() + 5_000;
        // Polls for up to five seconds until the plugin's proxy has replaced the config's
        // lifecycle handler.
        while (!(XBridgeManager.getInstance().currentConfig().getLifecycleHandler()
                instanceof BridgePlugin.ProxyBridgeLifecycleHandler) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(XBridgeManager.getInstance().currentConfig().getLifecycleHandler()
                instanceof BridgePlugin.ProxyBridgeLifecycleHandler);
        // A bridge created after start gets exactly one monitor and one mock interceptor, so
        // installing the hook twice would fail here.
        BDXBridge bridge = new BDXBridge(page);
        assertEquals(1, bridge.getMonitors().size());
        assertEquals(1, bridge.getMockInterceptors().size());
    }
}
