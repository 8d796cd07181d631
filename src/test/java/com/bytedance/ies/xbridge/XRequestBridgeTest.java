/*
 * Sends x.request calls through XRequestMethod to a MockWebServer bound to the host and port in
 * the lsc.crm.base_url property, read after LoopbackHosts.point(). Each test then checks the
 * request the server recorded against the answer map the page got back. The call helper fills in
 * the page's parameters, starts the request and waits for the asynchronous answer. A
 * UserDependProvider with a log depend catches fetch-error reports, so the error path can be
 * checked as well.
 */
package com.bytedance.ies.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.UserDependProvider;
import com.bytedance.ies.xbridge.network.idl.XRequestMethod;
import com.bytedance.lifeservice.crm.LoopbackHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** x.request: a page's call goes to the server (the CRM host setting) and the answer comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XRequestBridgeTest {

    private static Map<String, ?> call(String method, String url, Object body) throws Exception {
        // Without a bodyType the body goes out in the method's default form.
        return call(method, url, body, null);
    }

    /**
     * addCommonParams is false, so the query holds only shop=7, as the recorded path
     * "/api/shop?shop=7" shows. The x-from header is there to be found on the server side.
     */
    private static Map<String, ?> call(String method, String url, Object body, String bodyType) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("method", method);
        params.put("url", url);
        params.put("addCommonParams", false);
        params.put("params", Collections.singletonMap("shop", "7"));
        params.put("header", Collections.singletonMap("x-from", "page"));
        if (body != null) params.put("body", body);
        if (bodyType != null) params.put("bodyType", bodyType);
        // One slot is enough, since each call answers once.
        BlockingQueue<Map<String, ?>> answers = new ArrayBlockingQueue<>(1);
        new XRequestMethod().realHandle(params, answers::add, XBridgePlatformType.WEB);
        Map<String, ?> answer = null;
        // The helper alternates idling the main looper with a 100 ms poll, for up to 100 rounds
        // (about ten seconds). The idle lets any answer posted to the main thread be delivered.
        for (int i = 0; i < 100 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        // No answer within the rounds fails the test here, not with a null further on.
        assertTrue(answer != null);
        return answer;
    }

    @Test
    public void answersFromServerAndReportsErrorStatusAndBadMethod() throws Exception {
        LoopbackHosts.point();
        Uri crm = Uri.parse(System.getProperty("lsc.crm.base_url"));
        BlockingQueue<Map<String, ?>> reports = new ArrayBlockingQueue<>(4);
        // Only fetch-error reports are captured; the remaining dependencies are passed as null.
        UserDependProvider.setInstance(new UserDependProvider(new IHostLogDepend() {
            public void reportJSBError(com.bytedance.ies.bullet.core.model.context.ContextProviderFactory f, Map<String, ?> p) { }
            public void reportJSBFetchError(com.bytedance.ies.bullet.core.model.context.ContextProviderFactory f, Map<String, ?> p) { reports.add(p); }
        }, null, null, null, null, null, null, null));
        MockWebServer server = new MockWebServer();
        // Binding to the property's exact host and port makes the URLs built from crm reach this
        // server.
        server.start(InetAddress.getByName(crm.getHost()), crm.getPort());
        try {
            server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"name\":\"shop 7\"}}"));
            Map<String, ?> ok = call("GET", crm + "/api/shop", null);
            RecordedRequest sent = server.takeRequest();
            assertEquals("GET", sent.getMethod());
            assertEquals("/api/shop?shop=7", sent.getPath());
            assertEquals("page", sent.getHeader("x-from"));
            // A 200 answer is code 1, with httpCode 200 and the server's JSON body parsed into
            // nested maps under response.
            assertEquals(1, ok.get("code"));
            Map<?, ?> data = (Map<?, ?>) ok.get("data");
            assertEquals(200, data.get("httpCode"));
            assertEquals("shop 7", ((Map<?, ?>) ((Map<?, ?>) data.get("response")).get("data")).get("name"));

            // An error status fails with code 0, carrying the status and the raw body.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
            // The lower-case "post" is accepted. The map body is sent as the JSON text {"a":1}
            // under a form-urlencoded content type.
            Map<String, ?> failed = call("post", crm + "/api/save", Collections.singletonMap("a", 1));
            RecordedRequest posted = server.takeRequest();
            assertEquals("{\"a\":1}", posted.getBody().readUtf8());
            assertEquals("application/x-www-form-urlencoded", posted.getHeader("Content-Type"));
            // A 500 status answers code 0, with the status and the unparsed body "busy" under
            // data.
            assertEquals(0, failed.get("code"));
            assertEquals(500, ((Map<?, ?>) failed.get("data")).get("httpCode"));
            assertEquals("busy", ((Map<?, ?>) failed.get("data")).get("rawResponse"));
            // The fetch-error report arrives asynchronously, so it is polled for up to ten
            // seconds; it carries the status and the full URL.
            Map<String, ?> report = reports.poll(10, TimeUnit.SECONDS);
            assertEquals(500, report.get("statusCode"));
            assertEquals(crm + "/api/save", report.get("url"));

            // A base64 body is sent as its bytes and the answer comes back base64-encoded.
            server.enqueue(new MockResponse().setBody("raw"));
            // With bodyType "base64", the body "aGk=" goes out as the bytes "hi", and the plain
            // reply "raw" comes back as "cmF3" with responseType "base64".
            Map<String, ?> raw = call("POST", crm + "/api/blob", "aGk=", "base64");
            assertEquals("hi", server.takeRequest().getBody().readUtf8());
            assertEquals("cmF3", ((Map<?, ?>) raw.get("data")).get("response"));
            assertEquals("base64", ((Map<?, ?>) raw.get("data")).get("responseType"));
        } finally {
            server.shutdown();
        }
        // No server answering: an error with no status.
        Map<String, ?> down = call("GET", crm + "/api/shop", null);
        assertEquals(0, down.get("code"));
        assertEquals(-408, ((Map<?, ?>) down.get("data")).get("httpCode"));
        // An unknown method is refused before any request.
        assertEquals(-3, call("PATCH", crm + "/api/shop", null).get("code"));
        // The three served calls each sent exactly one request.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void putWithoutBodyIsSentAndAnswered() throws Exception {
        LoopbackHosts.point();
        Uri crm = Uri.parse(System.getProperty("lsc.crm.base_url"));
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName(crm.getHost()), crm.getPort());
        try {
            server.enqueue(new MockResponse().setBody("{\"status_code\":0}"));
            // A PUT given no body still sends the JSON text "{}".
            Map<String, ?> answer = call("PUT", crm + "/api/shop", null);
            RecordedRequest sent = server.takeRequest();
            assertEquals("PUT", sent.getMethod());
            assertEquals("{}", sent.getBody().readUtf8());
            assertEquals(1, answer.get("code"));
        } finally {
            server.shutdown();
        }
    }
}
