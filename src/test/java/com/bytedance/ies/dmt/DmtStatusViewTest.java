/*
 * Exercises three widgets of the UI kit under Robolectric. The status view test sets a builder
 * with custom empty and error views. It then checks which child is visible after showing loading,
 * error or the status child, and that reset hides the whole view. The toast test checks that empty
 * text shows nothing while other text shows. The dialog test checks its texts and its hidden left
 * button, and that the right button calls back before the dialog closes.
 */
package com.bytedance.ies.dmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.bytedance.ies.dmt.ui.toast.DmtToast;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The UI kit's status view as the container error/loading views build it, and its toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DmtStatusViewTest {

    @Test
    public void statusViewSwitchesBetweenLoadingEmptyAndError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DmtStatusView statusView = new DmtStatusView(activity);
        View emptyView = new View(activity);
        View errorView = new View(activity);
        // createDefault supplies the loading child, which is index 0 because showLoading makes it
        // visible below. The empty and error views are the custom children.
        statusView.setBuilder(DmtStatusView.Builder.createDefault(activity).setStatusView(emptyView).setErrorView(errorView));

        statusView.showLoading();
        assertEquals(View.VISIBLE, statusView.getStatusView(0).getVisibility());
        assertEquals(View.GONE, emptyView.getVisibility());

        // Showing the error hides the loading child, so only one child is visible at a time.
        statusView.showError();
        assertEquals(View.GONE, statusView.getStatusView(0).getVisibility());
        assertEquals(View.VISIBLE, errorView.getVisibility());

        // Selecting the status child without showing keeps a hidden status view hidden.
        statusView.reset();
        statusView.showStatusView(false);
        // The status view itself stays GONE after reset even though the empty child is now
        // selected.
        assertEquals(View.GONE, statusView.getVisibility());
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, errorView.getVisibility());
        statusView.showStatusView(true);
        assertEquals(View.VISIBLE, statusView.getVisibility());
        // Index 3 is past the children set up here and yields null rather than throwing.
        assertNull(statusView.getStatusView(3));

        // reset hides the whole view again, even after showStatusView(true).
        statusView.reset();
        assertEquals(View.GONE, statusView.getVisibility());
    }

    @Test
    public void toastShowsTextAndSkipsEmptyText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For empty text show() must not produce a toast, so none is counted once the looper has
        // run.
        DmtToast.makeNegativeToast(activity, "").show();
        // The toast is shown through the main looper, so it is idled before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        DmtToast.makeNeutralToast(activity, "saved").show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogShowsItsTextsAndConfirmCallsBackThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the which argument; -1 means no click yet.
        int[] clicked = {-1};
        Dialog dialog = new DmtDialog.Builder(activity).setTitle("Title").setMessage("Body")
                .setPositiveButton("OK", (d, which) -> clicked[0] = which).create().showDmtDialog();
        dialog.show();
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // No cancel text: the left button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left).getVisibility());
        dialog.findViewById(R.id.tv_right).performClick();
        // The right button reports which as 1.
        assertEquals(1, clicked[0]);
        // The dialog closes on a later main-looper step, so the looper is advanced by a second
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }
}
