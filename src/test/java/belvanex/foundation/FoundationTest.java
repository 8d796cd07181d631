/*
 * Robolectric tests for the logger facade and two executors. The first swaps in a recording Logger
 * and checks the prefix added to tags, that a null throwable becomes a warning, and that a
 * disabled logger records nothing. The second checks that the scheduler executor and the
 * dispatcher both run posted work off the calling thread.
 */
package belvanex.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import belvanex.foundation.concurrent.executor.SchedulerExecutor;
import belvanex.foundation.logger.AppLogger;
import belvanex.foundation.logger.Logger;
import belvanex.foundation.utils.Dispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The effect platform's task scheduler, logger and caches rest on these foundation classes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FoundationTest {
    /**
     * Each call is recorded as "kind tag message" so assertions compare plain strings; the
     * throwable itself is dropped.
     */
    private static final class Recorder implements Logger {
        final List<String> lines = new ArrayList<>();
        boolean on = true;
        @Override public boolean getEnabled() { return on; }
        @Override public void setEnabled(boolean enabled) { on = enabled; }
        @Override public void log(String tag, String message) { lines.add("log " + tag + " " + message); }
        @Override public void log(String tag, String message, Throwable e) { lines.add("error " + tag + " " + message); }
        @Override public void warn(String tag, String message) { lines.add("warn " + tag + " " + message); }
    }

    @Test
    public void loggerPrefixesTagsAndTurnsAThrowablelessErrorIntoAWarning() {
        Recorder recorder = new Recorder();
        AppLogger.INSTANCE.setLogger(recorder);
        AppLogger.INSTANCE.log("Task", "started");
        AppLogger.INSTANCE.log("Task", "failed", null);
        AppLogger.INSTANCE.log("Task", "broke", new IllegalStateException());
        recorder.on = false;
        // With getEnabled false this call must not reach the recorder, which is why only three
        // lines are expected.
        AppLogger.INSTANCE.log("Task", "hidden");
        assertEquals(3, recorder.lines.size());
        assertEquals("log EPKN.-Task started", recorder.lines.get(0));
        assertEquals("warn EPKN.-Task failed", recorder.lines.get(1));
        assertEquals("error EPKN.-Task broke", recorder.lines.get(2));
    }

    @Test
    public void executorsRunWorkLaterOnAnotherThread() throws Exception {
        CountDownLatch ran = new CountDownLatch(2);
        Thread caller = Thread.currentThread();
        List<Thread> threads = new ArrayList<>();
        SchedulerExecutor executor = new SchedulerExecutor();
        // Each task records its thread and counts the latch down, and the latch of two waits for
        // both.
        executor.execute(() -> { threads.add(Thread.currentThread()); ran.countDown(); });
        Dispatcher.INSTANCE.post(() -> { threads.add(Thread.currentThread()); ran.countDown(); });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // This only proves that neither task ran on the test thread, not that both used the same
        // one.
        assertFalse(threads.contains(caller));
        executor.close();
    }
}
