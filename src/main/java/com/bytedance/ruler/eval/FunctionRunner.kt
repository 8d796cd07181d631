/*
 * Runs a rule's compiled function against the environment, wrapping its return value with code 0,
 * or any thrown Throwable with code -1.
 */
package com.bytedance.ruler.eval

import com.bytedance.ruler.base.models.ExecResult
import com.bytedance.ruler.base.spec.ValueProvider

object FunctionRunner {

    fun run(codeExecutor: (ValueProvider) -> Any?, env: ValueProvider): ExecResult {
        return try {
            ExecResult(codeExecutor(env), 0)
        } catch (t: Throwable) {
            ExecResult(code = -1, throwable = t)
        }
    }
}
