// Stand-in for the base utility library's background-run helper (its concurrent package has no file here):
// runs the task on a shared pool thread.
package com.bytedance.common.utility.concurrent;

public class ThreadPlus {
    public static void submitRunnable(Runnable runnable) {
        TTExecutors.getNormalExecutor().execute(runnable);
    }
}
