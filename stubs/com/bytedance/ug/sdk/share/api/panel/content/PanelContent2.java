// Stand-in for the share SDK (absent here): what a share panel shows: its activity, title and content.
package com.bytedance.ug.sdk.share.api.panel.content;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public class PanelContent2 {
    public final Activity activity;
    public final String title;
    public final ShareContent shareContent;
    public final boolean showDirectly;

    private PanelContent2(PanelContentBuilder builder) {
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

        public PanelContent2 build() {
            return new PanelContent2(this);
        }
    }
}
