/*
 * Starts the debug tool through its init content provider, then checks that the monitor debug
 * tools it registers turn each reported event into a POST to the monitor host's validation path.
 * The host is a local mock server whose url goes into the monitor config before start, so the
 * tools read it when they report. An event passes from the registry's onEventReport to the tools
 * and then into a JSON body, with flat fields taken from extra.container_base. The report's stage
 * sets trace_type: 1 for event_upload and 0 for sample_drop.
 */
package com.bytedance.stark.plugin.bullet.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.android.monitorV2.HybridMonitor;
import com.bytedance.android.monitorV2.MonitorDebugToolsRegistry;
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The debug tool's auto-init task registers the monitor debug tools; each monitor event then goes
 * to the validation endpoint of the monitor host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SLMonitorToolsTaskTest {

    @Test
    public void autoInitTaskRegistersToolsThatPostEachEventForValidation() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // server.url("/") ends in a slash, and the substring below drops that one character, so
        // the tools' path /monitor/data/validation joins on without a double slash.
        String host = server.url("/").toString();
        HybridMonitor.getInstance().setConfig(HybridSettingInitConfig.builder()
                .setAid("1128").setDeviceId("d-1").setHost(host.substring(0, host.length() - 1)).build());

        // Creating the provider runs the tool's auto-init; registration can finish later, so the
        // loop below polls the registry's private tools list through reflection.
        Robolectric.setupContentProvider(StarkInitProvider.class);
        Field tools = MonitorDebugToolsRegistry.class.getDeclaredField("tools");
        tools.setAccessible(true);
        List<?> registered = (List<?>) tools.get(MonitorDebugToolsRegistry.getInstance());
        // Waits up to ten seconds, sleeping 20 ms each turn and idling the main looper, because
        // work posted there runs only when the test drains it.
        long end = System.currentTimeMillis() + 10_000;
        while (registered.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one entry is allowed, so a duplicate registration fails here.
        assertEquals(1, registered.size());
        assertTrue(registered.get(0) instanceof SLMonitorDebugTools);

        // Builds the nested shape extra, then container_base, then url, bid and container_type,
        // which the tools flatten into the top-level body fields.
        Map<String, Object> base = new HashMap<>();
        base.put("url", "https://a.test/p");
        base.put("bid", "crm");
        base.put("container_type", 7); // not a string: sent as ""
        Map<String, Object> event = new HashMap<>();
        event.put("extra", Collections.singletonMap("container_base", base));

        // Each enqueue answers one request; takeRequest waits five seconds and returns null if
        // nothing arrived, and the getMethod call below then fails.
        server.enqueue(new MockResponse().setResponseCode(200));
        MonitorDebugToolsRegistry.getInstance().onEventReport("jsbPerf", event, "event_upload");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/monitor/data/validation", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("jsbPerf", body.getString("ev_type"));
        assertEquals("https://a.test/p", body.getString("url"));
        assertEquals("crm", body.getString("bid"));
        assertEquals("", body.getString("container_type"));
        // aid and device_id come from the config set above, not from the event; os is fixed.
        assertEquals("1128", body.getString("aid"));
        assertEquals("d-1", body.getString("device_id"));
        assertEquals("android", body.getString("os"));
        assertEquals(1, body.getInt("trace_type"));
        // The whole event map is also copied under body, so nested values arrive as JSON.
        assertEquals("https://a.test/p", body.getJSONObject("body").getJSONObject("extra")
                .getJSONObject("container_base").getString("url"));

        // A sampled-out event without the container part is still sent, marked as dropped.
        server.enqueue(new MockResponse().setResponseCode(200));
        // Here extra is a string rather than a map, so there is no container_base to read, and url
        // falls back to the empty string.
        MonitorDebugToolsRegistry.getInstance().onEventReport("blank", Collections.singletonMap("extra", "x"), "sample_drop");
        JSONObject dropped = new JSONObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals(0, dropped.getInt("trace_type"));
        assertEquals("", dropped.getString("url"));
        // Each report gets its own trace_id, so the two ids must differ.
        String firstTrace = body.getString("trace_id");
        assertTrue(!firstTrace.equals(dropped.getString("trace_id")));

        // With the host down the report fails quietly.
        server.shutdown();
        // Once the server is shut down the request cannot connect; nothing is enqueued or taken,
        // and the test only needs the call to return.
        MonitorDebugToolsRegistry.getInstance().onEventReport("jsbPerf", event, "event_upload");
    }
}
