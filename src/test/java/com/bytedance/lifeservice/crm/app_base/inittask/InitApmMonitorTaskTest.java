/*
 * Checks one init task end to end under Robolectric. The app context is set up first, and then the
 * task runs alone in its period through InitTaskRun. The test then inspects the state left on the
 * object that a_2.a() returns: first its context and init config, then the start config, which
 * carries the tracker's device id, the app id and a zero uid.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bytedance.lifeservice.crm.InitTaskRun;
import com.bytedance.applog.AppLog;
import com.bytedance.apm.a_2;
import com.bytedance.apm.config.d;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * InitApmMonitorTask as InitTaskRegistry lists it (main thread, APP_SUPER2ONCREATEEND), run
 * through the real InitScheduler: APM is set up with the application context and, the tracker's
 * start having registered the device, starts at once with its device id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitApmMonitorTaskTest.App.class)
public class InitApmMonitorTaskTest {
    /**
     * Serves as the Robolectric application, so the shell's own startup runs before the test body.
     */
    public static class App extends ShellApplication {
    }

    @Test
    public void apmStartsWithTheRegisteredDeviceId() throws Exception {
        // The shell leaves AppContextManager unset, so it is initialised here before the task
        // runs. The params callback does nothing and just returns Unit.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        // The true flag and the float follow the registry's listing for this task: main thread and
        // its priority.
        InitTaskRun.alone(InitPeriod.APP_SUPER2ONCREATEEND, "InitApmMonitorTask", new InitApmMonitorTask(), true, 79.49751F);

        assertSame(RuntimeEnvironment.getApplication(), a_2.a().context());
        assertEquals(1000, a_2.a().initConfig().get("a(int)"));
        // the task's first use of the tracker started it, and its start registered the device: APM
        // starts at once with the device id
        d started = a_2.a().startConfig();
        assertNotNull(started);
        // The non-empty check comes first because two empty ids would also pass the equality check
        // below.
        assertFalse(started.deviceId.isEmpty());
        assertEquals(AppLog.getDid(), started.deviceId);
        assertEquals(AppInfoManager.INSTANCE.getAppId(), started.aid);
        // Nothing in this test sets a user, so the uid read from the dynamic params is 0.
        assertEquals(0L, started.dynamicParams.getUid());
        assertNotNull(started.logListener);
    }
}
