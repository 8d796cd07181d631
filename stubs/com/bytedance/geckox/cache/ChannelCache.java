// Stands in for the offline-package SDK's channel cache (com.bytedance.geckox.cache.ChannelCache):
// main-thread posting, and the scanned update link. That link names a package on the package server;
// no package server is set here, so nothing downloads and the update's listener hears the failure.
package com.bytedance.geckox.cache;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.geckox.UpdateConfig;
import com.bytedance.geckox.UpdateResult;

public class ChannelCache {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }

    /** Starts the update the link asks for and returns the message to show. */
    public static String resolveUri(Uri uri, UpdateConfig config) {
        String error = "no package server for " + uri;
        if (config.getUpdateListener() != null) config.getUpdateListener().invoke(new UpdateResult(error));
        return error;
    }
}
