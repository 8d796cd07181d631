/*
 * Checks that an exception thrown inside a then handler rejects the promise that then returns,
 * passing the thrown object to the next rejection handler.
 */
package com.bytedance.rts.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromiseTest {

    @Test
    public void thenHandlerThrowingRejectsTheChainedPromise() {
        IllegalStateException boom = new IllegalStateException("boom");
        Object[] seen = new Object[1];
        new Promise<Integer>((ok, fail) -> {
            ok.invoke(1);
            return Unit.INSTANCE;
        }).<Integer>then(v -> {
            throw boom;
        }, null).<Object>then(v -> null, reason -> seen[0] = reason);

        // Handlers run via the main looper, so idling it lets the chain settle before the assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(boom, seen[0]);
    }
}
