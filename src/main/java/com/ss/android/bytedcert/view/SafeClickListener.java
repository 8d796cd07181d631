/*
 * Each instance keeps its own last accepted click time, so the window is counted per listener and
 * dropped clicks do not extend it.
 */
package com.ss.android.bytedcert.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener of the capture screens that lets one click through per interval, so a double
 * tap does not take two photos or close a screen twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClick;

    public abstract void onSafeClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A lastClick of 0 means no click has been taken yet. Example: clicks at 1000 and 1300 ms
        // let only the first through, and one at 1600 passes again.
        if (lastClick != 0 && now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        onSafeClick(view);
    }
}
