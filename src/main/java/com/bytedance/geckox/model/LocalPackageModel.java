// Stands in for the offline-package SDK's local package record (com.bytedance.geckox.model).
package com.bytedance.geckox.model;

import java.io.File;

/**
 * An immutable record of one installed channel package: its access key, channel, version and
 * directory.
 */
public class LocalPackageModel {
    private final String accessKey;
    private final String channel;
    private final long version;
    private final File dir;

    public LocalPackageModel(String accessKey, String channel, long version, File dir) {
        this.accessKey = accessKey;
        this.channel = channel;
        this.version = version;
        this.dir = dir;
    }

    public String getAccessKey() { return accessKey; }
    public String getChannel() { return channel; }
    /**
     * Returns the version given at construction; no lookup happens here.
     */
    public long getLatestVersion() { return version; }
    /**
     * Returns the directory given at construction, without checking that it exists.
     */
    public File getChannelPath() { return dir; }
}
