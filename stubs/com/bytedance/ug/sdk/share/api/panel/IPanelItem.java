// Stand-in for the share SDK's panel item (absent here): its type (a channel type for a channel item)
// and its label.
package com.bytedance.ug.sdk.share.api.panel;

public interface IPanelItem {
    Object getItemType();

    String getTextStr();
}
