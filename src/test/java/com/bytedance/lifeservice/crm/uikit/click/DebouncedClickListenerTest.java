/*
 * Feeds DebouncedClickListener four taps on the main looper's clock and checks that the two close
 * pairs each come out as one double click, with no single clicks at all.
 */
package com.bytedance.lifeservice.crm.uikit.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Single and double taps told apart within the 200 ms window. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DebouncedClickListenerTest {

    @Test
    public void twoDoubleTapsInARowAreTwoDoubleClicks() {
        final List<String> clicks = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        DebouncedClickListener listener = new DebouncedClickListener(new ClickCallback() {
            @Override
            public void onSingleClick(View v) {
                clicks.add("single");
            }

            @Override
            public void onDoubleClick(View v) {
                clicks.add("double");
            }
        });

        // taps at 0 and 50 ms, then at 210 and 260 ms
        for (int gap : new int[]{50, 160, 50, 400}) {
            // Each tap is followed by moving the looper's clock on by the gap, which runs any
            // delayed work that falls due. Taps land at 0, 50, 210 and 260 ms, and the final 400
            // ms lets any pending single click for the last pair fire.
            listener.onClick(view);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(gap));
        }

        // The second and third taps are 160 ms apart, so a correct listener must not merge one
        // pair into the next.
        assertEquals(Arrays.asList("double", "double"), clicks);
    }
}
