/*
 * Pushes a constant onto the value stack. The Primitive tag is used only to build the instruction
 * head.
 */
package com.bytedance.express.command

import com.bytedance.express.ElapsedTimer
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

class ValueCommand<T>(val value: T, private val primitive: Primitive) : Command  {


    override fun getType(): CommandType {
        return CommandType.ValueCommand
    }


    override fun execute(
        valueStack: Stack<Any?>,
        env: ValueProvider,
        runtimeInfo: ElapsedTimer
    ) {
        valueStack.push(value)
    }

    override fun toInstruction(): Instruction {
        val head = (getType().code shl 14) or (primitive.code shl 10) or 1
        // Because the payload must be non-null, a null value is written as the string "null".
        return Instruction(head, value?:"null")
    }
}
