/*
 * Resolves a path for a named model and clears cached models; the load callback reports errors and
 * results.
 */
package com.ss.android.bytedcert.config;

public interface ModelCache {

    interface ModelLoadCallback {
        void onError(boolean success, Throwable throwable);

        void onResult(boolean success);
    }

    void clearCache();

    String getModelPath(String str);
}
