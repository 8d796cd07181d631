package com.bytedance.ies.ezpermission.core;

import kotlin.Metadata;

/**
 * 权限错误回调
 */
@Metadata
public interface ErrorCallback {

    /**
     * 权限错误回调 {@link Throwable}
     */
    void onError(Throwable exception);
}
