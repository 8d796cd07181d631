// Stand-in for the share SDK's panel items callback (absent here): fills the rows of items a panel
// shows a(panel, rows), and hears the content before a(content) and after b(content) a share.
package com.bytedance.ug.sdk.share.api.a;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.IPanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.util.List;

public interface i {
    void a(ISharePanel panel, List<List<IPanelItem>> rows);

    void a(ShareContent content);

    void b(ShareContent content);
}
