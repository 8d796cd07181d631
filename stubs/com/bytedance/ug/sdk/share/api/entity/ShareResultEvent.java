// Stand-in for the share SDK (absent here): the end of a share (10000 done, 10001 cancelled, 10002 failed).
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class ShareResultEvent {
    public final int errorCode;
    public final ShareChannelType channelType;
    // The channel's own error message and codes, when it gives them.
    public String errorMsg;
    public int detailErrorCode;
    public int detailSubErrorCode;

    public ShareResultEvent(int errorCode, ShareChannelType channelType) {
        this.errorCode = errorCode;
        this.channelType = channelType;
    }
}
