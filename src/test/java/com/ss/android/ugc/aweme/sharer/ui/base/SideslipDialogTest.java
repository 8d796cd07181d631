/*
 * Checks that a SideslipDialog set not to cancel on outside touch stays showing when its
 * touch_outside view is clicked. The dialog is subclassed only to give it a plain content view,
 * then shown, and the main looper is run after show and after the click.
 */
package com.ss.android.ugc.aweme.sharer.ui.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.ss.android.ug.aweme.sharer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideslipDialogTest {

    /** A dialog told not to cancel on an outside tap stays open when the user taps outside. */
    @Test
    public void outsideTapKeepsDialogThatMustNotCancelOnIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous subclass sets a content view after super.onCreate, so the dialog has
        // content with the AppCompat dialog theme.
        SideslipDialog dialog = new SideslipDialog(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(new View(getContext()));
            }
        };
        // Set before show(), so the flag is in place when the click arrives.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ShadowLooper.idleMainLooper();

        // A click on the touch_outside view stands for a tap outside the content; with cancel on
        // outside touch turned off, the dialog must stay up.
        dialog.findViewById(R.id.touch_outside).performClick();
        // Any dismiss the click posted would run here, so isShowing below reflects the final
        // state.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }
}
