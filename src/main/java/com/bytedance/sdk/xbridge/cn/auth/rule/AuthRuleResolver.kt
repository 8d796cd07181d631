/*
 * Resolves the permission rule for a page URL from regex-pattern configs keyed by domain. A URL is
 * cut to scheme, authority and path, then matched against the configs stored under its domain key
 * (getRule) or against every config (getGlobalRule). Each matching config can raise the access
 * level and adds its methods to the result. Results are cached in an LRU cache that setConfig
 * clears.
 */
package com.bytedance.sdk.xbridge.cn.auth.rule

import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import com.bytedance.sdk.xbridge.cn.auth.AccessParser
import com.bytedance.sdk.xbridge.cn.auth.bean.AuthConfigV1Bean
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import java.util.regex.Pattern

class AuthRuleResolver(
    private val namespace: String,
    cacheSize: Int,
    configMap: Map<String, List<AuthConfigV1Bean>>
) {
    private val cache: LruCache<String, PermissionRule>?

    private var config =
        mapOf<String, List<AuthConfigV1Bean>>()

    init {
        // A cacheSize of zero or below falls back to DEFAULT_CACHE_SIZE, so 0 gives 32 entries.
        this.cache = LruCache(if (cacheSize <= 0) DEFAULT_CACHE_SIZE else cacheSize)
        this.config = configMap
    }

    fun setConfig(config: Map<String, List<AuthConfigV1Bean>>) {
        this.config = config
        // Cached rules were built from the old config and would keep being returned unless dropped
        // here.
        cache?.evictAll()
    }

    fun getRule(rawUrl: String): PermissionRule {
        val originUri = Uri.parse(rawUrl)
        val scheme = originUri.scheme
        val host = originUri.authority
        val path = originUri.path
        // Query and fragment are dropped, so a URL with and without a query string shares one
        // cache entry and one match.
        val baseUrl = Uri.Builder().scheme(scheme).authority(host).path(path).toString()
        // URLs without an authority get a fresh PUBLIC rule, which is not cached.
        if (host == null || host.isEmpty()) {
            return PermissionRule(IDLXBridgeMethod.Access.PUBLIC)
        }
        // getRule and getGlobalRule share this cache, but global results are kept under a
        // prefixed key so the two lookups do not return each other's rule.
        if (cache != null) {
            val res = cache.get(baseUrl)
            if (res != null) {
                return res
            }
        }
        return matchHostRule(baseUrl)
    }

    fun getGlobalRule(rawUrl: String): PermissionRule {
        val originUri = Uri.parse(rawUrl)
        val scheme = originUri.scheme
        val host = originUri.authority
        val path = originUri.path
        val baseUrl = Uri.Builder().scheme(scheme).authority(host).path(path).toString()
        if (host == null || host.isEmpty()) {
            return PermissionRule(IDLXBridgeMethod.Access.PUBLIC)
        }
        if (cache != null) {
            val res = cache.get(GLOBAL_KEY_PREFIX + baseUrl)
            if (res != null) {
                return res
            }
        }
        return matchAllRules(baseUrl)
    }

    /**
     * 获得host对应的DomainKey对应的精确规则
     */
    private fun matchHostRule(baseUrl: String): PermissionRule {
        // Starts at PUBLIC with empty method sets; matching configs can only raise access, so the
        // highest access among the matches wins under the ordering of Access.
        val rule = PermissionRule(IDLXBridgeMethod.Access.PUBLIC)
        val uri = Uri.parse(baseUrl)
        val scheme = uri.scheme
        val host = uri.authority
        val domain = getDomainKey(host)
        // Hosts with fewer than two dot-separated labels have no domain key; they resolve to
        // PUBLIC, and that result is cached too.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || domain == null) {
            cache?.put(baseUrl, rule)
            return rule
        }

        // A domain missing from config yields null, which leaves the rule PUBLIC with empty method
        // sets.
        getConfigsForHost(domain)?.forEach { oneConfig ->
            if (matchesPattern(baseUrl, oneConfig.pattern)) {
                val access = AccessParser.parse(oneConfig.access.value)
                if (access >= rule.access) {
                    rule.access = access
                }
                // Method names from all matching configs are merged, and the sets drop duplicates.
                rule.includedMethods.addAll(oneConfig.included_methods)
                rule.excludedMethods.addAll(oneConfig.excluded_methods)
            }
        }
        cache?.put(baseUrl, rule)
        return rule
    }

    /**
     * pattern匹配，对非法的pattern捕获异常并返回false
     */
    private fun matchesPattern(url: String, pattern: String): Boolean {
        return try {
            // find() accepts a match anywhere in the URL unless the pattern is anchored; an
            // invalid pattern throws and counts as no match, so that config is skipped.
            val regex = Pattern.compile(pattern)
            regex.matcher(url).find()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * 全局精确规则匹配
     */
    private fun matchAllRules(baseUrl: String): PermissionRule {
        val rule = PermissionRule(IDLXBridgeMethod.Access.PUBLIC)
        val uri = Uri.parse(baseUrl)
        val scheme = uri.scheme
        val host = uri.authority
        val domain = getDomainKey(host)
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || domain == null) {
            cache?.put(GLOBAL_KEY_PREFIX + baseUrl, rule)
            return rule
        }

        // Unlike matchHostRule, this tries the configs of every domain; the domain key only
        // rejects hosts that lack one.
        for ((_, value) in config) {
            for (oneConfig in value) {
                if (matchesPattern(baseUrl, oneConfig.pattern)) {
                    val access = AccessParser.parse(oneConfig.access.value)
                    if (access >= rule.access) {
                        rule.access = access
                    }
                    rule.includedMethods.addAll(oneConfig.included_methods)
                    rule.excludedMethods.addAll(oneConfig.excluded_methods)
                }
            }
        }

        cache?.put(GLOBAL_KEY_PREFIX + baseUrl, rule)
        return rule
    }

    /**
     * Keeps the last two labels of the authority: "m.a.example.com" gives "example.com", a
     * two-label host comes back unchanged, and "localhost" gives null. A port stays attached, so
     * "a.example.com:8080" gives "example.com:8080".
     */
    private fun getDomainKey(host: String?): String? {
        if (host == null) {
            return null
        }
        val items = host.split(Regex("[.]")).toTypedArray()
        val length = items.size
        if (length < 2) {
            return null
        }
        if (length == 2) {
            return host
        }
        return items[length - 2] + "." + items[length - 1]
    }

    private fun getConfigsForHost(domain: String): List<AuthConfigV1Bean>? {
        // Lookup is by exact string, so config keys must use the same two-label form, including
        // any port.
        val list = config[domain]
        return list
    }

    companion object {
        private const val DEFAULT_CACHE_SIZE = 32
        private const val GLOBAL_KEY_PREFIX = "*global*"
    }
}
