/*
 * Polling helper for tests whose work finishes later, on other threads or in messages posted to
 * the main looper.
 */
package com.bytedance.lifeservice.crm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper every 50 ms until a condition holds, 5 s at the most, then checks it. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the last round, so a timeout fails as an
        // assertion, not a silent return. A condition that holds at entry costs no sleep.
        assertTrue(done.getAsBoolean());
    }
}
