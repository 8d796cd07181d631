// Stand-in for the share SDK's channel item of a panel (absent here): one channel, labelled by its name.
package com.bytedance.ug.sdk.share.impl.model;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class ShareChannelItem implements IPanelItem {
    private final ShareChannelType type;

    public ShareChannelItem(ShareChannelType type) {
        this.type = type;
    }

    public Object getItemType() {
        return type;
    }

    public String getTextStr() {
        return type.name();
    }
}
