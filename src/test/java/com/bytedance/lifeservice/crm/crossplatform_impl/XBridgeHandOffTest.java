/*
 * Robolectric integration tests that open a real container page with BulletOpener and call bridge
 * methods through the page's JavaScript interface, as a page script would. setUp binds an
 * IBridgeService for bid "ls" whose factory builds the method list from LsXBridgeProvider. It then
 * opens a URL carrying bid=ls so the container uses that service, and keeps the WebView, the
 * JS2NativeBridge interface and the container. call builds the JSON envelope, drains the main
 * looper and returns the last script the WebView evaluated, which is where the callback answer
 * appears. The tests check answers, error codes, a started settings intent and a real HTTP
 * request.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.bullet.core.container.BulletActivityWrapper;
import com.bytedance.ies.bullet.core.container.IBulletContainer;
import com.bytedance.ies.bullet.core.kit.service.IBridgeService;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.kit.web.impl.WebKitView;
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod;
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletContainerHost;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's bridge methods, registered with XBridge under its namespace and handed to the container
 * by LsXBridgeProvider (BridgeMethodRegistry's lists), answer a page opened with BulletOpener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class XBridgeHandOffTest {
    private static final String NS = "ls_x_bridge_namespace";
    private WebView webView;
    private WebKitView bridge;
    private IBulletContainer container;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The app context must exist before the container and the bridge methods are created.
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        KevaBuilder.getInstance().setContext(app);
        // The service is keyed by the bid that the page URL carries. IDL bridges come first, then
        // the plain ones. A reflection failure while building them aborts setup as an
        // IllegalStateException.
        ServiceCenter.instance().bind("ls", IBridgeService.class, factory -> {
            try {
                List<IGenericBridgeMethod> all = new ArrayList<>(LsXBridgeProvider.registerIdlBridges(factory));
                all.addAll(LsXBridgeProvider.Companion.registerBridges(factory));
                return all;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BulletContainerHost host = BulletOpener.INSTANCE.openContainer(activity, "https://page.test/index.html?bid=ls",
                new BulletActivityWrapper(activity), activity, null, null, null, null, null);
        // Setting the view as content attaches the container to the activity before any call is
        // made.
        activity.setContentView(host.getView());
        container = host.getKitContainer();
        webView = (WebView) host.getKitContainer().getKitView().realView();
        // JS2NativeBridge is the interface name a page script calls. It is cast to WebKitView so
        // the tests can invoke call directly.
        bridge = (WebKitView) shadowOf(webView).getJavascriptInterface("JS2NativeBridge");
    }

    private String call(String func, String params) {
        // The envelope holds func, the params JSON spliced in unquoted, and a fixed callback id of
        // cb, so params must already be valid JSON text.
        bridge.call("{\"func\":\"" + func + "\",\"params\":" + params + ",\"__callback_id\":\"cb\"}");
        // Idling runs the posted main-thread work, so the answer script has been evaluated before
        // it is read. Work running on other threads may not be finished yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void aPageGetsTheAnswersOfTheAppsMethods() {
        Keva.getRepo("merchant").storeString("shop", "s42");
        String js = call("getNativeItem", "{\"key\":\"shop\",\"repo_name\":\"merchant\"}");
        // getNativeItem answers with code 1 and the stored value under data.
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"data\":\"s42\""));

        js = call("getContainerId", "{}");
        // getContainerId answers with the container's own session id as containerID.
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"containerID\":\"" + container.getSessionId() + "\""));
    }

    @Test
    public void badParamsAndRefusedCallsAnswerTheirCodes() {
        // the IDL model's required key is checked before the method runs
        assertTrue(call("getNativeItem", "{\"repo_name\":\"merchant\"}").contains("\"code\":-3"));
        // monitorLog with only a tag answers -3. Adding msg and level makes it answer 1.
        assertTrue(call("monitorLog", "{\"tag\":\"t\"}").contains("\"code\":-3"));
        assertTrue(call("monitorLog", "{\"tag\":\"t\",\"msg\":\"m\",\"level\":\"warn\"}").contains("\"code\":1"));
        // no location permission granted to the app
        assertTrue(call("getLocation", "{}").contains("\"code\":-1"));
    }

    @Test
    public void openNotificationSettingOpensThisAppsSystemPage() {
        assertTrue(call("openNotificationSettingInSystem", "{}").contains("\"code\":1"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The settings intent may be started from the application or from the activity hosting the
        // WebView, so both places are checked.
        if (intent == null) intent = shadowOf((android.app.Activity) webView.getContext()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        // The extra must name this app's own package.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void requestAnswersThePageWithTheServersJson() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // One canned response is queued. Its JSON body is what the page should receive under
            // response.
            server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"shop\":\"s7\"}"));
            server.start();
            String js = call("request", "{\"url\":\"" + server.url("/shop") + "\",\"method\":\"get\",\"params\":{\"id\":\"7\"}}");
            // The request answers from another thread, so the test polls up to 100 times at 50 ms
            // (about 5 s), draining the main looper each time, until the script contains s7.
            for (int i = 0; i < 100 && (js == null || !js.contains("s7")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                js = shadowOf(webView).getLastEvaluatedJavascript();
            }
            assertTrue(js, js.contains("\"code\":1") && js.contains("\"response\":{") && js.contains("\"shop\":\"s7\""));
            // The params of a GET are sent as the query string, here id=7.
            assertTrue(server.takeRequest().getPath().startsWith("/shop?id=7"));
        }
    }
}
