// Stands in for the offline-package SDK's cache cleaner (com.bytedance.geckox.clean.CacheCleaner): it drops
// what the SDK remembers of a channel or access key whose files are deleted (here, the served mark).
package com.bytedance.geckox.clean

import com.bytedance.geckox.cache.ChannelCache

object CacheCleaner {
    fun removeChannel(accessKey: String, channel: String) {
        ChannelCache.forget(accessKey, channel)
    }

    fun removeAccessKey(accessKey: String) {
        ChannelCache.forget(accessKey, null)
    }
}
