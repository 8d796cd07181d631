// Stands in for the gecko gateway's channel cleaner (com.bytedance.iesgurd.channel): deletes a channel's
// local packages and what the SDK remembers of it.
package com.bytedance.iesgurd.channel

import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.clean.CacheCleaner
import com.bytedance.geckox.utils.FileUtils2
import java.io.File

object ChannelCleaner {
    fun clear(accessKey: String, channel: String) {
        val dir = GeckoGlobalManager.inst().getAccessKeyDir(accessKey) ?: return
        FileUtils2.delete(File(dir, "$accessKey/$channel"))
        CacheCleaner.removeChannel(accessKey, channel)
    }
}
