/*
 * Callback that receives a status string paired with an integer code.
 */
package com.ss.android.bytedcert.callback;

public interface StatusListener {
    void onStatusChanged(String status, int code);
}
