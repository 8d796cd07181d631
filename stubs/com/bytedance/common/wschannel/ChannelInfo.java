// Stand-in for the websocket channel SDK (absent here): what a channel connects with (id, urls, app and device ids, headers).
package com.bytedance.common.wschannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChannelInfo {
    public final int channelId;
    public final int aid;
    public final int fpid;
    public final String deviceId;
    public final String installId;
    public final String appKey;
    public final int appVersion;
    public final List<String> urls;
    public final Map<String, String> headers;
    public final Map<String, String> extras;

    private ChannelInfo(Builder b) {
        channelId = b.channelId;
        aid = b.aid;
        fpid = b.fpid;
        deviceId = b.deviceId;
        installId = b.installId;
        appKey = b.appKey;
        appVersion = b.appVersion;
        urls = b.urls;
        headers = b.headers;
        extras = b.extras;
    }

    public static final class Builder {
        private final int channelId;
        private int aid;
        private int fpid;
        private String deviceId = "";
        private String installId = "";
        private String appKey = "";
        private int appVersion;
        private List<String> urls = new ArrayList<>();
        private Map<String, String> headers = new HashMap<>();
        private Map<String, String> extras = new HashMap<>();

        private Builder(int channelId) {
            this.channelId = channelId;
        }

        public static Builder create(int channelId) {
            return new Builder(channelId);
        }

        public Builder setAid(int aid) {
            this.aid = aid;
            return this;
        }

        public Builder setFPID(int fpid) {
            this.fpid = fpid;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder urls(List<String> urls) {
            this.urls = urls;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            if (headers != null) this.headers = headers;
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            if (extras != null) this.extras = extras;
            return this;
        }

        public ChannelInfo builder() {
            return new ChannelInfo(this);
        }
    }
}
