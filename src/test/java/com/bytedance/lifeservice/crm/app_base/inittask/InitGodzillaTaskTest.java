/*
 * Runs the Godzilla init task in its period, with a godzilla service bound that gives one crash
 * portrait, and checks that all plugins start. It then throws uncaught exceptions on named
 * threads. A default handler installed before the task records whatever reaches it, so the test
 * can tell which crashes the task's handling swallowed and which it passed on.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.lifeservice.crm.InitTaskRun;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.app_shell.platformability.godzilla.IGodzillaService;
import com.bytedance.platform.godzilla.a_2;
import com.bytedance.platform.godzilla.common.CrashPortrait;
import com.bytedance.platform.godzilla.plugin.BasePlugin;

import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * InitGodzillaTask as InitTaskRegistry lists it (APP_SUPER2ONCREATEEND), run through the real
 * InitScheduler: every plugin starts, and a crash matching a portrait the godzilla service gives is
 * caught while other crashes go on to the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitGodzillaTaskTest.App.class)
public class InitGodzillaTaskTest {
    public static class App extends ShellApplication {
    }

    /**
     * Throws e uncaught on a new thread with the given name, then joins that thread. The uncaught
     * handler runs on the dying thread, so join ensures any handler call has finished before the
     * asserts.
     */
    private static void crash(String threadName, RuntimeException e) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw e;
        }, threadName);
        t.start();
        t.join();
    }

    @Test
    public void portraitCrashesAreCaughtOthersGoOn() throws Exception {
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        // the portraits the godzilla setting gives (the settings factory is still outside the build)
        CrashPortrait portrait = new CrashPortrait();
        portrait.throwableClassName = "java.lang.IllegalStateException";
        portrait.threadName = "worker";
        // The bound supplier yields a service whose one method returns a one-element list. The
        // portrait matches on both exception class name and thread name.
        ServiceManager.get().bind(IGodzillaService.class, () -> () -> Arrays.asList(portrait));
        List<Throwable> passedOn = new ArrayList<>();
        // This handler is set before the task runs, so it is the earlier handler that unmatched
        // crashes go on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));

        InitTaskRun.alone(InitPeriod.APP_SUPER2ONCREATEEND, "InitGodzillaTask", new InitGodzillaTask(), false, 1.4975125F);

        // Sixteen plugins are expected, and each must report being started.
        assertEquals(16, a_2.get().plugins().size());
        for (BasePlugin plugin : a_2.get().plugins()) assertTrue(plugin.isStarted());

        // Both the class and the thread match the portrait, so nothing reaches passedOn.
        crash("worker", new IllegalStateException("caught"));
        assertEquals(0, passedOn.size());
        RuntimeException otherType = new IllegalArgumentException("other type");
        RuntimeException otherThread = new IllegalStateException("other thread");
        // First the right thread with the wrong class, then the right class on the wrong thread.
        // Either mismatch alone passes the crash on, and both arrive in throw order.
        crash("worker", otherType);
        crash("main-2", otherThread);
        assertEquals(Arrays.asList(otherType, otherThread), passedOn);
    }
}
