/*
 * Callback pair that is told when something starts and when it stops.
 */
package com.ss.android.ugc.aweme;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
