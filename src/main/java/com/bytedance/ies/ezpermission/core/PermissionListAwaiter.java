/*
 * Awaits one Boolean verdict for a whole permission list, delivered through the continuation
 * rather than returned.
 */
package com.bytedance.ies.ezpermission.core;

import java.util.List;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

/**
 * Remember, just a coroutine suspended function.
 */
@Metadata
public interface PermissionListAwaiter {

    void awaitPermissionListResult(List<String> permissionList, Continuation<? super Boolean> continuation);
}
