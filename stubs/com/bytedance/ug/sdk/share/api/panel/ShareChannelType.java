// Stands in for the share SDK's channel types (absent here): the channels a share result names.
package com.bytedance.ug.sdk.share.api.panel;

public enum ShareChannelType {
    FEISHU
}
