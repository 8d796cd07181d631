/*
 * One test attaches KeyBoardMonitor to a view as a global-layout listener and sends layout passes
 * by hand. It records the keyboard reports, then checks that reporting stops after unregister.
 */
package com.ss.android.ugc.aweme.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The keyboard monitor on a screen's content view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyBoardMonitorTest {

    @Test
    public void layoutPassesReportTheKeyboardUntilUnregistered() {
        // A fully set-up activity supplies the window that the monitor compares the content view
        // with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        List<String> seen = new ArrayList<>();
        KeyBoardMonitor monitor = new KeyBoardMonitor(content, new KeyBoardMonitor.KeyboardListener() {
            public void onKeyboardShown() { seen.add("shown"); }
            public void onKeyboardHidden() { seen.add("hidden"); }
        });
        // The monitor is added as a layout listener here by hand, not by its constructor.
        content.getViewTreeObserver().addOnGlobalLayoutListener(monitor);

        // The first pass comes before the view is laid out and is expected to report the keyboard
        // as hidden.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // content reaching far below the visible window, as when the keyboard covers it
        content.layout(0, 0, 100, 100000);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        // After unregistering, the third pass adds no report.
        monitor.unregister();
        content.getViewTreeObserver().dispatchOnGlobalLayout();

        // The list holds the two passes' reports in order: hidden, then shown.
        assertEquals(List.of("hidden", "shown"), seen);
    }
}
