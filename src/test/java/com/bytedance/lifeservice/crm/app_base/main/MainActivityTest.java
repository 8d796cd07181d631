/*
 * Opens the main screen through the same route the app takes after a login, with the tab
 * configuration served by a local mock HTTP server, and checks the tab bar, the shown hybrid page,
 * the error state and later routes. setUp rebuilds the app-wide state on each test's fresh
 * Application: context, storage, image pipeline, feedback info, the account binding, router
 * interceptors and a signed-in user. openMainPage takes the intent the account manager started and
 * runs it through Robolectric's lifecycle, recording the controller so tearDown can destroy it.
 * Each test enqueues the config response before opening the screen, because the screen requests it
 * while starting.
 */
package com.bytedance.lifeservice.crm.app_base.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.Await;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.app_base.R;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo;
import com.bytedance.lifeservice.crm.account_api.model.LoginType;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.HybridPage;
import com.bytedance.lifeservice.crm.tab_bar.TabBarModuleWidget;
import com.bytedance.lifeservice.crm.uikit.state.ErrorStateView;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.router.SmartRouter;
import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.lifeservice.crm.feedback.FeedbackInfoHolder;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main page route opens the tab bar screen for a signed-in user; its tabs come from the tab config. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MainActivityTest {
    static {
        // Runs in the static initializer, so it happens once, before any setUp or test in this
        // class.
        LoopbackHosts.point();
    }

    /**
     * The two tabs' schemas in the served config; tests tell which tab's page is visible by
     * comparing the shown page's schema with these.
     */
    private static final String HOME = "aweme://webview?hide_nav_bar=1&url=https%3A%2F%2Fpage.test%2Fhome";
    private static final String ORDER = "aweme://webview?hide_nav_bar=1&url=https%3A%2F%2Fpage.test%2Forder";
    /**
     * Static, so it outlives the per-test instances JUnit creates; the router's interceptor
     * registration is global, and this guard adds the interceptors only on the first setUp of the
     * run.
     */
    private static boolean routerReady;

    private Application app;
    private MockWebServer server;
    /**
     * Every controller openMainPage created, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Initialized in every test because Robolectric hands each test a new Application; the
        // params lambda adds nothing.
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        KevaBuilder.getInstance().setContext(app);
        // As the app's start does: ktx globals, Fresco, the assistant's feedback info (InitAssistantTask).
        if (!AppGlobals.INSTANCE.isInitialized()) AppGlobals.INSTANCE.init(app, null);
        new InitFrescoTask().run();
        FeedbackInfoHolder.InfoCache.INSTANCE.setInfo(new FeedbackInfoModel(null, "file:///icon.png", null, null));
        // The account dependency is bound before any screen or route interceptor looks it up.
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        server = LoopbackHosts.crmServer();
        // Points the tab-bar config request at this path; the first test asserts that the recorded
        // request used it.
        System.setProperty("lsc.tabbar.config_path", "/tabbar/config");
        // As the app's start does: the activity stack (on each test's application) and the router interceptors.
        ActivityStack2.register(app);
        if (!routerReady) {
            // The provider is a lambda, so the account service's interceptors are fetched each
            // time the router asks, not once here.
            SmartRouter.addInterceptorProvider(() -> ServiceManager.get().getService(IAccountService.class).getRouteInterceptors());
            SmartRouter.addInterceptor(new AppRouteInterceptor());
            SmartRouter.addInterceptor(new AppRouteInterceptorSecond());
            routerReady = true;
        }
        // The user is parsed through the app's own Gson instance and saved as both user info and
        // last-login info before any screen opens; openMainPage relies on this signed-in state.
        UserInfo user = LsJsonManager.INSTANCE.getGsonInstance().fromJson("{\"employeeId\":\"e1\",\"name\":\"Lin\"}", UserInfo.class);
        AccountManager.INSTANCE.saveUserInfo(user);
        AccountManager.INSTANCE.saveLoginInfo(new LastLoginInfo(LoginType.BD, user));
    }

    @After
    public void tearDown() throws Exception {
        // Screens are destroyed first, then the server is shut down, so no open screen outlives
        // its server.
        for (ActivityController<MainActivity> c : opened) {
            c.pause().stop().destroy();
        }
        server.shutdown();
    }

    /**
     * Builds one tab entry by string concatenation, with key also used as page_name. Nothing is
     * escaped, so labels and schemas must not contain quotes; the schemas here carry percent
     * escapes only.
     */
    private static String tab(String key, String label, String schema) {
        return "{\"key\":\"" + key + "\",\"tab_bar_data\":{\"label\":\"" + label + "\",\"schema\":\"" + schema
                + "\",\"page_name\":\"" + key + "\"}}";
    }

    /**
     * Enqueues a single success response (status_code "0") whose one config lists home at index 0
     * and order at index 1; default_tab_index 1 makes order the default tab. The mock server
     * answers only the next request with it.
     */
    private void serveTabs() {
        server.enqueue(new MockResponse().setBody("{\"status_code\":\"0\",\"data\":[{\"hash_code\":\"h1\",\"default_tab_index\":1,"
                + "\"data\":[" + tab("home", "Home", HOME) + "," + tab("order", "Orders", ORDER) + "]}]}"));
    }

    /** Opens the main page as the app does after a login, then starts the screen the route chose. */
    private ActivityController<MainActivity> openMainPage() throws Exception {
        // Under Robolectric the start is only recorded, so the intent is taken back from the
        // application's shadow and checked to target MainActivity before being built.
        AccountManager.INSTANCE.openMainPage(app, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the tab config request
        // goes out during this call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Returns the first visible HybridPage among the screen's fragments, or null while none is
     * visible yet; the Await conditions poll it during loading.
     */
    private static HybridPage shownPage(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HybridPage && f.isVisible()) return (HybridPage) f;
        }
        return null;
    }

    @Test
    public void mainPageRouteOpensTheTabBarBuiltFromTheTabConfig() throws Exception {
        serveTabs();
        MainActivity activity = openMainPage().get();
        TabBarModuleWidget bar = activity.findViewById(R.id.btcv_homepage);
        // Both conditions are awaited because the config answer and the fragment commit arrive
        // asynchronously.
        Await.until(() -> bar.getCurTab() != null && shownPage(activity) != null);

        // takeRequest returns null when no request arrives within one second, and the getPath call
        // below then fails the test.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/tabbar/config", request.getPath());
        assertEquals(2, bar.getTabList().size());
        assertEquals("home", bar.getTabList().get(0).getKey());
        // The config's default tab is shown, its page in the tab container.
        assertEquals("order", bar.getCurTab().getKey());
        assertEquals(ORDER, shownPage(activity).pageProps.getSchema());
        // Child 0 of the switcher is the tab content; the failure test expects child 1, the status
        // view.
        assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.view_switcher)).getDisplayedChild());

        // A tap on another tab shows its page.
        bar.getTabList().get(0).performClick();
        Await.until(() -> HOME.equals(shownPage(activity).pageProps.getSchema()));
        assertEquals("home", bar.getCurTab().getKey());
    }

    @Test
    public void aFailedTabConfigShowsTheErrorStateAndItsRetryLoadsTheTabs() throws Exception {
        // Valid JSON with a non-zero status_code, so the request succeeds at HTTP level but the
        // config reports failure.
        server.enqueue(new MockResponse().setBody("{\"status_code\":\"5\",\"status_message\":\"no view\"}"));
        MainActivity activity = openMainPage().get();
        ViewSwitcher switcher = activity.findViewById(R.id.view_switcher);
        DmtStatusView status = activity.findViewById(R.id.status_view);
        // Index 2 of the status view is the error view, cast to ErrorStateView below to reach its
        // retry button.
        Await.until(() -> switcher.getDisplayedChild() == 1 && status.getStatusView(2) != null);
        // Exactly one request: nothing retries until the user taps.
        assertEquals(1, server.getRequestCount());
        TabBarModuleWidget bar = activity.findViewById(R.id.btcv_homepage);
        assertEquals(0, bar.getTabList().size());

        // Enqueued before the tap so the retried request receives the success config.
        serveTabs();
        View retry = ((ErrorStateView) status.getStatusView(2)).getBtnRefresh();
        assertNotNull(retry);
        retry.performClick();
        Await.until(() -> switcher.getDisplayedChild() == 0 && bar.getCurTab() != null);
        assertEquals("order", bar.getCurTab().getKey());
    }

    @Test
    public void theMainPageRouteWithATabSwitchesTabsWhenTheScreenIsOnTop() throws Exception {
        serveTabs();
        MainActivity activity = openMainPage().get();
        TabBarModuleWidget bar = activity.findViewById(R.id.btcv_homepage);
        Await.until(() -> bar.getCurTab() != null);

        SmartRouter.buildRoute(app, "//mainPage?tab=home").open();
        // Runs the main-thread work the route posted, so the tab switch has happened before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The open screen switched its tab; no second main screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("home", bar.getCurTab().getKey());

        // "my" opens the drawer instead.
        SmartRouter.buildRoute(app, "//mainPage?tab=my").open();
        // Advances the main looper's clock by two seconds, letting delayed work such as the
        // drawer's opening run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        DrawerLayout drawer = activity.findViewById(R.id.dl_mainpage);
        drawer.computeScroll(); // the drawer's slide advances on a drawn frame
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        // The "my" route opens the drawer but leaves the current tab as home.
        assertEquals("home", bar.getCurTab().getKey());

        // Without a tab the route opens the main page again.
        SmartRouter.buildRoute(app, "//mainPage").open();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }
}
