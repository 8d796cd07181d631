/*
 * Drives a Lynx schema end to end under Robolectric. Opening it from a plain activity must start
 * the bullet container activity, whose container view holds a Lynx kit view that fetches the
 * template named by the schema's surl from a mock web server. A semaphore holds every server
 * answer until the test has attached a lifecycle listener, and loadAnswered then releases one
 * answer and pumps the main looper until success or failure is heard. The last checks confirm that
 * the element tags registered with the kit create the expected UI and shadow node classes.
 */
package com.bytedance.ies.bullet.lynx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.bytedance.ies.bullet.core.IBulletLifeCycle;
import com.bytedance.ies.bullet.service.base.IKitViewService;
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter;
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService;
import com.bytedance.ies.bullet.service.base.utils.KitType;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.xelement.LynxRefreshHeader;
import com.bytedance.ies.xelement.text.text.LynxTextShadowNode;
import com.bytedance.ies.xelement.text.text.LynxTextUI;
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener;
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity;
import com.zenlafen.tasm.LynxEnv;
import com.zenlafen.tasm.LynxView;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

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

/**
 * The app's bullet setup registers the Lynx kit (BulletLynxConfig.initLynx): a Lynx schema opened in the app shows in it,
 * its kit view reads the schema's template (surl) and the container hears load success, or failure for none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LynxKitTest {
    @Test
    public void aLynxSchemaOpenedInTheAppShowsInTheKitTheAppsSetupRegisters() throws Exception {
        MockWebServer server = new MockWebServer();
        // Starts with no permits, so each request waits in the dispatcher until loadAnswered
        // releases one.
        Semaphore answer = new Semaphore(0);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The result of tryAcquire is ignored, so after five seconds without a permit the
                // request is answered anyway instead of blocking the server thread for good.
                answer.tryAcquire(5, TimeUnit.SECONDS);
                // /template.js gets a body, /empty.js gets a 200 with no body and any other path
                // gets a 404. The three loads below rely on these answers mapping to success, fail
                // and fail.
                return request.getPath().equals("/template.js") ? new MockResponse().setBody("tmpl")
                        : request.getPath().equals("/empty.js") ? new MockResponse() : new MockResponse().setResponseCode(404);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        // No Lynx kit service is registered before a schema is opened; the opening below is what
        // brings one in.
        assertNull(ServiceCenter.instance().get(ILynxKitService.class));

        ComponentActivity from = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // openSchema must return true for the schema. The activity it starts is only recorded by
        // the shadow, not launched.
        assertTrue(BulletOpener.INSTANCE.openSchema(from, lynxSchema(server, "/template.js"), false));

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(BulletContainerActivity.class.getName(), started.getComponent().getClassName());
        // the app's bullet context (BulletInitializer2) bound the kit through initLynx; opening set it up
        assertTrue(ServiceCenter.instance().get(ILynxKitService.class).ready());
        // The recorded intent is replayed into a real container activity, so its view builds the
        // kit view from the schema in the intent data.
        BulletContainerActivity activity = Robolectric.buildActivity(BulletContainerActivity.class, started).setup().get();
        IKitViewService view = activity.getBulletContainerView().getKitView();
        assertEquals(KitType.LYNX, view.getKitType());
        assertTrue(view.realView() instanceof LynxView);
        // The Lynx view must be a direct child of the container view.
        assertSame(activity.getBulletContainerView(), view.realView().getParent());
        List<String> heard = new ArrayList<>();
        // The listener is attached only after setup, which is why the server answer was held back:
        // an early answer could end the load before anyone listens.
        loadAnswered(activity, answer, heard);
        // takeRequest returns the first recorded request, which shows the template was fetched at
        // the surl's path unchanged.
        assertEquals("/template.js", server.takeRequest().getPath());
        assertEquals(Arrays.asList("success"), heard);
        // a template the server does not have fails the load; so does an empty one, which the engine cannot load
        loadAnswered(Robolectric.buildActivity(BulletContainerActivity.class,
                new Intent(started).setData(Uri.parse(lynxSchema(server, "/missing.js")))).setup().get(), answer, heard);
        // Each extra container is built from a copy of the started intent with only its data
        // replaced, so the same setup meets a different surl.
        loadAnswered(Robolectric.buildActivity(BulletContainerActivity.class,
                new Intent(started).setData(Uri.parse(lynxSchema(server, "/empty.js")))).setup().get(), answer, heard);
        // The same heard list is passed to all three loads, so it collects their outcomes in
        // order.
        assertEquals(Arrays.asList("success", "fail", "fail"), heard);
        // Nothing after this point uses the server.
        server.shutdown();
        // the tags of initLynx's config make their elements
        Behavior text = LynxEnv.inst().getBehavior("x-text");
        // The params are null; only the class of the UI the behavior creates is checked.
        assertTrue(text.createUIWithParams(new LynxContext(app), null) instanceof LynxTextUI);
        assertTrue(text.createShadowNode() instanceof LynxTextShadowNode);
        assertTrue(LynxEnv.inst().getBehavior("x-refresh-header").createUIWithParams(new LynxContext(app), null) instanceof LynxRefreshHeader);
    }

    private static String lynxSchema(MockWebServer server, String path) {
        return "sslocal://lynxview?surl=" + Uri.encode(server.url(path).toString());
    }

    /** Lets the server answer the container's template request, then waits until the container hears the load end. */
    private static void loadAnswered(BulletContainerActivity activity, Semaphore answer, List<String> heard) throws InterruptedException {
        // before is the count heard so far, so the wait below ends on the first outcome of this
        // load only.
        int before = heard.size();
        activity.getBulletContainerView().addLifeCycleListener(new IBulletLifeCycle() {
            @Override
            public void onLoadUriSuccess(Uri uri, IKitViewService kitView) {
                heard.add("success");
            }

            @Override
            public void onLoadFail(Uri uri, Throwable e) {
                heard.add("fail");
            }
        });
        // One permit lets exactly one waiting or coming request be answered.
        answer.release();
        // Runs up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // callbacks posted to it run. If nothing is heard by then the method returns quietly and
        // the caller's assertion fails.
        for (int i = 0; i < 500 && heard.size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
