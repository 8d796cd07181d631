// Stand-in for the share SDK (absent here): a share event's DialogEventType.
package com.bytedance.ug.sdk.share.api.entity;

public enum DialogEventType {
    SHOW, CLICK, DISMISS
}
