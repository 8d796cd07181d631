/*
 * Stands in for a function that was unknown when the command was built, and defers the lookup to
 * the first execute. That lookup tries the FunctionManager first and then the env passed in. A hit
 * is wrapped in a FunctionCommand and cached in resolved, so later runs reuse that function even
 * when env differs.
 */
package com.bytedance.express.command

import com.bytedance.express.ElapsedTimer
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.util.ExprTrace
import com.bytedance.ruler.base.models.ExprException
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

class StubFunctionCommand(
    private val functionName: String,
    private val argCount: Int,
    private val functionManager: FunctionManager
) : Command {

    /**
     * Stays null until a lookup succeeds, so every execute on a still-unknown name retries the
     * lookup and throws code 109 again.
     */
    private var resolved: FunctionCommand? = null

    override fun getType(): CommandType {
        return CommandType.FunctionCommand
    }

    override fun execute(
        valueStack: Stack<Any?>,
        env: ValueProvider,
        runtimeInfo: ElapsedTimer
    ) {
        ExprTrace.log(5) {
            setTag("Execute")
            setMessage("execute stubFunctionCommand functionName = $functionName argsCount = $argCount")
        }

        if (resolved == null) {
            var externalFunction = functionManager.getFunction(functionName)
            if (externalFunction == null) {
                externalFunction = env.getFunction(functionName)
            }
            if (externalFunction == null) {
                ExprTrace.log(6) {
                    setTag("Execute")
                    setMessage("unregistered function = $functionName")
                }
                throw ExprException(
                    109,
                    "function name = $functionName"
                )
            }
            resolved = FunctionCommand(externalFunction, argCount)
        }
        // Arguments and result are handled entirely by the wrapped FunctionCommand, which includes
        // its stack underflow check.
        resolved?.execute(valueStack, env, runtimeInfo)
    }

    /**
     * Serializes exactly like FunctionCommand, so a later conversion yields a real FunctionCommand
     * if the name is registered by then.
     */
    override fun toInstruction(): Instruction {
        val head =
            (getType().code shl 14) or (Primitive.STRING.code shl 10) or argCount
        return Instruction(
            head,
            functionName
        )
    }

}
