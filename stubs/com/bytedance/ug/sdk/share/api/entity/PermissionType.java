// Stand-in for the share SDK (absent here): a share event's PermissionType.
package com.bytedance.ug.sdk.share.api.entity;

public enum PermissionType {
    REQUEST, GRANTED, DENIED
}
