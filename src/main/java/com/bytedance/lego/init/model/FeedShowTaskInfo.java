/*
 * Pairs a task id with its runnable; both fields are final and set once.
 */
package com.bytedance.lego.init.model;

/** A task a FeedShowTaskProvider adds. */
public class FeedShowTaskInfo {
    public final String taskId;
    public final Runnable task;

    public FeedShowTaskInfo(String taskId, Runnable task) {
        this.taskId = taskId;
        this.task = task;
    }
}
