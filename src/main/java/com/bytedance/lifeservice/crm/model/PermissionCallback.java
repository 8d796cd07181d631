/*
 * Receives a single PermissionParam.PermissionStatus through onResult.
 */
package com.bytedance.lifeservice.crm.model;

import kotlin.Metadata;

@Metadata
public interface PermissionCallback {
    void onResult(PermissionParam.PermissionStatus permissionStatus);
}
