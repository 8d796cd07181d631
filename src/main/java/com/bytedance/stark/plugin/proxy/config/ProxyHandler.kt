/*
 * Keeps an ordered copy-on-write rule list. test returns the first rule whose regex is found
 * anywhere in the url. handle rewrites the host of a RequestConfig, and the scheme too when the
 * rule gives one.
 */
package com.bytedance.stark.plugin.proxy.config

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The proxy rules the user set: a url matching a rule's pattern is sent to the rule's host instead
 * (scheme, path and query kept). No rule set, nothing matches.
 */
object ProxyHandler {
    class Rule(val pattern: Regex, val targetHost: String, val targetScheme: String? = null)

    val rules = CopyOnWriteArrayList<Rule>()

    /**
     * A null url or no match gives null; where rules overlap, list order decides.
     */
    fun test(url: String?): Rule? = url?.let { u -> rules.firstOrNull { it.pattern.containsMatchIn(u) } }

    fun handle(rule: Rule, config: RequestConfig): RequestConfig = config.apply {
        host = rule.targetHost
        rule.targetScheme?.let { scheme = it }
    }
}
