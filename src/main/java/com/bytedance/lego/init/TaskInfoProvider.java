/*
 * Implementations append PeriodTaskInfo entries to the passed list; nothing is returned.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.PeriodTaskInfo;

import java.util.List;

/** Adds its tasks to the list InitTaskRegistry builds. */
public interface TaskInfoProvider {
    void addPeriodTasks(List<PeriodTaskInfo> tasks);
}
