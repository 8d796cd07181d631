/*
 * Singleton that exposes one shared AbstractGalleryMethod, created at class load, so every
 * getLimiter call returns the same object.
 */
package com.bytedance.sdk.xbridge.cn.auth.holder;

import com.bytedance.sdk.xbridge.cn.auth.AbstractGalleryMethod;

@kotlin.Metadata
public final class RequestLimiterHolder {
    public static final RequestLimiterHolder INSTANCE = new RequestLimiterHolder();
    private static final AbstractGalleryMethod limiter = new AbstractGalleryMethod();

    private RequestLimiterHolder() {
    }

    public final AbstractGalleryMethod getLimiter() {
        return limiter;
    }
}
