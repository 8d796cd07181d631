/*
 * Receives a fetch task's state changes, and on finish its Response plus whether it came from
 * cache.
 */
package com.bytedance.forest.pollyfill;

import com.bytedance.forest.model.Response;

import kotlin.Metadata;

@Metadata
public interface FetchCallback {
    void onFetchFinished(Response response, FetchTask task, boolean fromCache);

    void onFetchStateChanged(FetchTask task);
}
