/*
 * Tests UploaderUtil's static entry points: fetching file URLs for storage URIs with caching,
 * starting a video upload tied to a lifecycle, and starting an image upload after fetching
 * credentials. Callbacks arrive partly through the main looper, which Robolectric does not run by
 * itself, so the await helper idles the main looper while waiting on the latch. Each test gets a
 * fresh local server, with the debug service bound as a singleton first. Tests run in name order,
 * and each uses its own URIs.
 */
package com.bytedance.lifeservice.crm.uploader;

import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.TestPageHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.bduploader.BDImageXInfo;
import com.ss.bduploader.BDImageXUploaderListener;
import com.ss.bduploader.BDVideoInfo;
import com.ss.bduploader.BDVideoUploader;
import com.ss.bduploader.BDVideoUploaderListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.UploaderUtil;

/**
 * UploaderUtil gets upload credentials and file URLs from the CRM host (a server on this machine)
 * and runs the upload SDK, which here reaches no upload service.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(sdk = 35, application = android.app.Application.class)
public class UploaderUtilTest {
    static {
        LoopbackHosts.point();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The application class does these in the app; the log and debug services are other parts'.
        TestPageHost.quietStart(RuntimeEnvironment.getApplication());
        ServiceManager.get().bind(ILsDebugService.class, () -> TestPageHost.quiet(ILsDebugService.class, false)).asSingleton();
        server = LoopbackHosts.crmServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 200 times, idling the main looper and then waiting 50 ms on the latch in each
     * round. That gives main-thread posts and network-thread callbacks both a chance to run, for
     * about 10 seconds in all before the count assert fails.
     */
    private static void await(CountDownLatch done) throws InterruptedException {
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        // Lets the main-thread tasks the call posted on its way run before the test ends.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Fetches URLs with arguments 1 and 7, where 7 goes out as imagex_source. Returns the map, or
     * null when onFailure ran.
     */
    private Map<String, String> fetch(List<String> uris) throws InterruptedException {
        AtomicReference<Map<String, String>> urls = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        UploaderUtil.fetchUploadUrls(uris, 1, 7, new UploaderUtil.UrlCallback() {
            @Override
            public void onSuccess(Map<String, String> urlMap) {
                urls.set(urlMap);
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });
        await(done);
        return urls.get();
    }

    @Test
    public void fetchedUrlsAreCachedSoTheServerIsAskedOnce() throws Exception {
        // The reply's uri_url_map maps each requested URI to its URL.
        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"uri_url_map\":{\"tos/a\":\"https://img.example/a\",\"tos/b\":\"https://img.example/b\"}}}"));

        assertEquals("https://img.example/b", fetch(Arrays.asList("tos/a", "tos/b")).get("tos/b"));
        // The request body lists the URIs in the order given, so index 0 is tos/a.
        JSONObject sent = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("tos/a", sent.getJSONArray("uris").getString(0));
        assertEquals(7, sent.getInt("imagex_source"));

        // The second fetch asks only for tos/a, which the first reply already held.
        // getRequestCount staying at 1 proves the second fetch never reached the server.
        assertEquals("https://img.example/a", fetch(Arrays.asList("tos/a")).get("tos/a"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedUrlRequestIsReportedAsFailure() throws Exception {
        // DISCONNECT_AT_START drops the connection before any reply, so the fetch fails at the
        // network level and onFailure leaves the map null.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        assertNull(fetch(Arrays.asList("tos/failed")));
    }

    @Test
    public void urlResponseWithoutAMapIsReportedAsFailure() throws Exception {
        // A reply that parses but has no uri_url_map under data also counts as failure.
        server.enqueue(new MockResponse().setBody("{\"data\":{}}"));

        assertNull(fetch(Arrays.asList("tos/no-map")));
    }

    @Test
    public void videoUploadForAScreenClosedBeforeTheMainThreadRunsIsCancelled() {
        // A one-slot array lets the owner lambda return the registry that is created after it,
        // since LifecycleRegistry needs its owner in its constructor.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        BDVideoUploader uploader = UploaderUtil.startVideoUpload(registry[0], "/sdcard/a.mp4", null,
                new BDVideoUploaderListener() {
                    public String getStringFromExtern(int key) { return null; }
                    public void onNotify(int what, long value, BDVideoInfo info) { }
                    public void onLog(int what, int code, String info) { }
                    public void onUploadVideoStage(int stage, long timestamp) { }
                    public int videoUploadCheckNetState(int what, int code) { return 0; }
                }, null, null, null);
        // The lifecycle is destroyed before the main looper is idled, so the upload's main-thread
        // work runs after the screen is gone. After idling, the uploader must no longer be in the
        // tracked list.
        registry[0].setCurrentState(Lifecycle.State.DESTROYED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!UploaderUtil.INSTANCE.getVideoUploaders().contains(uploader));
    }

    @Test
    public void imageUploadStartsWithTheFetchedCredentialsAndEndsFailedWithoutAnUploadService() throws Exception {
        // The credentials are fetched from the same auth endpoint the image token requester uses,
        // as the path check at the end shows.
        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"access_key_id\":\"ak\",\"secret_access_key\":\"sk\",\"service_id\":\"svc\"}}"));
        List<String> events = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        BDImageXUploaderListener listener = new BDImageXUploaderListener() {
            @Override
            public void onNotify(int what, long value, BDImageXInfo info) {
                events.add("notify:" + what);
                // The first notify releases the latch; the event list asserted below fixes the
                // order of callbacks and notify codes.
                done.countDown();
            }

            @Override
            public void onLog(int level, int code, String info) {
            }

            @Override
            public int imageXUploadCheckNetState(int type, int subType) {
                return 1;
            }
        };

        UploaderUtil.requestImageXUpload(null, new String[]{"/sdcard/a.jpg"}, 1, 7, new UploaderUtil.UploadCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        }, listener, "trace-1");
        await(done);

        // onStart comes before the SDK's notify and onFailure never appears. The uploader list is
        // empty afterwards, so the finished upload was dropped from tracking.
        assertEquals(Arrays.asList("start", "notify:2"), events);
        assertTrue(UploaderUtil.INSTANCE.getImageXUploaders().isEmpty());
        assertEquals("/napi/v1/web/cs/getUploadAuth", server.takeRequest().getPath());
    }
}
