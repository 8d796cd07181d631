/*
 * Tests the video upload token request against a local mock HTTP server. Each test queues one
 * canned reply, fires the asynchronous requestVideoToken call through a latch-based helper, and
 * then checks the parsed NetResponse and the request the server recorded. The server is created
 * fresh before each test and shut down after it, so queued replies and recorded requests never
 * carry over between tests.
 */
package com.bytedance.lifeservice.crm.uploader;

import com.bytedance.lifeservice.crm.LoopbackHosts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.lifeservice.crm.netrequest.HttpException;
import com.bytedance.lifeservice.crm.netrequest.NetResponse;
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity;
import com.bytedance.lifeservice.crm.uploader.requester.AIGCVideoUploaderRequester;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The upload token request goes to the CRM host, which the lsc.crm.base_url setting points at a
 * server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class AIGCVideoUploaderRequesterTest {
    static {
        // Runs in the static initializer, so it happens once when the class loads and before any
        // setup or test body.
        LoopbackHosts.point();
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps each test's queued reply and request count separate.
        server = LoopbackHosts.crmServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Turns the callback-style request into a blocking call. The callback stores the response and
     * releases the latch, and the caller waits up to 10 seconds, so a missing callback fails the
     * test instead of hanging it.
     */
    private NetResponse<VideoTokenEntity> requestToken() throws InterruptedException {
        AtomicReference<NetResponse<VideoTokenEntity>> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        AIGCVideoUploaderRequester.INSTANCE.requestVideoToken(response -> {
            result.set(response);
            done.countDown();
            // The callback is a Kotlin function type returning Unit, so the Java lambda has to
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void tokenReplyIsParsedIntoTheEntity() throws Exception {
        // Status code 0 with access_key_id and SessionToken under data is the successful shape;
        // the asserts below expect both fields to land in the entity's upload temp auth.
        server.enqueue(new MockResponse().setBody(
                "{\"status_code\":0,\"data\":{\"access_key_id\":\"ak\",\"SessionToken\":\"st\"}}"));

        NetResponse<VideoTokenEntity> response = requestToken();

        assertTrue(response.isSuccess());
        VideoTokenEntity entity = response.getResultOrThrow();
        assertEquals("ak", entity.getUploadTempAuth().getAccessKeyId());
        assertEquals("st", entity.getUploadTempAuth().getSessionToken());
        // takeRequest returns the request the helper already sent, so the method and path are
        // checked after the reply was parsed.
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/napi/creation/aigc-video/get_vod_token", request.getPath());
    }

    @Test
    public void errorStatusComesBackAsAFailureWithTheCode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503));

        NetResponse<VideoTokenEntity> response = requestToken();

        assertTrue(response.isFailure());
        // A bare 503 reply surfaces as a failure whose exception is an HttpException carrying 503;
        // the cast would throw if another exception type came back.
        assertEquals(503, ((HttpException) response.getExceptionOrThrow()).code());
    }
}
