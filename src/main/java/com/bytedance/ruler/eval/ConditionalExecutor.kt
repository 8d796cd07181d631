/*
 * Evaluates one rule model against a value provider. It runs the rule's expression, follows its
 * sub-rules while they hit, and then, for modes 0 and 1, turns a hit into a rate gate based on the
 * timestamps in FrequencyCache. Here the records are only read and trimmed; RuleEngine adds the
 * new timestamp later, using the frequency key returned in the outcome. The outcome is marked
 * recorded whenever the gate was checked, even if the gate failed.
 */
package com.bytedance.ruler.eval

import android.text.TextUtils
import com.bytedance.express.ExprGlobals
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.base.models.ExecResult
import com.bytedance.ruler.base.models.ResultDetail
import com.bytedance.ruler.base.models.ResultUtils
import com.bytedance.ruler.base.spec.ValueProvider
import com.bytedance.ruler.cache.FrequencyCache
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.strategy.utils.KeyBuilder

class ConditionalExecutor(private val env: ValueProvider) :
    Evaluator<RuleModel, RuleOutcome> {

    override fun evaluate(rule: RuleModel, params: Map<String, *>): RuleOutcome {
        val executors = Ruler.getExpressionExecutor()
        return evaluate(env, executors, rule, params)
    }

    private fun evaluate(
        env: ValueProvider,
        executors: ExprGlobals,
        rule: RuleModel,
        params: Map<String, *>
    ): RuleOutcome {
        // This is the default for a rule with no expression; such a rule never hits and skips the
        // frequency check.
        var result = ResultDetail(201,
            "cel expression is empty.")
        val subResults = mutableListOf<RuleOutcome>()

        var itExecuted = false
        if (!TextUtils.isEmpty(rule.expression)) {
            val execResult: ExecResult
            val function = rule.function
            val instructions = rule.instructions
            // Priority: function, then precompiled instructions, then parsing the expression text.
            execResult = when {
                Ruler.isFunctionExecutorEnabled() && function != null -> FunctionRunner.run(function, env)
                instructions != null && instructions.isNotEmpty() -> {
                    executors.execute(instructions, env, rule.expression!!)
                }
                else -> executors.execute(rule.expression!!, env)
            }

            // Convert ExecResult to ResultDetail here.
            result = ResultUtils.toResultDetail(execResult, rule)
            itExecuted = ResultUtils.isHit(execResult)

            // Sub-rules run in order only after the parent hits. Each sub-rule that hits replaces
            // the parent's result, and the first miss ends the chain while the parent still counts
            // as hit. For example, if A hits and B misses, the result is A's and C never runs.
            if (itExecuted) {
                rule.subRules?.let { subRules ->
                    for (subRule in subRules) {
                        val rete = evaluate(env, executors, subRule, params)
                        subResults.add(rete)
                        if (rete.isHit) {
                            result = rete.result
                        } else {
                            break
                        }
                    }
                }
            }
        }

        var contains = false
        var freKey: String? = null
        // In modes 0 and 1 a hit becomes final only if the history allows it. If duration is null,
        // or if limit is null while records fall inside the window, the !! throws and RuleEngine
        // turns the error into code 202.
        if (itExecuted && (rule.mode == 1 || rule.mode == 0)) {
            contains = true
            freKey = buildStrategyKey(env, rule)
            val records = FrequencyCache.getRecords(freKey)
            val n = (records?.size ?: 0) - 1
            var c = 0

            // A limit of 0 passes without checking history. Otherwise the rule passes only if at
            // least limit stored timestamps fall inside the window.
            itExecuted = rule.limit == 0
            val tsInSec = System.currentTimeMillis()
            // Duration is in seconds; e.g. 60 gives a cutoff 60 000 ms before now.
            val tsInSecLimit = tsInSec - rule.duration!! * 1000
            // Walks from the newest entry backwards, which relies on the ascending order that
            // addRecord's appends give. For example, with records [100, 5000, 9000, 9500], now at
            // 10000, duration 2 and limit 2, the cutoff is 8000; 9500 and 9000 bring c to 2, so
            // the rule passes. With limit 3, 5000 stops the walk at c = 2 and the rule fails.
            for (i in n downTo 0) {
                if (records!![i] < tsInSecLimit) {
                    // No further elements will meet the duration condition.
                    break
                }
                if (++c >= rule.limit!!) {
                    itExecuted = true
                    break
                }
            }
            val recordsSize = records?.size ?: 0
            // Trims storage to the c newest entries, or removes the key when c is 0.
            if (c < recordsSize) {
                // Every kept entry lies inside the window, and a passing check keeps only the
                // newest limit entries, such as [9000, 9500] in the example above.
                val records4Update =
                    if (c > 0) records!!.subList(recordsSize - c, recordsSize)
                    else mutableListOf()
                if (records4Update.size <= 0) FrequencyCache.remove(freKey)
                else FrequencyCache.putRecords(freKey, records4Update)
            }
        }

        result.bindRule(rule)
        return RuleOutcome(result, rule, itExecuted, contains, freKey)
    }

    /**
     * The key starts with the rule's space, strategy and policy, then adds each extra key's
     * current value from the environment in listed order, so each distinct value is counted
     * separately. A missing value becomes the text null, and an extra key with the same name as a
     * base key overwrites that base value in the map.
     */
    private fun buildStrategyKey(env: ValueProvider, rule: RuleModel): String {
        val paramsForKey: MutableMap<String, String?> = mutableMapOf(
            "space" to rule.space,
            "strategy" to rule.strategy,
            "policy" to rule.policy
        )
        // Ordered key names used to build the key.
        val keysForKey = mutableListOf("space", "strategy", "policy")
        rule.extraKeys?.forEach {
            val value = env.getValue(it)
            paramsForKey[it] = "$value"
            keysForKey.add(it)
        }
        return KeyBuilder.build(paramsForKey, keysForKey)
    }
}
