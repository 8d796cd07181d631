// Stands in for the gecko gateway's channel meta store (com.bytedance.iesgurd.meta): the meta of a
// channel is its newest local package under the access key's registered folder (no server forbids one).
package com.bytedance.iesgurd.meta

import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.utils.ResLoadUtils
import java.io.File

class ChannelMeta(val version: Long, val forbidden: Boolean = false)

object ChannelMetaStore {
    fun getChannelMeta(accessKey: String, channel: String): ChannelMeta? {
        val dir = GeckoGlobalManager.inst().getAccessKeyDir(accessKey) ?: return null
        return ResLoadUtils.innerGetLatestChannelVersion(File(dir), accessKey, channel)?.let { ChannelMeta(it) }
    }

    fun getMetaVersion(accessKey: String, channel: String, meta: ChannelMeta, bundle: String): Long? = meta.version
}
