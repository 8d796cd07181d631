/*
 * Calls the app's bridge methods the way a web page would: each call is JSON passed to the
 * JS2NativeBridge interface of a page container opened in a bare ComponentActivity, and the answer
 * is read from the last JavaScript the WebView evaluated. setUp registers every method
 * LsCrossPlatformDepend lists under one namespace, binds a recording router and the app's
 * permission service, and binds a bridge factory for the "ls" bid that the page URL carries, so
 * the container builds its bridge with those methods. Tests then trigger what each method shows
 * (dialogs, started activities, window alpha, events) and check both the effect and the callback
 * JSON.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.bytedance.android.ktx.AppGlobals;

import com.bytedance.ies.bullet.core.container.BulletActivityWrapper;
import com.bytedance.ies.bullet.core.container.BulletContainer;
import com.bytedance.ies.bullet.core.container.IBulletContainer;
import com.bytedance.ies.bullet.core.kit.service.IBridgeService;
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.bullet.kit.web.impl.WebKitView;
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xbridge.IDLXBridgeMethod;
import com.bytedance.ies.xbridge.XBridge;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.platform.bullet.utils.XBridgeBulletStarter;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.app_base.depend.AppDependencyImpl;
import com.bytedance.lifeservice.crm.app_base.depend.crossplatform.LsCrossPlatformDepend;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.CheckLocationPermissionMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.GetCurrentGCJLocationMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.LocationMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.SubscribeToLocationMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.loading.HideLoadingMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.loading.ShowLoadingMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.permission.PermissionAccessMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.permission.RequestPermissionMethodImpl;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.ShareMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.share.SystemShareMethod;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletWebWrapper;
import com.bytedance.lifeservice.crm.location.LocationManager2;
import com.bytedance.lifeservice.crm.uikit.permission.GetPermissionActivity;
import com.bytedance.bdlocation.init.BDLocationAgent;
import com.bytedance.bdlocation.init.LocationInitConfig;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.FloatInputMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.OpenMyPageMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.SaveImageMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.ShowActionSheetMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.common.OpenSchemaMethod;
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.message.RegisterWsMsgObserverHandler;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.message.SendWsMsgHandler;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService;
import com.bytedance.lifeservice.crm.model.CrmPermissionService;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.bytedance.lifeservice.crm.uikit.dialog.KeyboardInputDialog;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The app's own bridge methods (app_base/xbridge), registered under the app's namespace as
 * LsXBridgeProvider does with LsCrossPlatformDepend's list, called from a page opened with BulletOpener. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AppBridgePageTest {
    /**
     * Used both to register the methods and to build the page's bridge, so the bridge finds them.
     */
    private static final String NS = "ls_x_bridge_namespace";
    /**
     * Schemas the router binding received, in call order; the openSchema test compares this list.
     */
    private final List<String> routed = new ArrayList<>();
    private WebView webView;
    private WebKitView bridge;
    private ComponentActivity activity;
    private DefaultBulletRootContainer root;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        if (!AppGlobals.INSTANCE.isInitialized()) AppGlobals.INSTANCE.init(app, null);
        // Permission checks and requests go through the app's AppDependencyImpl.
        ServiceManager.get().bind(CrmPermissionService.class, AppDependencyImpl::new);
        // openSchema records the schema and returns the result of ArrayList.add, which is always
        // true; openBulletPage opens nothing and returns false.
        ServiceManager.get().bind(ILsRouterService.class, () -> new ILsRouterService() {
            @Override public boolean openSchema(String schema, RouterEnterFrom from) {
                return routed.add(schema);
            }

            @Override public boolean openBulletPage(Context context, String schema, boolean landscape) {
                return false;
            }
        });
        // Each method class is registered for all platform types under NS.
        for (Class<? extends IDLXBridgeMethod> c : new LsCrossPlatformDepend().getIDLXBridgeMethods()) {
            XBridge.registerIDLMethod(c, XBridgePlatformType.ALL, NS);
        }
        ActivityStack2.register(app);
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // One wrapper around the activity, shared by the container opening below and the bridge
        // context built in the factory.
        BulletActivityWrapper wrapper = new BulletActivityWrapper(activity);
        // The factory runs when the container builds its bridge for bid "ls". It fills a
        // ContextProviderFactory with the holders the methods look up (container, context, root
        // view) and returns the bridges XBridgeBulletStarter creates for NS.
        ServiceCenter.instance().bind("ls", IBridgeService.class, factory -> {
            ContextProviderFactory x = new ContextProviderFactory();
            x.registerHolder(BulletContainer.class, wrapper);
            x.registerHolder(Context.class, factory.provideInstance(Context.class));
            x.registerHolder(IBulletContainer.class, factory.provideInstance(IBulletContainer.class));
            // the page's root container, as BulletContainerActivity registers it
            x.registerHolder(BulletHostView.class, factory.provideInstance(BulletWebWrapper.class));
            // Kept in a field because the loading test must report load success on it and read its
            // loading view.
            root = (DefaultBulletRootContainer) factory.provideInstance(BulletWebWrapper.class);
            return new ArrayList<>(XBridgeBulletStarter.registerXBridgeIDLModuleBridge(x, factory, Collections.emptyList(), NS));
        });
        // The URL's bid=ls matches the bridge service bound above; the remaining options are left
        // null.
        com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletContainerHost host =
                com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener.INSTANCE.openContainer(activity,
                        "https://page.test/index.html?bid=ls", wrapper, activity, null, null, null, null, null);
        activity.setContentView(host.getView());
        // realView is the WebView; the bridge is the JavaScript interface object named
        // JS2NativeBridge, which tests call directly instead of running page script.
        webView = (WebView) host.getKitContainer().getKitView().realView();
        bridge = (WebKitView) shadowOf(webView).getJavascriptInterface("JS2NativeBridge");
    }

    /**
     * Wraps func and params with the fixed callback id "cb", sends it, idles the main looper so
     * posted answers run, and returns the last evaluated JavaScript, which holds either the
     * callback or the latest event. Answers produced off the main thread may not be there yet;
     * callAndWait covers those.
     */
    private String call(String func, String params) {
        bridge.call("{\"func\":\"" + func + "\",\"params\":" + params + ",\"__callback_id\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void openSchemaHandsTheSchemaToTheRouter() {
        // Code 1 is success; the router must have received exactly this schema. An empty schema is
        // answered with code -1 below.
        assertTrue(call("openSchema", "{\"schema\":\"lsc://shop/detail?id=7\"}").contains("\"code\":1"));
        assertEquals(List.of("lsc://shop/detail?id=7"), routed);

        String js = call("openSchema", "{\"schema\":\"\"}");
        assertTrue(js, js.contains("\"code\":-1") && js.contains("schema is empty"));
    }

    @Test
    public void floatInputShowsTheKeyboardDialogWhoseEventsCarryItsInputId() {
        // the dialog's first text change reaches the page as an event of the answered input
        String js = call("openFloatInput", "{\"placeholder\":\"Say\",\"maxLength\":20}");
        assertTrue(js, js.contains("floatInputTextChange") && js.contains("\"inputID\":"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof KeyboardInputDialog);
    }

    @Test
    public void actionSheetShowsUpToSixItemsAndACancelFails() {
        String sheet = "{\"title\":\"Pick\",\"cancelText\":\"No\",\"itemColor\":\"#000000\",\"cancelColor\":\"#000000\",\"itemList\":";
        // Seven items are refused; the next call shows two, and tapping the sheet's cancel button
        // answers that call with code -1.
        String js = call("showActionSheet", sheet + "[\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\"]}");
        assertTrue(js, js.contains("Too much action items"));
        call("showActionSheet", sheet + "[\"Call\",\"Copy\"]}");
        ShadowDialog.getLatestDialog().findViewById(com.bytedance.lifeservice.crm.uikit.R.id.b_action_sheet_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"code\":-1") && js.contains("fail cancel"));
    }

    @Test
    public void openGalleryShowsTheImagesFromTheIndexWithTheirTitles() {
        // The image pipeline is initialised before the viewer is shown; only the gallery tests do
        // this.
        new InitFrescoTask().run();
        // Three URLs with a blank middle one, index 1 and two titles: after the blank is dropped,
        // index 1 selects b.png, giving the indicator 2/2 and the title B.
        String js = call("openGallery", "{\"images\":[\"https://img.test/a.png\",\"\",\"https://img.test/b.png\"],\"index\":1,"
                + "\"description_list\":[\"A\",\"B\"]}");
        assertTrue(js, js.contains("\"code\":1"));
        android.app.Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // blank urls are dropped: two images, the second shown with its title
        assertEquals("2/2", ((android.widget.TextView) viewer.findViewById(com.bytedance.lifeservice.crm.uikit.R.id.preview_indicator)).getText().toString());
        assertEquals("B", ((android.widget.TextView) viewer.findViewById(com.bytedance.lifeservice.crm.uikit.R.id.preview_title)).getText().toString());
        // no needDownload: the top bar hides its save button (it reads the page's activity from the viewer)
        assertEquals(android.view.View.GONE, viewer.findViewById(com.bytedance.lifeservice.crm.uikit.R.id.iv_download).getVisibility());
    }

    @Test
    public void openGalleryWithNeedDownloadShowsTheSaveButton() {
        new InitFrescoTask().run();
        String js = call("openGallery", "{\"images\":[\"https://img.test/a.png\"],\"index\":0,\"needDownload\":1}");
        assertTrue(js, js.contains("\"code\":1"));
        assertEquals(android.view.View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(com.bytedance.lifeservice.crm.uikit.R.id.iv_download).getVisibility());
    }

    /**
     * For methods that answer off the main thread: polls up to 100 times at 50 ms (about five
     * seconds), idling the main looper each time, until the last evaluated JavaScript changes from
     * what it was before the call. On timeout it returns the earlier value, so the caller's
     * assertion fails and prints it.
     */
    private String callAndWait(String func, String params) throws InterruptedException {
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        String js = call(func, params);
        for (int i = 0; i < 100 && (js == null || js.equals(before)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            js = shadowOf(webView).getLastEvaluatedJavascript();
        }
        return js;
    }

    @Test
    public void saveDataFromUrlWritesTheImageIntoTheCacheAndRefusesBadNames() throws Exception {
        // One base64 PNG data URL, reused by all three calls.
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";
        String js = callAndWait("saveDataFromUrl", "{\"dataURL\":\"" + png + "\",\"extension\":\"png\",\"filename\":\"card\"}");
        assertTrue(js, js.contains("\"code\":1") && js.contains("card.png"));
        // The file lands in the application's external cache directory, named filename plus
        // extension.
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "card.png").length() > 0);

        // A filename with a parent-directory part is refused by name.
        js = callAndWait("saveDataFromUrl", "{\"dataURL\":\"" + png + "\",\"extension\":\"png\",\"filename\":\"../card\"}");
        assertTrue(js, js.contains("illegal filename"));
        // Declaring gif for PNG data does not give a success code.
        js = callAndWait("saveDataFromUrl", "{\"dataURL\":\"" + png + "\",\"extension\":\"gif\",\"filename\":\"card\"}");
        assertTrue(js, js.contains("\"code\":0"));
    }

    @Test
    public void openMyPageOutsideTheMainScreenFails() {
        // The page's activity is a plain ComponentActivity, not MainActivity.
        String js = call("openMyPage", "{}");
        assertTrue(js, js.contains("must in MainActivity"));
    }

    @Test
    public void locationPermissionSceneAnswersTheGrant() {
        // This test grants no location permission, so the answer carries false.
        String js = call("coverLocationPermissionScene", "{}");
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"isPermissionGranted\":false"));
    }

    @Test
    public void aPageObservingAMessageMethodGetsItsFrames() throws Exception {
        assertTrue(call("registerWsMsgObserver", "{\"methods\":[\"5\"]}").contains("\"code\":1"));
        // Reflection reads the private receiveListener of the MerchantWsChannelManager singleton
        // so the test can hand it frames as the channel would.
        Field field = MerchantWsChannelManager.class.getDeclaredField("receiveListener");
        field.setAccessible(true);
        OnMessageReceiveListener channel = (OnMessageReceiveListener) field.get(MerchantWsChannelManager.INSTANCE);
        // A frame for method 5, which the page observes, reaches it as a wsMsgReceive event.
        channel.onReceiveMsg(new WsChannelMsg(1, 0, 5, new java.util.HashMap<>(), "{\"n\":1}".getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("wsMsgReceive") && js.contains("\"method\":5"));

        // Method 6 is not observed, so no new JavaScript is evaluated and the last one stays equal
        // to the method 5 event.
        channel.onReceiveMsg(new WsChannelMsg(1, 0, 6, new java.util.HashMap<>(), "{}".getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(js, shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(call("registerWsMsgObserver", "{\"methods\":[]}").contains("methods is empty"));
    }

    @Test
    public void sendWsMsgWithoutAChannelFailsWithItsErrorCode() {
        // No channel is connected in this test, so sending fails with errorCode 1.
        String js = call("sendWsMsg", "{\"method\":5,\"payload\":\"{}\"}");
        assertTrue(js, js.contains("no channel valid") && js.contains("\"errorCode\":1"));
    }

    @Test
    public void aPermissionRequestIsAnsweredByTheSystemScreensGrant() {
        call("requestPermission", "{\"permission\":\"camera\"}");
        // The request is made through GetPermissionActivity, started from the page's activity.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetPermissionActivity.class.getName(), asked.getComponent().getClassName());
        // the camera hint dims the page until the system screen answers
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        // The permission screen is built from the intent it was started with and in turn asks the
        // system with the standard request-permissions action.
        GetPermissionActivity screen = Robolectric.buildActivity(GetPermissionActivity.class, asked).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());
        // The grant is delivered directly, as the system would, for the permissions the intent
        // carried.
        screen.onRequestPermissionsResult(36, asked.getStringArrayExtra("permissions"), new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Alpha back at 1 shows the page is no longer dimmed once the screen answered.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"status\":\"permitted\""));
        // a name with no permission of the app's is refused; checkPermission reports a grant without asking
        assertTrue(call("checkPermission", "{\"permission\":\"calendar\"}").contains("Illegal permission"));
        // Granted on the application's shadow so checkPermission sees camera as already permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(call("checkPermission", "{\"permission\":\"camera\"}").contains("\"status\":\"permitted\""));
        // checkPermission only reports; it starts no permission screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void crmLocationAnswersWithTheDevicesFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Location and the GPS provider are enabled, and a last known fix at 31.23, 121.47 stamped
        // with the current time is set.
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The location SDK and the app's LocationManager2 are initialised before any location
        // call.
        BDLocationAgent.init(new LocationInitConfig.Builder(app).build());
        LocationManager2.INSTANCE.init(app);
        // Both location permissions are granted so the answers report permitted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        String js = callAndWait("getCRMLocation", "{\"force\":false}");
        // getCRMLocation answers coordinates as strings; the locationResult event below carries a
        // number, hence "30.5" unquoted.
        assertTrue(js, js.contains("\"latitude\":\"31.23\"") && js.contains("\"longitude\":\"121.47\"")
                && js.contains("\"permission_status\":\"permitted\""));
        // the silent GCJ lookup answers the same fix; a subscription pushes each new fix to the page
        js = callAndWait("getCurrentGCJLocation", "{\"silent\":1,\"silentMode\":1}");
        assertTrue(js, js.contains("\"latitude\":\"31.23\""));
        // An empty authTip with showAuthAlert false asks for no alert; code 1 means the
        // subscription started.
        assertTrue(call("subscribeToLocation", "{\"action\":1,\"scene\":\"visit\",\"authTip\":\"\",\"showAuthAlert\":false}").contains("\"code\":1"));
        fix.setLatitude(30.5);
        // simulateLocation delivers the changed fix to registered listeners, and the subscription
        // pushes it to the page after idling.
        device.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("locationResult") && js.contains("\"latitude\":30.5") && js.contains("\"scene\":\"visit\""));
    }

    @Test
    public void loadingShowsOnceThePageHasLoadedAndHides() {
        String js = call("showLoading", "{\"text\":\"Wait\"}");
        // Before the page reports loading, the container counts as not visible and showLoading is
        // refused.
        assertTrue(js, js.contains("containerView is not visible to user"));
        // No page really loads here, so load success is reported on the root container directly.
        root.onLoadUriSuccess(Uri.parse("https://page.test/index.html?bid=ls"), null);
        assertTrue(call("showLoading", "{\"text\":\"Wait\"}").contains("\"code\":1"));
        assertTrue(root.getLoadingView().isLoadingShowing());
        assertTrue(call("hideLoading", "{}").contains("\"code\":1"));
        assertFalse(root.getLoadingView().isLoadingShowing());
    }

    @Test
    public void systemShareStartsTheShareSheetWithTheFile() {
        String js = call("systemShare", "{\"fileUrl\":\"https://cdn.test/a.png\",\"fileType\":\"image\"}");
        assertTrue(js, js.contains("\"code\":1"));
        // The started activity is a chooser whose wrapped intent carries the file URL, unchanged,
        // as its stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("https://cdn.test/a.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareShowsThePanelOfThePagesPlatformsAndATapShares() {
        call("share", "{\"shareType\":2,\"title\":\"Shop\",\"url\":\"https://shop.test/7\",\"desc\":\"Open\"}");
        android.app.AlertDialog panel = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the panel's first item shares as text and answers with resultType 0.
        shadowOf(panel).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"resultType\":0"));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is desc, a newline, then url.
        assertEquals("Open\nhttps://shop.test/7", send.getStringExtra(Intent.EXTRA_TEXT));
        // closing the panel answers the page with the dismissal
        call("share", "{\"shareType\":2,\"title\":\"Shop\"}");
        // Cancelling the second panel answers the page with resultType -2.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"resultType\":-2"));
    }
}
