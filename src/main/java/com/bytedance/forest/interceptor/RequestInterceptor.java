/*
 * Single hook that is handed a Request through onRequestCreated.
 */
package com.bytedance.forest.interceptor;

import com.bytedance.forest.model.Request;

import kotlin.Metadata;

@Metadata
public interface RequestInterceptor {
    void onRequestCreated(Request request);
}
