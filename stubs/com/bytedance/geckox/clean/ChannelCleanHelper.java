// Stands in for the offline-package SDK's channel cleaner (com.bytedance.geckox.clean.ChannelCleanHelper):
// removes every local version of a channel.
package com.bytedance.geckox.clean;

import com.bytedance.geckox.utils.FileUtils2;

import java.io.File;

public class ChannelCleanHelper {
    /** Deletes the versions under the channel folder; true when none is left. */
    public static boolean cleanAllVersion(String channelDir) {
        File[] versions = new File(channelDir).listFiles();
        boolean ok = true;
        if (versions != null) {
            for (File version : versions) ok &= FileUtils2.delete(version);
        }
        return ok;
    }
}
