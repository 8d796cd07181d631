/*
 * Checks ProductCardDescDialog: after show() it has a root view, and a click on the confirm view
 * calls the callback exactly once and dismisses the dialog.
 */
package com.ss.android.ugc.aweme.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;

import com.ss.android.ugc.aweme.legacy.common.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ProductCardDescDialogTest {

    /** Confirm runs the callback once and closes the dialog. */
    @Test
    public void confirmRunsCallbackAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger calls = new AtomicInteger();
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE; the counter records how many times it runs.
        ProductCardDescDialog dialog = new ProductCardDescDialog(activity, () -> {
            calls.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        // The root view is checked only after show(), and the confirm view is looked up only after
        // it.
        dialog.show();
        assertNotNull(dialog.getMRootView());
        // The click goes through the view's own listener, as a real tap would, and the two
        // assertions after it both depend on that listener.
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals(1, calls.get());
        assertFalse(dialog.isShowing());
    }
}
