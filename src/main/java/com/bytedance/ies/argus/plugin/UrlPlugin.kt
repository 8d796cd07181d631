package com.bytedance.ies.argus.plugin

import android.net.Uri
import com.bytedance.ies.argus.repository.ArgusSettingsHolder
import com.bytedance.ies.argus.repository.UrlRuleConfig

/**
 * The url check: each enabled rule of the repository's config may block a url, by its block list
 * or, when strict and it lists allowed urls, by not listing it. A disabled config allows all.
 */
object UrlPlugin {

    fun isUrlAllowed(url: String): Boolean {
        val config = ArgusSettingsHolder.getRepository().config
        if (!config.enabled) {
            return true
        }
        val host = Uri.parse(url).host.orEmpty()
        return config.rules.values.none { it.enabled && blocks(it, url, host) }
    }

    private fun blocks(rule: UrlRuleConfig, url: String, host: String): Boolean {
        if (rule.blockUrls.any { matches(it, url, host) }) {
            return true
        }
        return rule.strict && rule.allowUrls.isNotEmpty() && rule.allowUrls.none { matches(it, url, host) }
    }

    // A pattern names a url prefix, a host or a parent domain of the host.
    private fun matches(pattern: String, url: String, host: String): Boolean =
        url.startsWith(pattern) || host == pattern || host.endsWith(".$pattern")
}
