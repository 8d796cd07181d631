/*
 * Evaluates a QuickExpression for a rule, times it, and reports the expression text, timing and
 * result to ExprGlobals with source 1. Any Throwable becomes code 113 instead of escaping, so
 * failures are reported too. The rule's expression must be non-null, or the report step throws.
 */
package com.bytedance.ruler.eval

import com.bytedance.express.ElapsedTimer
import com.bytedance.express.ExprGlobals
import com.bytedance.express.quick.QuickExpression
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.base.models.ExecResult
import com.bytedance.ruler.base.spec.ValueProvider
import com.bytedance.ruler.model.RuleModel

object QuickExecutor {

    fun execute(rule: RuleModel, executor: QuickExpression, env: ValueProvider): ExecResult {
        val timer = ElapsedTimer()
        val result = try {
            ExecResult(executor.evaluate(env))
        } catch (t: Throwable) {
            ExecResult(code = 113, throwable = t)
        }
        timer.stop()
        ExprGlobals.report(rule.expression!!, timer, result,
            source = 1, reportConfig = Ruler.getReportConfig())
        return result
    }

}
