/*
 * isUrlAllowed reads the repository's current config, parses the url's host once and runs each
 * enabled rule through blocks, stopping at the first rule that blocks. blocks tests the rule's
 * patterns with matches. A pattern hits by url prefix (only when the pattern's own host agrees),
 * by exact host, or by parent domain, and every host comparison ignores case.
 */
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
        // A url without a host gets an empty host here, so host and parent-domain patterns are
        // unlikely to match it and matching rests on prefixes.
        val host = Uri.parse(url).host.orEmpty()
        return config.rules.values.none { it.enabled && blocks(it, url, host) }
    }

    private fun blocks(rule: UrlRuleConfig, url: String, host: String): Boolean {
        // For example, pattern b.com matches host a.b.com through the parent-domain check, but not
        // host ab.com.
        if (rule.blockUrls.any { matches(it, url, host) }) {
            return true
        }
        // A strict rule with an empty allow list blocks nothing beyond its block list.
        return rule.strict && rule.allowUrls.isNotEmpty() && rule.allowUrls.none { matches(it, url, host) }
    }

    // A pattern names a url prefix, a host or a parent domain of the host.
    private fun matches(pattern: String, url: String, host: String): Boolean =
        prefixMatches(pattern, url, host) || host.equals(pattern, ignoreCase = true) ||
            host.endsWith(".$pattern", ignoreCase = true)

    // A url prefix only counts when the url keeps the prefix's own host.
    private fun prefixMatches(pattern: String, url: String, host: String): Boolean {
        if (!url.startsWith(pattern)) {
            return false
        }
        val patternHost = Uri.parse(pattern).host
        return patternHost == null || patternHost.equals(host, ignoreCase = true)
    }
}
