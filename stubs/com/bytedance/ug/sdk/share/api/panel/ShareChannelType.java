// Stand-in for the share SDK (absent here): the share channels.
package com.bytedance.ug.sdk.share.api.panel;

public enum ShareChannelType {
    SYSTEM, WX, WX_TIMELINE, FEISHU, COPY_LINK
}
