/*
 * Drives the web-call bridge methods through the same realHandle entry a page uses, then checks
 * the answer map and the service intent they start. setUp gives every test a Robolectric activity
 * as the page, with audio recording granted and overlay drawing allowed, so each test only changes
 * what it exercises. The call helper puts the given Context into a fresh context provider factory
 * and captures the single answer through a callback. The first test goes on to create
 * WebCallService from the captured intent and looks up its React root view among the window
 * manager's views; tearDown destroys that service.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.StartWebCallMethod;
import com.bytedance.lifeservice.crm.app_base.xbridge.method.VoipCallMethod;
import com.facebook.react.ReactRootView;
import com.facebook.soloader.SoLoader;
import com.vellavex.agentWebcall.WebCallService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** callVoIPV2 / callVoIp as a page calls them: checks, permissions, then WebCallService with the call's
 * extras, which opens its call window. The plain Application is enough: WebCallHost is only asked for
 * tokens, which this path does not reach. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WebCallBridgeTest {
    private Application app;
    private Activity page;
    /**
     * Set only by the first test; the other tests leave it null, so tearDown skips them.
     */
    private ServiceController<WebCallService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        // Test mode keeps SoLoader from loading native libraries inside the JVM, which the React
        // view created later would otherwise need.
        SoLoader.setInTestMode();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The overlay test turns this back off to reach the failing branch; every other test
        // relies on it being on.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    /**
     * The answer is read right after realHandle returns, so only an answer given synchronously is
     * seen; a method that answered later would make this return null.
     */
    private Map<String, ?> call(XBridgeHost<?, ?> method, Context context, Map<String, Object> params) {
        ContextProviderFactory factory = new ContextProviderFactory();
        factory.registerHolder(Context.class, context);
        method.setContextProviderFactory(factory);
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        method.realHandle(params, answer::set, XBridgePlatformType.WEB);
        return answer.get();
    }

    /**
     * The full callVoIPV2 parameter set with outCallType 1 and a tel; tests remove or overwrite
     * single keys from a fresh copy rather than building their own.
     */
    private static Map<String, Object> v2Params() {
        Map<String, Object> params = new HashMap<>();
        params.put("businessLineId", "b1");
        params.put("employeeId", "e1");
        params.put("outCallType", 1);
        params.put("appId", 0);
        params.put("tel", "10086");
        params.put("userName", "Lin");
        params.put("sign", "s1");
        params.put("timestamp", 1700000000);
        return params;
    }

    @Test
    public void callVoIPV2StartsTheWebCallServiceWhichOpensTheCallWindow() {
        Map<String, ?> answer = call(new VoipCallMethod(), page, v2Params());

        // Across these tests code 1 marks success, 0 a refusal carrying msg, and -3 a missing
        // required parameter.
        assertEquals(1, answer.get("code"));
        Intent started = shadowOf(page).getNextStartedService();
        assertEquals(WebCallService.class.getName(), started.getComponent().getClassName());
        assertEquals("10086", started.getStringExtra("tel"));
        assertEquals("b1", started.getStringExtra("businessLineId"));
        // No uid was passed, so the intent carries none, just as the uid test's intent carries no
        // tel.
        assertFalse(started.hasExtra("uid"));

        // create() alone runs only onCreate, so onStartCommand is called by hand with the same
        // intent to deliver the call's extras.
        service = Robolectric.buildService(WebCallService.class, started).create();
        service.get().onStartCommand(started, 0, 1);
        // The call window is found as the first ReactRootView the shadow window manager holds; if
        // none was added, callWindow stays null and the next line throws.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        ReactRootView callWindow = null;
        for (View view : windows.getViews()) {
            if (view instanceof ReactRootView) {
                callWindow = (ReactRootView) view;
                break;
            }
        }
        // employeeId reached the window only through the intent extras, so this checks the whole
        // path from bridge parameters to the React properties.
        assertEquals("e1", callWindow.getAppProperties().getString("employeeId"));
    }

    @Test
    public void callVoIPV2RefusesABlankSignOrAMissingRequiredParamWithoutStarting() {
        Map<String, Object> params = v2Params();
        // An empty sign is refused with its own message; the later removal of businessLineId
        // instead yields code -3.
        params.put("sign", "");
        Map<String, ?> blank = call(new VoipCallMethod(), page, params);
        assertEquals(0, blank.get("code"));
        assertEquals("sign or timestamp is invalid", blank.get("msg"));

        params = v2Params();
        params.remove("businessLineId");
        assertEquals(-3, call(new VoipCallMethod(), page, params).get("code"));
        // One check covers both refusals, because neither call may have queued a service start on
        // the page.
        assertNull(shadowOf(page).getNextStartedService());
    }

    @Test
    public void withoutTheOverlayPermissionTheCallFailsAndNothingStarts() {
        ShadowSettings.setCanDrawOverlays(false);
        Map<String, ?> answer = call(new VoipCallMethod(), page, v2Params());

        assertEquals(0, answer.get("code"));
        assertEquals("没有浮层权限", answer.get("msg"));
        assertNull(shadowOf(page).getNextStartedService());
    }

    @Test
    public void callVoIpByUidSendsTheDefaultAppIdAndNeedsAPage() {
        // The uid variant drops sign and timestamp and switches outCallType to 2, reusing the
        // other v2 keys.
        Map<String, Object> params = v2Params();
        params.remove("sign");
        params.remove("timestamp");
        params.put("outCallType", 2);
        params.put("uid", "u9");
        assertEquals(1, call(new StartWebCallMethod(), page, params).get("code"));
        Intent started = shadowOf(page).getNextStartedService();
        // The intent carries this appId string, not the 0 passed in the parameters.
        assertEquals("299467", started.getStringExtra("appId"));
        assertEquals("u9", started.getStringExtra("uid"));
        assertFalse(started.hasExtra("tel"));

        // The Application is not a page, so the method refuses with code 0 and its context error
        // message instead of starting anything.
        Map<String, ?> noPage = call(new StartWebCallMethod(), app, params);
        assertEquals(0, noPage.get("code"));
        assertEquals("客户端上下文异常！", noPage.get("msg"));
    }
}
