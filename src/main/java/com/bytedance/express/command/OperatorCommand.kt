/*
 * Applies an operator to the top argCount stack values and pushes its single result. argCount
 * defaults to the operator's own count, but CommandConverter passes the count decoded from the
 * instruction instead.
 */
package com.bytedance.express.command

import com.bytedance.express.ElapsedTimer
import com.bytedance.ruler.base.models.ExprException
import com.bytedance.ruler.base.spec.OperatorDescriptor
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

class OperatorCommand(val operator: OperatorDescriptor , val argCount: Int = operator.argumentCount()) :
    Command {
    override fun getType(): CommandType {
        return CommandType.OperateCommand
    }

    override fun execute(
        valueStack: Stack<Any?>,
        env: ValueProvider,
        runtimeInfo: ElapsedTimer
    ) {
        val argList: MutableList<Any?> = mutableListOf()
        // Throws code 105 with the operator symbol if the stack empties early. Values already
        // popped stay removed.
        for (i in 0 until argCount) {
            if (valueStack.empty()) {
                throw ExprException(
                    105,
                    "execute error ${operator.symbol()}"
                )
            }
            // Prepending restores left-to-right operand order, e.g. for a binary operator the left
            // operand comes first.
            argList.add(0, valueStack.pop())
        }
        valueStack.push(operator.execute(argList))
    }

    override fun toInstruction(): Instruction {
        val head =
            (getType().code shl 14) or (Primitive.STRING.code shl 10) or argCount
        return Instruction(
            head,
            operator.symbol()
        )
    }
}
