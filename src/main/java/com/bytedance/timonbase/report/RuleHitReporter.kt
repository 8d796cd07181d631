/*
 * Both entry points send a "timon_rule_hit" event whose params carry the api id and a stage
 * string, always marked as not sampled.
 */
package com.bytedance.timonbase.report

import org.json.JSONObject

/** Reports a rule hit found after the call (ahead-cache checks) for its api and stage. */
object RuleHitReporter {
    fun onPreInvokeHit(apiId: Int) = report(apiId, "pre_invoke")

    fun onPostInvokeHit(apiId: Int) = report(apiId, "post_invoke")

    private fun report(apiId: Int, stage: String) {
        ReportHelper.report("timon_rule_hit", JSONObject().put("api_id", apiId).put("stage", stage), false)
    }
}
