/*
 * Hooks around a resource load: onLoadStart gets the access key and parameters, onLoadFinished
 * gets the resulting Response.
 */
package com.bytedance.forest.interceptor;

import com.bytedance.forest.model.LoadParams;
import com.bytedance.forest.model.Response;

import kotlin.Metadata;

@Metadata
public interface LoadInterceptor {
    void onLoadStart(String accessKey, LoadParams loadParams);

    void onLoadFinished(Response response);
}
