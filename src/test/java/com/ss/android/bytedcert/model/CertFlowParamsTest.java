/*
 * Checks that CertFlowParams.create reads the page's string map one field at a time. An empty
 * string for the numeric face_dialog_timeout must leave that field at its default without stopping
 * the ticket from being read.
 */
package com.ss.android.bytedcert.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The flow's params as the page passes them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CertFlowParamsTest {
    @Test
    public void anEmptyNumberLeavesItsDefaultAndTheOtherParamsAreRead() {
        Map<String, String> page = new LinkedHashMap<>();
        page.put("face_dialog_timeout", "");
        page.put("ticket", "t1");
        CertFlowParams params = CertFlowParams.create(page);
        // 0 is the int field's default, so the empty value changed nothing.
        assertEquals(0, params.faceDialogTimeout);
        assertEquals("t1", params.ticket);
    }
}
