/*
 * Binds a task id and its runnable to the period it belongs to; all three fields are final.
 */
package com.bytedance.lego.init.model;

/** A task a TaskInfoProvider adds to a period. */
public class PeriodTaskInfo {
    public final String taskId;
    public final InitPeriod period;
    public final Runnable task;

    public PeriodTaskInfo(String taskId, InitPeriod period, Runnable task) {
        this.taskId = taskId;
        this.period = period;
        this.task = task;
    }
}
