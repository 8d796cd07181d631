/*
 * Mutable holder of task settings in public fields; taskType starts as CPU, enabled and
 * isDefTaskType as true and priority as Integer.MAX_VALUE, while every other field starts at zero,
 * false or null.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@kotlin.Metadata
public final class TaskConfig2 {
	public String group;
	public Runnable runnable;
	public TaskLifecycle lifecycle;
	public String name;
	public LsTask.TaskType taskType = LsTask.TaskType.CPU;
	public String tag;
	public boolean cancelable;
	public boolean enabled = true;
	public int priority = Integer.MAX_VALUE;
	public long delayMillis;
	/**
	 * queueHead and queueTail are independent flags, and nothing here stops both from being set.
	 */
	public boolean queueHead;
	public boolean queueTail;
	public Function1<? super LsTask.Stage, Unit> stageCallback;
	public boolean tryCatch;
	public int maxRunningCount;
	public int taskId;
	public int retryCount;
	public boolean isDefTaskType = true;
	public int groupId;
	public int groupConcurrent;
	public String debugTag;
	public boolean nonCancel;
	public String trace;
	public String autoTrace;
	public Function1<? super LsTask.Stage, Unit> stageListener;
}
