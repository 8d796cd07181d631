/*
 * Runs an external function in the stack evaluator. It pops argCount values from the shared stack,
 * calls the function, traces the result and pushes it back. toInstruction stores the type, a
 * STRING tag and argCount in the head, with the function name as payload.
 */
package com.bytedance.express.command

import com.bytedance.express.ElapsedTimer
import com.bytedance.express.util.ExprTrace
import com.bytedance.ruler.base.models.ExprException
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

class FunctionCommand(val function: ExternalFunction, val argCount: Int) :
    Command {
    override fun getType(): CommandType {
        return CommandType.FunctionCommand
    }

    override fun execute(
        valueStack: Stack<Any?>,
        env: ValueProvider,
        runtimeInfo: ElapsedTimer
    ) {
        val argsList = mutableListOf<Any?>()
        for (i in 0 until argCount) {
            // An underflow throws code 105, and values already popped are not pushed back.
            if (valueStack.empty()) {
                throw ExprException(105, "execute error")
            }
            // Inserting at index 0 keeps push order: with a stack of [a, b] and argCount 2, the
            // pops give b then a, and the list ends up [a, b].
            argsList.add(0, valueStack.pop())
        }
        val result = function.execute(argsList)
        ExprTrace.log(4) {
            setTag("Execute")
            setMessage("function:" + this@FunctionCommand.function.name() + " result:$result")
            setExtra(createExtra())
        }
        valueStack.push(result)
    }

    override fun toInstruction(): Instruction {
        val head =
            (getType().code shl 14) or (Primitive.STRING.code shl 10) or argCount
        return Instruction(
            head,
            function.name()
        )
    }
}
