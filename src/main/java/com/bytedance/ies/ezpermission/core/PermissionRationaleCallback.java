package com.bytedance.ies.ezpermission.core;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 权限拒绝提醒回调
 */
@Metadata
public interface PermissionRationaleCallback {

    /**
     * 权限拒绝提醒回调
     */
    void awaitPermissionRationale(List<String> permissions, Continuation<? super Unit> continuation);
}
