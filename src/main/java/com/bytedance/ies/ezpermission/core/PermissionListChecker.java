/*
 * Checks a permission list and passes one Boolean outcome to the continuation, since the method
 * returns nothing.
 */
package com.bytedance.ies.ezpermission.core;

import java.util.List;

import kotlin.Metadata;
import kotlin.coroutines.Continuation;

/**
 * Remember, just a coroutine suspended function.
 */
@Metadata
public interface PermissionListChecker {

    void awaitPermissionList(List<String> permissionList, Continuation<? super Boolean> continuation);
}
