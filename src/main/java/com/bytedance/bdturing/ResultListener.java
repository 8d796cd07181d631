/*
 * Receives a verification outcome: a code with a message, or a cancellation.
 */
package com.bytedance.bdturing;

public interface ResultListener {
    void onResult(int code, String message);
    void onCancel();
}
