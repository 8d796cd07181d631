// Stands in for the device-security SDK's init config (app id, licence, ids, channel, token).
package com.bytedance.mobsec.metasec.ml;

public class a_2 {
    public final String appId;
    public final String license;
    public final String deviceId;
    public final String installId;
    public final String channel;
    public final String token;
    public final int region;

    a_2(a_3 b) {
        appId = b.appId;
        license = b.license;
        deviceId = b.deviceId;
        installId = b.installId;
        channel = b.channel;
        token = b.token;
        region = b.region;
    }

    /** Builder: a(did), b(channel), c(iid), d(token), a(region), a() builds. */
    public static class a_3 {
        final String appId;
        final String license;
        String deviceId;
        String installId;
        String channel;
        String token;
        int region;

        public a_3(String appId, String license) {
            this.appId = appId;
            this.license = license;
        }

        public a_3 a(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_3 b(String channel) {
            this.channel = channel;
            return this;
        }

        public a_3 c(String installId) {
            this.installId = installId;
            return this;
        }

        public a_3 d(String token) {
            this.token = token;
            return this;
        }

        public a_3 a(int region) {
            this.region = region;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
