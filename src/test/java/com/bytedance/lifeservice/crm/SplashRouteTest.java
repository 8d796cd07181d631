/*
 * Checks how the launcher activity routes in two cases: a cold start with no account, which must
 * open the login screen, and a main_page deep link with a stored account, which must open the main
 * screen. Each test first calls setUpRouter to prepare the app context, the account services and
 * the router interceptors. Splash decides the route from that state. The started activity is then
 * read from the application's shadow.
 */
package com.bytedance.lifeservice.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.account_impl.activity.LoginActivity;
import com.bytedance.lifeservice.crm.account_impl.api.AccountServiceImpl;
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo;
import com.bytedance.lifeservice.crm.account_api.model.LoginType;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.app_base.main.AppRouteInterceptor;
import com.bytedance.lifeservice.crm.app_base.main.MainActivity;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;
import com.bytedance.router.SmartRouter;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;


import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The launcher screen routes a start with nobody logged in to the login screen and closes; a deep
 * link to main_page with someone logged in opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SplashRouteTest {
    static {
        // Runs when the class loads, before any test method and so before any application or
        // network code runs.
        LoopbackHosts.point();
    }

    /**
     * Static because the SmartRouter registrations outlive a single test while setUpRouter runs in
     * every test. Registering a second time would add the same interceptors again.
     */
    private static boolean interceptorsAdded;

    /**
     * Must run before SplashActivity is built, because the route that Splash takes passes through
     * the interceptors and the account service bound here.
     */
    private static Application setUpRouter() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        // AppGlobals is set up only once per loaded class; later tests keep the first
        // initialisation.
        if (!AppGlobals.INSTANCE.isInitialized()) {
            AppGlobals.INSTANCE.init(app, null);
        }
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        // Bound as a singleton, so the interceptor provider and the test's account calls reach the
        // same AccountServiceImpl.
        ServiceManager.get().bind(IAccountService.class, AccountServiceImpl::new).asSingleton();
        if (!interceptorsAdded) {
            // As the router init task does: the account service's interceptors come first.
            SmartRouter.addInterceptorProvider(() -> ServiceManager.get().getService(IAccountService.class).getRouteInterceptors());
            SmartRouter.addInterceptor(new AppRouteInterceptor());
            interceptorsAdded = true;
        }
        return app;
    }

    @Test
    public void startWithNobodyLoggedInOpensTheLoginScreen() {
        Application app = setUpRouter();
        // setup() takes the activity through create, start and resume, and the routing decision
        // happens during those steps.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();

        // Starts made through the application context are recorded on the application's shadow, so
        // this reads the login screen that Splash started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void deepLinkToTheMainPageWithSomeoneLoggedInOpensTheMainScreen() {
        Application app = setUpRouter();
        // Parses with the app's own Gson instance, so the field names follow the app's mapping,
        // giving employeeId e1.
        UserInfo user = LsJsonManager.INSTANCE.getGsonInstance().fromJson("{\"employeeId\":\"e1\",\"name\":\"Lin\"}", UserInfo.class);
        AccountManager.INSTANCE.saveUserInfo(user);
        // The stored user and a BD-type last login together stand for the logged-in account.
        AccountManager.INSTANCE.saveLoginInfo(new LastLoginInfo(LoginType.BD, user));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk401658://main_page"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, link).setup();
        // Drains work left on the main looper by setup, so a start posted there is recorded before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
