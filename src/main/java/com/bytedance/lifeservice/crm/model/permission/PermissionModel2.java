/*
 * Gson-mapped model holding the permission names listed under the JSON key "requested_permission".
 */
package com.bytedance.lifeservice.crm.model.permission;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class PermissionModel2 {
    @SerializedName(value = "requested_permission")
    private List<String> requestedPermissionList;

    /**
     * Returns the stored list itself, not a copy. It is null when the key was absent and no list
     * has been set.
     */
    public final List<String> getRequestedPermissionList() {
        return this.requestedPermissionList;
    }

    public final void setRequestedPermissionList(List<String> list) {
        this.requestedPermissionList = list;
    }
}
