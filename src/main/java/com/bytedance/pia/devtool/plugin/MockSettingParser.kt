/*
 * Turns a JSON object carried in the "_pia_mock_" query parameter into a SettingsRegistry marked
 * as mocked. matches simply runs parse and checks for non-null, so a URL matches only when the
 * parameter exists and deserializes. The enabled flag switches both off, and any parse failure
 * yields null instead of throwing.
 */
package com.bytedance.pia.devtool.plugin

import android.net.Uri
import com.bytedance.pia.core.setting.SettingsRegistry
import com.bytedance.pia.core.utils.GsonUtils
import com.google.gson.JsonPrimitive

object MockSettingParser : SettingsRegistry.UrlRule {

    @Volatile
    private var enabled = true

    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    override fun matches(uri: Uri?): Boolean {
        if (!enabled) {
            return false
        }

        return null != parse(uri)
    }

    // Builds a mocked setting from the JSON in the "_pia_mock_" query parameter
    override fun parse(uri: Uri?): SettingsRegistry? {
        if (!enabled) {
            return null
        }

        if (null == uri) {
            return null
        }

        return try {
            val settingJson = uri.getQueryParameter("_pia_mock_") ?: return null
            // asJsonObject throws for JSON arrays or primitives, so those inputs also end in the
            // catch and return null.
            val settingObject = GsonUtils.getJsonParser().parse(settingJson).asJsonObject

            // Any "isMocked" value sent in the parameter is replaced with true before
            // deserializing.
            settingObject.add("isMocked", JsonPrimitive(true))
            GsonUtils.getGson().fromJson(settingObject, SettingsRegistry::class.java)
        } catch (throwable: Throwable) {
            null
        }
    }
}
