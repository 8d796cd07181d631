/*
 * Picks the first config, in list order, whose host and path both fit the request, with matchType
 * choosing exact or regex comparison for each side. An empty hosts list accepts any host, and a
 * regex must match the whole string. A config with a bad pattern or another match type is passed
 * over rather than failing the lookup.
 */
package com.bytedance.timon.network.impl.config

import com.bytedance.timon.foundation.FoundationLoggerHolder
import com.bytedance.timon.network.api.model.BaseNetworkMatchConfig
import com.bytedance.timon.network.api.model.PathMatchType

object NetworkMatchers {

    @JvmStatic
    fun findMatchConfig(host: String, path: String, configs: List<BaseNetworkMatchConfig>): BaseNetworkMatchConfig? {
        for (matchConfig in configs) {
            when (matchConfig.matchType) {
                PathMatchType.PathMatchTypeAllEqual -> {
                    if (matchConfig.path == path && matchesAny(matchConfig.hosts, host)) {
                        return matchConfig
                    }
                }
                PathMatchType.PathMatchTypePathReg -> {
                    if (matchesAny(matchConfig.hosts, host) && matchesRegex(matchConfig.path, path)) {
                        return matchConfig

                    }
                }
                // Example: hosts ["api\\..*"] with path "/v1/a" match host "api.test.com" with
                // path "/v1/a", but not with path "/v1/a/".
                PathMatchType.PathMatchTypeHostReg -> {
                    if (path == matchConfig.path && matchesAnyRegex(matchConfig.hosts, host)) {
                        return matchConfig

                    }
                }
                PathMatchType.PathMatchTypeHostPathReg -> {
                    if (matchesAnyRegex(matchConfig.hosts, host) && matchesRegex(matchConfig.path, path)) {
                        return matchConfig

                    }
                }

                else -> {
                    //do nothing
                }
            }
        }
        return null
    }

    private fun matchesAny(conditions: List<String>, s: String): Boolean {
        return conditions.isEmpty() || conditions.contains(s)
    }

    private fun matchesAnyRegex(conditions: List<String>, s: String): Boolean {
        if (conditions.isEmpty()) {
            return true
        }
        for (condition in conditions) {
            if (matchesRegex(condition, s)) {
                return true
            }
        }
        return false
    }

    private fun matchesRegex(pattern: String, s: String): Boolean {
        try {
            // The pattern is compiled on every call and must cover all of s: "/v1/.*" matches
            // "/v1/user" but not "/api/v1/user".
            val regex = Regex(pattern)
            return regex.matches(s)
        } catch (t: Throwable) {
            FoundationLoggerHolder.logger.d("Timon-net-monitor-", "Regex match with error pattern $pattern", t)
            return false
        }
    }

}
