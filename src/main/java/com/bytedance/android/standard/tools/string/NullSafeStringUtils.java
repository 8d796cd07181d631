/*
 * isEmpty treats null like a zero-length sequence, and isEqual compares content, with two nulls
 * counted as equal.
 */
package com.bytedance.android.standard.tools.string;

public final class NullSafeStringUtils {
    private NullSafeStringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null equals null; otherwise the contents are compared. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
