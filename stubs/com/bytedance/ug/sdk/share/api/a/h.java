// Stand-in for the share SDK's panel callback (absent here): the panel was dismissed a(boolean), or
// one of its items was tapped a(IPanelItem); a_2 ignores both.
package com.bytedance.ug.sdk.share.api.a;

import com.bytedance.ug.sdk.share.api.panel.IPanelItem;

public interface h {
    void a(boolean isDismiss);

    void a(IPanelItem item);

    class a_2 implements h {
        public void a(boolean isDismiss) {
        }

        public void a(IPanelItem item) {
        }
    }
}
