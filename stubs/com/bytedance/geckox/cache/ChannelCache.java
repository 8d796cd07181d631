// Stands in for the offline-package SDK's channel cache (com.bytedance.geckox.cache.ChannelCache):
// main-thread posting, the channels served from local packages, and updates. An update (or a scanned
// update link) needs the package server; none is set here, so nothing downloads and the caller hears the failure.
package com.bytedance.geckox.cache;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.geckox.UpdateConfig;
import com.bytedance.geckox.UpdateParams;
import com.bytedance.geckox.UpdateResult;
import com.bytedance.geckox.UpdateStatus;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelCache {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> USED = ConcurrentHashMap.newKeySet();

    /** The package loader marks a channel once it served a file of it. */
    public static void markUsed(String accessKey, String channel) {
        USED.add(accessKey + "/" + channel);
    }

    public static boolean isChannelUsed(String accessKey, String channel) {
        return USED.contains(accessKey + "/" + channel);
    }

    /** Forgets the served mark of one channel, or of every channel of a key when channel is null. */
    public static void forget(String accessKey, String channel) {
        if (channel != null) USED.remove(accessKey + "/" + channel);
        else USED.removeIf(k -> k.startsWith(accessKey + "/"));
    }

    public static void update(UpdateParams params) {
        if (params.getCallback() != null) params.getCallback().invoke(UpdateStatus.NO_PACKAGE_SERVER);
    }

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
