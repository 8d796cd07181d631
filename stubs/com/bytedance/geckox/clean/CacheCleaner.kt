// Stands in for the offline-package SDK's cache cleaner (com.bytedance.geckox.clean.CacheCleaner): it drops
// what the SDK remembers of a channel or access key whose files are deleted (here, the served mark), and
// names the folder of its download cache.
package com.bytedance.geckox.clean

import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.cache.ChannelCache
import java.io.File

object CacheCleaner {
    fun removeChannel(accessKey: String, channel: String) {
        ChannelCache.forget(accessKey, channel)
    }

    fun removeAccessKey(accessKey: String) {
        ChannelCache.forget(accessKey, null)
    }

    /** The download cache folder (<cache dir>/gecko); nothing downloads here, so it holds what the host put there. */
    @JvmStatic
    fun cacheFiles(): File = File(GeckoGlobalManager.inst().context.cacheDir, "gecko")
}
