package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.apm.a_2;
import com.bytedance.apm.config.d;
import com.bytedance.ies.ugc.appcontext.AdLinkParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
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
        InitPeriod period = InitPeriod.APP_SUPER2ONCREATEEND;
        String start = period.name() + "_START", end = period.name() + "_END", id = "InitApmMonitorTask";
        Map<String, TaskDescriptor> m = new HashMap<>();
        m.put(id, new TaskDescriptor(id, true, 79.49751F, list("main"), list(end), list(start), list(start),
                InitApmMonitorTask.class.getName(), new InitApmMonitorTask(), period));
        m.put(start, new TaskDescriptor(start, true, 1f, list("all"), list(id), list(), list(), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        m.put(end, new TaskDescriptor(end, true, 1f, list("all"), list(), list(id), list(id), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        InitScheduler.INSTANCE.initTasks(m);
        InitScheduler.INSTANCE.onPeriodStart(period);
        InitScheduler.INSTANCE.onPeriodEnd(period);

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
