/*
 * Robolectric tests for UniversalDialog.Builder, each building a real Activity to host the dialog.
 * The first test builds a title dialog with two buttons and idles the main looper. It then reads
 * the title and content views by id, clicks the button labelled "OK", and checks that its callback
 * ran once and the dialog closed. The second test checks that a dialog built on a finished
 * activity is not showing. The third test shows and dismisses an input dialog, destroys its
 * activity, and forces collection to check that nothing still holds that activity.
 */
package com.bytedance.ad.deliver.universal.ui;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ad.deliver.universal.ui.dialog.UniversalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The universal dialog as callers build it: title, content, two buttons; a button runs its callback and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniversalDialogTest {

    @Test
    public void titleDialogShowsItsTextsAndAButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AtomicInteger lets the lambda count clicks, because a local variable captured by a
        // lambda cannot be reassigned.
        AtomicInteger confirmed = new AtomicInteger();
        Dialog dialog = new UniversalDialog.Builder(activity)
                .setType(UniversalDialog.TITLE_DIALOG)
                .setTitle("Title")
                .setContent("Body")
                .setButtons(Arrays.asList(
                        new UniversalDialog.DialogButton("Cancel", UniversalDialog.BUTTON_CANCEL, null),
                        new UniversalDialog.DialogButton("OK", UniversalDialog.BUTTON_CONFIRM, () -> {
                            confirmed.incrementAndGet();
                            // The callback is a Kotlin function type, so from Java it has to
                            // return kotlin.Unit.INSTANCE.
                            return kotlin.Unit.INSTANCE;
                        })))
                .build();
        // Runs the tasks queued on the main looper, so any work that build() posted has happened
        // before isShowing and the view lookups are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.dialog_title_titleContent)).getText().toString());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.dialog_title_content)).getText().toString());

        LinearLayout buttons = dialog.findViewById(R.id.dialog_title_button_layout);
        TextView ok = null;
        // The row also holds the Cancel button, so the OK button is found by its text rather than
        // by its position.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof TextView && "OK".contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                ok = (TextView) buttons.getChildAt(i);
            }
        }
        ok.performClick();
        // Idles again so that anything the click posted runs before the counter and isShowing are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, confirmed.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noDialogIsShownForAFinishedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        // Only content is set here, so type and buttons are left at whatever the builder defaults
        // to.
        Dialog dialog = new UniversalDialog.Builder(activity).setContent("late").build();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDismissedInputDialogLetsItsActivityGo() {
        // The activity is created and released in a separate method, so no local variable in this
        // frame keeps a strong reference to it while the collector runs.
        WeakReference<Activity> gone = showAndCloseInputDialog();
        ShadowDialog.reset(); // the test host's own list of shown dialogs
        // Runs up to 20 rounds of gc and finalization and stops as soon as the weak reference
        // clears, because a single System.gc() is only a request.
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
            System.runFinalization();
        }
        assertNull(gone.get());
    }

    private static WeakReference<Activity> showAndCloseInputDialog() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Dialog dialog = new UniversalDialog.Builder(controller.get()).setType(UniversalDialog.INPUT_DIALOG).build();
        ShadowLooper.idleMainLooper();
        dialog.dismiss();
        // Runs the activity through pause, stop and destroy, so that it can only stay reachable
        // through references left behind by the dialog.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // The weak reference does not keep the activity alive itself, so it clears once the
        // collector frees the activity.
        return new WeakReference<>(controller.get());
    }
}
