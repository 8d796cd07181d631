/*
 * Robolectric tests send NetRequestManager's GET, form POST and multipart POST calls to a
 * MockWebServer started fresh for each test, then read back what the server recorded. A quiet log
 * service is bound before any call is made. The checks pin the query order, the header
 * pass-through, the form encoding of a body map, the multipart field names, and that a 500 answer
 * comes back as a response with an error body instead of being thrown.
 */
package com.bytedance.lifeservice.crm.netrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bytedance.lifeservice.crm.TestPageHost;
import com.bytedance.lifeservice.crm.utils.log.service.ILsLogService;
import com.bytedance.retrofit2.SsResponse;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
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
 * NetRequestManager's calls go through the Retrofit that the bound IRetrofitFactory builds, to a
 * server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class NetRequestManagerTest {
    /**
     * The server is started in setUp and shut down in tearDown, so each test sees only its own
     * requests, and takeRequest returns them in arrival order.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The app's log service is another part's class; the calls here only need one bound.
        ServiceManager.get().bind(ILsLogService.class, () -> TestPageHost.quiet(ILsLogService.class, null)).asSingleton();
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getSendsHeadersAndQueryInOrderAndReturnsTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status_code\":0}"));
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        // A LinkedHashMap keeps insertion order, so b=2 coming before a=1 shows that the query
        // follows the map's order rather than sorting it.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("b", "2");
        query.put("a", "1");

        SsResponse<String> response = NetRequestManager.INSTANCE.executeGet(
                server.url("/api/info").toString(), headers, query, Integer.MAX_VALUE, false, null);

        assertEquals(200, response.code());
        assertEquals("{\"status_code\":0}", response.body());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api/info?b=2&a=1", request.getPath());
        assertEquals("t1", request.getHeader("X-Token"));
    }

    @Test
    public void postSendsTheBodyMapAsAFormAndAnErrorStatusIsReturnedNotThrown() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        Map<String, String> body = new LinkedHashMap<>();
        body.put("name", "shop one");
        body.put("id", "7");

        // The casts pick the overload that takes a String map for headers. The body map is what
        // gets sent as the form.
        SsResponse<String> response = NetRequestManager.INSTANCE.executePost(
                server.url("/api/save").toString(), (Map<String, String>) null, null, body,
                Integer.MAX_VALUE, false, null);

        assertEquals(500, response.code());
        assertFalse(response.isSuccessful());
        // On a 500 the body is null and the server's text is in errorBody, read here as UTF-8.
        assertNull(response.body());
        assertEquals("boom", new String(response.errorBody().in().readAllBytes(), StandardCharsets.UTF_8));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The space in "shop one" is percent-encoded as %20 rather than +, and the fields keep the
        // map's order.
        assertEquals("name=shop%20one&id=7", request.getBody().readUtf8());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
    }

    @Test
    public void postFileSendsTheFileAndTheBodyAsParts() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // A temp file holds the bytes to upload.
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file bytes".getBytes(StandardCharsets.UTF_8));
        Map<String, String> body = new HashMap<>();
        body.put("biz", "shop");

        SsResponse<String> response = NetRequestManager.INSTANCE.executePostFile(
                server.url("/api/upload").toString(), (Map<String, String>) null, null, body, file.getPath(), "file",
                Integer.MAX_VALUE, false, null);

        assertEquals("ok", response.body());
        String sent = server.takeRequest().getBody().readUtf8();
        // The multipart checks use contains, because each request's boundary text varies.
        assertEquals(true, sent.contains("name=\"biz\"") && sent.contains("shop"));
        // The file part takes its name from the argument "file" and carries the file's own name as
        // its filename.
        assertEquals(true, sent.contains("name=\"file\"; filename=\"" + file.getName() + "\"") && sent.contains("file bytes"));
    }
}
