package com.bytedance.ies.ezpermission.core;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

/**
 * Remember, just a coroutine suspended function.
 */
@Metadata
public interface PermissionNameChecker {

    /**
     * Suspends until the check for one permission name completes, then resumes with the Boolean
     * result.
     */
    void awaitPermissionCheck(String permissionName, Continuation<? super Boolean> continuation);
}
