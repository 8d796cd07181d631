/*
 * Exercises the account module end to end, with a MockWebServer reached through LoopbackHosts.
 * setUp prepares the app context, binds the default account depend, starts the server, and
 * registers the router interceptors once per loaded class. The tests then drive routes, activities
 * and EmailLoginVM. They check the requests in the order they were sent, along with the account
 * state that results, the login event and the activity started. MockWebServer answers in queue
 * order whatever the path, so each queued response belongs to a specific step of the flow.
 * tearDown stops the server and clears sticky events so that one test's login cannot be seen by
 * the next.
 */
package com.bytedance.lifeservice.crm.account_impl;

import com.bytedance.lifeservice.crm.Await;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.net.Uri;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.lifeservice.crm.account_api.DefaultAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_api.IAccountService;
import com.bytedance.lifeservice.crm.account_api.LoginCallback;
import com.bytedance.lifeservice.crm.account_impl.activity.LoginActivity;
import com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity;
import com.bytedance.lifeservice.crm.account_impl.activity.bd.BDEmailLoginActivity;
import com.bytedance.lifeservice.crm.app_base.main.AppRouteInterceptor;
import com.bytedance.lifeservice.crm.account_impl.activity.bd.BDLoginChooseActivity;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.account_impl.vm.EmailLoginVM;
import com.bytedance.lifeservice.crm.uikit.toast.ToastType;
import com.bytedance.lifeservice.crm.event.LoginEvent;
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2;
import com.bytedance.router.SmartRouter;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login guide route opens the login screen; the Lark login stores the account. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LoginFlowTest {
    static {
        // Runs when the class loads, before setUp creates the server or any request is made.
        LoopbackHosts.point();
    }

    /**
     * Static because the SmartRouter registrations outlive a single test while setUp runs for
     * every one; a second registration would duplicate the interceptors.
     */
    private static boolean interceptorsAdded;

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.build(app, params -> Unit.INSTANCE));
        if (!AppGlobals.INSTANCE.isInitialized()) {
            AppGlobals.INSTANCE.init(app, null);
        }
        // The app module's depend (app_base) is outside the build; the account module's default stands.
        ServiceManager.get().bind(IAccountDepend.class, DefaultAccountDepend::new);
        // A fresh server per test, so the queued responses and request counts start empty.
        server = LoopbackHosts.crmServer();
        if (!interceptorsAdded) {
            // As the router init task does: the account service's interceptors come first.
            SmartRouter.addInterceptorProvider(() -> ServiceManager.get().getService(IAccountService.class).getRouteInterceptors());
            SmartRouter.addInterceptor(new AppRouteInterceptor());
            interceptorsAdded = true;
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Without this, a sticky LoginEvent from one test would still be there in the next test,
        // breaking its null check at the end.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void loginGuideRouteShowsTheLoginScreen() {
        // The login guide is started through the application context, so the application's shadow
        // records it.
        AccountManager.INSTANCE.openLoginGuide(app, true, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // The same intent is passed so the screen sees the extras the route put on it.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        assertTrue(activity.findViewById(R.id.btnLogin).isShown());
        assertTrue(activity.findViewById(R.id.loginProtocolView).isShown());
    }

    @Test
    public void chooseRouteWithLarkShowsTheChooserWhichOpensEmailLoginOnceTheProtocolIsAccepted() {
        PackageInfo lark = new PackageInfo();
        lark.packageName = "com.ss.android.lark";
        // An installed package with this name makes the bd_login_choose route open the chooser
        // rather than email login.
        shadowOf(app.getPackageManager()).installPackage(lark);
        Intent intent = SmartRouter.buildRoute(app, "bd_login_choose").buildIntent();
        assertEquals(BDLoginChooseActivity.class.getName(), intent.getComponent().getClassName());
        BDLoginChooseActivity chooser = Robolectric.buildActivity(BDLoginChooseActivity.class, intent).setup().get();

        chooser.findViewById(R.id.btnSSOLogin).performClick();
        // With the protocol box unchecked, the click starts nothing.
        assertEquals(null, shadowOf(chooser).getNextStartedActivity());

        ((CheckBox) chooser.findViewById(R.id.cb_change_protocol_permit)).setChecked(true);
        chooser.findViewById(R.id.btnSSOLogin).performClick();
        Intent email = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BDEmailLoginActivity.class.getName(), email.getComponent().getClassName());
        // The email screen is told the protocol is accepted, so it does not ask again.
        assertTrue(email.getBooleanExtra("key_is_permitted", false));
    }

    @Test
    public void chooseRouteWithoutLarkOpensEmailLogin() {
        Intent intent = SmartRouter.buildRoute(app, "bd_login_choose").buildIntent();
        assertEquals(BDEmailLoginActivity.class.getName(), intent.getComponent().getClassName());
        // Without that package, the route goes straight to email login, and the intent carries no
        // accepted-protocol flag.
        assertFalse(intent.getBooleanExtra("key_is_permitted", false));
    }

    /** Starts the Lark login from the screen and waits for its answer: "done" or the failure message. */
    private static AtomicReference<String> startLogin(LoginActivity activity) throws InterruptedException {
        // Atomic because the callback may arrive on another thread while the test thread waits.
        AtomicReference<String> result = new AtomicReference<>();
        AccountManager.INSTANCE.startLogin(activity, new LoginCallback() {
            @Override
            public void onDone() {
                result.set("done");
            }

            @Override
            public void onFail(String msg) {
                result.set(msg);
            }
        });
        // Returns only after one of the callbacks has set a value, whether it succeeded or failed.
        Await.until(() -> result.get() != null);
        return result;
    }

    @Test
    public void larkLoginStoresTheAccountAndAnnouncesIt() throws Exception {
        String nextUrl = server.url("/api/v1/sso/auth").toString();
        // Served in order: the first answer's data is a URL that points back at the server, and
        // the QR answer then carries token qr-1. The third and fourth responses complete the token
        // check and deliver the user e7.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":\"" + nextUrl + "\"}"));
        server.enqueue(new MockResponse().setBody(
                "{\"status_code\":0,\"data\":[{\"url\":\"https://sso.example/qr\",\"token\":\"qr-1\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{}}"));
        server.enqueue(new MockResponse().setBody(
                "{\"status_code\":0,\"data\":{\"token\":\"t\",\"userInfo\":{\"employeeId\":\"e7\",\"name\":\"Lin\"}}}"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IAccountService service = ServiceManager.get().getService(IAccountService.class);
        // Confirms the starting state is logged out, so the later isLogin check proves this login
        // set it.
        assertFalse(service.isLogin());
        AtomicReference<String> result = startLogin(activity);

        assertEquals("done", result.get());
        assertEquals("/api/v1/sso/login-uri", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        RecordedRequest qr = server.takeRequest(1, TimeUnit.SECONDS);
        // The second request carries the app's scheme in its body.
        assertTrue(qr.getBody().readUtf8().contains("schema=snssdk401658"));
        assertEquals("/api/v1/native/qrcheck?token=qr-1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertTrue(service.isLogin());
        assertEquals("e7", service.getUserInfo().getEmployeeId());
        // After signing in, the activity fires the scheme callback intent tagged from=lark.
        Intent callback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("snssdk401658://?from=lark"), callback.getData());
        LoginEvent event = EventBus.getDefault().getStickyEvent(LoginEvent.class);
        assertNotNull(event);
        // The sticky event posted by a successful login has type 0.
        assertEquals(0, event.getType());
    }

    @Test
    public void larkLoginFromTheChooserOpensTheMainPage() throws Exception {
        // The chooser acts on the login event only after its own login callback has run.
        ActivityStack2.register(app);
        String nextUrl = server.url("/api/v1/sso/auth").toString();
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":\"" + nextUrl + "\"}"));
        // The QR entry has no url, only a token; the flow still goes on to the next steps.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":[{\"token\":\"qr-3\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{\"userInfo\":{\"employeeId\":\"e8\"}}}"));
        // A fifth response is queued for a request that only the chooser's path makes.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{}}"));
        BDLoginChooseActivity chooser = Robolectric.buildActivity(BDLoginChooseActivity.class).setup().get();

        ((CheckBox) chooser.findViewById(R.id.cb_change_protocol_permit)).setChecked(true);
        chooser.findViewById(R.id.btnLarkLogin).performClick();
        // A one-element array so the lambda can store the intent it finds.
        Intent[] main = new Intent[1];
        Await.until(() -> {
            Intent next = shadowOf(chooser).getNextStartedActivity();
            // Intents without a component, such as the scheme callback that has only a Uri, are
            // skipped. Polling continues until an intent naming an activity is started.
            if (next != null && next.getComponent() != null) main[0] = next;
            return main[0] != null;
        });

        assertEquals("com.bytedance.lifeservice.crm.app_base.main.MainActivity", main[0].getComponent().getClassName());
    }

    @Test
    public void larkLoginWhoseTokenCheckFailsStaysLoggedOutWithTheServerMessage() throws Exception {
        String nextUrl = server.url("/api/v1/sso/auth").toString();
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":\"" + nextUrl + "\"}"));
        server.enqueue(new MockResponse().setBody(
                "{\"status_code\":0,\"data\":[{\"url\":\"https://sso.example/qr\",\"token\":\"qr-2\"}]}"));
        // A non-zero status_code ends the flow, and its status_message becomes the failure text.
        server.enqueue(new MockResponse().setBody("{\"status_code\":3,\"status_message\":\"token expired\"}"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AtomicReference<String> result = startLogin(activity);

        assertEquals("token expired", result.get());
        // Three requests means nothing was sent after the failed check, so no user fetch took
        // place.
        assertEquals(3, server.getRequestCount());
        assertFalse(ServiceManager.get().getService(IAccountService.class).isLogin());
        assertEquals(null, EventBus.getDefault().getStickyEvent(LoginEvent.class));
    }

    @Test
    public void merchantWebviewLinkKeepsTheRootAccountAndTokenOnlyWhenTheAccountIdComes() {
        // A confer token alone is not stored; it is kept only when a root account id comes with
        // it, as the second link shows.
        SmartRouter.buildRoute(app, "aweme://webview?merchant_confer_token=c0").buildIntent();
        assertEquals(null, AccountManager.INSTANCE.getConferToken());

        SmartRouter.buildRoute(app, "aweme://webview?merchant_root_life_account_id=r1&merchant_confer_token=c1")
                .buildIntent();
        assertEquals("r1", AccountManager.INSTANCE.getRootLifeAccountId());
        assertEquals("c1", AccountManager.INSTANCE.getConferToken());
    }

    @Test
    public void emailLoginSendsTheCodeToThePhoneOfTheAccount() throws Exception {
        // The first answer lists the account's masked phone, and the second answers the send-code
        // request.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":[{\"phone\":\"138****0000\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{}}"));
        EmailLoginVM vm = new EmailLoginVM();

        vm.loginWithSSO("lin@company.example", "pw");
        // The phone is published only after the login answer arrives, so waiting on it orders the
        // checks below.
        Await.until(() -> vm.getEmailLiveData().getValue() != null);

        assertEquals("138****0000", vm.getEmailLiveData().getValue());
        RecordedRequest login = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/v1/native/login", login.getPath());
        assertTrue(login.getBody().readUtf8().contains("lin@company.example"));
        assertEquals("/api/v1/native/send", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void emailLoginRefusedShowsTheServerMessageAndSendsNoCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status_code\":5,\"status_message\":\"wrong password\"}"));
        EmailLoginVM vm = new EmailLoginVM();

        vm.loginWithSSO("lin@company.example", "bad");
        // Waits for an error toast specifically, since a toast of another type would not show the
        // refusal.
        Await.until(() -> vm.getToastLiveData().getValue() != null
                && vm.getToastLiveData().getValue().getFirst() == ToastType.ERROR);

        assertEquals("wrong password", vm.getToastLiveData().getValue().getSecond());
        // One request means a refused login never reaches the send-code step.
        assertEquals(1, server.getRequestCount());
        assertEquals(null, vm.getEmailLiveData().getValue());
    }

    @Test
    public void emailLoginWithNoAccountRecordEndsWithTheServerMessage() throws Exception {
        // A status of 0 with an empty account list still ends in an error that carries
        // status_message.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"status_message\":\"no account\",\"data\":[]}"));
        EmailLoginVM vm = new EmailLoginVM();

        vm.loginWithSSO("lin@company.example", "pw");
        Await.until(() -> vm.getToastLiveData().getValue() != null
                && vm.getToastLiveData().getValue().getFirst() == ToastType.ERROR);

        assertEquals("no account", vm.getToastLiveData().getValue().getSecond());
        assertEquals(1, server.getRequestCount());
        assertEquals(null, vm.getEmailLiveData().getValue());
    }

    @Test
    public void captchaCodeSignsInAndOpensTheMainPage() throws Exception {
        String nextUrl = server.url("/api/v1/sso/auth").toString();
        // Served in order: the code check gets empty data, the next request gets the URL back to
        // the server, and the last returns the token and user e9.
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"status_code\":0,\"data\":\"" + nextUrl + "\"}"));
        server.enqueue(new MockResponse().setBody(
                "{\"status_code\":0,\"data\":{\"token\":\"t\",\"userInfo\":{\"employeeId\":\"e9\",\"name\":\"Wu\"}}}"));
        Intent intent = new Intent(app, BDCaptchaVerifyActivity.class)
                .putExtra("key_phone_number", "138****0000")
                .putExtra("key_email", "wu@company.example")
                .putExtra("key_pwd", "pw");
        BDCaptchaVerifyActivity activity = Robolectric.buildActivity(BDCaptchaVerifyActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.etCaptcha)).setText("246810");
        activity.findViewById(R.id.btnVerify).performClick();
        Intent[] opened = new Intent[1];
        // The short-circuit keeps the first started intent once found, so a later poll cannot
        // overwrite it with null.
        Await.until(() -> opened[0] != null || (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals("com.bytedance.lifeservice.crm.app_base.main.MainActivity", opened[0].getComponent().getClassName());
        // The first request is the code check, and its body carries the code typed into the field.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8().contains("246810"));
        assertEquals("e9", ServiceManager.get().getService(IAccountService.class).getUserInfo().getEmployeeId());
        // The verify screen closes itself once it has opened the main page.
        assertTrue(activity.isFinishing());
    }
}
