/*
 * Runs a task on the main looper only after schedule() stops being called for delayMs; each call
 * cancels the pending post and posts the task again.
 */
package com.vellavex.agentWebcall;

import android.os.Handler;
import android.os.Looper;

public class Debouncer {
    private Handler handler;
    private Runnable task;
    private long delayMs;
    public Debouncer(long ms, Runnable task) {
        this.handler = new Handler(Looper.getMainLooper());
        this.task = task;
        delayMs = ms;
    }
    public void schedule() {
        handler.removeCallbacks(this.task);
        handler.postDelayed(this.task, delayMs);
    }
}
