package com.bytedance.ies.ezpermission.core;

import java.util.List;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

/**
 * 权限永久拒绝回调
 */
@Metadata
public interface PermanentDenialHandler {

    /**
     * 权限永久拒绝回调
     */
    void onPermanentDenied(List<String> deniedPermissions, Continuation<? super Boolean> continuation);
}
