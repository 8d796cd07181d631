/*
 * Runs the rules in iteration order against one shared environment built from params and external
 * functions, and collects the hits into a RuleResult. Frequency timestamps are written only after
 * every rule has been evaluated, so rules in the same call never see each other's new records. Any
 * Throwable during evaluation replaces the whole result with code 202.
 */
package com.bytedance.ruler.eval

import com.bytedance.ruler.Ruler
import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.cache.FrequencyCache
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.env.DefaultEnv
import com.bytedance.ruler.env.EnvContext

object RuleEngine {

    fun execute(rules: Collection<RuleModel>, stopOnHit: Boolean,
        params: Map<String, *>,
        functions: Map<String, ExternalFunction>
    ): RuleResult {
        // Returns code 203 without evaluating anything if the SDK has not finished initializing.
        if (!Ruler.isInitialized()) return RuleResult(203,
            "RulerSDK's initialization did not complete")

        var result = RuleResult(0)
        var t: Throwable? = null
        var duration: Long = 0
        var data: Map<String, Any?>? = null
        try {
            val env = EnvContext(DefaultEnv(), params, functions)
            // Optionally wrap the env with a proxy.
            val proxyEnv = when {
                Ruler.isEnvProxyEnabled() -> Ruler.getEnvProxy()?.wrap(env)
                else -> null
            } ?: env
            val evaluator = ExecutorFactory.create(proxyEnv)
            val executions = mutableListOf<RuleOutcome>()
            val executedModels = mutableListOf<RuleModel>()
            var ruleModel: RuleModel
            for (it in rules) {
                ruleModel = it
                val execution = evaluator.evaluate(ruleModel, params)
                if (execution.isHit) {
                    result.hitResults.add(execution.result)
                }

                if (execution.isRecorded) {
                    executions.add(execution)
                }

                // With stopOnHit, the loop ends at the first hit, after that hit has already been
                // added to the hits and, if recorded, to the executions.
                if (execution.isHit && stopOnHit) {
                    break
                }
                executedModels.add(ruleModel)
            }

            for (exec in executions) {
                recordExecution(exec, result)
            }

            duration = env.elapsedTime() / 1000
            data = env.usedParams()
        } catch (exception: Throwable) {
            t = exception
        }

        // On error the partial hits are dropped, and duration and used params keep their defaults
        // if the failure came before they were read.
        if (t != null) {
            result = RuleResult(
                202, "Unexpected error happened", throwable = t
            )
        }
        result.timing.updateDuration(duration)
        result.attachParams(data)

        return result
    }

    fun recordExecution(execution: RuleOutcome, result: RuleResult) {
        // Do not record rule that blocked an action.
        result.hitResults.forEach {
            val action =
                it.conf?.asJsonObject?.get("action")?.asString
            // This return leaves recordExecution entirely, so one fuse, block or rm hit anywhere
            // in the result stops recording for every execution in this call.
            if (action in listOf("fuse", "block", "rm")) {
                return
            }
        }

        execution.frequencyKey?.let { fk ->
            val time = System.currentTimeMillis()
            FrequencyCache.addRecord(fk, time)
        }
    }
}
