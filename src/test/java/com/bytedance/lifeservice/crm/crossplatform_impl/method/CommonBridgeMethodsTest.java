/*
 * Drives the app's bridge methods directly through realHandle or handle under Robolectric, as a
 * page's call would reach them, and checks the answer maps they pass to a callback. The call
 * helper builds a ContextProviderFactory that holds the given Context (or no Context), runs
 * realHandle for the WEB platform and returns whatever the callback captured. The params helper
 * builds the input map, and the value helper unwraps the nested data.data field. setUp prepares
 * the app context and the Keva builder before each test. The tests expect code 1 on success, 0 on
 * a failure and -3 for a bad call.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost;
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl;
import com.bytedance.keva.Keva;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.account_api.LoginCallback;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.KevaGetMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.LoginMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.LogoutMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ShowDmtToastMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ShowToastMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.UniAppInstalledMethod;
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.FeStorage;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app's own bridge methods (crossplatform_impl) as a page calls them: getNativeItem, showToast,
 * logout, and the untyped uniAppInstalled. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CommonBridgeMethodsTest {
    /**
     * The Robolectric application, set again for each test in setUp and passed as the Context to
     * most calls.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialised with a configuration block that does nothing; the lambda returns
        // Unit.INSTANCE because the Kotlin function type expects Unit.
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        // Keva repos are opened in the tests below, so the builder gets its context before any
        // repo is touched.
        KevaBuilder.getInstance().setContext(app);
    }

    /**
     * Returns null when the method has not answered by the time realHandle returns, so only
     * methods that answer synchronously give a usable result here; showToast on success posts its
     * answer and is handled by hand instead.
     */
    private static Map<String, ?> call(XBridgeHost<?, ?> method, Context context, Map<String, Object> params) {
        ContextProviderFactory factory = new ContextProviderFactory();
        // With a null context no holder is registered, so the method finds no Context; the
        // showToast test relies on this to get a failure.
        if (context != null) factory.registerHolder(Context.class, context);
        method.setContextProviderFactory(factory);
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        method.realHandle(params, answer::set, XBridgePlatformType.WEB);
        return answer.get();
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // Keys sit at even indexes and values at the odd index after them, so params("key",
        // "shop") gives {key=shop}; an odd count throws ArrayIndexOutOfBoundsException, and a
        // repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        return params;
    }

    @SuppressWarnings("unchecked")
    private static Object value(Map<String, ?> answer) {
        // Answers nest the payload as data.data; an answer with no data map throws
        // NullPointerException here, so use this only on successful answers.
        return ((Map<String, Object>) answer.get("data")).get("data");
    }

    @Test
    public void getNativeItemReadsTheNamedKevaRepoOrElseTheFrontEndStore() {
        // Seeds the named repo so the first read comes from repo_name rather than from the
        // front-end store.
        Keva.getRepo("merchant").storeString("shop", "s42");
        Map<String, ?> fromRepo = call(new KevaGetMethod(), app, params("key", "shop", "repo_name", "merchant"));
        assertEquals(1, fromRepo.get("code"));
        assertEquals("s42", value(fromRepo));

        // The key is absent from the repo, so the given default_value 7 comes back as the value.
        assertEquals(7, value(call(new KevaGetMethod(), app,
                params("key", "visits", "repo_name", "merchant", "default_value", 7))));

        // With no repo_name the method reads FeStorage instead, so a value stored there is found.
        FeStorage.getInstance().storeString("theme", "dark");
        assertEquals("dark", value(call(new KevaGetMethod(), app, params("key", "theme"))));
    }

    @Test
    public void getNativeItemFailsForAMissingKeyOrValue() {
        // A call without a key is refused as a bad call (-3) before any lookup.
        assertEquals(-3, call(new KevaGetMethod(), app, params("repo_name", "merchant")).get("code"));

        // A key that was never stored and has no default gives a failure (0) rather than a null
        // value.
        Map<String, ?> none = call(new KevaGetMethod(), app, params("key", "never-set"));
        assertEquals(0, none.get("code"));
        assertEquals("JSB_FAILED_2: no value for key", none.get("msg"));
    }

    @Test
    public void showToastShowsTheMessageOnTheMainThreadAndNeedsAContext() {
        AtomicReference<Map<String, ?>> answer = new AtomicReference<>();
        ShowToastMethod method = new ShowToastMethod();
        ContextProviderFactory factory = new ContextProviderFactory();
        factory.registerHolder(Context.class, app);
        method.setContextProviderFactory(factory);
        // The answer is posted to the main looper, so the callback is still empty right after
        // realHandle.
        method.realHandle(params("message", "Saved", "type", "success"), answer::set, XBridgePlatformType.LYNX);
        assertNull(answer.get());
        // Running the posted work delivers both the toast and the answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answer.get().get("code"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Without a Context the toast cannot be shown, and the answer is a failure (0).
        assertEquals(0, call(new ShowToastMethod(), null, params("message", "Saved", "type", "success")).get("code"));
        // Type "info" is refused as a bad call (-3), while "success" above is accepted.
        assertEquals(-3, call(new ShowToastMethod(), app, params("message", "Saved", "type", "info")).get("code"));
    }

    @Test
    public void showDmtToastShowsTheMessageAndAnswersTheCall() throws Exception {
        AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
        // This method takes a typed readable map built from a JSONObject; the toast and the answer
        // both arrive without idling the looper.
        new ShowDmtToastMethod().handle(new DefaultXReadableMapImpl(new JSONObject().put("msg", "Saved")),
                answer::set, XBridgePlatformType.WEB);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, answer.get().get("code"));
    }

    @Test
    public void logoutWithoutAScreenOnTopFailsAsABadCall() {
        // No activity has been created in this test, so there is no screen on top to log out from.
        Map<String, ?> answer = call(new LogoutMethod(), app, params());
        assertEquals(-3, answer.get("code"));
        assertEquals("empty activity", answer.get("msg"));
    }

    @Test
    public void loginWhileSignedInAnswersOnceAndStartsNoSignIn() {
        // Registering lets ActivityStack2 track the screen created below as the top activity.
        ActivityStack2.register(app);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme set before create, or creating it fails.
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        screen.create();
        List<String> signIns = new ArrayList<>();
        // A dynamic proxy stands in for the account service: isLogin answers true, loginWithLark
        // records a sign-in and fires its callback, and every other method returns null.
        ServiceManager.get().bind(IAccountService.class, () -> (IAccountService) Proxy.newProxyInstance(
                IAccountService.class.getClassLoader(), new Class<?>[]{IAccountService.class}, (p, m, a) -> {
                    if (m.getName().equals("isLogin")) return true;
                    if (m.getName().equals("loginWithLark")) {
                        signIns.add("lark");
                        ((LoginCallback) a[1]).onDone();
                    }
                    return null;
                }));
        List<Map<String, ?>> answers = new ArrayList<>();
        LoginMethod method = new LoginMethod();
        method.setContextProviderFactory(new ContextProviderFactory());
        method.realHandle(params(), answers::add, XBridgePlatformType.WEB);
        // The screen is destroyed before the checks, so an answer sent on teardown would also be
        // counted.
        screen.destroy();
        // Exactly one answer, with code 1, and an empty sign-in list show that a signed-in user
        // gets an immediate success and no Lark sign-in.
        assertEquals(1, answers.size());
        assertEquals(1, answers.get(0).get("code"));
        assertEquals(List.of(), signIns);
    }

    @Test
    public void uniAppInstalledAnswersByPackageOrElseByAnAppForTheUrl() throws Exception {
        PackageInfo merchant = new PackageInfo();
        merchant.packageName = "com.example.merchant";
        // The shadow package manager now reports this package as installed.
        shadowOf(app.getPackageManager()).installPackage(merchant);
        AtomicReference<Map<String, Object>> answer = new AtomicReference<>();

        // A package that is installed answers 1.
        new UniAppInstalledMethod().handle(new DefaultXReadableMapImpl(new JSONObject().put("packageName", "com.example.merchant")),
                answer::set, XBridgePlatformType.WEB);
        assertEquals(1, answer.get().get("code"));

        new UniAppInstalledMethod().handle(new DefaultXReadableMapImpl(new JSONObject()
                .put("packageName", "com.example.absent").put("openURL", "merchant://home")), answer::set, XBridgePlatformType.WEB);
        assertEquals(0, answer.get().get("code"));
    }
}
