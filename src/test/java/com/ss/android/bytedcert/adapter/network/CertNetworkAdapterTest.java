/*
 * Checks the network adapter CertManager hands out against a local MockWebServer. Each test points
 * the adapter at the server through the lsc.cert.base_url system property, calls the adapter, then
 * reads back what the server recorded. The setup and teardown wrap every test, so the property
 * only ever names a port that is listening. The two tests cover form posts, multipart uploads, GET
 * queries, error statuses and the mapping of exceptions to integer codes.
 */
package com.ss.android.bytedcert.adapter.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.depend.CertNetworkClient;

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

/** The identity server calls as CertManager's reflectively loaded network adapter sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class CertNetworkAdapterTest {
    private final MockWebServer server = new MockWebServer();
    private CertNetworkClient network;

    @Before
    public void start() throws Exception {
        server.start();
        // The property is set before the adapter is fetched, so the test holds whether the adapter
        // reads the base URL when it is built or on each call.
        System.setProperty("lsc.cert.base_url", "http://127.0.0.1:" + server.getPort());
        network = CertManager.getInstance().getNetworkAdapter();
    }

    @After
    public void stop() throws Exception {
        // The property is cleared before shutdown so that no later test sends to a port that is
        // already closed.
        System.clearProperty("lsc.cert.base_url");
        server.shutdown();
    }

    @Test
    public void initRequestGoesToTheSetHostAsAForm() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status_code\":0}"));
        // Insertion order is kept so the encoded form body comes out as scene first, then ticket,
        // which the body assertion below compares as one exact string.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("scene", "merchant_auth");
        params.put("ticket", "t1");
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Test", "1");

        String body = network.executePost(UrlConstant.getSdkInitPath(true), headers, params, null);

        assertEquals("{\"status_code\":0}", body);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/ucenter_auth/sdk_init", request.getPath());
        assertEquals("1", request.getHeader("X-Test"));
        // The params go URL-encoded in the body, joined with ampersands, and not in the query
        // string.
        assertEquals("scene=merchant_auth&ticket=t1", request.getBody().readUtf8());
    }

    @Test
    public void uploadsDropEmptyPartsAndFailuresMapToCodes() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        Map<String, String> fields = new HashMap<>();
        fields.put("image_type", "front");
        fields.put("empty", "");
        Map<String, Pair<String, byte[]>> files = new HashMap<>();
        files.put("image", new Pair<>("image.jpg", new byte[]{1, 2, 3}));
        // A file entry with null bytes and a field with an empty value are both expected to be
        // left out of the multipart body rather than sent as empty parts.
        files.put("no_bytes", new Pair<>("x.jpg", null));

        assertEquals("ok", network.executePostFile(UrlConstant.getOcrPath(true), null, fields, files));
        String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent.contains("name=\"image_type\""));
        assertTrue(sent.contains("filename=\"image.jpg\""));
        assertFalse(sent.contains("name=\"empty\""));
        assertFalse(sent.contains("name=\"no_bytes\""));

        // A server error answers no body; a GET goes with its params in the query.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("down"));
        Map<String, String> query = new HashMap<>();
        query.put("ticket", "t2");
        assertNull(network.executeGet(UrlConstant.getQueryPath(), null, query, null));
        assertEquals("/ucenter_auth/query?ticket=t2", server.takeRequest().getPath());

        // An HttpResponseException with status 502 maps to 105, while an exception the adapter
        // does not handle specially maps to 0.
        assertEquals(105, network.checkResponseException(new HttpResponseException(502, "bad gateway")));
        assertEquals(0, network.checkResponseException(new IllegalStateException()));
    }
}
