/*
 * Subclasses implement onDebouncedClick, which runs only when 500 ms have passed since the last
 * accepted click, measured on the elapsed-realtime clock.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through per interval, so a double tap does not run an
 * action twice.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500L;
    private long lastClickTime;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means there has been no click yet, so the first tap always passes; dropped taps
        // don't move the timer.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
