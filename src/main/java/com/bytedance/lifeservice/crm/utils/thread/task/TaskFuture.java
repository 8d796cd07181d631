/*
 * A FutureTask that carries scheduling data copied from a bound LsTask and defines the order that
 * the pool's priority queues use. Each instance takes a global sequence number when it is
 * constructed; bindTask copies queue position, priority, type, id and the exception-catching flag.
 * comparePriority orders head before default before tail, then by ascending priority, then by
 * sequence, and setException also reports to the pool's uncaught handler unless the task catches
 * exceptions.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.LinkedList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

public class TaskFuture<V> extends FutureTask<V> implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getAndIncrement gives each instance a distinct sequence number, rising with construction
     * order, which breaks ties in comparePriority.
     */
    private static final AtomicLong sequenceCounter = new AtomicLong(0);
    private final long sequenceNumber;
    int taskId = 0;
    LsTask task = null;
    /**
     * -1 for a queue-head task, 1 for a queue-tail task and 0 otherwise; lower sorts earlier.
     */
    private int queuePosition = 0;
    private long priority = 0;
    final LinkedList<TracePoint> tracePoints = new LinkedList<>();
    /**
     * Stays CPU until bindTask runs, and PriorityPoolQueue picks a queue from this value, so
     * binding must come before offering.
     */
    LsTask.TaskType taskType = LsTask.TaskType.CPU;
    private boolean catchExceptions = false;

    TaskFuture(Runnable runnable, V result) {
        super(runnable, result);
        this.sequenceNumber = sequenceCounter.getAndIncrement();
    }

    void bindTask(LsTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 8619).isSupported) {
            return;
        }
        this.task = task;
        copyFromTask(task);
    }

    private void copyFromTask(LsTask task) {
        // queueHead is tested first, so a task with both flags set counts as a head task.
        if (task.queueHead) {
            this.queuePosition = -1;
        } else if (task.queueTail) {
            this.queuePosition = 1;
        } else {
            this.queuePosition = 0;
        }
        this.priority = task.priority;
        this.catchExceptions = task.tryCatch;
        this.taskType = task.taskType;
        this.taskId = task.taskId;
    }

    boolean isPriority() {
        // True only for queue-head tasks.
        return this.queuePosition == -1;
    }

    boolean isLogic() {
        return this.taskType == LsTask.TaskType.LOGIC;
    }

    boolean isMain() {
        return this.taskType == LsTask.TaskType.MAIN;
    }

    public int comparePriority(TaskFuture<?> taskFuture) {
        int position = this.queuePosition;
        int otherPosition = taskFuture.queuePosition;
        // Example: a head task (-1) against a default one (0) returns -1, so the head task sorts
        // first whatever the priorities.
        if (position < otherPosition) {
            return -1;
        }
        if (position > otherPosition) {
            return 1;
        }
        long priority = this.priority;
        long otherPriority = taskFuture.priority;
        if (priority < otherPriority) {
            return -1;
        }
        if (priority > otherPriority) {
            return 1;
        }
        // Queue-head tasks with a real priority run newest first, all others oldest first.
        if (position != -1 || priority <= -2147483648L) {
            long sequence = this.sequenceNumber;
            long otherSequence = taskFuture.sequenceNumber;
            if (sequence < otherSequence) {
                return -1;
            }
            // 0 only when an instance is compared with itself, since every construction takes a
            // new number.
            return sequence > otherSequence ? 1 : 0;
        }
        // Example: two head tasks of priority 5 with sequences 3 and 7; the one with 7 returns -1
        // and runs first.
        long sequence = this.sequenceNumber;
        long otherSequence = taskFuture.sequenceNumber;
        if (sequence > otherSequence) {
            return -1;
        }
        return sequence < otherSequence ? 1 : 0;
    }

    @Override
    public int compareTo(Object o) {
        // PriorityBlockingQueue uses this, so queue order matches comparePriority; a
        // non-TaskFuture argument throws ClassCastException.
        return comparePriority((TaskFuture) o);
    }

    @Override
    public void setException(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8620).isSupported) {
            return;
        }
        // The future is completed exceptionally first, so get throws ExecutionException whether or
        // not the handler is also called.
        super.setException(throwable);
        if (this.catchExceptions) {
            return;
        }
        // The report names the thread that called setException, normally the one running the task.
        LsTaskPool.uncaughtHandler.uncaughtException(Thread.currentThread(), throwable);
    }
}
