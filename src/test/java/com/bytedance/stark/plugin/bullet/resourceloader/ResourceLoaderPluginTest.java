/*
 * Drives the XResourceLoader panel end to end. A hosted debug tool shows the panel, and the loader
 * for default_bid loads one url three times while the panel's switches change. Each load's
 * ResourceLoadEvent is read back as the last entry in BulletMonitor's event list. The switch
 * states are global and carry over from one load to the next, so the order of the steps matters. A
 * last load checks the channel proxy held by ResourceHookManager.
 */
package com.bytedance.stark.plugin.bullet.resourceloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import com.bytedance.android.anniex.debug.R;
import com.bytedance.ies.bullet.kit.resourceloader.BulletResourceLoader;
import com.bytedance.ies.bullet.service.base.resourceloader.config.TaskConfig;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.stark.plugin.bullet.BulletMonitor;
import com.bytedance.stark.plugin.bullet.ResourceLoadEvent;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The XResourceLoader panel: its hook sees each load of the resource loader, and its switches change the next ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceLoaderPluginTest {

    @Test
    public void hookReportsLoadsAndForceOnlineSkipsGecko() throws Exception {
        Activity host = DebugToolTestHost.start();
        PluginModule panel = DebugToolTestHost.plugins(host).get("XResourceLoader");
        // The view is inflated so that its switches can be found and toggled later.
        View view = panel.onShowPluginView(LayoutInflater.from(host));

        // Lays down the offline package for access key ak and channel ch, which serves the first
        // load.
        DebugToolTestHost.geckoPackage(host);
        TaskConfig config = new TaskConfig();
        config.setAccessKey("ak");
        BulletResourceLoader loader = BulletResourceLoader.getLoader("default_bid");
        MockWebServer cdn = new MockWebServer();
        // The CDN answers 404, so only a load served from the package can succeed.
        cdn.enqueue(new MockResponse().setResponseCode(404));
        String url = cdn.url("/a.js?channel=ch&bundle=a.js").toString();

        // The channel and bundle come from the url; the package is read from the offline folder.
        loader.loadSync(url, config);
        // The newest event is taken as this load's, so the hook must append during loadSync
        // itself.
        ResourceLoadEvent event = (ResourceLoadEvent) BulletMonitor.INSTANCE.getEvents().get(BulletMonitor.INSTANCE.getEvents().size() - 1);
        assertTrue(event.getSuccess());
        assertEquals(ResourceLoadEvent.FROM.GECKO, event.getFrom());
        // The event reports 2 as the size of the file served from the package.
        assertEquals(2, event.getSize());

        // "Disable gecko": the url asks for no gecko, so the package is not read (the CDN's 404 fails the load).
        ((Switch) view.findViewById(R.id.switch_disable_gecko)).setChecked(true);
        cdn.enqueue(new MockResponse().setResponseCode(404));
        // A fresh TaskConfig for each load keeps flags from an earlier load out of the next one.
        TaskConfig noGecko = new TaskConfig();
        noGecko.setAccessKey("ak");
        loader.loadSync(url, noGecko);
        assertFalse(((ResourceLoadEvent) BulletMonitor.INSTANCE.getEvents().get(BulletMonitor.INSTANCE.getEvents().size() - 1)).getSuccess());

        // "Force use online resource": gecko is skipped, the url asks for no gecko, and the CDN's 404 fails the load.
        ((Switch) view.findViewById(R.id.force_switch)).setChecked(true);
        TaskConfig online = new TaskConfig();
        online.setAccessKey("ak");
        loader.loadSync(url, online);
        event = (ResourceLoadEvent) BulletMonitor.INSTANCE.getEvents().get(BulletMonitor.INSTANCE.getEvents().size() - 1);
        assertFalse(event.getSuccess());
        // The switch acts on the config passed in and turns its gecko flag off; it also rewrites
        // the uri with disable_gecko=1.
        assertFalse(online.getUseGeckoLoader());
        // The uri is also the failure message, so a mismatch shows what was requested.
        assertTrue(event.getUri(), event.getUri().contains("disable_gecko=1"));

        // The panel's channel proxy (as its dialog stores it): the channel's resource comes from the proxy target.
        ResourceHookManager.INSTANCE.setProxyChannel("ch");
        ResourceHookManager.INSTANCE.setProxyChannelTargetUrl(cdn.url("/proxy").toString());
        cdn.enqueue(new MockResponse().setBody("px"));
        // The two takeRequest calls that follow drop the earlier CDN requests in the order they
        // arrived, so the third is this load's; its path is the proxy target /proxy with the
        // bundle a.js appended.
        loader.loadSync(url, new TaskConfig());
        cdn.takeRequest();
        cdn.takeRequest();
        assertEquals("/proxy/a.js", cdn.takeRequest().getPath());
    }
}
