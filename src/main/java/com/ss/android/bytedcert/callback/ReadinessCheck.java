/*
 * Single-method contract that reports readiness as a boolean.
 */
package com.ss.android.bytedcert.callback;

public interface ReadinessCheck {
    boolean isReady();
}
