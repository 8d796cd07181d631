/*
 * bindRule copies the rule's policy, expression, space and strategy, together with this detail's
 * current conf, into a RuleSpec. element just reads conf, and type is always 0.
 */
package com.bytedance.ruler.base.models

import com.bytedance.ruler.model.RuleModel
import com.google.gson.JsonElement

/**
 * One rule's result: [code] 0 when its expression ran (else the expression's error code), the
 * [conf] of the rule that gave it (what a hit asks for, e.g. {"action": "fuse"}; a hit sub-rule's
 * replaces its parent's) and the [ruleSpec] of the strategy's rule it is bound to. [type] 0 is a
 * rule of a strategy.
 */
class ResultDetail(val code: Int, val message: String?, val throwable: Throwable? = null) {
    var conf: JsonElement? = null
    var ruleSpec: RuleSpec? = null
        private set
    val type: Int = 0

    val element: JsonElement?
        get() = conf

    /**
     * Set conf first: a later change to conf does not reach a RuleSpec that has already been made.
     */
    fun bindRule(rule: RuleModel) {
        ruleSpec = RuleSpec(rule.policy, rule.expression, rule.space, rule.strategy, conf)
    }
}
