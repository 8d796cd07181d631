/*
 * Exercises the InitScheduler singleton in two ways: which processes a delayed task may run in
 * under each ProcessMatchMode, and how a map of task descriptors runs across init periods. Each
 * test first sets the process and the match mode with configure, then registers a descriptor graph
 * through initTasks and drives it with onPeriodStart and onPeriodEnd. Each period is bounded by
 * bodiless marker descriptors named PERIOD_START and PERIOD_END. Real tasks depend on a start
 * marker, list an end marker as a child, and append their id and thread to a shared log.
 */
package com.bytedance.lego.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.lego.init.config.ProcessMatchMode;
import com.bytedance.lego.init.config.TaskConfig;
import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTask;
import com.bytedance.lego.init.model.TaskDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.init.task.InitTaskKtKt;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class InitSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both settings live on the shared singleton, so every test calls this first rather than
     * inheriting what an earlier test left there.
     */
    private void configure(boolean main, String process, ProcessMatchMode mode) {
        InitScheduler.INSTANCE.config(new TaskConfig.Builder(context, main, process).setTimeOut(2000).build());
        InitScheduler.INSTANCE.setProcessMatchMode(mode);
    }

    /**
     * Only the process list matters to shouldRunInProcess; the name "t" and the empty body are
     * filler.
     */
    private static DelayTaskInfo task(String... processes) {
        return new DelayTaskInfo("t", Arrays.asList(processes), () -> { });
    }

    @Test
    public void processRules() {
        configure(true, "com.app", ProcessMatchMode.ENDWITH);
        assertTrue(InitTaskKtKt.shouldRunInProcess(task("all")));
        assertTrue(InitTaskKtKt.shouldRunInProcess(task("main")));
        assertFalse(InitTaskKtKt.shouldRunInProcess(task("nonmain")));
        // the main process never falls through to suffix matching
        assertFalse(InitTaskKtKt.shouldRunInProcess(task("app")));

        configure(false, "com.app:PUSH", ProcessMatchMode.ENDWITH);
        // In a child process the main/nonmain rule flips. ENDWITH matches ":push" against a name
        // ending in ":PUSH", so case does not count. The bare package name fails because the
        // process name goes on past it.
        assertTrue(InitTaskKtKt.shouldRunInProcess(task("nonmain")));
        assertFalse(InitTaskKtKt.shouldRunInProcess(task("main")));
        assertTrue(InitTaskKtKt.shouldRunInProcess(task(":push")));
        assertFalse(InitTaskKtKt.shouldRunInProcess(task("com.app")));

        configure(false, "com.app:push_service", ProcessMatchMode.CONTAIN);
        // CONTAIN finds ":push" inside ":push_service"; EXACT then rejects the same rule and
        // accepts only the full process name.
        assertTrue(InitTaskKtKt.shouldRunInProcess(task(":push")));
        configure(false, "com.app:push_service", ProcessMatchMode.EXACT);
        assertFalse(InitTaskKtKt.shouldRunInProcess(task(":push")));
        assertTrue(InitTaskKtKt.shouldRunInProcess(task("com.app:push_service")));
    }

    private static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    private static TaskDescriptor marker(String id, List<String> children, List<String> deps) {
        // A period boundary: it runs on the main thread in every process, has no task body and
        // belongs to no period. The same list is passed for both dependency parameters.
        return new TaskDescriptor(id, true, 1f, list("all"), children, deps, deps, "init_shceduler_internal_task", InitPeriod.NONE);
    }

    private static TaskDescriptor task(String id, boolean main, float priority, List<String> process, List<String> children,
                                       List<String> deps, InitPeriod period, List<String> log) {
        InitTask t = new InitTask() {
            @Override
            public void run() {
                // Failing throws before it logs, so it never shows up in the log, yet its child B
                // still runs.
                if (id.equals("Failing")) throw new IllegalStateException("boom");
                synchronized (log) { log.add(id + (main ? "@main" : "@bg")); }
            }
        };
        return new TaskDescriptor(id, main, priority, process, children, deps, deps, id, t, period);
    }

    /**
     * Two periods: background B waits for main task A; C (main thread) and D (background) of period
     * 2 become ready in period 1 but run only when period 2 starts; a task of another process and an unknown
     * dependency don't hold anything back; a failing task still releases its children.
     */
    @Test
    public void dependenciesAndPeriods() {
        configure(true, "com.app", ProcessMatchMode.ENDWITH);
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        InitPeriod p1 = InitPeriod.APP_ATTACHBASE2SUPER, p2 = InitPeriod.APP_SUPER2ATTACHBASEEND;
        Map<String, TaskDescriptor> d = new HashMap<>();
        // The p1 start marker has no dependencies and releases every task of both periods, C and D
        // of p2 included.
        d.put("APP_ATTACHBASE2SUPER_START", marker("APP_ATTACHBASE2SUPER_START", list("A", "Low", "C", "D", "Other", "Failing"), list()));
        // A also waits on "Missing", an id with no descriptor in the map; A still runs, so an
        // unknown dependency counts as met.
        d.put("A", task("A", true, 5f, list("main"), list("B", "APP_ATTACHBASE2SUPER_END"), list("APP_ATTACHBASE2SUPER_START", "Missing"), p1, log));
        d.put("Low", task("Low", true, 1f, list("main"), list("B", "APP_ATTACHBASE2SUPER_END"), list("APP_ATTACHBASE2SUPER_START"), p1, log));
        d.put("Failing", task("Failing", false, 1f, list("all"), list("B"), list("APP_ATTACHBASE2SUPER_START"), p1, log));
        // B needs A, Low, Failing and Other. Other belongs to ":push" and never runs in this main
        // process, and Failing throws, yet B still runs on a background thread.
        d.put("B", task("B", false, 1f, list("main"), list("APP_ATTACHBASE2SUPER_END"), list("A", "Low", "Failing", "Other"), p1, log));
        d.put("Other", task("Other", false, 1f, list(":push"), list(), list("APP_ATTACHBASE2SUPER_START"), p1, log));
        d.put("C", task("C", true, 1f, list("main"), list("APP_SUPER2ATTACHBASEEND_END"), list("APP_ATTACHBASE2SUPER_START"), p2, log));
        d.put("D", task("D", false, 1f, list("main"), list("APP_SUPER2ATTACHBASEEND_END"), list("APP_ATTACHBASE2SUPER_START"), p2, log));
        // The p1 end marker waits on A, Low and B, and its only child, the p2 start marker, is the
        // way into p2.
        d.put("APP_ATTACHBASE2SUPER_END", marker("APP_ATTACHBASE2SUPER_END", list("APP_SUPER2ATTACHBASEEND_START"), list("A", "Low", "B")));
        d.put("APP_SUPER2ATTACHBASEEND_START", marker("APP_SUPER2ATTACHBASEEND_START", list("C"), list("APP_ATTACHBASE2SUPER_END")));
        // D is not a child of the p2 start marker but belongs to p2; the p2 end marker waits on
        // both C and D.
        d.put("APP_SUPER2ATTACHBASEEND_END", marker("APP_SUPER2ATTACHBASEEND_END", list(), list("C", "D")));
        InitScheduler.INSTANCE.initTasks(d);

        InitScheduler.INSTANCE.onPeriodStart(p1);
        InitScheduler.INSTANCE.onPeriodEnd(p1);
        // After p1 the order is exact: A (priority 5) before Low (priority 1) on the main thread,
        // then B once both are done. C and D, though already released, wait for p2. B being logged
        // shows that onPeriodEnd returned only after the background task finished.
        assertEquals(Arrays.asList("A@main", "Low@main", "B@bg"), new ArrayList<>(log));

        InitScheduler.INSTANCE.onPeriodStart(p2);
        // C runs on the main thread inside onPeriodStart, so it is logged once that call returns;
        // D runs in the background and is checked only after onPeriodEnd.
        assertTrue(log.contains("C@main"));
        InitScheduler.INSTANCE.onPeriodEnd(p2);
        // Five entries: A, Low, B, C and D; Failing and Other add none.
        assertEquals(5, log.size());
        assertTrue(log.contains("D@bg"));
    }

    /** A task with no dependency at all, and one whose only dependency runs in another process, still run. */
    @Test
    public void tasksWithoutADependencyInThisProcessRun() {
        configure(true, "com.app", ProcessMatchMode.ENDWITH);
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        InitPeriod p1 = InitPeriod.APP_ATTACHBASE2SUPER;
        Map<String, TaskDescriptor> d = new HashMap<>();
        d.put("APP_ATTACHBASE2SUPER_START", marker("APP_ATTACHBASE2SUPER_START", list(), list()));
        d.put("Other", task("Other", false, 1f, list(":push"), list("Lone"), list(), p1, log));
        // Lone's only dependency, Other, belongs to ":push" and never runs in this main process;
        // Free below has no dependency at all, not even the start marker.
        d.put("Lone", task("Lone", true, 1f, list("main"), list("APP_ATTACHBASE2SUPER_END"), list("Other"), p1, log));
        d.put("Free", task("Free", false, 1f, list("main"), list("APP_ATTACHBASE2SUPER_END"), list(), p1, log));
        d.put("APP_ATTACHBASE2SUPER_END", marker("APP_ATTACHBASE2SUPER_END", list(), list("Lone", "Free")));
        InitScheduler.INSTANCE.initTasks(d);

        InitScheduler.INSTANCE.onPeriodStart(p1);
        InitScheduler.INSTANCE.onPeriodEnd(p1);
        // Both finished by the time onPeriodEnd returned, Lone on the main thread and Free on a
        // background one.
        assertTrue(log.contains("Lone@main"));
        assertTrue(log.contains("Free@bg"));
    }
}
