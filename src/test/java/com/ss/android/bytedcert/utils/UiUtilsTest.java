/*
 * Checks that setClickableLinkText falls back to plain text when the link word does not occur in
 * the text; the click listener does nothing.
 */
package com.ss.android.bytedcert.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UiUtilsTest {
    @Test
    public void aLinkWordMissingFromTheTextLeavesThePlainText() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The word album does not appear in the text, so no link can be placed and the view must
        // show the text unchanged.
        UiUtils.setClickableLinkText(view, "Take a photo of the card", "album", "", v -> { });
        assertEquals("Take a photo of the card", view.getText().toString());
    }
}
