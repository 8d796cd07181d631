/*
 * Checks that handleCallState with CALL_STATE_IDLE, with no earlier call state, never calls
 * pauseForCall. An anonymous subclass counts the calls, and the fragment is never attached to an
 * activity.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The media screens' phone-call hooks. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class BaseMediaFragmentTest {

    @Test
    public void idleWithoutACallDoesNotPause() {
        final int[] pauses = {0};
        BaseMediaFragment fragment = new BaseMediaFragment() {
            @Override
            public void pauseForCall() {
                pauses[0]++;
            }
        };

        fragment.handleCallState(TelephonyManager.CALL_STATE_IDLE);

        assertEquals(0, pauses[0]);
    }
}
