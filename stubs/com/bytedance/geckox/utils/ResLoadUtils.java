// Stands in for the offline-package SDK's resource helpers (com.bytedance.geckox.utils.ResLoadUtils):
// packages sit under <rootDir>/<accessKey>/<channel>/<version>/.
package com.bytedance.geckox.utils;

import java.io.File;

public class ResLoadUtils {
    /** The newest local version of a channel (highest numeric folder), or null without one. */
    public static Long innerGetLatestChannelVersion(File rootDir, String accessKey, String channel) {
        File[] versions = new File(new File(rootDir, accessKey), channel).listFiles();
        Long newest = null;
        if (versions != null) {
            for (File dir : versions) {
                try {
                    long v = Long.parseLong(dir.getName());
                    if (dir.isDirectory() && (newest == null || v > newest)) newest = v;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return newest;
    }

    /** The folder of a channel's newest local version, or null without one. */
    public static String getChannelPath(File rootDir, String accessKey, String channel) {
        Long version = innerGetLatestChannelVersion(rootDir, accessKey, channel);
        return version == null ? null : getChannelPath(rootDir, accessKey, channel, version);
    }

    /** The folder of the given local version of a channel. */
    public static String getChannelPath(File rootDir, String accessKey, String channel, long version) {
        return new File(new File(new File(rootDir, accessKey), channel), String.valueOf(version)).getPath();
    }

    /** Whether the channel has a local version in use. */
    public static boolean checkExist(File rootDir, String accessKey, String channel) {
        return innerGetLatestChannelVersion(rootDir, accessKey, channel) != null;
    }
}
