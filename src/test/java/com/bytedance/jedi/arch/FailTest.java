/*
 * Checks that Fail compares and hashes by its error's class and message when the errors carry no
 * stack trace, and that errors whose messages differ make unequal failures.
 */
package com.bytedance.jedi.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Two failures with the same error compare equal, also when the errors carry no stack trace. */
public class FailTest {

    private static Throwable withoutTrace(String message) {
        Throwable error = new IllegalStateException(message);
        // The trace filled in at construction is replaced by an empty array, so two errors built
        // on different lines differ only in identity.
        error.setStackTrace(new StackTraceElement[0]);
        return error;
    }

    @Test
    public void failsWithoutStackTraceCompareByClassAndMessage() {
        Fail<String> one = new Fail<>(withoutTrace("offline"));
        Fail<String> same = new Fail<>(withoutTrace("offline"));
        assertEquals(one, same);
        assertEquals(one.hashCode(), same.hashCode());
        assertNotEquals(one, new Fail<String>(withoutTrace("timeout")));
    }
}
