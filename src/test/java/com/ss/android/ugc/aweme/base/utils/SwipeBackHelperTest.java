/*
 * Checks that SwipeBackHelper, installed on an activity whose content is a single button, does not
 * swallow a plain tap in the left edge strip. The decor view is measured and laid out by hand at
 * 480 by 800, then given a down and an up at x = 5, and the button's click must arrive.
 */
package com.ss.android.ugc.aweme.base.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SwipeBackHelperTest {

    /** A tap on a button lying in the left edge strip still clicks the button. */
    @Test
    public void tapAtLeftEdgeReachesButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        activity.setContentView(button);
        // init() runs after setContentView, so the helper is set up around content that is already
        // in place.
        new SwipeBackHelper(activity).init();
        View decor = activity.getWindow().getDecorView();
        // A manual measure and layout gives the decor and the button real bounds, so the touch at
        // (5, 400) lands on the button.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);

        long t = SystemClock.uptimeMillis();
        // x = 5 is inside the left edge strip, where a swipe-back gesture could start; the up at
        // the same point 50 ms later makes it a tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 400, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 400, 0));
        // View posts its click to the main looper on ACTION_UP, so the looper must run before the
        // listener has fired.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
    }
}
