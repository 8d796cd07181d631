/*
 * Checks that AwemeProgressDialog.show with an application context returns a dialog that is not
 * showing, and that setProgress with text still completes on it.
 */
package com.ss.android.ugc.aweme.shortvideo.view;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwemeProgressDialogTest {

    /** show() returns the dialog unshown for a non-Activity context; text progress on it must not crash. */
    @Test
    public void textProgressOnUnshownDialog() {
        AwemeProgressDialog dialog = AwemeProgressDialog.show(RuntimeEnvironment.getApplication(), "Saving");
        assertFalse(dialog.isShowing());
        // Text progress such as "1/3" on a dialog that was never shown must finish without an
        // exception.
        dialog.setProgress("1/3");
    }
}
