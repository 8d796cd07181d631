/*
 * Drives TaskScheduler with BaseTask subclasses in two ways: with an injected executor that runs
 * work on the calling thread, so results can be asserted as soon as submit returns, and with the
 * builder's default executor, where a latch waits for the task before release is checked.
 */
package com.ss.ugc.effectplatform.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import belvanex.foundation.concurrent.executor.IExecutor;

import org.junit.Test;

public class TaskSchedulerTest {

    /**
     * Records each scheduler callback in call order; doCancel records nothing, so cancellation
     * would not show in the list.
     */
    private static class RecordingTask extends BaseTask {
        final List<String> calls = new ArrayList<>();

        RecordingTask() {
            super("task", null);
        }

        @Override
        protected void doRun() {
            calls.add("run");
        }

        @Override
        protected void doCancel() {
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    @Test
    public void submittedTaskFinishesAfterItRuns() {
        // Runs each runnable on the test thread, so submit only returns after doRun and onFinish
        // have both happened.
        TaskScheduler scheduler = new TaskScheduler.Builder().setExecutor(new IExecutor() {
            @Override
            public void execute(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void shutdown() {
            }
        }).build();
        RecordingTask task = new RecordingTask();

        scheduler.submit(task);

        assertEquals(Arrays.asList("run", "finish"), task.calls);
    }

    @Test
    public void releaseStopsTheExecutorTheSchedulerMadeItself() throws Exception {
        TaskScheduler scheduler = new TaskScheduler.Builder().build();
        AtomicReference<Thread> worker = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        scheduler.submit(new BaseTask("task", null) {
            @Override
            protected void doRun() {
                worker.set(Thread.currentThread());
                ran.countDown();
            }

            @Override
            protected void doCancel() {
            }
        });
        // The five-second bound keeps the test from hanging if the task never runs; the captured
        // thread is the one release is expected to stop.
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        scheduler.release();

        // Waits up to 5000 ms for the worker to exit before checking it.
        worker.get().join(5000);
        assertFalse(worker.get().isAlive());
    }
}
