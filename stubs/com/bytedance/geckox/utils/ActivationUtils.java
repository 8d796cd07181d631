// Stands in for the offline-package SDK's activation helper (com.bytedance.geckox.utils.ActivationUtils):
// the active version of a channel folder is its newest version folder.
package com.bytedance.geckox.utils;

import java.io.File;

public class ActivationUtils {
    public static Long getActiveVersion(File channelDir) {
        return ResLoadUtils.innerGetLatestChannelVersion(channelDir.getParentFile().getParentFile(),
                channelDir.getParentFile().getName(), channelDir.getName());
    }
}
