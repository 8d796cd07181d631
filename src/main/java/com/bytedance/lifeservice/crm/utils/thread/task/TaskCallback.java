/*
 * Two callbacks that each take an LsTask: beforeExecute returns a boolean.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

@kotlin.Metadata
public interface TaskCallback {
    boolean beforeExecute(LsTask taskBean);

    void onFinish(LsTask taskBean);
}
