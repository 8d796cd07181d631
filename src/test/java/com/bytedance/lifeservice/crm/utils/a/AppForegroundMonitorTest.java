/*
 * Checks that AppForegroundMonitor turns activity start and stop callbacks into app-level
 * transitions. The first started activity raises onForeground, and onBackground follows only once
 * every started activity has stopped.
 */
package com.bytedance.lifeservice.crm.utils.a;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppForegroundMonitorTest {
    @Test
    public void foregroundOnFirstStartAndBackgroundOnLastStop() {
        List<String> events = new ArrayList<>();
        AppForegroundMonitor monitor = new AppForegroundMonitor(RuntimeEnvironment.getApplication());
        monitor.setListener(new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                events.add("foreground");
            }

            @Override
            public void onBackground(Activity activity) {
                events.add("background");
            }
        });
        // Starting a second activity adds no second foreground event, as the assert after the
        // first stop shows.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // Stopping one of two started activities leaves one started, so no background event yet.
        first.stop();
        assertEquals(List.of("foreground"), events);
        // Only when the second one stops too, with none left started, does background follow.
        second.stop();
        assertEquals(List.of("foreground", "background"), events);
    }
}
