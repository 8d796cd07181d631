/*
 * Implements IGeckoService: it reports a channel's latest version, or -1 when there is none or on
 * error, and it clears resources by recursively deleting every access-key root directory.
 */
package com.bytedance.stark.plugin.hybrid_setting.gecko

import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.debugtool.GeckoDebugTool
import com.bytedance.ies.stark.framework.service.gecko.IGeckoService
import java.io.File

class GeckoService : IGeckoService {

    override fun getChannelVersion(ak: String, channel: String): Long {
        return try {
            GeckoDebugTool.getLatestChannelVersion(ak, channel) ?: -1L
        } catch (throwable: Throwable) {
            -1L
        }
    }

    override fun clearResource() {
        // runCatching wraps the whole loop, so a failure on one root silently skips the remaining
        // roots.
        runCatching {
            GeckoGlobalManager.inst().accessKeyDirs.run {
                for ((_, v) in this) {
                    deleteDir(File(v))
                }
            }
        }
    }

    override fun onCreate() {}

    private fun deleteDir(dir: File?) {
        // Children are deleted before their directory because File.delete only removes empty
        // directories; delete results are ignored, so a directory that holds an undeletable entry
        // remains.
        if (dir != null && dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (child in files) {
                    if (child.isFile) {
                        child.delete()
                    } else if (child.isDirectory) {
                        deleteDir(child)
                    }
                }
            }
            dir.delete()
        }
    }
}
