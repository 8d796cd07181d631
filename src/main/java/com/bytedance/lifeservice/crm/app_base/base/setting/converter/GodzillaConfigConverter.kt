/*
 * Turns a JSON array string into a list of GodzillaConfig, decoding each element with the shared
 * Gson instance from LsJsonManager. A malformed top-level string makes the JSONArray constructor
 * throw JSONException, which is declared for Java callers. Failures on single elements are only
 * logged.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.converter

import com.bytedance.lifeservice.crm.app_base.base.setting.model.GodzillaConfig
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import org.json.JSONArray
import org.json.JSONException

class GodzillaConfigConverter {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null
    }

    private val tag = "GodzillaConfigConverter"

    @Throws(JSONException::class)
    fun parseConfigList(json: String): List<GodzillaConfig> {
        val patchProxyResult = com.bytedance.hotfix.PatchProxy.proxy(
            arrayOf<Any>(json), this, changeQuickRedirect, false, 772
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as List<GodzillaConfig>
        }
        val godzillaArr = mutableListOf<GodzillaConfig>()
        val godzillaJsonArray = JSONArray(json)
        val arrayLen = godzillaJsonArray.length()
        for (i in 0 until arrayLen) {
            try {
                // optString turns each element into text. An element Gson cannot read is skipped,
                // so for [{…}, 5, {…}] the result holds two configs in array order.
                val godzilla = LsJsonManager
                    .getGsonInstance()
                    .fromJson(godzillaJsonArray.optString(i), GodzillaConfig::class.java)
                godzillaArr.add(godzilla)
            } catch (e: Exception) {
                LsLog.debug(tag, "to", e)
            }
        }
        return godzillaArr
    }

}
