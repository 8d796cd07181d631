/*
 * Checks that a ThrottledTask runs its action after a single schedule() once the main looper is
 * run.
 */
package com.ss.android.ugc.aweme.video.preload.a;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottledTaskTest {

    /** One schedule call is enough for the task to run on the first tick. */
    @Test
    public void aSingleScheduleRunsTheTask() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // The second constructor argument is 1000; the test does not depend on its meaning, only
        // on the task running after one schedule.
        new ThrottledTask(ran::countDown, 1000).schedule();
        // The run is posted to the main looper, so the looper must be idled before the latch can
        // count down.
        ShadowLooper.idleMainLooper();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
