package com.ss.ugc.effectplatform.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvanex.foundation.concurrent.executor.IExecutor;

import org.junit.Test;

public class TaskSchedulerTest {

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
}
