/*
 * Drives the container's bridge methods, both directly and through a loaded container page, and
 * checks the code each one answers and the state it leaves behind. The two call helpers match the
 * two method shapes: IDLXBridgeMethod answers with a map through realHandle, and IBridgeMethod
 * answers with a JSONObject through a callback; both demand exactly one answer. context supplies a
 * bridge context that carries a container id and an optional ContextProviderFactory. container
 * builds a minimal IBulletContainer whose BulletContext carries a bid.
 */
package com.bytedance.ies.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.View;

import com.bytedance.ies.bullet.core.BulletContext;
import com.bytedance.ies.bullet.core.LoadStage;
import com.bytedance.ies.bullet.core.container.IBulletContainer;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.kit.resourceloader.ApplicationHolder;
import com.bytedance.ies.bullet.kit.web.impl.WebKitView;
import com.bytedance.ies.bullet.kit.web.jsbridge.CancelDownloadWebMethod;
import com.bytedance.ies.bullet.monitor.reliability.SendCustomPerfMetricMethod;
import com.bytedance.ies.bullet.prefetchv2.PrefetchManager;
import com.bytedance.ies.bullet.prefetchv2.PrefetchProvider;
import com.bytedance.ies.bullet.prefetchv2.PrefetchFactory;
import com.bytedance.ies.bullet.prefetchv2.PrefetchResult;
import com.bytedance.ies.bullet.prefetchv2.bridge.BulletPrefetchMethod;
import com.bytedance.ies.bullet.preloadv2.PreloadManager;
import com.bytedance.ies.bullet.preloadv2.jsb.BulletClearPreloadCacheBridge;
import com.bytedance.ies.bullet.preloadv2.jsb.BulletPreloadResourceBridge;
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod;
import com.bytedance.ies.bullet.service.context.ContextProviderManager;
import com.bytedance.ies.bullet.service.monitor.perf.PerfRecordState;
import com.bytedance.ies.bullet.service.monitor.perf.bridge.StopRecordBridgeMethod;
import com.bytedance.ies.bullet.ui.common.BulletContainerView;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.sdk.xbridge.cn.PlatformType;
import com.bytedance.sdk.xbridge.cn.protocol.call.ProtocolRequest;
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry;
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The container's own bridge methods, each answering a page's call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletBridgeMethodsTest {

    /** The bridge context of one call from the page of container [containerId]. */
    private static BridgeMethodRegistry context(String containerId, ContextProviderFactory factory) {
        // Only the container id, the web platform, the namespace and the ContextProviderFactory
        // service carry data; every other lookup returns null and sendEvent drops its events.
        return new BridgeMethodRegistry() {
            public Activity getOwnerActivity() { return null; }
            public View getEngineView() { return null; }
            public PlatformType getPlatformType() { return PlatformType.WEB; }
            public String getContainerId() { return containerId; }
            public String getNamespace() { return "DEFAULT"; }
            public ProtocolRequest<?> getRequest() { return null; }
            // The unchecked cast holds because factory is returned only when the class asked for
            // is ContextProviderFactory itself.
            @SuppressWarnings("unchecked")
            public <T> T getService(Class<T> clazz) { return clazz == ContextProviderFactory.class ? (T) factory : null; }
            public void sendEvent(String eventName, Map<String, ?> params) { }
        };
    }

    /**
     * Each answer is copied as it arrives, so later changes the method makes to its map do not
     * alter what the test reads. The answer has to arrive inside realHandle; an asynchronous one
     * would leave the list empty and fail the size check.
     */
    private static Map<String, Object> call(IDLXBridgeMethod method, BridgeMethodRegistry context, Map<String, Object> params) {
        List<Map<String, Object>> answers = new ArrayList<>();
        method.realHandle(context, params, data -> answers.add(new HashMap<>(data)));
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /**
     * Only onComplete is collected and both onError forms are ignored, so a method that answers
     * through onError fails here on the size check, not on its code.
     */
    private static JSONObject call(IBridgeMethod method, JSONObject params) {
        List<JSONObject> answers = new ArrayList<>();
        method.handle(params, new IBridgeMethod.ICallback() {
            public void onComplete(JSONObject data) { answers.add(data); }
            public void onError(int code, String message) { }
            public void onError(int code, String message, JSONObject data) { }
        });
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /**
     * The BulletContext has a fixed session id and the given bid; getActivityWrapper returns null,
     * so this container offers no activity.
     */
    private static IBulletContainer container(String bid) {
        BulletContext context = new BulletContext("session-1");
        context.setBid(bid);
        return new IBulletContainer() {
            public BulletContext getBulletContext() { return context; }
            public com.bytedance.ies.bullet.core.container.BulletContainer getActivityWrapper() { return null; }
            public String getSessionId() { return context.getSessionId(); }
            public void onEvent(com.bytedance.ies.bullet.core.kit.bridge.IEvent event) { }
        };
    }

    @Test
    public void prefetchV2StartsThePrefetchOfTheSchemaForItsBid() throws Exception {
        List<String> started = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // The factory for bid shop records the uri and extra it is given and returns an empty
        // result; the recorded string later shows that the schema went through unchanged and that
        // the bid went as extra.
        PrefetchManager.registerProvider("shop", new PrefetchProvider() {
            @Override
            public PrefetchFactory getPrefetchFactory() {
                return (uri, tag, extra) -> {
                    started.add(uri + " " + extra);
                    return new PrefetchResult() { };
                };
            }
        });
        BulletPrefetchMethod method = new BulletPrefetchMethod();
        assertEquals("bullet.prefetchV2", method.getName());
        Map<String, Object> params = new HashMap<>();
        params.put("schema", "sslocal://webview?url=https%3A%2F%2Fpage.test%2Fa");
        params.put("bid", "shop");
        // Code 1 means the call was accepted; the prefetch itself may not have run yet.
        assertEquals(1, call(method, context("c1", null), params).get("code"));
        // The prefetch runs on the manager's single worker: a task queued after it ends after it.
        PrefetchManager.execute(done::countDown);
        // The five-second wait stops the test from hanging if the worker never runs the queued
        // task.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("sslocal://webview?url=https%3A%2F%2Fpage.test%2Fa shop"), started);
        assertNotNull(PrefetchManager.getState("shop").getRequest());

        // The schema is required: without it the call fails with -3 and nothing is prefetched.
        assertEquals(-3, call(method, context("c1", null), new HashMap<>()).get("code"));
    }

    @Test
    public void preloadResourceFallsBackToTheContainersBidAndClearEmptiesTheCache() {
        // Container id c2 gets a container with bid mall, so a call from c2 that carries no bid
        // param resolves to mall.
        ContextProviderManager.getProviderFactory("c2").registerHolder(IBulletContainer.class, container("mall"));
        Map<String, Object> params = new HashMap<>();
        params.put("schema", "https://page.test/mall/index.html");
        assertEquals(1, call(new BulletPreloadResourceBridge(), context("c2", null), params).get("code"));
        assertTrue(PreloadManager.getCache("mall", false).contains("https://page.test/mall/index.html"));

        // A config's resources go to the cache its priority names; no container -> "default_bid".
        Map<String, Object> config = new HashMap<>();
        config.put("highPriority", true);
        config.put("resources", Arrays.asList("https://page.test/a.js", "https://page.test/b.css"));
        Map<String, Object> byConfig = new HashMap<>();
        byConfig.put("config", config);
        // Container id none has no registered container, so the config's two resources go to the
        // high-priority cache of default_bid, which gives size 2.
        assertEquals(1, call(new BulletPreloadResourceBridge(), context("none", null), byConfig).get("code"));
        assertEquals(2, PreloadManager.getCache("default_bid", true).size());

        // A schema that is no uri fails with -1 and the exception's text.
        Map<String, Object> bad = new HashMap<>();
        bad.put("schema", "not a uri");
        bad.put("bid", "mall");
        Map<String, Object> failed = call(new BulletPreloadResourceBridge(), context("c2", null), bad);
        assertEquals(-1, failed.get("code"));
        // msg carries the failure text; only the presence of uri invalid is checked.
        assertTrue(((String) failed.get("msg")).contains("uri invalid"));

        // Clearing with highPriority true empties the high-priority cache that is checked,
        // default_bid, while mall's normal cache keeps its entry; the call that follows with no
        // params clears that cache too.
        Map<String, Object> clear = new HashMap<>();
        clear.put("highPriority", true);
        assertEquals(1, call(new BulletClearPreloadCacheBridge(), context("c2", null), clear).get("code"));
        assertTrue(PreloadManager.getCache("default_bid", true).isEmpty());
        assertFalse(PreloadManager.getCache("mall", false).isEmpty());
        assertEquals(1, call(new BulletClearPreloadCacheBridge(), context("c2", null), new HashMap<>()).get("code"));
        assertTrue(PreloadManager.getCache("mall", false).isEmpty());
    }

    @Test
    public void sendCustomPerfMetricMarksTheUpdateOnTheContainersSession() {
        ContextProviderFactory factory = new ContextProviderFactory();
        IBulletContainer container = container("shop");
        // The container goes into a local factory that is handed to the context, not into
        // ContextProviderManager, so only calls given this factory can find it.
        factory.registerHolder(IBulletContainer.class, container);
        Map<String, Object> params = new HashMap<>();
        params.put("name", "fmp");
        params.put("value", 320);
        assertEquals(1, call(new SendCustomPerfMetricMethod(), context("c3", factory), params).get("code"));
        BulletContext session = container.getBulletContext();
        // A custom metric moves the session's monitor to the UPDATE stage, records one update
        // action and adds a data_update event.
        assertEquals(LoadStage.UPDATE, session.getMonitorContext().getLoadStage());
        assertEquals(Arrays.asList("update"), session.getContainerContext().getActions());
        assertTrue(session.getMonitorContext().getEvents().containsKey("data_update"));

        // Without a container the call still succeeds; a missing value is refused.
        assertEquals(1, call(new SendCustomPerfMetricMethod(), context("c3", new ContextProviderFactory()), params).get("code"));
        params.remove("value");
        // value was removed from the shared params, so this call carries only name and is refused
        // with -3.
        assertEquals(-3, call(new SendCustomPerfMetricMethod(), context("c3", factory), params).get("code"));
    }

    @Test
    public void cancelDownloadWebAnswersByCacheDirectoryAndUrls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CancelDownloadWebMethod method = new CancelDownloadWebMethod(new ContextProviderFactory());
        assertEquals("bullet.cancelDownloadWeb", method.getName());
        JSONObject params = new JSONObject().put("urls", new JSONArray().put("https://page.test/a.js"));
        // The code is 0 with no application, and 0 again with an application whose cache has no
        // rl_resource_offline directory; once that directory exists a call with urls answers 1,
        // while a call without urls still answers 0.
        ApplicationHolder.setApplication(null);
        assertEquals(0, call(method, params).getInt("code"));
        ApplicationHolder.setApplication(app);
        assertEquals(0, call(method, params).getInt("code"));
        // mkdirs has to create the directory here, which also shows it was absent during the
        // earlier calls.
        assertTrue(new File(app.getCacheDir(), "rl_resource_offline").mkdirs());
        assertEquals(0, call(method, new JSONObject()).getInt("code"));
        assertEquals(1, call(method, params).getInt("code"));
    }

    @Test
    public void stopRecordStopsOnlyARunningRecording() throws Exception {
        StopRecordBridgeMethod method = new StopRecordBridgeMethod(new ContextProviderFactory());
        assertEquals("bullet.stopRecord", method.getName());
        JSONObject params = new JSONObject().put("key", "fps");
        // Stopping a key that has no running recording answers 0; updateRecordState(true, fps)
        // starts one, the next stop answers 1, and a repeat stop answers 0 because the first stop
        // ended it.
        assertEquals(0, call(method, params).getInt("code"));
        assertTrue(PerfRecordState.updateRecordState(true, "fps"));
        assertEquals(1, call(method, params).getInt("code"));
        assertEquals(0, call(method, params).getInt("code"));
    }

    /** What a container page's call answers, as the web kit sends it back to the page. */
    private static String pageCall(WebKitView kit, String name, JSONObject params) throws Exception {
        // The callback id cb-name comes back in the script sent to the page, and idling the main
        // looper lets that answer be evaluated before the script is read.
        kit.dispatch(name, params, "cb-" + name);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent script is returned, so any script evaluated after an answer
        // replaces it.
        return Shadows.shadowOf(kit.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void aContainerPageReachesTheContainersOwnMethods() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BulletContainerView view = new BulletContainerView(activity);
        activity.setContentView(view);
        // The bid query parameter gives the container bid mall, which preloads without a bid fall
        // back to.
        view.loadUri(Uri.parse("https://page.test/mall/index.html?bid=mall"), null, null, null);
        WebKitView kit = (WebKitView) view.getKitView();

        // No bid given: the preload goes to the bid of the container the page is in.
        String answer = pageCall(kit, "bullet.preloadResource", new JSONObject().put("schema", "https://page.test/mall/a.js"));
        assertTrue(answer.contains("cb-bullet.preloadResource") && answer.contains("\"code\":1"));
        assertTrue(PreloadManager.getCache("mall", false).contains("https://page.test/mall/a.js"));
        // Through the page too, empty params give -3 from prefetchV2, because schema is missing.
        assertTrue(pageCall(kit, "bullet.prefetchV2", new JSONObject()).contains("\"code\":-3"));

        // A page subscribed through x.subscribeEvent gets the native event of that name.
        answer = pageCall(kit, "x.subscribeEvent", new JSONObject().put("eventName", "tabSelected").put("timestamp", 1700));
        assertTrue(answer.contains("\"code\":1"));
        // The idle that follows lets the event's delivery to the subscribed page run on the main
        // thread.
        EventCenter.enqueueEvent(new Event("tabSelected", System.currentTimeMillis()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shadows.shadowOf(kit.getWebView()).getLastEvaluatedJavascript().contains("\"__event_id\":\"tabSelected\""));
        // After x.unsubscribeEvent the page gets no more of them.
        answer = pageCall(kit, "x.unsubscribeEvent", new JSONObject().put("eventName", "tabSelected"));
        EventCenter.enqueueEvent(new Event("tabSelected", System.currentTimeMillis()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The last script still equals the unsubscribe answer, so nothing was sent to the page for
        // the second event.
        assertEquals(answer, Shadows.shadowOf(kit.getWebView()).getLastEvaluatedJavascript());
        assertTrue(answer.contains("cb-x.unsubscribeEvent") && answer.contains("\"code\":1"));
        // An unknown method name is answered with a not-found message instead of being dropped.
        assertTrue(pageCall(kit, "x.nothing", new JSONObject()).contains("method x.nothing not found"));
    }

    /** A page's subscriptions end with it: the page a reload brings hears none of the old page's events. */
    @Test
    public void aReloadedPageHearsNoneOfTheOldPagesEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BulletContainerView view = new BulletContainerView(activity);
        activity.setContentView(view);
        view.loadUri(Uri.parse("https://page.test/mall/index.html"), null, null, null);
        pageCall((WebKitView) view.getKitView(), "x.subscribeEvent", new JSONObject().put("eventName", "cartChanged").put("timestamp", 1700));
        // The kit view is read again after reLoadUri rather than reused from before the reload.
        view.reLoadUri();
        EventCenter.enqueueEvent(new Event("cartChanged", System.currentTimeMillis()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String last = Shadows.shadowOf(((WebKitView) view.getKitView()).getWebView()).getLastEvaluatedJavascript();
        // The last script may be null when nothing was evaluated; that case and a script without
        // cartChanged both pass, and the message shows the script if the check fails.
        assertTrue(last, last == null || !last.contains("cartChanged"));
    }
}
