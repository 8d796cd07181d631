/*
 * Builds its own scheduler graph of six tasks over five periods: one task per period, except the
 * main screen's period, which holds two. The periods run in app start order, and after each one
 * the test checks that its SDKs are set up. The order matters: the tracker task in the first
 * period registers the device, and the push, share and gecko checks later rely on that id. A local
 * MockWebServer answers the GETs of the two http clients.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.ies.network.client.NetworkClientHolder;
import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTask;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.lifeservice.crm.app_base.inittask.share.InitShareSdkTask;
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.netrequest.base.melveren.MelveRenDependImpl;
import com.bytedance.push.PushManager;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.js.hook.JsbHookRegistry;
import com.bytedance.ttnet.TTNetInit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tracker, network SDK, account SDK, legacy bridge auth, share SDK and gecko init tasks, as
 * InitTaskRegistry lists them (thread, priority, period), run through the real InitScheduler and
 * leave their SDKs set up; the tracker's start registers the device, whose id reaches the tasks that
 * wait for it; the legacy http client the network task installs and the tracker's default client
 * answer GETs from this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitSdkTasksTest.App.class)
public class InitSdkTasksTest {
    public static class App extends ShellApplication {
    }

    /**
     * Returns a growable list. The start and end descriptors get ids added to children and
     * dependencies later, which a fixed-size Arrays.asList list would reject with
     * UnsupportedOperationException.
     */
    private static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    /**
     * Adds one task to a period's graph. The task gets the end node as its child and the start
     * node in the next two lists, the start node lists the task as a child, and the end node lists
     * it as a dependency. putIfAbsent creates the start and end nodes only once per period, so a
     * second task in the same period, such as Gecko in MAIN_ONCREATE2SUPER, joins the existing
     * nodes.
     */
    private static void period(Map<String, TaskDescriptor> d, InitPeriod period, InitTask task, boolean main, float priority) {
        // The id is the task's simple class name, so two tasks of the same class would overwrite
        // each other in d.
        String start = period.name() + "_START", end = period.name() + "_END", id = task.getClass().getSimpleName();
        d.put(id, new TaskDescriptor(id, main, priority, list("all"), list(end), list(start), list(start), task.getClass().getName(), task, period));
        d.putIfAbsent(start, new TaskDescriptor(start, true, 1f, list("all"), list(), list(), list(), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        d.putIfAbsent(end, new TaskDescriptor(end, true, 1f, list("all"), list(), list(), list(), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        d.get(start).children.add(id);
        d.get(end).dependencies.add(id);
    }

    /**
     * Each period is started and then ended. The tests assert right after this returns, with no
     * wait for tasks marked as background.
     */
    private static void run(InitPeriod period) {
        InitScheduler.INSTANCE.onPeriodStart(period);
        InitScheduler.INSTANCE.onPeriodEnd(period);
    }

    @Test
    public void sdkTasksRun() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        // The whole graph is built in d and handed to the scheduler once, before any period
        // starts.
        Map<String, TaskDescriptor> d = new HashMap<>();
        // true is the main-thread flag and the float is the priority, both as the registry lists
        // them.
        period(d, InitPeriod.APP_ONCREATE2SUPER, new InitBdtrackerTask(), true, 747.4975F);
        period(d, InitPeriod.APP_SUPER2ONCREATEEND, new InitMelveRenTask(), false, 156.49751F);
        period(d, InitPeriod.SPLASH_ONCREATE2SUPER, new InitAccountTask(), false, 46.497513F);
        period(d, InitPeriod.SPLASH_SUPER2ONCREATEEND, new InitBridgeAuthTask(), false, 16.497513F);
        period(d, InitPeriod.MAIN_ONCREATE2SUPER, new InitShareSdkTask(), true, 10.497513F);
        period(d, InitPeriod.MAIN_ONCREATE2SUPER, new InitGeckoTask(), false, 10.497513F);
        InitScheduler.INSTANCE.initTasks(d);

        run(InitPeriod.APP_ONCREATE2SUPER);
        run(InitPeriod.APP_SUPER2ONCREATEEND);
        // The network SDK state checked here comes from InitMelveRenTask in the second period.
        assertTrue(TTNetInit.isInitialized());
        assertTrue(TTNetInit.getMelveRenDepend() instanceof MelveRenDependImpl);
        assertNotNull(NetworkParams.getMonitorProcessHook());
        // the tracker's start registered this install; the push SDK gets the device id it gave
        String did = com.ss.android.common.applog.AppLog.getServerDeviceId();
        assertFalse(did.isEmpty());
        assertEquals(did, PushManager.getInstance().getDeviceId());
        // MockWebServer answers in enqueue order, so pong goes to the first GET and tracked to the
        // second.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("pong"));
            server.enqueue(new MockResponse().setBody("tracked"));
            server.start();
            assertEquals("pong", NetworkClientHolder.getNetworkClient().executeRequest(
                    1000, 1000, server.url("/ping").toString(), null, false, false, null, false));
            // Only the part before any query is compared, so query parameters added by the client
            // do not matter.
            assertEquals("/ping", server.takeRequest().getPath().split("\\?")[0]);
            // the tracker's requests: the default client InitBdtrackerTask installs
            assertEquals("tracked", NetworkClient.getDefault().get(server.url("/track?x=1").toString(), null, null));
            // Here the full path with its query is compared, so the default client must send the
            // url unchanged.
            assertEquals("/track?x=1", server.takeRequest().getPath());
        }

        run(InitPeriod.SPLASH_ONCREATE2SUPER);
        // Checked after the splash screen's first period, in which InitAccountTask runs.
        assertTrue(com.ss.android.account.d.a().b());

        run(InitPeriod.SPLASH_SUPER2ONCREATEEND);
        assertTrue(JsbHookRegistry.INSTANCE.isEnabled());
        assertTrue(JsbHookRegistry.INSTANCE.getListeners().contains(com.bytedance.sdk.bridge.js.auth.JsAuthHookListener.INSTANCE));
        assertNotNull(JsBridgeManager.getJsBridgeAuthenticator());

        // the main screen's period: the id listeners hear the device id, so the share SDK gets its
        // config and the gecko update a minute later makes the offline-package client
        run(InitPeriod.MAIN_ONCREATE2SUPER);
        assertSame(InitShareSdkTask.Companion.getShareConfig(), com.bytedance.ug.sdk.share.a_2.config());
        // Advancing the main looper a minute lets the gecko task's delayed check run. The device
        // id is already set by then, so the check makes the client.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNotNull(GeckoUtils.getClient());
    }
}
