/*
 * Builds a tree of redirect rules from JSON and walks it to choose a redirect schema.
 * RuleParser.parse turns a rule object into a leaf when its location is a string. When the
 * location is a nested object or an array of strings and objects, it becomes a node with children.
 * match asks the matcher registered for the rule type whether this rule applies and records the
 * type. It then returns the leaf location or recurses into the children.
 */
package com.bytedance.ies.bullet.redirect.data

import com.bytedance.ies.bullet.base.utils.logger.BulletLogger
import com.bytedance.ies.bullet.redirect.matcher.RedirectMatcherRegistry
import org.json.JSONArray
import org.json.JSONObject

class RedirectRule(
    private var ruleType: Int? = null,
    private var location: String? = null,
    private var children: MutableList<RedirectRule>? = null,
    private var ruleJson: JSONObject = JSONObject()
) {
    fun match(info: RedirectInputInfo): RedirectOutputInfo? {
        BulletLogger.log(tag = "AnnieXRedirectTag", message = "try match redirect rule: curRuleDetail: $ruleJson")
        // A missing rule type is looked up as -1
        val matcher = RedirectMatcherRegistry.forType(ruleType ?: -1)
        if (!matcher.match(this)) {
            return null
        }
        // Every rule that passes its matcher adds its type here in visit order, even a child whose
        // result is later overridden by a sibling.
        info.reportInfo?.previewListener?.array?.put(ruleType)
        if (location != null) {
            return RedirectOutputInfo(location)
        }
        val curChildren = children
        if (curChildren != null) {
            var result: RedirectOutputInfo? = null
            // The last child that matches wins
            curChildren.forEach {
                val redirect: RedirectOutputInfo? = it.match(info)
                if (redirect != null) {
                    result = redirect
                }
            }
            // An empty child list, or no child producing a result, gives null.
            return result
        }
        return null
    }


    companion object RuleParser {
        fun parse(redirectRuleJSONObject: JSONObject): RedirectRule? {
            // optInt returns 0 when ruleType is missing or not numeric, so parsed rules always
            // have a type; the -1 fallback in match only affects rules built directly.
            val ruleType = redirectRuleJSONObject.optInt("ruleType")
            val location = redirectRuleJSONObject.opt("location")
            // Any other location, including a missing one, makes the whole rule unparsable and
            // returns null.
            return when (location) {
                is String -> {
                    RedirectRule(ruleType, location, ruleJson = redirectRuleJSONObject)
                }
                is JSONObject -> {
                    val children = mutableListOf<RedirectRule>()
                    // If the nested object fails to parse, the node keeps an empty child list, so
                    // match on it returns null after its matcher passes.
                    val childRule = RedirectRule.parse(location)
                    if (childRule != null) {
                        children.add(childRule)
                    }
                    RedirectRule(ruleType, children = children, ruleJson =redirectRuleJSONObject)
                }
                is JSONArray -> {
                    val children = mutableListOf<RedirectRule>()
                    for (i in 0 until location.length()) {
                        // Array entries that are neither strings nor objects are skipped without
                        // error.
                        when (val subLocation = location[i]) {
                            is String -> {
                                // String entries become leaves that share this rule's type and
                                // JSON, so ["a","b"] gives two leaves of the same type.
                                children.add(
                                    RedirectRule(ruleType, subLocation, ruleJson = redirectRuleJSONObject)
                                )
                            }
                            is JSONObject -> {
                                RedirectRule.parse(subLocation)?.let { children.add(it)
                                }
                            }
                        }
                    }
                    RedirectRule(ruleType, children = children, ruleJson = redirectRuleJSONObject)
                }
                else -> null
            }
        }
    }

}
