/*
 * Gson builds this class from the fetched JSON, reading the "isMocked" field; url rules build it
 * directly, and SettingManager stores either kind.
 */
package com.bytedance.pia.core.setting

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The PIA settings a page runs with. The added url rules can give a page's settings from its url
 * (a debug tool's mock); the first rule matching a url wins.
 */
class SettingsRegistry(
    @SerializedName("isMocked")
    val isMocked: Boolean = false
) {
    interface UrlRule {
        fun matches(uri: Uri?): Boolean

        fun parse(uri: Uri?): SettingsRegistry?
    }

    companion object {
        /**
         * Copy-on-write, so rules can be added while fromRules is scanning them.
         */
        private val rules = CopyOnWriteArrayList<UrlRule>()

        @JvmStatic
        fun addSettingsRule(rule: UrlRule) {
            rules.add(rule)
        }

        /** The settings the first matching rule gives for the url, null when no rule matches. */
        @JvmStatic
        fun fromRules(uri: Uri?): SettingsRegistry? = rules.firstOrNull { it.matches(uri) }?.parse(uri)
    }
}
