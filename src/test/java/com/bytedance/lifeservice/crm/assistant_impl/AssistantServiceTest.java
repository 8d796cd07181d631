/*
 * Robolectric tests for the floating assistant. Each test initialises the app context and, where
 * needed, Keva, AppGlobals and the Fresco task, then binds its own services into ServiceManager so
 * routing and dependencies answer locally. The static block sets the hosts before any test runs,
 * and idle() alternates short sleeps with main-looper idling so work from other threads reaches
 * the UI. The tests cover the start task's feedback-info load and the page assistant's views, the
 * main page attaching its assistant once the blacklist loads, which observer receives a login
 * result, and an assistant link without a nested url.
 */
package com.bytedance.lifeservice.crm.assistant_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.feedback_api.IFeedbackService;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.app_base.inittask.InitAssistantTask;
import com.bytedance.lifeservice.crm.app_base.main.MainPageActivity;
import com.bytedance.lifeservice.crm.assistant_api.api.AssistantApi;
import com.bytedance.lifeservice.crm.model.page.PageBlacklistConfig;
import com.bytedance.lifeservice.crm.assistant_api.callback.AssistantStateListener;
import com.bytedance.lifeservice.crm.assistant_api.depend.ILsAssistantDepend;
import com.bytedance.lifeservice.crm.assistant_impl.strategy.BdAssistantStrategy;
import com.bytedance.lifeservice.crm.model.feedback.BubblePageModel;
import com.bytedance.lifeservice.crm.model.feedback.FeedbackInfoModel;
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback;
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError;
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService;
import com.bytedance.lifeservice.crm.assistant_api.floating.BaseAssistantFloatingView;
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService;
import com.bytedance.lifeservice.crm.assistant_impl.ui.GuideBubbleView;
import com.bytedance.lifeservice.crm.model.constant.host.HostConfig;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start task loads the assistant's feedback info; a page then shows the floating assistant with its guide bubble. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AssistantServiceTest {
    static {
        // This static block runs when the class loads, so the host settings are in place before
        // any test builds a client or reads HostConfig.
        LoopbackHosts.point();
        // The blacklist comes from the partner site: the same local server.
        System.setProperty("lsc.lifepartner.base_url", System.getProperty("lsc.crm.base_url"));
    }

    /**
     * Returns the first direct child of the given type, or null; only one level is searched, so
     * views nested deeper are not found.
     */
    private static <T> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        return null;
    }

    /**
     * Three rounds of a 40 ms sleep followed by a main-looper idle give other threads time to post
     * their work and then run it; callers repeat idle() when they need longer.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPageShowsTheAssistantItsGuideAndRedDotAndATapOpensFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        KevaBuilder.getInstance().setContext(app);
        AppGlobals.INSTANCE.init(app, null);
        List<String> opened = new ArrayList<>();
        ServiceManager.get().bind(ILsRouterService.class, () -> new ILsRouterService() {
            @Override public boolean openSchema(String schema, RouterEnterFrom from) { return opened.add(schema); }
            @Override public boolean openBulletPage(Context context, String schema, boolean landscape) { return false; }
        });
        // The server answers the start task's feedback request with an icon and a single bubble
        // page, "home", whose tip becomes the guide text.
        MockWebServer server = LoopbackHosts.crmServer();
        server.enqueue(new MockResponse().setBody("{\"status_code\":\"0\",\"data\":{\"icon\":\"file:///icon.png\",\"bubblePageList\":"
                + "[{\"url\":\"home\",\"tip\":\"Ask the assistant\",\"key\":\"k1\"}]}}"));

        new InitAssistantTask().run();
        IFeedbackService feedback = ServiceManager.get().getService(IFeedbackService.class);
        // Waits up to 40 idle rounds for the feedback info to load, then checks that the request
        // went to feedback/link_data.
        for (int i = 0; i < 40 && feedback.getFeedbackInfoModel() == null; i++) idle();
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().contains("feedback/link_data"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ILsAssistantService service = ServiceManager.get().getService(ILsAssistantService.class);
        // "home" matches the bubble page's url in the served data, so this page is expected to get
        // the guide bubble with that tip.
        service.attachBulletPageAssistant(activity, "home");
        idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The floating view and the guide bubble are both added as direct children of the decor
        // view.
        BaseAssistantFloatingView floating = child(decor, BaseAssistantFloatingView.class);
        assertNotNull(floating);
        // The guide text is the served tip with ">>" appended.
        assertEquals("Ask the assistant>>", child(decor, GuideBubbleView.class).getGuideText());

        // A red-dot message from the channel marks the entry.
        service.updateRedDot(true);
        idle();
        // After idling, the red dot view inside the floating view is visible.
        assertEquals(View.VISIBLE, floating.findViewById(com.bytedance.lifeservice.crm.assistant_impl.R.id.tv_red_dot).getVisibility());

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, form a tap that is expected to open the
        // feedback schema through the bound router.
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(List.of("aweme://feedback"), opened);

        // Detaching for the same page removes the floating view from its parent.
        service.detachBulletPageAssistant(activity, "home");
        idle();
        assertNull(floating.getParent());
        server.shutdown();
    }

    /** Once the page blacklist has loaded, the main page attaches its assistant when it shows. */
    @Test
    public void theMainPageAttachesItsAssistantOnceTheBlacklistHasLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KevaBuilder.getInstance().setContext(app);
        AppGlobals.INSTANCE.init(app, null);
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        // The partner host and port come from HostConfig, so the server is started on exactly that
        // address for the blacklist request to reach it.
        URI partner = URI.create(HostConfig.HostUrls.INSTANCE.getLifePartnerWwwUrl());
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName(partner.getHost()), partner.getPort());
        // An empty data object is enough for the blacklist request to report success.
        server.enqueue(new MockResponse().setBody("{\"status_code\":\"0\",\"data\":{}}"));
        List<String> loaded = new ArrayList<>();
        AssistantApi.INSTANCE.requestAssistantBlackList(new OperateCallback<PageBlacklistConfig>() {
            @Override public void onSuccess(PageBlacklistConfig data) { loaded.add("ok"); }
            @Override public void onFail(OperateError error) { loaded.add("fail"); }
        });
        // Polls until the callback has answered, for up to 40 idle rounds.
        for (int i = 0; i < 40 && loaded.isEmpty(); i++) idle();
        assertEquals(List.of("ok"), loaded);
        server.shutdown();

        // The app's strategies answer a listener with show() once the blacklist is loaded.
        List<Activity> attached = new ArrayList<>();
        // The proxy returns null from every method, so only calls to attachBulletPageAssistant and
        // updateAssistantBlackList have any effect it can observe.
        ServiceManager.get().bind(ILsAssistantService.class, () -> (ILsAssistantService) Proxy.newProxyInstance(
                ILsAssistantService.class.getClassLoader(), new Class<?>[]{ILsAssistantService.class}, (p, m, a) -> {
                    if (m.getName().equals("attachBulletPageAssistant")) attached.add((Activity) a[0]);
                    if (m.getName().equals("updateAssistantBlackList")) ((AssistantStateListener) a[0]).show();
                    return null;
                }));
        // Setting up MainPageActivity is expected to call attachBulletPageAssistant once, with
        // this page.
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        assertEquals(List.of(page), attached);
    }

    /** A page's login result goes to the observer of the page that observed last, not to an earlier one. */
    @Test
    @SuppressWarnings("unchecked")
    public void theLoginResultReachesTheNewestObserverOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> Unit.INSTANCE));
        new InitFrescoTask().run();
        KevaBuilder.getInstance().setContext(app);
        AppGlobals.INSTANCE.init(app, null);
        // The model names "home" both in its bubble list and in its last list, and "home" is the
        // page detached below.
        FeedbackInfoModel model = new FeedbackInfoModel(null, null, List.of(new BubblePageModel("home", null, null, null)), List.of("home"));
        // Keeps the current binding so the finally block can restore it for later tests.
        ILsAssistantDepend before = ServiceManager.get().getService(ILsAssistantDepend.class);
        // The proxy serves model for getFeedbackInfoModel and calls updateFeedbackInfo's callback
        // with it straight away; every other method returns null.
        ServiceManager.get().bind(ILsAssistantDepend.class, () -> (ILsAssistantDepend) Proxy.newProxyInstance(
                ILsAssistantDepend.class.getClassLoader(), new Class<?>[]{ILsAssistantDepend.class}, (p, m, a) -> {
                    if (m.getName().equals("updateFeedbackInfo")) ((Function1<FeedbackInfoModel, Unit>) a[0]).invoke(model);
                    return m.getName().equals("getFeedbackInfoModel") ? model : null;
                }));
        try {
            List<String> ready = new ArrayList<>();
            BdAssistantStrategy strategy = new BdAssistantStrategy();
            // Two activities observe in turn, and only the second observer is expected to hear the
            // result.
            strategy.observeLoginResult(Robolectric.buildActivity(ComponentActivity.class).setup().get(),
                    path -> { ready.add("earlier " + path); return Unit.INSTANCE; });
            strategy.observeLoginResult(Robolectric.buildActivity(ComponentActivity.class).setup().get(),
                    path -> { ready.add("newest " + path); return Unit.INSTANCE; });
            // Detaching "home" is what leads to the login result here; after idling, only "newest
            // home" has been recorded.
            strategy.detachBulletPage("home");
            idle();
            assertEquals(List.of("newest home"), ready);
        } finally {
            // Restores the original binding even when an assertion fails.
            ServiceManager.get().bind(ILsAssistantDepend.class, () -> before);
        }
    }

    /** A link from the assistant's config that carries no nested page url is opened as it is. */
    @Test
    public void anAssistantLinkWithoutANestedUrlIsOpenedAsItIs() {
        // The link carries no nested url parameter, so buildAssistantUrl returns it unchanged for
        // page "home".
        assertEquals("aweme://feedback?from=home", AssistantUrlHelper.INSTANCE.buildAssistantUrl("aweme://feedback?from=home", "home"));
    }
}
