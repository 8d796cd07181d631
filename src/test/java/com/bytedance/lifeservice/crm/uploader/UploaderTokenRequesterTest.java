/*
 * Tests two credential requesters against a local mock server. The video requester's
 * UploadCallback gets either the parsed entity or onFailure, while the image requester's
 * StringErrorCallback gets the raw reply body. Each test queues canned replies, waits on a latch
 * for the callback, then inspects the result and the recorded request. setUp starts the quiet page
 * host before creating the server, and tearDown shuts the server down after every test.
 */
package com.bytedance.lifeservice.crm.uploader;

import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.TestPageHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.lifeservice.crm.model.StringErrorCallback;
import com.bytedance.lifeservice.crm.uploader.callback.UploadCallback;
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity;
import com.bytedance.lifeservice.crm.uploader.requester.UploaderTokenRequester;
import com.bytedance.lifeservice.crm.uploader.requester.VideoUploaderTokenRequester;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The upload credentials come from the CRM host, which the lsc.crm.base_url setting points at a
 * server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class UploaderTokenRequesterTest {
    static {
        LoopbackHosts.point();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The application class does these in the app; the log service is another part's.
        TestPageHost.quietStart(RuntimeEnvironment.getApplication());
        server = LoopbackHosts.crmServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Returns the entity handed over, or null when the failure callback ran. */
    private VideoTokenEntity requestVideoToken() throws InterruptedException {
        AtomicReference<VideoTokenEntity> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Asks for secret version 2 of video v42, which the path assertion below expects as query
        // parameters. Both callbacks release the same latch, and the wait is capped at 10 seconds.
        VideoUploaderTokenRequester.INSTANCE.requestToken(2, "v42", new UploadCallback() {
            @Override
            public void onFailure() {
                done.countDown();
            }

            @Override
            public void onTokenReceived(VideoTokenEntity entity) {
                result.set(entity);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void videoTokenIsFetchedForTheVideoAndHandedOver() throws Exception {
        // play_url sits at the top level of the reply while the key id sits under data, so the
        // test checks that both levels are read.
        server.enqueue(new MockResponse().setBody(
                "{\"status_code\":0,\"play_url\":\"https://v.example/p\",\"data\":{\"AccessKeyId\":\"ak\"}}"));

        VideoTokenEntity entity = requestVideoToken();

        assertEquals("https://v.example/p", entity.getPlayUrl());
        assertEquals("ak", entity.getUploadTempAuth().getAccessKeyId());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The version and the video id go out as query parameters of a GET, in that order.
        assertEquals("/life/merchant/v1/poi/decoration/merchant/auth?secret_version=2&vid=v42", request.getPath());
    }

    @Test
    public void errorStatusOrServerFailureEndsInOnFailure() throws Exception {
        // A well-formed reply with a non-zero status_code and a bare 500 both end in onFailure, so
        // the helper returns null each time. The two requests use the same server one after the
        // other.
        server.enqueue(new MockResponse().setBody("{\"status_code\":4001,\"status_msg\":\"no auth\"}"));
        assertEquals(null, requestVideoToken());
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(null, requestVideoToken());
    }

    @Test
    public void imageTokenRequestPostsTheFileTypeAndSource() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"token\":\"t\"}"));
        AtomicReference<String> body = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // Arguments 1 and 7 go into the POST body as file_type and imagex_source, as checked
        // below.
        UploaderTokenRequester.INSTANCE.requestToken(1, 7, new StringErrorCallback() {
            @Override
            public void onSuccess(String result) {
                body.set(result);
                done.countDown();
            }

            @Override
            public void onError(Throwable error) {
                // onError also releases the latch, so a failure ends the wait at once and leaves
                // body null for the assert below to catch.
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // The image requester hands back the reply body unparsed, so the exact JSON string is
        // compared.
        assertEquals("{\"token\":\"t\"}", body.get());
        RecordedRequest request = server.takeRequest();
        assertEquals("/napi/v1/web/cs/getUploadAuth", request.getPath());
        // The body is parsed as UTF-8 JSON, so the checks don't depend on key order or spacing.
        JSONObject sent = new JSONObject(request.getBody().readUtf8());
        assertEquals(1, sent.getInt("file_type"));
        assertEquals(7, sent.getInt("imagex_source"));
    }
}
