// Stands in for the share SDK's share result (absent here): status code, channel and the channel's
// own error code and message.
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class ShareResult {
    public int status;
    public ShareChannelType channelType;
    public int errorCode;
    public String errorMessage;

    public ShareResult(int status, ShareChannelType channelType) {
        this.status = status;
        this.channelType = channelType;
    }
}
