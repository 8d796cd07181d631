// Stands in for the gecko gateway's sync handler (com.bytedance.iesgurd.sync): a pushed sync message
// ({"data":{"check_update_info":{"config":{accessKey:{"target_chs":[...]}}}}}) starts an update check of
// those channels on the access key's client. A group's channels are named by the package server (none here).
package com.bytedance.iesgurd.sync

import com.bytedance.geckox.GeckoClientManager
import com.bytedance.geckox.logger.GeckoLogger
import org.json.JSONObject

object SyncManager {
    fun sync(bytes: ByteArray?) {
        val config = JSONObject(String(bytes ?: return, Charsets.UTF_8)).optJSONObject("data")
            ?.optJSONObject("check_update_info")?.optJSONObject("config") ?: return
        for (accessKey in config.keys()) {
            val chs = config.optJSONObject(accessKey)?.optJSONArray("target_chs")
            val client = GeckoClientManager.getGeckoClientFromRegister(accessKey)
            if (chs == null || client == null) {
                GeckoLogger.log("sync: nothing to check for $accessKey")
                continue
            }
            client.checkUpdateTarget((0 until chs.length()).map { chs.getString(it) }, null)
        }
    }
}
