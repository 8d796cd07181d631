/*
 * Lazily created singleton that forwards posting and removal to one TaskHandler, so every task
 * runs on the same background thread named gecko-timer-task.
 */
package com.bytedance.geckox.timer;

public class GeckoTimer {

    private final TaskHandler timer = new TaskHandler("gecko-timer-task", 3);

    private GeckoTimer() {
    }

    private static class InstanceHolder {
        private static GeckoTimer INSTANCE = new GeckoTimer();
    }

    public static GeckoTimer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void post(DelayedTask task, long delayMillis) {
        timer.postDelayed(task, delayMillis);
    }

    /**
     * An interval of zero makes the task run once, as with post.
     */
    public void postRepeating(DelayedTask task, long delayMillis, long intervals) {
        timer.postRepeating(task, delayMillis, intervals);
    }

    public void remove(int messageType) {
        timer.removeMessages(messageType);
    }
}
