// Stand-in for the cloud-control SDK's Worker (absent here): runs a task on the main thread.
package com.ss.android.cloudcontrol.library.utils;

import android.os.Handler;
import android.os.Looper;

public class Worker {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postMain(Runnable runnable) {
        MAIN.post(runnable);
    }
}
