package com.bytedance.ies.ezpermission.core;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

/**
 * Remember, just a coroutine suspended function.
 */
@Metadata
public interface PermissionChecker {

    /**
     * Implementers resume the continuation with the Boolean outcome instead of returning it.
     */
    void handlePermission(String permissionName, Continuation<? super Boolean> continuation);
}
