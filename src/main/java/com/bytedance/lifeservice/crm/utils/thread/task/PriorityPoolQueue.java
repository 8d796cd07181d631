/*
 * Backs a thread pool's work queue with several PriorityBlockingQueues and hands out a task only
 * while its type still has running slots free. A Capacity adapter fixes the number of queues, the
 * queue each task type goes to and each type's concurrency limit; offerTask routes a task by its
 * type, while pollTask and pollForTypes compare the queue heads under a shared lock, skip heads
 * whose type is at its limit and poll the best by comparePriority. Callers pair incrementRunning
 * and decrementRunning around each run, and those counts drive the limit check, the status
 * snapshot and the peak values. Blocking and timed calls never wait and return at once.
 */
package com.bytedance.lifeservice.crm.utils.thread.task;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.AbstractQueue;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class PriorityPoolQueue<E extends TaskFuture<?>> extends AbstractQueue implements BlockingQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor reads the queue count once, so getQueueCount must return the same value for
     * the life of this queue.
     */
    private final Capacity adapter;
    /**
     * Running counts for CPU, IO and OWN; counterFor maps any other type to ioRunning.
     */
    private final AtomicInteger cpuRunning = new AtomicInteger(0);
    private final AtomicInteger ioRunning = new AtomicInteger(0);
    /**
     * Held by peekBest, pollTask and pollForTypes, so choosing a head and polling it is not
     * interleaved with another of these calls; offers, remove, clear and size do not take it.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final List<PriorityBlockingQueue<E>> queues;
    /**
     * Highest running count per type since the last resetPeak, raised in incrementRunning.
     */
    private int peakIo = 0;
    private int peakCpu = 0;
    private int peakOwn = 0;
    private final AtomicInteger ownRunning = new AtomicInteger(0);

    /**
     * getQueueIndex must give 0 to getQueueCount()-1 for any type that is offered, or offerTask
     * throws; more than one type may map to the same index.
     */
    abstract static class Capacity {
        abstract int getMaxConcurrency(LsTask.TaskType taskType);

        abstract int getQueueCount();

        abstract int getQueueIndex(LsTask.TaskType taskType);
    }

    @Override
    public Iterator<E> iterator() {
        return null;
    }

    @Override
    public Object[] toArray() {
        return new Object[0];
    }

    @Override
    public int remainingCapacity() {
        // Reports no bound because every per-type queue is an unbounded PriorityBlockingQueue.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean offer(Object o) {
        // The generic cast is not checked here; a non-TaskFuture fails with ClassCastException
        // when offerTask reads its type.
        return offerTask((E) o);
    }

    @Override
    public boolean offer(Object o, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return offerTaskTimed((E) o, timeout, timeUnit);
    }

    @Override
    public Object peek() {
        return peekBest();
    }

    @Override
    public Object poll() {
        return pollTask();
    }

    @Override
    public Object poll(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return pollTimed(timeout, timeUnit);
    }

    @Override
    public void put(Object o) throws InterruptedException {
        putTask((E) o);
    }

    @Override
    public Object take() throws InterruptedException {
        return takeTask();
    }

    /**
     * Creates getQueueCount empty queues, and the position in the list is the index getQueueIndex
     * returns.
     */
    PriorityPoolQueue(Capacity capacity) {
        this.adapter = capacity;
        this.queues = new ArrayList(capacity.getQueueCount());
        for (int i = 0; i < capacity.getQueueCount(); i++) {
            this.queues.add(new PriorityBlockingQueue<>());
        }
    }

    /**
     * Returns the best head across all queues by comparePriority without checking whether its type
     * has free slots, so it can differ from what pollTask returns next.
     */
    public E peekBest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8726);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        this.lock.lock();
        E best = null;
        try {
            for (PriorityBlockingQueue<E> q : this.queues) {
                E future = q.peek();
                // A strict less-than keeps the head seen first if two heads compare equal.
                if (future != null && (best == null || future.comparePriority(best) < 0)) {
                    best = future;
                }
            }
        } finally {
            this.lock.unlock();
        }
        return best;
    }

    @Override
    public int size() {
        // Sums the queue sizes without the lock, so concurrent offers or polls make the total a
        // snapshot.
        int total = 0;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8725);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        for (PriorityBlockingQueue<E> q : this.queues) {
            total += q.size();
        }
        return total;
    }

    @Override
    public int drainTo(Collection collection) {
        return 0;
    }

    @Override
    public int drainTo(Collection collection, int maxElements) {
        return 0;
    }

    public boolean offerTask(E t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8714);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The queue is chosen from the task's taskType, so the future must be bound to its task
        // before it is offered.
        int queueIndex = this.adapter.getQueueIndex(((TaskFuture) t).taskType);
        // Example: with 3 queues, an index of -1 or 3 throws IllegalStateException.
        if (queueIndex < 0 || queueIndex >= this.adapter.getQueueCount()) {
            throw new IllegalStateException("index $index out of 0..${adapter.typeCount - 1}");
        }
        // Offering to an unbounded PriorityBlockingQueue does not fail for capacity, so true is
        // returned.
        this.queues.get(queueIndex).offer(t);
        return true;
    }

    public boolean offerTaskTimed(E t, long timeout, TimeUnit timeUnit) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t, Long.valueOf(timeout), timeUnit}, this, changeQuickRedirect, false, 8718);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Offers never wait, so the timeout and its unit are not used.
        return offerTask(t);
    }

    // Polls the best head among queues whose task type still has free running slots; caller holds the lock.
    private E pollEligible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8713);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        int bestIdx = -1;
        E best = null;
        // Example: CPU head with priority 1 and IO head with priority 5; if CPU is at its limit,
        // the CPU head is skipped and the IO head is polled even though the CPU head compares
        // lower.
        for (int i = 0; i < this.queues.size(); i++) {
            TaskFuture<?> t = this.queues.get(i).peek();
            if (t != null && hasCapacity(((TaskFuture) t).taskType) && (best == null || ((TaskFuture) t).comparePriority(best) < 0)) {
                bestIdx = i;
                E e = (E) t;
                best = e;
            }
        }
        if (bestIdx >= 0) {
            return this.queues.get(bestIdx).poll();
        }
        // Null both when every queue is empty and when each non-empty queue's head has a type at
        // its limit.
        return null;
    }

    /**
     * Never blocks; returns null at once when nothing is eligible.
     */
    public E pollTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8721);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        this.lock.lock();
        try {
            return pollEligible();
        } finally {
            this.lock.unlock();
        }
    }

    public E pollTimed(long timeout, TimeUnit timeUnit) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(timeout), timeUnit}, this, changeQuickRedirect, false, 8715);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        // Does not wait for the timeout; it behaves exactly like pollTask.
        return pollTask();
    }

    /**
     * Same choice as pollEligible, but only over the queues of the given types; an empty argument
     * list returns null.
     */
    E pollForTypes(LsTask.TaskType... taskTypes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskTypes}, this, changeQuickRedirect, false, 8717);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        this.lock.lock();
        int bestIdx = -1;
        E best = null;
        try {
            for (LsTask.TaskType taskType : taskTypes) {
                // An index outside the list makes get throw IndexOutOfBoundsException, which
                // propagates after the lock is released.
                int idx = this.adapter.getQueueIndex(taskType);
                TaskFuture<?> t = this.queues.get(idx).peek();
                // The limit is checked for the head's own type, which can differ from the listed
                // type when several types share a queue.
                if (t != null && hasCapacity(((TaskFuture) t).taskType) && (best == null || ((TaskFuture) t).comparePriority(best) < 0)) {
                    bestIdx = idx;
                    E e = (E) t;
                    best = e;
                }
            }
            if (bestIdx < 0) {
                return null;
            }
            return this.queues.get(bestIdx).poll();
        } finally {
            this.lock.unlock();
        }
    }

    public E takeTask() throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8712);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        // Returns at once, with null when nothing is eligible, instead of waiting for a task.
        return pollTask();
    }

    public void putTask(E t) throws InterruptedException {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 8723).isSupported) {
            return;
        }
        // The queues are unbounded, so this never waits.
        offerTask(t);
    }

    @Override
    public boolean remove(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8724);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Checks the queues in list order and removes the first match, without taking the lock.
        for (PriorityBlockingQueue<E> q : this.queues) {
            if (q.remove(obj)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean contains(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8716);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        for (PriorityBlockingQueue<E> q : this.queues) {
            if (q.contains(obj)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8720).isSupported) {
            return;
        }
        for (PriorityBlockingQueue<E> q : this.queues) {
            q.clear();
        }
    }

    /**
     * Types other than IO, CPU and OWN share ioRunning, although hasCapacity still asks the
     * adapter for their own limit.
     */
    private AtomicInteger counterFor(LsTask.TaskType taskType) {
        if (taskType == LsTask.TaskType.IO) {
            return this.ioRunning;
        }
        if (taskType == LsTask.TaskType.CPU) {
            return this.cpuRunning;
        }
        if (taskType == LsTask.TaskType.OWN) {
            return this.ownRunning;
        }
        return this.ioRunning;
    }

    int incrementRunning(LsTask.TaskType taskType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskType}, this, changeQuickRedirect, false, 8727);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Only IO, CPU and OWN raise a peak; any other type increments ioRunning without touching
        // peakIo.
        int value = counterFor(taskType).incrementAndGet();
        if (taskType == LsTask.TaskType.IO) {
            this.peakIo = Math.max(this.peakIo, value);
        } else if (taskType == LsTask.TaskType.CPU) {
            this.peakCpu = Math.max(this.peakCpu, value);
        } else if (taskType == LsTask.TaskType.OWN) {
            this.peakOwn = Math.max(this.peakOwn, value);
        }
        return value;
    }

    int decrementRunning(LsTask.TaskType taskType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskType}, this, changeQuickRedirect, false, 8728);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Callers pair each decrement with an earlier incrementRunning for the same type, so the
        // count returns to its value before the run.
        return counterFor(taskType).decrementAndGet();
    }

    boolean hasCapacity(LsTask.TaskType taskType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskType}, this, changeQuickRedirect, false, 8719);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Example: CPU limit 4 with 4 running gives false, so the pollers skip CPU heads until a
        // decrement.
        return counterFor(taskType).get() < this.adapter.getMaxConcurrency(taskType);
    }

    int availableOf(LsTask.TaskType taskType) {
        // Clamped at zero: a limit of 2 with 3 running gives 0, not -1.
        return Math.max(0, this.adapter.getMaxConcurrency(taskType) - counterFor(taskType).get());
    }

    PoolStatus getPoolStatus(LsTask.TaskType taskType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{taskType}, this, changeQuickRedirect, false, 8722);
        if (proxy.isSupported) {
            return (PoolStatus) proxy.result;
        }
        // running and queued are read separately without the lock, and queued counts everything in
        // that type's queue, including other types sharing the index.
        int running = counterFor(taskType).get();
        int idx = this.adapter.getQueueIndex(taskType);
        int queued = this.queues.get(idx).size();
        return new PoolStatus(taskType, running, queued);
    }

    /**
     * Returns the peak since the previous reset and starts the next window at 0; other types
     * return 0 and reset nothing.
     */
    int resetPeak(LsTask.TaskType taskType) {
        if (taskType == LsTask.TaskType.IO) {
            int peak = this.peakIo;
            this.peakIo = 0;
            return peak;
        } else if (taskType == LsTask.TaskType.CPU) {
            int peak = this.peakCpu;
            this.peakCpu = 0;
            return peak;
        } else if (taskType != LsTask.TaskType.OWN) {
            return 0;
        } else {
            int peak = this.peakOwn;
            this.peakOwn = 0;
            return peak;
        }
    }
}
