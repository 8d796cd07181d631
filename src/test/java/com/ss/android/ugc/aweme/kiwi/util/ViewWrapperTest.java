/*
 * One test wraps a TextView in ViewWrapper and checks that a text action and the static setEnabled
 * helper both change the wrapped view.
 */
package com.ss.android.ugc.aweme.kiwi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ViewWrapperTest {

    /** Actions on a wrapper reach the view it was made with. */
    @Test
    public void actionsApplyToTheWrappedView() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        ViewWrapper wrapper = new ViewWrapper(view);

        // The action is built on the wrapper and applied by invoke.
        new SetTextAction(wrapper, "hello").invoke();
        // This static helper takes the wrapper rather than the view.
        ViewWrapper.setEnabled(wrapper, false);

        assertEquals("hello", view.getText().toString());
        assertFalse(view.isEnabled());
    }
}
