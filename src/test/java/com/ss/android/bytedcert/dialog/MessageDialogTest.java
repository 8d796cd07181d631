/*
 * Drives the message screen end to end. The builder's show starts an activity instead of drawing a
 * dialog, so each test takes the started intent from the application's shadow and builds
 * MessageDialog from it with Robolectric. Texts travel in the intent, but the click listeners go
 * only to the first screen built. A rebuilt screen therefore still finishes on confirm but runs
 * nothing.
 */
package com.ss.android.bytedcert.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.bytedcert.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The identity check's message screen: the builder's texts and listeners reach the screen once. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MessageDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void confirmRunsItsListenerOnceAndBackIsIgnoredWhenNotCancelable() {
        List<String> clicks = new ArrayList<>();
        // The negative button gets empty text, which is expected to hide the cancel view entirely.
        // No cancelable flag is set, so a back press must leave the screen open.
        new MessageDialog.Builder(app).setMessage("Check the network")
                .setNegativeButton("", () -> clicks.add("negative"))
                .setPositiveButton("Retry", () -> clicks.add("positive"))
                .show();
        Intent started = shadowOf(app).getNextStartedActivity();
        MessageDialog screen = Robolectric.buildActivity(MessageDialog.class, started).setup().get();

        assertEquals("Check the network", ((TextView) screen.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        // Confirm runs only the positive listener, exactly once, and finishes the screen.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("positive"), clicks);
        assertTrue(screen.isFinishing());

        // the same intent again (a recreated screen): the listener was handed over already
        MessageDialog again = Robolectric.buildActivity(MessageDialog.class, started).setup().get();
        again.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("positive"), clicks);
        assertTrue(again.isFinishing());
    }

    @Test
    public void oneListenerOnBothButtonsRunsFromTheConfirmButton() {
        List<String> clicks = new ArrayList<>();
        MessageDialog.ClickListener goOn = () -> clicks.add("go on");
        new MessageDialog.Builder(app).setMessage("Turn on voice?")
                .setNegativeButton("Off", goOn)
                .setPositiveButton("On", goOn)
                .show();
        // The same listener object is given to both buttons, so a single confirm click must add
        // one entry, not two; the negative side must not fire as well.
        MessageDialog screen = Robolectric.buildActivity(MessageDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("go on"), clicks);
    }
}
