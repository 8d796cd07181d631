/*
 * Prefetch outcome callbacks: cancellation, or success or failure reported with the PrefetchResult
 * and the RequestOptions used.
 */
package com.bytedance.lighten.core.callback;

import com.bytedance.lighten.core.PrefetchResult;

/**
 * 预加载的回调接口
 */
public interface PrefetchListener {

    void onCancel();

    void onSuccess(PrefetchResult prefetchResult, RequestOptions requestOptions);

    void onFailure(PrefetchResult prefetchResult, RequestOptions requestOptions);
}
