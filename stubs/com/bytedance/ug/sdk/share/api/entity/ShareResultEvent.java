// Stand-in for the share SDK (absent here): the end of a share (10000 done, 10001 cancelled, 10002 failed).
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class ShareResultEvent {
    public final int errorCode;
    public final ShareChannelType channelType;

    public ShareResultEvent(int errorCode, ShareChannelType channelType) {
        this.errorCode = errorCode;
        this.channelType = channelType;
    }
}
