/*
 * Starts a BlankDetectTaskManager on a laid-out 200×400 view, fires the finish trigger and records
 * the thread on which the view's draw runs. The main looper is pumped for up to 1 s until a draw
 * is seen. The task is stopped before the check, and the draw must have run on the main looper's
 * thread.
 */
package com.bytedance.ls.sdk.blank.core;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bytedance.ls.sdk.blank.PageType;
import com.bytedance.ls.sdk.blank.StopType;
import com.bytedance.ls.sdk.blank.TriggerType;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlankDetectTaskManagerTest {
    @Test
    public void theFinishTriggerDrawsThePageOnTheMainThread() throws Exception {
        AtomicReference<Thread> drawnOn = new AtomicReference<>();
        View page = new View(RuntimeEnvironment.getApplication()) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn.set(Thread.currentThread());
                super.draw(canvas);
            }
        };
        // Gives the view a non-zero size, so there is something to draw.
        page.layout(0, 0, 200, 400);
        BlankDetectTaskManager task = new BlankDetectTaskManager(page, PageType.WEB);
        task.setTaskState("https://page.test/a", 0);
        task.triggerTask(TriggerType.FINISH);
        long deadline = System.currentTimeMillis() + 1000;
        // Work posted to the main looper runs only when the test idles it, and the sleep gives
        // other threads time to post that work.
        while (drawnOn.get() == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Stops the task before the assertion, so it does not keep running after a failed check.
        task.stopTask(StopType.END);
        // a web view may only be drawn on the thread it belongs to
        assertSame(Looper.getMainLooper().getThread(), drawnOn.get());
    }
}
