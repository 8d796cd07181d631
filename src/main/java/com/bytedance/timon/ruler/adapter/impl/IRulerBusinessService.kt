/*
 * The contract of one business's rule engine. It registers named value getters, external functions
 * and operators that rules may use, and validates parameter maps into a RuleResult.
 */
package com.bytedance.timon.ruler.adapter.impl

import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.NamedValue
import com.bytedance.ruler.base.spec.OperatorDescriptor

/** The rule engine as the monitor's business service: values, functions and operators for rules, and rule checks. */
interface IRulerBusinessService {
    fun registerParamGetter(paramGetter: NamedValue<*>)

    /**
     * Nullable, so an implementation may return no map at all.
     */
    fun allParamGetter(): MutableMap<String, NamedValue<*>>?

    fun addFunction(func: ExternalFunction)

    fun addOperator(operator: OperatorDescriptor)

    fun validate(params: Map<String, Any?>): RuleResult

    fun validate(source: String, params: Map<String, Any?>): RuleResult

    fun getStrategySignature(): String

    fun businessName(): String
}
