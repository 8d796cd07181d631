package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.lifeservice.crm.InitTaskRun;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.apm.a_2;
import com.bytedance.apm.config.d;
import com.bytedance.ies.ugc.appcontext.AdLinkParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * InitApmMonitorTask as InitTaskRegistry lists it (main thread, APP_SUPER2ONCREATEEND), run
 * through the real InitScheduler: APM is set up with the application context, waits for the
 * device id and starts once the id loader delivers, only once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitApmMonitorTaskTest.App.class)
public class InitApmMonitorTaskTest {
    public static class App extends ShellApplication {
    }

    @SuppressWarnings("unchecked")
    private static void idsLoaded(String did, String iid) throws Exception {
        Field f = AppLog.class.getDeclaredField("observers");
        f.setAccessible(true);
        for (IDataObserver o : (List<IDataObserver>) f.get(null)) o.onIdLoaded(did, iid, "");
    }

    @Test
    public void apmWaitsForTheDeviceIdThenStartsOnce() throws Exception {
        AppContextManager.init(AdLinkParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        InitTaskRun.alone(InitPeriod.APP_SUPER2ONCREATEEND, "InitApmMonitorTask", new InitApmMonitorTask(), true, 79.49751F);

        assertSame(RuntimeEnvironment.getApplication(), a_2.a().context());
        assertEquals(1000, a_2.a().initConfig().get("a(int)"));
        // no device id yet (no registration server): APM waits for the id loader
        assertNull(a_2.a().startConfig());

        // half the ids: still waiting
        idsLoaded("7001", "");
        assertNull(a_2.a().startConfig());

        idsLoaded("7001", "8001");
        d started = a_2.a().startConfig();
        assertNotNull(started);
        assertEquals(AppInfoManager.INSTANCE.getAppId(), started.aid);
        assertEquals(0L, started.dynamicParams.getUid());
        assertNotNull(started.logListener);

        // the task unregistered itself: a later id callback does not start APM again
        idsLoaded("7002", "8002");
        assertSame(started, a_2.a().startConfig());
    }
}
