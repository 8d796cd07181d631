/*
 * Robolectric tests that run InitPiaTask before each test and then inspect the global
 * PiaHostConfig singleton it fills: the context, the user agent and the list of bridge methods.
 * The method helper finds a method by name in a freshly created list. The second test drives the
 * getNativeItem handler directly with JSON params and collects the success and error callbacks in
 * lists, so it can check which code each input yields.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.app_base.inittask.InitPiaTask;
import com.bytedance.pia.core.api.bridge.PiaMethod;
import com.bytedance.pia.core.api.PiaHostConfig;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** InitPiaTask hands the PIA runtime the app's setup through the bound cross-platform service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PiaConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The app context and Keva must be set before InitPiaTask runs, because getNativeItem
        // later reads a Keva repo.
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        KevaBuilder.getInstance().setContext(app);
        new InitPiaTask().run();
    }

    private static PiaMethod<?, ?> method(String name) {
        // create() builds the list on every call. The first method with a matching name wins, and
        // an unknown name fails the test with that name as the message.
        for (PiaMethod<?, ?> m : PiaHostConfig.INSTANCE.getMethods().create()) {
            if (m.getName().equals(name)) return m;
        }
        throw new AssertionError(name);
    }

    @Test
    public void initPiaTaskHandsThePiaRuntimeTheAppsContextUserAgentAndMethods() {
        assertSame(app, PiaHostConfig.INSTANCE.getContext());
        String ua = PiaHostConfig.INSTANCE.getUserAgent().create();
        // Only the fixed prefix, the theme token and the suffix are checked. The NetType value in
        // between depends on the current connection.
        assertTrue(ua, ua.startsWith(" BULLET/1 JsSdk/1.0 NetType/") && ua.contains(" AppTheme/light")
                && ua.endsWith(" BytedanceWebview/d8a21c6"));
        // Exactly six methods are expected, so adding or removing one means updating this count.
        assertEquals(6, PiaHostConfig.INSTANCE.getMethods().create().size());
        // This throws AssertionError if getDeviceInfo is absent.
        method("getDeviceInfo");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void aPiaCallOfGetNativeItemAnswersByTheMethodsCode() throws Exception {
        Keva.getRepo("merchant").storeString("shop", "s42");
        // A raw Handler is used so that untyped JSON params and list lambdas can be passed. The
        // first handle argument is given as null.
        PiaMethod.Handler handler = method("getNativeItem").getCreator().create();
        List<Object> answers = new ArrayList<>();
        List<Object> errors = new ArrayList<>();

        handler.handle(null, new JSONObject().put("key", "shop").put("repo_name", "merchant"), answers::add, errors::add);
        assertEquals(1, answers.size());
        // The success answer is a map whose code is 1.
        assertEquals(1, ((java.util.Map) answers.get(0)).get("code"));

        // code 1 only counts as success: an empty key and a missing one come back as errors with their codes
        handler.handle(null, new JSONObject().put("key", "").put("repo_name", "merchant"), answers::add, errors::add);
        handler.handle(null, new JSONObject().put("repo_name", "merchant"), answers::add, errors::add);
        // There is still only one answer, so neither failing call reached the success callback.
        assertEquals(1, answers.size());
        // An empty key gives error code 0 with a JSB_FAILED_0 message. A missing key, which is the
        // second error, gives code -3.
        assertEquals(0, ((PiaMethod.Error) errors.get(0)).getCode());
        assertEquals("JSB_FAILED_0: Key is empty", ((PiaMethod.Error) errors.get(0)).getMessage());
        assertEquals(-3, ((PiaMethod.Error) errors.get(1)).getCode());
    }
}
