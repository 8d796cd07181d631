// Stand-in for the share SDK's config (absent here): the app's hooks and the debug switch, built once.
package com.bytedance.ug.sdk.share.api.b;

public class u {
    public final a_2 hostInfo;
    public final i channelExtras;
    public final f imageDownloader;
    public final k network;
    public final m permission;
    public final j topActivity;
    public final d download;
    public final boolean debug;

    private u(Builder b) {
        hostInfo = b.hostInfo;
        channelExtras = b.channelExtras;
        imageDownloader = b.imageDownloader;
        network = b.network;
        permission = b.permission;
        topActivity = b.topActivity;
        download = b.download;
        debug = b.debug;
    }

    public static class Builder {
        private a_2 hostInfo;
        private i channelExtras;
        private f imageDownloader;
        private k network;
        private m permission;
        private j topActivity;
        private d download;
        private boolean debug;

        public Builder a(a_2 value) { hostInfo = value; return this; }
        public Builder a(i value) { channelExtras = value; return this; }
        public Builder a(f value) { imageDownloader = value; return this; }
        public Builder a(k value) { network = value; return this; }
        public Builder a(m value) { permission = value; return this; }
        public Builder a(j value) { topActivity = value; return this; }
        public Builder a(d value) { download = value; return this; }
        public Builder a(boolean value) { debug = value; return this; }

        public u build() {
            return new u(this);
        }
    }
}
