/*
 * Two tests of resource panels that record loads in the shared ResourceManager list. The first
 * builds a Forest instance over the test host's offline package and sets a url replacement through
 * the panel's dialog. It then reads back the last record after each synchronous request: served
 * from the package, then from memory, then with online use forced. The second mounts the Resource
 * panel on a WebView, sends a request through the monitored client, and checks the panel's list
 * and its search filter. Each check reads the list's last entry, so the order of the requests
 * matters.
 */
package com.bytedance.stark.plugin.hybrid_setting.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Switch;

import com.bytedance.forest.Forest;
import com.bytedance.forest.model.GeckoConfig;
import com.bytedance.forest.model.LoadParams;
import com.bytedance.forest.model.LoaderConfig;
import com.bytedance.forest.model.Response;
import com.bytedance.ies.stark.core.resource.ResourceManager;
import com.bytedance.ies.stark.core.resource.ResourceResponse;
import com.bytedance.ies.stark.framework.ui.RecycleContainer;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.stark.plugin.hybrid_setting.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Forest panel: each Forest load lands in the tool's resource list, and the panel's switches act on the next loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalResourcePluginTest {

    @Test
    public void forestLoadsAreRecordedAndSwitchesActOnThem() throws Exception {
        Activity host = DebugToolTestHost.start();
        PluginModule panel = DebugToolTestHost.plugins(host).get("Forest");
        ViewGroup rows = (ViewGroup) panel.onShowPluginView(LayoutInflater.from(host));

        DebugToolTestHost.geckoPackage(host);
        // Forest's gecko config uses access key ak, the same key as the package the host laid
        // down, so channel ch and bundle a.js resolve to a local file.
        Forest forest = new Forest(host.getApplication(), new LoaderConfig("", new GeckoConfig("ak", "gk", "1", "1", "d", "cn")));
        LoadParams params = new LoadParams();
        params.setChannel("ch");
        params.setBundle("a.js");

        // The url replacement entered in the panel's dialog ("*" stands for a word) rewrites the request.
        rows.getChildAt(12).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.replace_from)).setText("cdn*.example");
        ((EditText) dialog.findViewById(R.id.replace_to)).setText("local.test");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the dialog's button run before the request.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forest.createSyncRequest("https://cdn01.example/ch/a.js", params).execute().isSucceed());
        List<ResourceResponse> list = ResourceManager.INSTANCE.getResourceList();
        ResourceResponse record = list.get(list.size() - 1);
        assertEquals("https://local.test/ch/a.js", record.getRequest().getUrl());
        assertEquals(ResourceResponse.FROM.GECKO, record.getFrom());
        assertEquals("ch", record.getGeckoInfo().getChannel());
        // The gecko info carries channel ch and the package's version, 7.
        assertEquals(7, record.getGeckoRelatedInfo().optLong("version"));
        // The same request again is served from Forest's memory cache, its origin the offline package.
        forest.createSyncRequest("https://cdn01.example/ch/a.js", params).execute();
        list = ResourceManager.INSTANCE.getResourceList();
        assertTrue(list.get(list.size() - 1).isMemory());
        assertEquals(ResourceResponse.FROM.GECKO, list.get(list.size() - 1).getFrom());

        // "Force use online resource": the offline package is no longer read, from memory either.
        ((Switch) rows.getChildAt(11).findViewById(com.bytedance.ies.stark.R.id.switch_action)).setChecked(true);
        // Only the switch has changed; the request now skips both the offline package and the
        // memory copy, and it fails.
        Response online = forest.createSyncRequest("https://cdn01.example/ch/a.js", params).execute();
        assertFalse(online.isSucceed());
        list = ResourceManager.INSTANCE.getResourceList();
        // The record shows disableOffline set on the request that the switch changed.
        assertTrue(list.get(list.size() - 1).getRequest().getDisableOffline());
    }

    /** The WebView Resource panel lists each request its page makes through the client the monitor wraps. */
    @Test
    public void resourcePanelListsItsWebViewsRequests() throws Exception {
        Activity host = DebugToolTestHost.start();
        AppContextManager.init(AppContextParams.Companion.build(host.getApplication(), p -> kotlin.Unit.INSTANCE));
        PluginModule panel = DebugToolTestHost.plugins(host).get("Resource");
        WebView page = new WebView(host);
        // Binds the panel to this page, so its list follows this WebView's requests.
        panel.setTarget(page);
        android.view.View view = panel.onShowPluginView(LayoutInflater.from(host));
        RecycleContainer list = view.findViewById(R.id.resource_recycler);
        // setWebViewClient returns the wrapping client, and only requests that pass through it are
        // recorded.
        WebViewClient client = com.bytedance.stark.plugin.hybrid.webview.WebViewMonitor.INSTANCE.setWebViewClient(page, new WebViewClient());
        // A single intercepted url becomes one row once the main looper runs the posted update.
        client.shouldInterceptRequest(page, "https://a.test/x.js");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // the search box filters by the source chosen (ALL) and the url
        ((android.widget.EditText) view.findViewById(R.id.edit_search)).setText("other.js");
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
