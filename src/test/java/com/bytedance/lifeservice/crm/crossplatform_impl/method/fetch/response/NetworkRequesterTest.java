/*
 * Drives NetworkRequester against a local MockWebServer and records each callback in a
 * latch-backed Result, so the test thread can wait for the asynchronous answer. The first test
 * queues two answers, which the server hands out in order: a 200 JSON body for a GET with params,
 * then a 500 for a form post. The second test points a request at a server that is already shut
 * down, so it never gets an answer, and then calls the helpers normalizeHeaders and buildUrl
 * directly. Each Result is awaited before the next request is sent, which keeps every queued
 * answer tied to the request meant to get it.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.xbridge.XBridgePlatformType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

/**
 * Requests of the bridge fetch and the voip sign through the host network depend: a JSON answer
 * is a success, an http error a warning with its code, a request with no answer an error; the
 * query carries the params and a form post its fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NetworkRequesterTest {

    /**
     * Records which of the three FetchCallback paths fired and with what arguments. The latch has
     * a count of one, so await returns after the first callback. Any later callback still
     * overwrites the fields, but it does not block.
     */
    static final class Result implements FetchCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String kind;
        String raw;
        Number status;
        JSONObject response;
        RequestError error;

        @Override
        public void onSuccess(String raw, Number status, Map<String, String> header, JSONObject response) {
            set("success", raw, status, response, null);
        }

        @Override
        public kotlin.Unit onError(String raw, Number status, Map<String, String> header, JSONObject response, RequestError error) {
            set("error", raw, status, response, error);
            // Only onError returns kotlin.Unit in this interface, so it must hand back the
            // singleton instance.
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public void onWarning(String raw, Number status, Map<String, String> header, JSONObject response, RequestError error) {
            set("warning", raw, status, response, error);
        }

        /**
         * All three callbacks end here. The fields are written before countDown, so a thread
         * returning from await is guaranteed to see them set.
         */
        private void set(String kind, String raw, Number status, JSONObject response, RequestError error) {
            this.kind = kind;
            this.raw = raw;
            this.status = status;
            this.response = response;
            this.error = error;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds, instead of letting it hang.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void jsonAnswerIsSuccessAndHttpErrorIsWarning() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The server replays queued answers in order, so this body goes to the GET and the 500
            // below goes to the post.
            server.enqueue(new MockResponse().setBody("{\"result\":0,\"data\":{\"sign\":\"s\"}}"));
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"message\":\"busy\"}"));
            server.start();
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("id", 7);
            Result ok = new Result();
            // The params end up in the query string of a GET. With a single entry the recorded
            // path must be exactly /api/sign?id=7, as asserted below.
            NetworkRequester.INSTANCE.request(server.url("/api/sign").toString(), params, ok, 3000L, new NetworkDependImpl(), false);
            ok.await();
            assertEquals("success", ok.kind);
            assertEquals(200, ok.status.intValue());
            assertEquals("s", ok.response.getJSONObject("data").getString("sign"));
            RecordedRequest first = server.takeRequest();
            assertEquals("GET", first.getMethod());
            assertEquals("/api/sign?id=7", first.getPath());

            Map<String, String> header = new HashMap<>();
            header.put("X-Trace", "1");
            Result warned = new Result();
            // With a form content type the JSON fields are sent as key=value pairs. The space in
            // "a b" is percent-encoded as %20 rather than +, and the number 2 is sent as the text
            // 2.
            NetworkRequester.INSTANCE.post(server.url("/api/save").toString(), header, "application/x-www-form-urlencoded",
                    new JSONObject().put("name", "a b").put("n", 2), warned, 3000L, new NetworkDependImpl());
            warned.await();
            assertEquals("warning", warned.kind);
            // A 500 comes back through onWarning, not onError. The http code is on the error, and
            // the body is still parsed into response.
            assertEquals(500, warned.error.getHttpCode());
            assertEquals("busy", warned.response.getString("message"));
            RecordedRequest second = server.takeRequest();
            assertEquals("POST", second.getMethod());
            assertEquals("1", second.getHeader("X-Trace"));
            assertEquals("name=a%20b&n=2", second.getBody().readUtf8());
        }
    }

    @Test
    public void noAnswerIsErrorAndHeadersAndParamsAreNormalized() throws Exception {
        // This server is not in try-with-resources because it is shut down at once. Starting it
        // reserves a real port for the URL, and after shutdown nothing listens there, so the
        // connection fails.
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/gone").toString();
        server.shutdown();
        Result failed = new Result();
        NetworkRequester.INSTANCE.get(url, new HashMap<>(), failed, 1000L, new NetworkDependImpl());
        failed.await();
        assertEquals("error", failed.kind);
        // A transport failure has no http status, so it is expected to carry client code -1.
        assertEquals(-1, failed.error.getClientCode());

        Map<String, Object> header = new LinkedHashMap<>();
        header.put("Content-Type", "application/json");
        // Entries with null values are dropped and non-string values are turned into text. The
        // result therefore keeps Content-Type and n=3 in insertion order.
        header.put("empty", null);
        header.put("n", 3);
        assertEquals("{Content-Type=application/json, n=3}", NetworkRequester.INSTANCE.normalizeHeaders(header).toString());
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("q", "a&b");
        // Null params are skipped, and the rest are appended after the URL's existing x=1. The &
        // inside a value is escaped to %26 so it cannot split the pair.
        params.put("skip", null);
        assertEquals("https://h.example/p?x=1&q=a%26b",
                NetworkRequester.INSTANCE.buildUrl("https://h.example/p?x=1", params, XBridgePlatformType.WEB, false));
    }
}
