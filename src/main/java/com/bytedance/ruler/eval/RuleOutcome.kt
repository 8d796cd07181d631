/*
 * Carries the result detail of one rule evaluation, whether the rule hit, whether its frequency
 * should be recorded, and the key under which RuleEngine records it.
 */
package com.bytedance.ruler.eval

import com.bytedance.ruler.base.models.ResultDetail
import com.bytedance.ruler.model.RuleModel

class RuleOutcome(
    val result: ResultDetail,
    private val ruleModel: RuleModel,
    private val hit: Boolean,
    private val recorded: Boolean,
    val frequencyKey: String?
) {
    val isHit: Boolean
        get() = hit

    val isRecorded: Boolean
        get() = recorded
}
