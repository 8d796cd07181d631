/*
 * Looks up a variable name in the ValueProvider and pushes the result onto the value stack. The
 * time spent in that lookup is added to the ElapsedTimer, so the timer measures how long reading
 * variables takes.
 */
package com.bytedance.express.command

import com.bytedance.express.ElapsedTimer
import com.bytedance.express.util.ExprTrace
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

class IdentifierCommand(val identifier: String) :
    AbstractCommand() {
    override fun getType(): CommandType {
        return CommandType.IdentifierCommand
    }

    override fun execute(
        valueStack: Stack<Any?>,
        env: ValueProvider,
        runtimeInfo: ElapsedTimer
    ) {
        val start = System.nanoTime()
        // The literal name "null" pushes null without any lookup, and no time is added for it.
        if ("null" == identifier) {
            valueStack.push(null)
            return
        }
        val result = env.getValue(identifier)
        runtimeInfo.accumulate(System.nanoTime() - start)
        ExprTrace.log(4) {
            setTag("Execute")
            setMessage("identifier:" + this@IdentifierCommand.identifier + " result:$result")
            setExtra(createExtra())
        }
        valueStack.push(result)
    }

    override fun toInstruction(): Instruction {
        // The argument count field is always written as 1.
        val head =
            (getType().code shl 14) or (Primitive.STRING.code shl 10) or 1
        return Instruction(
            head,
            identifier
        )
    }
}
