/*
 * These tests start a debug-tool host activity, take its plugin modules from a map keyed by
 * display name, and drive them against Robolectric WebViews. The first test checks the listed
 * modules are present and that their panels open. It also checks that Redirect builds a history
 * from page-finish events sent through WebViewMonitor. The second sends loadUrl events to check
 * which pages get the JavaScript interfaces, then calls the bridge's handle method with raw JSON
 * messages and reads the evaluated script that answers them. The last two give the Resource module
 * a target WebView, add resources to it, then change the target or type a search and read the list
 * count.
 */
package com.bytedance.stark.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor;
import com.bytedance.stark.plugin.hybrid.webview.R;
import com.bytedance.stark.plugin.hybrid_setting.webview.resource.ResourceInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug tool loads the WebView plugins through ServiceLoader and opens each one's view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewPluginsTest {

    @Test
    public void panelListsWebViewPluginsEachOpensAndRedirectKeepsHistory() throws Exception {
        // The started activity is the context for every WebView and inflater in the test, and the
        // same activity is passed to plugins() to get the modules.
        Activity activity = DebugToolTestHost.start();
        Map<String, PluginModule> modules = DebugToolTestHost.plugins(activity);
        for (String name : new String[] {"Header", "vConsole", "WebView", "Redirect", "Info", "GlobalProps", "Resource",
                "AnnieX Redirect", "网络设置"}) {
            // The plugin name is the failure message, so a missing module is named in the report.
            assertTrue(name, modules.containsKey(name));
        }
        WebView webView = new WebView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Only these five are checked for type and given a view here. WebView and vConsole are
        // driven separately below, and the remaining names are only checked for presence.
        for (String name : new String[] {"Header", "Redirect", "Info", "GlobalProps", "Resource"}) {
            PluginModule module = modules.get(name);
            assertEquals(name, PluginModule.Type.WEB_VIEW, module.getType());
            module.setTarget(webView);
            assertNotNull(name, module.onShowPluginView(inflater));
        }

        // The global WebView panel opens its kernel info list; vConsole opens its switches for the page.
        modules.get("WebView").onShowPluginView(inflater);
        // This panel opens as a dialog, so its list is read from the latest dialog rather than
        // from a returned view; six rows are expected.
        RecyclerView info = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        assertEquals(6, info.getAdapter().getItemCount());
        PluginModule vConsole = modules.get("vConsole");
        vConsole.setTarget(webView);
        // The clicked view is a bare placeholder; the assertion only needs the switch dialog that
        // the click opens.
        vConsole.onClickPluginView(new View(activity));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.switch_debug_tools));

        // A page's WebView opens the instance panel of the WebView plugins.
        activity.setContentView(webView);
        // The WebView is set as the activity's content first, so it sits in a window when its
        // instance panel is requested.
        assertTrue(com.bytedance.ies.stark.framework.HybridDevTool.openInstancePanel(webView, null));
        // Running the main looper lets posted work finish before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup panel = (android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.bytedance.ies.stark.R.id.module_header);
        assertTrue(panel.getChildCount() > 0);

        // Redirect keeps the pages its own WebView finished, each once.
        PluginModule redirect = modules.get("Redirect");
        // This first content view, and the history list taken from it, are what every later
        // assertion reads, including after the panel is shown again.
        View content = redirect.onShowPluginView(inflater);
        RecyclerView history = content.findViewById(R.id.webview_redirect_history_list);
        // Before any page finishes, the empty-history view is the one shown.
        assertEquals(View.VISIBLE, content.findViewById(R.id.webview_redirect_history_null).getVisibility());

        // Redirect got this WebView as its target in the loop above. Of the four events that
        // follow, only the first adds an entry: the second repeats its URL, the third comes from
        // another WebView, and the fourth is a javascript: URL. That gives the count of 1 asserted
        // below.
        WebViewMonitor.INSTANCE.emitPageFinish(webView, "https://a.test/1");
        WebViewMonitor.INSTANCE.emitPageFinish(webView, "https://a.test/1");
        WebViewMonitor.INSTANCE.emitPageFinish(new WebView(activity), "https://other.test/");
        WebViewMonitor.INSTANCE.emitPageFinish(webView, "javascript:void(0)");
        assertEquals(View.VISIBLE, content.findViewById(R.id.webview_redirect_history_not_null).getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());

        // A new URL from the target WebView adds a second entry.
        WebViewMonitor.INSTANCE.emitPageFinish(webView, "https://a.test/2");
        assertEquals(2, history.getAdapter().getItemCount());
        // Shown again, the panel reads the stored history back.
        redirect.onShowPluginView(LayoutInflater.from(activity));
        // This is still the list from the first content view, so showing the panel again must
        // leave it at 2 entries, neither cleared nor doubled.
        assertEquals(2, history.getAdapter().getItemCount());
        // Nothing in this test supplies an origin URL, so the label is expected to read "unknown".
        assertEquals("unknown", ((TextView) content.findViewById(R.id.webview_redirect_origin_url)).getText().toString());
    }

    @Test
    public void pageBridgeIsInjectedIntoHttpPagesAndChecksItsParams() throws Exception {
        Activity activity = DebugToolTestHost.start();
        WebView file = new WebView(activity);
        // A file: URL loaded into a WebView must not get the __xdebugger__ interface.
        WebViewMonitor.INSTANCE.emitLoadUrl(file, "file:///android_asset/a.html", new HashMap<>());
        assertNull(shadowOf(file).getJavascriptInterface("__xdebugger__"));

        WebView page = new WebView(activity);
        WebViewMonitor.INSTANCE.emitLoadUrl(page, "https://a.test/", new HashMap<>());
        // An https page gets __xdebugger__ and also hdtJSB, the bridge object used below.
        assertNotNull(shadowOf(page).getJavascriptInterface("__xdebugger__"));
        Object bridge = shadowOf(page).getJavascriptInterface("hdtJSB");
        // The test reaches handle by reflection and calls it with a raw JSON message string.
        Method handle = bridge.getClass().getMethod("handle", String.class);
        handle.setAccessible(true);

        // This call has empty params. The answer must carry code 0, mention 'event', and echo the
        // callback id cb.a.
        handle.invoke(bridge, "{\"method\":\"hdtWebSocket.addListenerForPlugin\",\"params\":{},\"callbackId\":\"cb.a\"}");
        // The reply runs on the main looper, so it is drained before the last evaluated script is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"code\":0") && answer.contains("'event'") && answer.contains("\"cb.a\""));

        // This call has an event param. Its answer must carry code 1 and echo cb.b.
        handle.invoke(bridge, "{\"method\":\"hdtWebSocket.addListenerForPlugin\",\"params\":{\"event\":\"e\"},\"callbackId\":\"cb.b\"}");
        shadowOf(Looper.getMainLooper()).idle();
        answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"code\":1") && answer.contains("\"cb.b\""));

        // A method nobody registered gets no answer.
        handle.invoke(bridge, "{\"method\":\"no.such\",\"params\":{},\"callbackId\":\"cb.c\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The last evaluated script is still the answer to cb.b, so cb.c never appears.
        assertFalse(shadowOf(page).getLastEvaluatedJavascript().contains("cb.c"));
    }

    @Test
    public void resourcePanelMovedToAViewWithNoResourcesShowsNone() throws Exception {
        Activity activity = DebugToolTestHost.start();
        PluginModule resource = DebugToolTestHost.plugins(activity).get("Resource");
        WebView first = new WebView(activity);
        List<ResourceInfo> stored = new ArrayList<>();
        stored.add(new ResourceInfo());
        // The resource map is keyed by the WebView's hashCode, so this puts one stored resource
        // under the first view.
        com.bytedance.stark.plugin.hybrid_setting.webview.WebViewMonitor.INSTANCE.getResourceMap().put(first.hashCode(), stored);
        resource.setTarget(first);
        com.bytedance.ies.stark.framework.ui.RecycleContainer list = resource.onShowPluginView(LayoutInflater.from(activity))
                .findViewById(com.bytedance.stark.plugin.hybrid_setting.R.id.resource_recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        // Only the target changes; the list already shown drops to 0 because the new WebView has
        // no entry in the map.
        resource.setTarget(new WebView(activity));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void resourceShownWhilePanelIsOpenStaysAfterSearch() throws Exception {
        Activity activity = DebugToolTestHost.start();
        PluginModule resource = DebugToolTestHost.plugins(activity).get("Resource");
        resource.setTarget(new WebView(activity));
        View content = resource.onShowPluginView(LayoutInflater.from(activity));
        com.bytedance.ies.stark.framework.ui.RecycleContainer list =
                content.findViewById(com.bytedance.stark.plugin.hybrid_setting.R.id.resource_recycler);
        ResourceInfo info = new ResourceInfo();
        info.setUrl("https://a.test/app.js");
        ((com.bytedance.stark.plugin.hybrid_setting.webview.WebViewMonitor.ResourceEventListener) resource).onResourceEvent(info);
        // The list updates on the main looper, so the looper is drained before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        ((TextView) content.findViewById(com.bytedance.stark.plugin.hybrid_setting.R.id.edit_search)).setText("app");
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
