/*
 * Listener with two notifications, start and finish, each taking an LsTask.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

@kotlin.Metadata
public interface TaskExecuteStatusListener {
    void taskFinish(LsTask taskBean);

    void taskStart(LsTask taskBean);
}
