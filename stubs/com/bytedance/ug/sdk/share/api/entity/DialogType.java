// Stand-in for the share SDK (absent here): a share event's DialogType.
package com.bytedance.ug.sdk.share.api.entity;

public enum DialogType {
    TOKEN, IMAGE_TOKEN, VIDEO
}
