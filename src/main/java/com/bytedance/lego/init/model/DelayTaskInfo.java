/*
 * An immutable bundle of id, process names and runnable; getRunInProcess returns the stored list
 * itself, so changes to that list show through.
 */
package com.bytedance.lego.init.model;

import java.util.List;

/** A task a DelayTaskProvider adds, run in the processes runInProcess names. */
public class DelayTaskInfo {
    public final String taskId;
    public final List<String> runInProcess;
    public final Runnable task;

    public DelayTaskInfo(String taskId, List<String> runInProcess, Runnable task) {
        this.taskId = taskId;
        this.runInProcess = runInProcess;
        this.task = task;
    }

    public List<String> getRunInProcess() {
        return runInProcess;
    }
}
