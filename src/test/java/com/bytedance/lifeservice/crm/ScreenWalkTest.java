/*
 * Walks the sign-in path screen by screen on a plain Application, with every network call answered
 * by a mock server on loopback. It first wires up by hand the services, router interceptors and
 * image pipeline the screens use. It then opens each activity or dialog, checks its layout through
 * ScreenCheck and presses controls with real touches. Layout faults gather in one list that is
 * asserted empty only at the end, so one run reports every screen, while a touch that misses fails
 * at once.
 */
package com.bytedance.lifeservice.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.account_impl.api.AccountServiceImpl;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.app_base.main.AppRouteInterceptor;
import com.bytedance.lifeservice.crm.app_base.main.AppRouteInterceptorSecond;
import com.bytedance.lifeservice.crm.privacy.PrivacyAgreementActivity;
import com.bytedance.lifeservice.crm.privacy.PrivacyManager;
import com.bytedance.lifeservice.crm.tab_bar.TabBarModuleWidget;
import com.bytedance.lifeservice.crm.uikit.state.ErrorStateView;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;
import com.bytedance.router.SmartRouter;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the first screen, by touch, on a phone of 360 by 740 dp: the privacy dialog (a
 * refusal asks again, agreeing opens the launcher), the login screen and its confirm dialog, the Lark
 * login, and the main screen it lands on: a failed tab config shows the error state, whose avatar
 * opens the drawer and whose retry loads the tabs; a tab shows its page. Each screen's controls and
 * texts have a size and lie on the screen, and each touch reaches the control it is meant for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {
    static {
        // Set when the class loads, so the host properties hold before any code below reads them.
        LoopbackHosts.point();
    }

    /**
     * Shared by check and touch; a failed touch prints what has gathered so far.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void theWayInFromTheFirstScreenShowsAndTakesEachTouch() throws Exception {
        // The configured plain Application runs none of the app's own setup, so the lines below
        // set up what these screens use.
        Application app = RuntimeEnvironment.getApplication();
        String main = app.getPackageName();
        // The main process is the package name and the privacy process is that name plus
        // ":privacy"; SplashActivity is what agreeing opens, as asserted after the agree touch.
        PrivacyManager.INSTANCE.init(app, new PrivacyManager.Config(main, main + ":privacy", SplashActivity.class, null));
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        KevaBuilder.getInstance().setContext(app);
        // AppGlobals may already be set in this JVM and is initialized only once.
        if (!AppGlobals.INSTANCE.isInitialized()) AppGlobals.INSTANCE.init(app, null);
        new InitFrescoTask().run();
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        ServiceManager.get().bind(IAccountService.class, AccountServiceImpl::new).asSingleton();
        ActivityStack2.register(app);
        // The provider looks up the account service each time the router asks, so the interceptors
        // come from the singleton bound just above.
        SmartRouter.addInterceptorProvider(() -> ServiceManager.get().getService(IAccountService.class).getRouteInterceptors());
        SmartRouter.addInterceptor(new AppRouteInterceptor());
        SmartRouter.addInterceptor(new AppRouteInterceptorSecond());
        // Listens on the port that LoopbackHosts.point chose for the CRM host.
        MockWebServer server = LoopbackHosts.crmServer();
        // Tab bar config requests go to this path, which the dispatcher below recognizes.
        System.setProperty("lsc.tabbar.config_path", "/tabbar/config");

        Robolectric.buildActivity(PrivacyAgreementActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        check(privacy.getWindow().getDecorView(), "privacy");
        touch(privacy.findViewById(R.id.tv_disagree_privacy_auth));
        assertTrue(privacy.isShowing());
        check(privacy.getWindow().getDecorView(), "privacy_ask_again");
        touch(privacy.findViewById(R.id.ub_agree_privacy_auth));
        // Agreeing starts the launcher activity, read off the application's queue of started
        // activities.
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // Has to run before the splash is built, or the queued exit would run when the looper next
        // idles.
        dropPrivacyProcessExit();

        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Activity login = open(shadowOf(app).getNextStartedActivity());
        check(login.getWindow().getDecorView(), "login");
        // The protocol checkbox is ticked first; the login button then opens the confirm dialog
        // read below.
        touch(login.findViewById(R.id.cb_change_protocol_permit));
        touch(login.findViewById(R.id.btnLogin));
        Dialog confirm = ShadowDialog.getLatestDialog();
        check(confirm.getWindow().getDecorView(), "login_confirm");

        // The Lark login (its login page, QR token, token check and account), then the tab bar's config.
        String nextUrl = server.url("/api/v1/sso/auth").toString();
        AtomicInteger tabConfigs = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // getAndIncrement makes only the first tab config request fail, with status 5;
                // every later one gets the tab list.
                if (path.startsWith("/tabbar/config") && tabConfigs.getAndIncrement() == 0) {
                    return new MockResponse().setBody("{\"status_code\":5,\"status_message\":\"no view\"}");
                }
                // Each path picks the data of a status 0 answer: /api/v1/sso/auth gives a user, a
                // later tab config gives two tabs (home and order), and any other path gets an
                // empty object.
                String data = path.startsWith("/api/v1/sso/login-uri") ? "\"" + nextUrl + "\""
                        : path.startsWith("/api/v1/native/qrtoken") ? "[{\"token\":\"qr-1\"}]"
                        : path.startsWith("/api/v1/sso/auth") ? "{\"userInfo\":{\"employeeId\":\"e1\",\"name\":\"Lin\"}}"
                        : path.startsWith("/tabbar/config") ? "[{\"hash_code\":\"h1\",\"default_tab_index\":0,\"data\":["
                                + tab("home", "Home") + "," + tab("order", "Orders") + "]}]"
                        : "{}";
                return new MockResponse().setBody("{\"status_code\":0,\"data\":" + data + "}");
            }
        });
        // The confirm dialog's button is found by its label text, as a user would see it.
        touch(textView(confirm.getWindow().getDecorView(), login.getString(R.string.account_auth_open)));
        // Sign-in ends with the login screen finishing; Await idles the looper until it does.
        Await.until(login::isFinishing);
        // Lark calls the app back; the splash it opens goes on to the tab bar.
        Activity splash = open(shadowOf(app).getNextStartedActivity());
        // The splash opens the home screen itself, so the next intent is read from that activity
        // rather than from the application.
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        // The first tab config fails: the error state, with the avatar that opens the drawer and a retry.
        DmtStatusView status = home.findViewById(com.bytedance.lifeservice.crm.app_base.R.id.status_view);
        // Index 2 is the error view, as the cast below relies on; it can be null until the failed
        // config comes back.
        Await.until(() -> status.getStatusView(2) != null && status.getStatusView(2).isShown());
        check(home.getWindow().getDecorView(), "home_error");
        ErrorStateView error = (ErrorStateView) status.getStatusView(2);
        touch(error.getIvMine());
        // One second of looper time lets the drawer's opening run its course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = home.findViewById(com.bytedance.lifeservice.crm.app_base.R.id.dl_mainpage);
        drawer.computeScroll(); // the drawer's slide advances on a drawn frame
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        check(home.getWindow().getDecorView(), "home_drawer");
        drawer.closeDrawers();
        // Up to 100 frames of 16 ms, about 1.6 s, for the closing slide to finish.
        for (int frame = 0; frame < 100 && drawer.isDrawerVisible(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        drawer.computeScroll(); // the frame after the slide ends clears the scrim, which takes touches while it shows
        // Retry fetches the config again, and this second request gets the two tabs.
        touch(error.getBtnRefresh());
        TabBarModuleWidget bar = home.findViewById(com.bytedance.lifeservice.crm.app_base.R.id.btcv_homepage);
        Await.until(() -> bar.getCurTab() != null);
        check(home.getWindow().getDecorView(), "home");
        // Index 1 is the order tab of the mock config.
        touch(bar.getTabList().get(1));
        assertEquals("order", bar.getCurTab().getKey());
        check(home.getWindow().getDecorView(), "home_orders");

        // Shut down before the final assertion, so a layout failure still leaves the port free.
        server.shutdown();
        // Compared against "", so a failure message lists every fault line.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * The privacy process ends a while after the choice (PrivacyAgreementActivity queues its exit);
     * the main process that goes on here is another one, so that exit is taken off this looper.
     */
    private static void dropPrivacyProcessExit() throws Exception {
        // The queue's head and each message's link are private fields, read and written here by
        // reflection.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // Holding the queue's lock keeps the list still while it is relinked.
        synchronized (queue) {
            Message previous = null;
            for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
                if (m.getCallback() instanceof PrivacyAgreementActivity.ExitAfterAuthTask) {
                    // Unlinks the exit message. previous stays where it is, so several queued
                    // exits in a row are all dropped.
                    if (previous == null) head.set(queue, next.get(m));
                    else next.set(previous, next.get(m));
                } else {
                    previous = m;
                }
            }
        }
    }

    private static String tab(String key, String label) {
        // For example, tab("order", "Orders") gives key and page name order, label Orders, and a
        // URL-encoded page link ending in order.
        return "{\"key\":\"" + key + "\",\"tab_bar_data\":{\"label\":\"" + label
                + "\",\"schema\":\"aweme://webview?hide_nav_bar=1&url=https%3A%2F%2Fpage.test%2F" + key
                + "\",\"page_name\":\"" + key + "\"}}";
    }

    private static TextView textView(View view, String text) {
        // contentEquals compares characters, so styled text matches too. The search is depth first
        // and returns the first match, or null when there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity open(Intent intent) throws Exception {
        // An explicit intent names its class; an implicit one is resolved through the package
        // manager to the activity that handles it.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The new screen's posted work runs before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void check(View root, String name) throws Exception {
        // Each fault gets the screen name in front, e.g. "login: ...".
        for (String fault : ScreenCheck.faults(root, name)) faults.add(name + ": " + fault);
    }

    private void touch(View view) {
        if (!ScreenCheck.tap(view)) {
            throw new AssertionError("a touch does not reach " + view + "\n" + String.join("\n", faults));
        }
    }
}
