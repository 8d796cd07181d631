package com.ss.android.bytedcert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.lifeservice.crm.app_base.inittask.InitBytedCertSDKTask;
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState;
import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.ss.android.bytedcert.cvlibrary.FaceLivenessBase;
import com.ss.android.bytedcert.web.v2.SDKWebActivityV2;
import com.ss.android.cert.manager.jsb.CertOpenByteCertMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The page's cert.openByteCert with the SDK set up by the app's init task: the identity flow sends
 * its init request, then opens the cert page (SDKWebActivityV2, the app's "cert_web") on the
 * server's entry page; a failed init request ends the flow with its failure code for the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CertFlowStartTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Map<String, Object>> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("lsc.cert.base_url", "http://" + server.getHostName() + ":" + server.getPort());
        AppRuntimeState.appContext = RuntimeEnvironment.getApplication();
        new InitBytedCertSDKTask().run();
        // The app's params leave the SDK in legacy mode, which needs the liveness engine's native
        // library; here the engine is FaceLiveness's stand-in, so the library counts as loaded.
        FaceLivenessBase.setLoadSuccess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // A start blocks the next for 500 ms.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        System.clearProperty("lsc.cert.base_url");
        server.shutdown();
    }

    private void openByteCert() throws Exception {
        BridgeMethodRegistry page = new BridgeMethodRegistry() {
            @Override public Activity getOwnerActivity() { return activity; }
            @Override public View getEngineView() { return null; }
            @Override public PlatformType getPlatformType() { return null; }
            @Override public String getContainerId() { return "c1"; }
            @Override public String getNamespace() { return "DEFAULT"; }
            @Override public ProtocolRequest<?> getRequest() { return null; }
            @Override public <T> T getService(Class<T> clazz) { return null; }
            @Override public void sendEvent(String eventName, Map<String, ?> params) {}
        };
        Map<String, Object> params = new HashMap<>();
        params.put("scene", "merchant_auth");
        new CertOpenByteCertMethod().realHandle(page, params, data -> answers.add(new HashMap<>(data)));
        ShadowLooper.idleMainLooper();
        RecordedRequest init = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(init.getPath(), init.getPath().startsWith("/"));
        assertTrue(init.getBody().readUtf8().contains("scene=merchant_auth"));
        for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null && answers.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void initAnsweredOpensTheCertPageOnTheEntryUrl() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"entry_page_address\":"
                + "\"https://cert.page.example/entry\",\"ticket\":\"t1\"}}"));
        openByteCert();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SDKWebActivityV2.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra("web_url"));
        assertEquals("cert.page.example", url.getHost());
        assertEquals(intent.getStringExtra("flow_id"), url.getQueryParameter("flow_id"));

        // The page screen loads that URL with the flow's bridge on it.
        SDKWebActivityV2 page = Robolectric.buildActivity(SDKWebActivityV2.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(intent.getStringExtra("web_url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void failedInitRequestGivesThePageTheFailureCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status_code\":4001,\"message\":\"bad scene\"}"));
        openByteCert();
        // The flow shows the server's failure; closing the message ends the flow.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answers.get(0).get("data");
        assertEquals(4001, data.get("errorCode"));
    }
}
