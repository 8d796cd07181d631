package com.ss.android.ugc.aweme.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes on a click only when the previous one it passed on is at least the
 * given interval old.
 */
public abstract class DebounceOnClickListener implements View.OnClickListener {
    private final long intervalMs;
    private long lastClickTime = -1;

    public DebounceOnClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < intervalMs) {
            return;
        }
        lastClickTime = now;
        doClick(v);
    }

    public abstract void doClick(View v);
}
