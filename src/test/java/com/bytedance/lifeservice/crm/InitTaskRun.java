/*
 * Test helper that wraps one task in a one-task period (a start marker, the task and an end
 * marker) and then runs that period from start to end.
 */
package com.bytedance.lifeservice.crm;

import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTask;
import com.bytedance.lego.init.model.TaskDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs one init task through the real InitScheduler, alone in its period (main process), with the priority and thread InitTaskRegistry gives it. */
public final class InitTaskRun {
    private InitTaskRun() {
    }

    private static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    public static void alone(InitPeriod period, String id, InitTask task, boolean mainThread, float priority) {
        // Marker ids follow PERIOD_START and PERIOD_END; for APP_ATTACHBASE2SUPER the start marker
        // is APP_ATTACHBASE2SUPER_START.
        String start = period.name() + "_START", end = period.name() + "_END";
        Map<String, TaskDescriptor> m = new HashMap<>();
        // The task runs only in the main process, depends on the start marker and is the end
        // marker's only dependency.
        m.put(id, new TaskDescriptor(id, mainThread, priority, list("main"), list(end), list(start), list(start),
                task.getClass().getName(), task, period));
        m.put(start, new TaskDescriptor(start, true, 1f, list("all"), list(id), list(), list(), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        m.put(end, new TaskDescriptor(end, true, 1f, list("all"), list(), list(id), list(id), TaskDescriptor.INTERNAL_TASK, InitPeriod.NONE));
        // The map has to be registered before the period starts. Callers then assert on the task's
        // effects as soon as onPeriodEnd returns.
        InitScheduler.INSTANCE.initTasks(m);
        InitScheduler.INSTANCE.onPeriodStart(period);
        InitScheduler.INSTANCE.onPeriodEnd(period);
    }
}
