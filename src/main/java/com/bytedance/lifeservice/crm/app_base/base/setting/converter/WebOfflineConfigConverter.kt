/*
 * Decodes a JSON array string into ChannelConfig items through the Gson instance from
 * LsJsonManager, keeping array order. It declares no @Throws, yet a malformed top-level string
 * still raises JSONException from the JSONArray constructor to the caller.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.converter

import com.bytedance.lifeservice.crm.app_base.base.setting.model.ChannelConfig
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import org.json.JSONArray

class WebOfflineConfigConverter {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    private val tag = "WebOfflineConfigConverter"

    fun parseConfigList(json: String): List<ChannelConfig> {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any>(json), this, changeQuickRedirect, false, 776
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as List<ChannelConfig>
        }
        val webOfflineArr = mutableListOf<ChannelConfig>()
        val webOfflineJsonArray = JSONArray(json)
        val arrayLen = webOfflineJsonArray.length()
        // Each element is parsed on its own. A failure is logged under tag and skipped, so three
        // elements with one unreadable element yield two configs.
        for (i in 0 until arrayLen) {
            try {
                val channelConfig = LsJsonManager
                    .getGsonInstance()
                    .fromJson(webOfflineJsonArray.optString(i), ChannelConfig::class.java)
                webOfflineArr.add(channelConfig)
            } catch (e: Exception) {
                LsLog.debug(tag, "to", e)
            }
        }
        return webOfflineArr
    }

}
