// Stands in for the offline-package SDK's channel consume checks (com.bytedance.geckox.utils.ChannelConsumeUtils):
// whether a business used a channel's package. In this session: the package loader's served mark
// (ChannelCache). On disk: the SDK's consume record in the channel folder, which nothing here writes.
package com.bytedance.geckox.utils;

import com.bytedance.geckox.cache.ChannelCache;

public class ChannelConsumeUtils {
    public static boolean isConsumedOnDisk(String rootDir, String accessKey, String channel) {
        return false;
    }

    public static boolean isConsumedInSession(String accessKey, String channel) {
        return ChannelCache.isChannelUsed(accessKey, channel);
    }
}
