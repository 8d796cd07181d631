// Stand-in for the share SDK (absent here): how a share reaches its channel.
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareStrategy {
    NORMAL, SHARE_WITH_COMPONENT, SHARE_WITH_TOKEN
}
