/*
 * Implementations append their DelayTaskInfo entries to the list they are given; the method
 * returns nothing.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

/** Adds its tasks to the list InitTaskRegistry builds. */
public interface DelayTaskProvider {
    void addDelayTasks(List<DelayTaskInfo> tasks);
}
