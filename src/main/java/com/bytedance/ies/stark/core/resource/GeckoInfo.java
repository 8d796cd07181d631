/*
 * Mutable holder describing one packaged resource: an access key, channel, bundle, resource
 * directory and numeric version. ResourceRequest.getDataMap copies its ak, channel, bundle and
 * version into string map entries.
 */
package com.bytedance.ies.stark.core.resource;

import kotlin.Metadata;

@Metadata
public class GeckoInfo {
    private long version;
    private String resDir;
    private String ak;
    private String channel;
    private String bundle;

    /**
     * The four strings start empty, not null, but the setters accept null, so the getters can
     * still return null; version starts at 0.
     */
    public GeckoInfo() {
        this.resDir = "";
        this.ak = "";
        this.channel = "";
        this.bundle = "";
    }

    public final String getResDir() {
        return this.resDir;
    }

    public final void setResDir(String resDir) {
        this.resDir = resDir;
    }

    public final String getAk() {
        return this.ak;
    }

    public final void setAk(String ak) {
        this.ak = ak;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getBundle() {
        return this.bundle;
    }

    public final void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }
}
