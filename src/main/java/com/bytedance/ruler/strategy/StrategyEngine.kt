/*
 * update swaps in the signature and the whole source map; a running check keeps the map it already
 * read. validateSource runs each of the source's strategies through RuleEngine in config order,
 * collecting the names and hit details of those that hit.
 */
package com.bytedance.ruler.strategy

import com.bytedance.ruler.base.models.RuleResult
import com.bytedance.ruler.eval.RuleEngine
import com.bytedance.ruler.model.RuleModel
import com.google.gson.JsonObject

/**
 * Checks a call's params against the loaded strategy sets:
 * {"signature": "...", "strategies": {"<source>": {"<strategy>": [rule, ...]}}}. Each strategy of
 * the params' source runs its rules until one hits; the result names the strategies that hit and
 * holds their hit rules. A strategy whose run fails gives its failure as the result.
 */
object StrategyEngine {
    @Volatile
    private var sources: Map<String, Map<String, List<RuleModel>>> = emptyMap()

    @Volatile
    private var signature = ""

    fun update(config: JsonObject) {
        // A missing signature becomes "" and a missing "strategies" an empty map, so every check
        // then finds no rules.
        signature = config.get("signature")?.asString ?: ""
        sources = config.getAsJsonObject("strategies")?.entrySet()?.associate { (source, strategies) ->
            source to strategies.asJsonObject.entrySet().associate { (name, rules) ->
                name to rules.asJsonArray.map { RuleModel.fromJson(it.asJsonObject, source, name) }
            }
        } ?: emptyMap()
    }

    /**
     * A missing or non-string source becomes "", which matches only a source named "".
     */
    fun validate(params: Map<String, *>): RuleResult = validateSource(params["source"] as? String ?: "", params)

    fun validateSource(source: String, params: Map<String, *>): RuleResult {
        val result = RuleResult(0)
        sources[source]?.forEach { (name, rules) ->
            val run = RuleEngine.execute(rules, true, params, emptyMap())
            // forEach is inline, so this return leaves validateSource itself: the first failing
            // strategy's result replaces everything, including hits already gathered.
            if (run.code != 0) return run
            if (run.hitResults.isNotEmpty()) {
                result.strategyNames.add(name)
                result.hitResults.addAll(run.hitResults)
            }
        }
        return result
    }

    fun signature(): String = signature
}
