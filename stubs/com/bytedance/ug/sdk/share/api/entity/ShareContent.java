// Stand-in for the share SDK's share content (what is shared, absent here): its kind, channel and
// strategy, the title, text, link or file it carries, and the callback of its events.
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.api.callback.ShareContentCallback;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

public class ShareContent {
    public ShareChannelType channelType;
    public ShareStrategy shareStrategy;
    public ShareContentType contentType;
    public ShareContentType systemShareType;
    public String title;
    public String text;
    public String targetUrl;
    public String imageUrl;
    public String videoUrl;
    public String fileUrl;
    public String fileName;
    public String audioUrl;
    public ShareContentCallback eventCallback;

    public static class Builder {
        private final ShareContent content = new ShareContent();

        public Builder setChannelType(ShareChannelType type) {
            content.channelType = type;
            return this;
        }

        public Builder setShareStrategy(ShareStrategy strategy) {
            content.shareStrategy = strategy;
            return this;
        }

        public Builder setShareContentType(ShareContentType type) {
            content.contentType = type;
            return this;
        }

        public Builder setSystemShareType(ShareContentType type) {
            content.systemShareType = type;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setText(String text) {
            content.text = text;
            return this;
        }

        public Builder setTargetUrl(String url) {
            content.targetUrl = url;
            return this;
        }

        public Builder setImageUrl(String url) {
            content.imageUrl = url;
            return this;
        }

        public Builder setVideoUrl(String url) {
            content.videoUrl = url;
            return this;
        }

        public Builder setFileUrl(String url) {
            content.fileUrl = url;
            return this;
        }

        public Builder setFileName(String name) {
            content.fileName = name;
            return this;
        }

        public Builder setAudioUrl(String url) {
            content.audioUrl = url;
            return this;
        }

        public Builder setEventCallback(ShareContentCallback callback) {
            content.eventCallback = callback;
            return this;
        }

        public ShareContent build() {
            return content;
        }
    }
}
