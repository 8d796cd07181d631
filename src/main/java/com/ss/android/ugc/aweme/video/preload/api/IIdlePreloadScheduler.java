/*
 * Defers work to idle time, either as a Kotlin lambda passed to runAtIdle or as IdlePreloadTask
 * entries that are queued and read back through the task list.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface IIdlePreloadScheduler {
    void runAtIdle(Function0<Unit> action);
    void addIdleTask(IdlePreloader.IdlePreloadTask task);
    List<IdlePreloader.IdlePreloadTask> getIdleTasks();
}
