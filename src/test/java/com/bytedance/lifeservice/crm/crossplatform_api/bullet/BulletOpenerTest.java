/*
 * Opens pages through BulletOpener.openContainer and checks what the web kit does with them: the
 * loaded url and lifecycle order, the failure path when no kit is chosen, bridge calls from the
 * page to methods bound for its bid, and renderer loss reaching the host's web view client. The
 * open helpers set the container's view as the activity's content, and the tests reach the real
 * WebView through the kit container to inspect it with Robolectric shadows.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.bullet.core.container.BulletActivityWrapper;
import com.bytedance.ies.bullet.core.kit.bridge.BridgeMethod;
import com.bytedance.ies.bullet.core.kit.service.IBridgeService;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.core.IBulletLifeCycleListener;
import com.bytedance.ies.bullet.kit.resourceloader.ApplicationHolder;
import com.bytedance.ies.bullet.kit.web.export.BulletWebViewClient;
import com.bytedance.ies.bullet.kit.web.impl.WebKitView;
import com.bytedance.ies.bullet.service.base.web.RenderProcessGoneInfo;
import com.bytedance.ies.bullet.service.base.IKitViewService;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter;
import com.bytedance.ies.bullet.ui.common.BulletContainerView;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A page opened as a component (as MainPageActivity and the tab pages do) shows in the web kit's WebView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletOpenerTest {
    /** The container service sets up the default bid from the app context, as LscApplication leaves it. */
    @Before
    public void initAppContext() {
        // Runs before every test, so each container is created after the app context is in place.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    private static BulletContainerHost open(ComponentActivity activity, String schema, IBulletLifeCycleListener listener) {
        return open(activity, schema, listener, null);
    }

    /**
     * The container's view becomes the activity's content, so the page sits in a window the way a
     * real screen's does.
     */
    private static BulletContainerHost open(ComponentActivity activity, String schema, IBulletLifeCycleListener listener, BulletWebViewClient client) {
        BulletContainerHost host = BulletOpener.INSTANCE.openContainer(activity, schema,
                new BulletActivityWrapper(activity), activity, null, null, listener, client, null);
        activity.setContentView(host.getView());
        return host;
    }

    @Test
    public void openContainerLoadsThePageUrlInAWebView() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> stages = new ArrayList<>();
        // The page url is encoded into the url query parameter, and the WebView must load it back
        // decoded, exactly as given.
        String page = "https://page.test/shop/index.html?title=Shop";
        BulletContainerHost host = open(activity, "sslocal://webview?url=" + Uri.encode(page), new IBulletLifeCycleListener.Base() {
            @Override
            public void onLoadStart(Uri uri, com.bytedance.ies.bullet.core.container.IBulletContainer container) {
                stages.add("start");
            }

            @Override
            public void onKitViewCreate(Uri uri, IKitViewService kitView) {
                stages.add("kit");
            }
        });

        BulletContainerView container = host.getKitContainer();
        WebView webView = (WebView) container.getKitView().realView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The load starts before the kit view is created, and each is reported once.
        assertEquals(List.of("start", "kit"), stages);
        assertNotNull(container.getSessionId());
    }

    @Test
    public void aSchemaNoKitShowsFailsTheLoad() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<Throwable> failures = new ArrayList<>();
        // A webview schema carrying no url leads to one load failure and leaves the container with
        // no kit view.
        BulletContainerHost host = open(activity, "sslocal://webview?channel=shop", new IBulletLifeCycleListener.Base() {
            @Override
            public void onLoadFail(Uri uri, Throwable e) {
                failures.add(e);
            }
        });
        assertEquals(1, failures.size());
        assertEquals(null, host.getKitContainer().getKitView());
    }

    @Test
    public void aBridgeCallFromThePageReachesTheMethodOfItsBid() throws Exception {
        List<JSONObject> calls = new ArrayList<>();
        // Methods bound under the bid "shop" reach only pages whose url carries bid=shop; this one
        // records its parameters and echoes the word back.
        ServiceCenter.instance().bind("shop", IBridgeService.class, factory -> Collections.singletonList(
                new BridgeMethod(factory) {
                    @Override
                    public String getName() {
                        return "shop.echo";
                    }

                    @Override
                    public void handle(JSONObject params, IBridgeMethod.ICallback callback) {
                        calls.add(params);
                        try {
                            callback.onComplete(new JSONObject().put("echo", params.optString("word")));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }));
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BulletContainerHost host = open(activity, "https://page.test/index.html?bid=shop", null);
        WebView webView = (WebView) host.getKitContainer().getKitView().realView();
        // The page's JavaScript interface under this name is the kit view itself, which takes each
        // call as a JSON string with func, params and a callback id.
        WebKitView bridge = (WebKitView) shadowOf(webView).getJavascriptInterface("JS2NativeBridge");

        bridge.call("{\"func\":\"shop.echo\",\"params\":{\"word\":\"hi\"},\"__callback_id\":\"cb1\"}");
        // The method runs and the reply is evaluated only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", calls.get(0).getString("word"));
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply is evaluated as JavaScript that carries the callback id, the method's data and
        // code 1.
        assertTrue(js, js.contains("\"__callback_id\":\"cb1\"") && js.contains("\"echo\":\"hi\"") && js.contains("\"code\":1"));

        // An unknown method name is answered with code -2 and never reaches the bound handler, so
        // calls stays at one.
        bridge.call("{\"func\":\"shop.missing\",\"params\":{},\"__callback_id\":\"cb2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"__callback_id\":\"cb2\"") && js.contains("\"code\":-2"));
        assertEquals(1, calls.size());

        // the container's own methods are there for every page
        ApplicationHolder.setApplication(RuntimeEnvironment.getApplication());
        bridge.call("{\"func\":\"bullet.cancelDownloadWeb\",\"params\":{\"urls\":[]},\"__callback_id\":\"cb3\"}");
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"__callback_id\":\"cb3\"") && js.contains("\"data\":{\"code\":0}"));
    }

    @Test
    public void aDeadRendererReachesTheHostsWebViewClient() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<RenderProcessGoneInfo> gone = new ArrayList<>();
        BulletContainerHost host = open(activity, "https://page.test/index.html", null, new BulletWebViewClient() {
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneInfo detail) {
                gone.add(detail);
                return true;
            }
        });
        WebView webView = (WebView) host.getKitContainer().getKitView().realView();
        // Calling the client the WebView really holds shows the host's client receives the
        // renderer details, crash flag and priority 2, and that its true result is passed back.
        boolean handled = shadowOf(webView).getWebViewClient().onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 2;
            }
        });
        assertTrue(handled);
        assertTrue(gone.get(0).didCrash());
        assertEquals(2, gone.get(0).rendererPriorityAtExit());
    }
}
