/*
 * Tests LsThreadPool's posting paths. An IO task runs on a worker thread while the status listener
 * sees start, run and finish in order. A main task waits until the main looper runs, and a group
 * task is bound to a lifecycle. The looper is in PAUSED mode, so main-thread work runs only when a
 * test idles the main looper. tearDown clears the static status listener so one test's listener
 * never sees the next test's tasks.
 */
package com.bytedance.lifeservice.crm.utils.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.utils.thread.task.LsTask;
import com.bytedance.lifeservice.crm.utils.thread.task.TaskExecuteStatusListener;
import com.bytedance.lifeservice.crm.utils.thread.task.TaskLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The pool's scheduler, queue and task pool hand a task to its worker and report start and finish. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LsThreadPoolTest {
    @Before
    public void setUp() {
        // The application does this first thing; trace points read the channel through it.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
    }

    @After
    public void tearDown() {
        LsThreadPool.setTaskExecuteStatusListener(null);
    }

    @Test
    public void ioTaskRunsOnAWorkerAndTheListenerSeesStartThenFinish() throws Exception {
        // Copy-on-write because the listener and the task add from a worker thread while the test
        // thread reads.
        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch finished = new CountDownLatch(1);
        LsThreadPool.setTaskExecuteStatusListener(new TaskExecuteStatusListener() {
            @Override
            public void taskFinish(LsTask task) {
                events.add("finish");
                finished.countDown();
            }

            @Override
            public void taskStart(LsTask task) {
                events.add("start");
            }
        });
        Thread[] ranOn = new Thread[1];
        LsThreadPool.postIO((Runnable) () -> {
            ranOn[0] = Thread.currentThread();
            events.add("run");
        });
        // The finish callback releases the latch, so all three events are recorded by the time the
        // wait returns.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("start", "run", "finish"), events);
        // ranOn holds the thread the task ran on, which must differ from the test thread.
        assertNotSame(Thread.currentThread(), ranOn[0]);
    }

    @Test
    public void mainTaskWaitsForTheMainLooper() {
        Thread[] ranOn = new Thread[1];
        // In PAUSED mode the post only queues the task, so ranOn is still null right after.
        LsThreadPool.postMain((Runnable) () -> ranOn[0] = Thread.currentThread());
        assertEquals(null, ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void groupTaskPausedWhileQueuedRunsWhenItsScreenResumes() {
        // The one-slot array lets the owner lambda refer to the registry built after it.
        LifecycleRegistry[] registry = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> registry[0];
        registry[0] = new LifecycleRegistry(owner);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        boolean[] ran = new boolean[1];
        // A main-thread task in a fresh group limited to one concurrent task, bound to the
        // registry's lifecycle.
        new LsTask.Builder()
                .onMain()
                .groupId(LsTask.produceGroupId())
                .groupConcurrent(1)
                .lifecycle(new TaskLifecycle().with(registry[0]))
                .runnable((Runnable) () -> ran[0] = true)
                .start();
        // Dropping to STARTED while the task is still queued pauses it. Returning to RESUMED lets
        // it go, and idling the main looper then runs it.
        registry[0].setCurrentState(Lifecycle.State.STARTED);
        registry[0].setCurrentState(Lifecycle.State.RESUMED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
    }
}
