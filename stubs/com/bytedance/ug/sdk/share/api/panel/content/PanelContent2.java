// Stand-in for the share SDK (absent here): what a share panel shows: its activity, title, id and content,
// the callback of its taps and the callback listing its items.
package com.bytedance.ug.sdk.share.api.panel.content;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.a.h;
import com.bytedance.ug.sdk.share.api.a.i;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public class PanelContent2 {
    public final Activity activity;
    public final String title;
    public final ShareContent shareContent;
    public final boolean showDirectly;
    public final String panelId;
    public final h panelCallback;
    public final i itemsCallback;

    private PanelContent2(PanelContentBuilder builder) {
        panelId = builder.panelId;
        panelCallback = builder.panelCallback;
        itemsCallback = builder.itemsCallback;
        activity = builder.activity;
        title = builder.title;
        shareContent = builder.shareContent;
        showDirectly = builder.showDirectly;
    }

    public static class PanelContentBuilder {
        private final Activity activity;
        private String title;
        private ShareContent shareContent;
        private boolean showDirectly;
        private String panelId;
        private h panelCallback;
        private i itemsCallback;

        public PanelContentBuilder(Activity activity) {
            this.activity = activity;
        }

        public PanelContentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PanelContentBuilder setShareContent(ShareContent shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public PanelContentBuilder setShowDirectly(boolean showDirectly) {
            this.showDirectly = showDirectly;
            return this;
        }

        public PanelContentBuilder setPanelId(String panelId) {
            this.panelId = panelId;
            return this;
        }

        public PanelContentBuilder setPanelCallback(h callback) {
            this.panelCallback = callback;
            return this;
        }

        public PanelContentBuilder setPanelItemsCallback(i callback) {
            this.itemsCallback = callback;
            return this;
        }

        public PanelContent2 build() {
            return new PanelContent2(this);
        }
    }
}
