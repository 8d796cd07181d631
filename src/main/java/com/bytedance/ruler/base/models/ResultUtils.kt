/*
 * Turns an ExecResult into a ResultDetail that carries the rule's conf; a failure without a
 * throwable gets "execute failed". Only a result equal to Boolean true counts as a hit, so "true"
 * or 1 does not.
 */
package com.bytedance.ruler.base.models

import com.bytedance.ruler.model.RuleModel

object ResultUtils {
    /** A rule's expression result as its detail with the rule's conf: code 0 "success", or the error's code and cause. */
    fun toResultDetail(execResult: ExecResult, rule: RuleModel): ResultDetail =
        (if (execResult.code == 0) ResultDetail(0, "success")
        else ResultDetail(execResult.code, execResult.throwable?.message ?: "execute failed", execResult.throwable))
            .also { it.conf = rule.conf }

    /** A rule hits when its expression ran and gave true. */
    fun isHit(execResult: ExecResult): Boolean = execResult.code == 0 && execResult.result == true
}
