/*
 * Builds a graph of six init tasks over two periods, runs both periods through the real
 * InitScheduler, and checks what each task leaves behind. Each period's start and end nodes are
 * built in one go from a table of task rows, and the second period is started only after the first
 * one's asserts.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.android.monitorV2.HybridMonitor;
import com.bytedance.frankie.Frankie;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lego.init.InitScheduler;
import com.bytedance.mobsec.metasec.ml.MSManagerUtils;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTask;
import com.bytedance.lego.init.model.TaskDescriptor;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager;
import com.bytedance.timonkit.TimonKit;
import com.ss.android.account.share.data.write.b_2;
import com.ss.android.videoshop.api.VideoShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The init tasks of two periods, as InitTaskRegistry lists them (thread, priority, process,
 * period), run through the real InitScheduler after the shell has started, and each leaves its SDK
 * set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = InitTasksRunTest.App.class)
public class InitTasksRunTest {
    public static class App extends ShellApplication {
    }

    /**
     * Returns a growable list rather than the fixed-size list Arrays.asList gives.
     */
    private static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    /**
     * Each row is {task, main-thread Boolean, priority Float}. The casts throw ClassCastException
     * if a row uses other types, for example 68.5 (a Double) instead of 68.5F.
     */
    private static void period(Map<String, TaskDescriptor> d, InitPeriod period, Object[][] tasks) {
        String start = period.name() + "_START", end = period.name() + "_END";
        List<String> ids = list();
        for (Object[] t : tasks) {
            // The id is the simple class name, so two rows with the same task class would
            // overwrite each other.
            String id = t[0].getClass().getSimpleName();
            ids.add(id);
            d.put(id, new TaskDescriptor(id, (Boolean) t[1], (Float) t[2], list("main"), list(end), list(start),
                    list(start), t[0].getClass().getName(), (InitTask) t[0], period));
        }
        // Uses put, not putIfAbsent: each period is built once from its full task list, so calling
        // period again for the same period would replace its start and end nodes.
        d.put(start, new TaskDescriptor(start, true, 1f, list("all"), ids, list(), list(), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        d.put(end, new TaskDescriptor(end, true, 1f, list("all"), list(), ids, ids, TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
    }

    @Test
    public void periodsRunTheirTasks() {
        // what LscApplication does before its periods run (the shell alone leaves it unset)
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        Map<String, TaskDescriptor> d = new HashMap<>();
        // Kept in a variable because the asserts below compare Frankie's config against this very
        // instance.
        InitFrankieTask frankie = new InitFrankieTask();
        period(d, InitPeriod.APP_SUPER2ONCREATEEND, new Object[][]{
                {frankie, true, 68.50249F}, {new InitSecShareTask(), false, 68.49751F}, {new InitMobsecTask(), false, 68.49751F}, {new InitTimonTask(), true, 68.49751F}});
        period(d, InitPeriod.MAIN_ONCREATE2SUPER, new Object[][]{
                {new InitVideoShopTask(), true, 10.497513F}, {new InitHybridMonitorTask(), false, 10.502487F}});
        InitScheduler.INSTANCE.initTasks(d);

        InitScheduler.INSTANCE.onPeriodStart(InitPeriod.APP_SUPER2ONCREATEEND);
        InitScheduler.INSTANCE.onPeriodEnd(InitPeriod.APP_SUPER2ONCREATEEND);
        // Identity is checked: the task itself is installed as Frankie's config.
        assertSame(frankie, Frankie.getInstance().getConfig());
        assertEquals(String.valueOf(AppInfoManager.INSTANCE.getAppId()), frankie.getAppId());
        assertTrue(b_2.d.a().a().containsKey("com.bytedance.ls.merchant"));
        // no ids yet (no registration server): the security SDK still gets its cold-start report
        // (once more if the shell's start already ran the registered security task)
        assertEquals(Collections.singleton("cold_start"),
                new HashSet<>(MSManagerUtils.get(String.valueOf(AppInfoManager.INSTANCE.getAppId())).getReports()));
        assertTrue(TimonKit.isEnabled());
        assertSame(RuntimeEnvironment.getApplication(), TimonKit.INSTANCE.getApplication());

        // The main screen's period, which runs InitVideoShopTask and InitHybridMonitorTask.
        InitScheduler.INSTANCE.onPeriodStart(InitPeriod.MAIN_ONCREATE2SUPER);
        InitScheduler.INSTANCE.onPeriodEnd(InitPeriod.MAIN_ONCREATE2SUPER);
        assertSame(RuntimeEnvironment.getApplication(), VideoShop.getAppContext());
        assertEquals(String.valueOf(AppInfoManager.INSTANCE.getAppId()),
                HybridMonitor.getInstance().getHybridSettingManager().getInitConfig().getAid());
    }
}
