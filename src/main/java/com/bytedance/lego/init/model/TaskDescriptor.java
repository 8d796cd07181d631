/*
 * InitScheduler keys descriptors by taskId, follows children after each completion and checks
 * dependencies before starting a task. It uses mainThread, priority and period to choose the
 * thread, the order and the time of each run.
 */
package com.bytedance.lego.init.model;

import java.util.List;

/**
 * A node of the start-up graph: a task or a period marker ("init_shceduler_internal_task", no
 * task). children are run after this one; dependencies must all be done before it runs.
 */
public class TaskDescriptor {
    public static final String INTERNAL_TASK = "init_shceduler_internal_task";

    public final String taskId;
    public final boolean mainThread;
    /**
     * Among tasks that are ready together, the higher value runs first.
     */
    public final float priority;
    public final List<String> runInProcess;
    public final List<String> children;
    public final List<String> dependencies;
    public final String className;
    public final InitTask task;
    public final InitPeriod period;

    public TaskDescriptor(String taskId, boolean mainThread, float priority, List<String> runInProcess,
                          List<String> children, List<String> dependencies, List<String> allDependencies,
                          String className, InitPeriod period) {
        // The task is passed as null, so every descriptor built this way is a marker.
        this(taskId, mainThread, priority, runInProcess, children, dependencies, allDependencies, className, null, period);
    }

    public TaskDescriptor(String taskId, boolean mainThread, float priority, List<String> runInProcess,
                          List<String> children, List<String> dependencies, List<String> allDependencies,
                          String className, InitTask task, InitPeriod period) {
        this.taskId = taskId;
        this.mainThread = mainThread;
        this.priority = priority;
        this.runInProcess = runInProcess;
        this.children = children;
        this.dependencies = dependencies;
        this.className = className;
        this.task = task;
        this.period = period;
    }

    /**
     * Decided by task alone: a descriptor with a null task is a marker, whatever its id.
     */
    public boolean isMarker() {
        return task == null;
    }
}
