/*
 * Runs bridge methods end to end through a real page. setUp registers a list of IDL methods under
 * the NS namespace and binds an IBridgeService for the bid "ls". That service builds the bridge
 * modules from a ContextProviderFactory holding the page's Context, its container, the activity
 * wrapper and the app's namespace provider. setUp then opens a page with BulletOpener inside a
 * Robolectric activity and takes the JS2NativeBridge interface its web view exposes. The call
 * helper sends a JSON message through that interface, drains the main looper and returns the last
 * JavaScript the view evaluated, which carries the answer. This instance subscribes to the event
 * bus, so the tab-bar and notification events the methods post are collected in two lists. Network
 * methods are checked against a MockWebServer, and picker results are fed back through the
 * wrapper.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.bullet.core.container.BulletActivityWrapper;
import com.bytedance.ies.bullet.core.container.BulletContainer;
import com.bytedance.ies.bullet.core.container.IBulletContainer;
import com.bytedance.ies.bullet.core.kit.service.IBridgeService;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.kit.web.impl.WebKitView;
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xbridge.XBridge;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.api.INameSpaceProvider;
import com.bytedance.lifeservice.crm.crossplatform_impl.LsXBridgeProvider;
import com.bytedance.ies.xbridge.platform.bullet.utils.XBridgeBulletStarter;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletContainerHost;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.AppInfoMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ChooseFileMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.DeviceInfoMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.CloseContainersMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ClosePageHandler;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.FileSelectionMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.XBridgeMethodHandler;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.ShowTabbarMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.FetchMethod;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.OpenBrowserMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.RotateContainerViewMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.TwiceVerifyMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.network.NetworkInfoMethod;
import com.bytedance.lifeservice.crm.tab_bar.OpenBrowserConfig;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.NotificationEvent;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.BroadcastMethod2;
import com.ss.android.ugc.aweme.utils.EventBusWrapper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Methods of BridgeMethodRegistry, registered under the app's namespace as LsXBridgeProvider does,
 * called from a page opened with BulletOpener. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RegistryMethodsTest {
    /**
     * The same string is used to register the methods and to build the module bridge, so the page
     * finds the methods registered here.
     */
    private static final String NS = "ls_x_bridge_namespace";
    /**
     * The real view behind the page's kit; its shadow records the last JavaScript evaluated, which
     * is where answers appear.
     */
    private WebView webView;
    /**
     * The native object the page calls into; the call helper feeds it messages directly.
     */
    private WebKitView bridge;
    private ComponentActivity activity;
    /**
     * Registered as the BulletContainer holder for the bridge and used to deliver activity results
     * back to the methods.
     */
    private BulletActivityWrapper wrapper;
    private final List<OpenBrowserConfig> tabBar = new ArrayList<>();
    private final List<NotificationEvent> broadcasts = new ArrayList<>();

    /** The event the home tab bar shows or hides on (DynamicTabBarBlock.onTabBarShowEvent). */
    @Subscribe
    public void onTabBar(OpenBrowserConfig event) {
        tabBar.add(event);
    }

    /** The event the container pages take (HybridPage, BulletEventObserver). */
    @Subscribe
    public void onBroadcast(NotificationEvent event) {
        broadcasts.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected mobile HSPA+ link, which the info methods report as
        // netType "3g", detail 9 and simple type 3.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPAP, true, NetworkInfo.State.CONNECTED));
        for (Class<? extends com.bytedance.ies.xbridge.IDLXBridgeMethod> c : List.of(AppInfoMethod.class,
                DeviceInfoMethod.class, NetworkInfoMethod.class, RotateContainerViewMethod.class, TwiceVerifyMethod.class, FetchMethod.class, OpenBrowserMethod.class, CloseContainersMethod.class,
                ClosePageHandler.class, XBridgeMethodHandler.class, FileSelectionMethod.class, ShowTabbarMethod.class, BroadcastMethod2.class,
                ChooseFileMethod.class)) {
            // Each class is registered for every platform under NS, so canIUse and the page both
            // see it.
            XBridge.registerIDLMethod(c, XBridgePlatformType.ALL, NS);
        }
        // setup() takes the activity through create, start and resume, so it can host the page and
        // start other activities.
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        wrapper = new BulletActivityWrapper(activity);
        // Bound for the bid "ls", which matches bid=ls in the page URL; the lambda receives the
        // page's own provider factory.
        ServiceCenter.instance().bind("ls", IBridgeService.class, factory -> {
            ContextProviderFactory x = new ContextProviderFactory();
            // The page's Context and IBulletContainer are copied in, and the wrapper is added as
            // the BulletContainer the methods use to reach the activity.
            x.registerHolder(Context.class, factory.provideInstance(Context.class));
            x.registerHolder(IBulletContainer.class, factory.provideInstance(IBulletContainer.class));
            x.registerHolder(BulletContainer.class, wrapper);
            x.registerHolder(INameSpaceProvider.class, new LsXBridgeProvider.Companion.IdlNameSpaceProvider());
            // Registers no extra bridges beyond the IDL modules of NS, and copies the result into
            // a mutable list.
            return new ArrayList<>(XBridgeBulletStarter.registerXBridgeIDLModuleBridge(x, factory, Collections.emptyList(), NS));
        });
        BulletContainerHost host = BulletOpener.INSTANCE.openContainer(activity, "https://page.test/index.html?bid=ls",
                wrapper, activity, null, null, null, null, null);
        // The host view becomes the activity's content, so the page lives inside this activity.
        activity.setContentView(host.getView());
        webView = (WebView) host.getKitContainer().getKitView().realView();
        // The view exposes the bridge under the name JS2NativeBridge; the shadow hands back that
        // registered object.
        bridge = (WebKitView) shadowOf(webView).getJavascriptInterface("JS2NativeBridge");
        // From here on, events posted by the methods under test reach onTabBar and onBroadcast.
        EventBusWrapper.register(this);
    }

    private String call(String func, String params) {
        // For example, func "getAppInfo" with params "{}" sends
        // {"func":"getAppInfo","params":{},"__callback_id":"cb"}; params is spliced in raw, so it
        // must already be valid JSON.
        bridge.call("{\"func\":\"" + func + "\",\"params\":" + params + ",\"__callback_id\":\"cb\"}");
        // Answers are posted to the main looper; idling runs them before the last evaluated script
        // is read, which is null if nothing ran yet.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void fetchAnswersThePageWithTheServersJsonAndRefusesAnEmptyUrl() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"shop\":\"s1\"}}"));
            server.start();
            // The params {id:7} of a GET are added to the URL as a query, as the request check
            // below shows.
            String js = call("fetch", "{\"method\":\"GET\",\"url\":\"" + server.url("/shop") + "\",\"header\":{},\"params\":{\"id\":7}}");
            // Fetch answers from another thread, so this polls up to 100 times at 50 ms (about 5
            // s) until the answer carrying _raw_status_code appears.
            for (int i = 0; i < 100 && (js == null || !js.contains("_raw_status_code")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                js = shadowOf(webView).getLastEvaluatedJavascript();
            }
            assertTrue(js, js.contains("\"_raw_status_code\":200") && js.contains("\"shop\":\"s1\""));
            // The first recorded request shows the path with the query built from params.
            assertTrue(server.takeRequest().getPath().startsWith("/shop?id=7"));
        }
        // An empty url is refused as a bad call (-3) without any request.
        String js = call("fetch", "{\"method\":\"GET\",\"url\":\"\",\"header\":{}}");
        assertTrue(js, js.contains("\"code\":-3") && js.contains("url is empty"));
    }

    @Test
    public void appAndDeviceInfoAnswerThisDeviceAndConnection() {
        String js = call("getAppInfo", "{}");
        // "3g" follows from the HSPA+ network set in setUp.
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"device_platform\":\"android\"")
                && js.contains("\"netType\":\"3g\""));
        js = call("getDeviceInfo", "{}");
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"devicePlatform\":\"android\"")
                && js.contains("\"netType\":\"3g\""));
    }

    @Test
    public void netDetailStateFoldsTheConnectionIntoItsSimpleType() {
        String js = call("getNetDetailStateMethod", "{}");
        // HSPA+ is MOBILE_3G_HP (9); its simple type is MOBILE_3G (3)
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"netType\":9") && js.contains("\"simpleNetType\":3"));
    }

    @Test
    public void rotateTurnsTheContainersActivityAndHidesTheTabBar() {
        assertTrue(call("rotateContainerView", "{\"landscape\":true}").contains("\"code\":1"));
        // The page's hosting activity is turned to landscape, and exactly one tab-bar event asking
        // to hide the bar is posted.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(1, tabBar.size());
        assertTrue(!tabBar.get(0).isVisible());
        // Without a landscape key the call is refused as a bad call (-3).
        assertTrue(call("rotateContainerView", "{}").contains("\"code\":-3"));
    }

    @Test
    public void rotateTurnsTheContainerActivityOfAPageOpenedBySchema() {
        // the app's own bridge (LsXBridgeProvider) of a default-bid page in BulletContainerActivity
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        // The page gets its own BulletContainerActivity, so the orientation change must land on
        // that activity rather than on the one from setUp.
        BulletContainerActivity page = openPage("https://page.test/a");
        WebView view = (WebView) page.getBulletContainerView().getKitView().realView();
        ((WebKitView) shadowOf(view).getJavascriptInterface("JS2NativeBridge"))
                .call("{\"func\":\"rotateContainerView\",\"params\":{\"landscape\":true},\"__callback_id\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"code\":1"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }

    @Test
    public void broadcastReachesTheContainerPagesAsANotification() throws Exception {
        assertTrue(call("broadcast", "{\"eventName\":\"shopChanged\",\"data\":{\"id\":7}}").contains("\"code\":1"));
        assertEquals(1, broadcasts.size());
        assertEquals("notification", broadcasts.get(0).getName());
        // Whatever the eventName, the bus event is named "notification", and the page's eventName
        // travels in its params.
        assertEquals("shopChanged", broadcasts.get(0).getParams().getString("eventName"));
    }

    @Test
    public void twiceVerifyRefusesADecisionThatIsNoJson() {
        String js = call("twiceVerify", "{\"verifyDecision\":\"not json\"}");
        // A decision that does not parse as JSON gives a failure (0) with this message.
        assertTrue(js, js.contains("\"code\":0") && js.contains("decision is null or transform fail"));
    }

    @Test
    public void openBrowserShowsAnInAppSchemaInTheContainerActivityAndRefusesAnUnknownScheme() {
        String js = call("openBrowser", "{\"url\":\"sslocal://webview?url=" + Uri.encode("https://shop.test/a") + "\"}");
        assertTrue(js, js.contains("\"code\":1"));
        // The in-app schema starts BulletContainerActivity from the page's activity rather than an
        // outside browser.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BulletContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://shop.test/a", started.getData().getQueryParameter("url"));
        // A scheme nothing handles gives a failure (0).
        assertTrue(call("openBrowser", "{\"url\":\"nosuchapp://x\"}").contains("\"code\":0"));
    }

    private BulletContainerActivity openPage(String url) {
        // openSchema only starts an intent; the next started intent is taken from the activity and
        // built into a real BulletContainerActivity, so each call opens one page, in call order.
        BulletOpener.INSTANCE.openSchema(activity, url, false);
        return Robolectric.buildActivity(BulletContainerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void closeSerialHybridPageClosesTheContainersFromTheGivenOneOn() {
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        // Registering lets ActivityStack2 record the pages in the order they open, which the close
        // methods walk.
        ActivityStack2.register(RuntimeEnvironment.getApplication());
        BulletContainerActivity before = openPage("https://page.test/a"), from = openPage("https://page.test/b"),
                after = openPage("https://page.test/c");
        // With pages a, b and c open and b as reactIdFrom, b and c are finished while a stays
        // open.
        assertTrue(call("closeSerialHybridPage", "{\"reactIdFrom\":\"" + from.getContainerId() + "\"}").contains("\"code\":1"));
        assertTrue(from.isFinishing() && after.isFinishing());
        assertTrue(!before.isFinishing());
        // An empty reactIdFrom answers -1 and closes nothing.
        assertTrue(call("closeSerialHybridPage", "{\"reactIdFrom\":\"\"}").contains("\"code\":-1"));
    }

    @Test
    public void closeFinishesTheTargetedPageAndTheCallingOne() {
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        ActivityStack2.register(RuntimeEnvironment.getApplication());
        BulletContainerActivity other = openPage("https://page.test/a"), target = openPage("https://page.test/b");
        assertTrue(call("close", "{\"reactId\":\"" + target.getContainerId() + "\"}").contains("\"code\":1"));
        // The targeted page and the calling page's activity both finish; the other page is left
        // open.
        assertTrue(target.isFinishing() && activity.isFinishing() && !other.isFinishing());
    }

    @Test
    public void canIUseAnswersWhetherAMethodIsRegisteredWithItsKeys() {
        String js = call("canIUse", "{\"method\":\"rotateContainerView\"}");
        // The answer names the method's parameter keys, here landscape, next to isAvailable.
        assertTrue(js, js.contains("\"isAvailable\":true") && js.contains("landscape"));
        js = call("canIUse", "{\"method\":\"noSuchMethod\"}");
        assertTrue(js, js.contains("\"isAvailable\":false"));
        // Keys given on the name without a use-site target (most of the app's methods) are found too.
        js = call("canIUse", "{\"method\":\"showTabbar\"}");
        assertTrue(js, js.contains("\"isAvailable\":true") && js.contains("shouldShowTabbar"));
        // An empty method name is refused as a bad call (-3).
        assertTrue(call("canIUse", "{\"method\":\"\"}").contains("\"code\":-3"));
    }

    @Test
    public void canIUseAnswersForAMethodWhoseDeclarationListsNoKeys() {
        // getDeviceInfo's declaration (DeviceInfoBase) carries no key list
        String js = call("canIUse", "{\"method\":\"getDeviceInfo\"}");
        // The null check turns a missing answer into a failed assertion instead of a
        // NullPointerException.
        assertTrue(js, js != null && js.contains("\"isAvailable\":true"));
    }

    @Test
    public void filePathSelectionAnswersOnceAndALaterResultOfThePageIsNotTakenForItsPick() {
        // The selection method reads storage, so storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri picked = Uri.parse("content://picker.test/doc");
        // Reading the picked URI yields the 3 bytes of "pdf", so the answer's fileSize is 3.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("pdf".getBytes()));
        call("filePathSelection", "{}");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The result is sent back with the request code of the picker the method started, so the
        // method takes it as its pick.
        wrapper.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"fileSize\":3"));
        // the result of some other screen the page opens later
        wrapper.onActivityResult(pick.requestCode + 1, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // The last evaluated script is unchanged, so the later result with another request code
        // produced no second answer.
        assertEquals(js, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void fileSelectionUploadsThePickedFileAndAnswersWithTheServersReply() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"uri\":\"img-1\"}"));
            server.start();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Uri picked = Uri.parse("content://picker.test/photo");
            shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream("png".getBytes()));
            // Single select without an action sheet; the image upload goes to the mock server with
            // an x-token header.
            call("fileSelection", "{\"features\":[\"shop\"],\"showActionSheet\":false,\"isMultiSelect\":false,\"maxSelectNum\":1,"
                    + "\"uploadConfig\":{\"showLoading\":false,\"image\":{\"url\":\"" + server.url("/upload") + "\",\"header\":{\"x-token\":\"t\"}}}}");
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // The picker is started with ACTION_GET_CONTENT.
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            wrapper.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
            String js = null;
            // The upload runs off the main thread, so this polls up to about 5 s until the answer
            // carrying uploadResponse appears.
            for (int i = 0; i < 100 && (js == null || !js.contains("uploadResponse")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                js = shadowOf(webView).getLastEvaluatedJavascript();
            }
            // size 3 is the length of the picked "png" content, and uri comes from the server's
            // reply.
            assertTrue(js, js.contains("\"uploadSuccess\"") && js.contains("\"uri\":\"img-1\"") && js.contains("\"size\":3"));
            RecordedRequest upload = server.takeRequest();
            // The header from uploadConfig and the file bytes both reach the server.
            assertEquals("t", upload.getHeader("x-token"));
            assertTrue(upload.getBody().readUtf8().contains("png"));
        }
    }
}
