/*
 * Adapts IRulerBusinessService onto the Ruler engine. Getters, functions and operators are
 * forwarded to Ruler's registration calls. Validation and the strategy signature are delegated to
 * StrategyEngine.
 */
package com.bytedance.timon.ruler.adapter

import com.bytedance.ruler.Ruler
import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.NamedValue
import com.bytedance.ruler.base.spec.OperatorDescriptor
import com.bytedance.ruler.getter.ParamGetterRegistry
import com.bytedance.ruler.strategy.StrategyEngine
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService

class RulerBusinessServiceImpl : IRulerBusinessService {
    val TAG = "RuleEngineServiceImpl"

    override fun registerParamGetter(paramGetter: NamedValue<*>) {
        Ruler.registerGetter(paramGetter)
    }

    override fun allParamGetter(): MutableMap<String, NamedValue<*>>? {
        // Any exception from the registry becomes null, so callers get null both when the lookup
        // fails and when the registry itself returns null.
        return runCatching {
            ParamGetterRegistry.allParamGetters()
        }.getOrNull()
    }
    override fun addFunction(func: ExternalFunction) {
        Ruler.registerFunction(func)
    }

    override fun addOperator(operator: OperatorDescriptor) {
        Ruler.registerOperator(operator)
    }
    /**
     * Validates with no source named, through StrategyEngine.validate, while the overload below
     * passes its source to validateSource.
     */
    override fun validate(params: Map<String, Any?>) : RuleResult {
        return StrategyEngine.validate(params)
    }

    override fun validate(source: String, params: Map<String, Any?>): RuleResult {
        return StrategyEngine.validateSource(source, params)
    }

    override fun getStrategySignature() : String {
        return StrategyEngine.signature()
    }

    /**
     * The fixed name "ruler" is what this business service reports as its name.
     */
    override fun businessName(): String {
        return "ruler"
    }

}
