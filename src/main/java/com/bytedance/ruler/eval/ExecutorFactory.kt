/*
 * Builds the evaluator that RuleEngine uses; every call returns a new ConditionalExecutor bound to
 * the given environment.
 */
package com.bytedance.ruler.eval

import com.bytedance.ruler.base.spec.ValueProvider
import com.bytedance.ruler.model.RuleModel

object ExecutorFactory {

    fun create(env: ValueProvider): Evaluator<RuleModel, RuleOutcome> {
        // Currently conditional executor only.
        return ConditionalExecutor(env)
    }
}
