/*
 * Compiled expressions run as a sequence of commands over one shared value stack: each command
 * pops the operands earlier commands pushed and pushes its own result for the next command.
 */
package com.bytedance.express.command

import com.bytedance.express.ElapsedTimer
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

/**
 * One step of a compiled expression: it pops its operands from the value stack and pushes its
 * result; names are resolved through [ValueProvider].
 */
interface Command {
    fun getType(): CommandType

    fun execute(valueStack: Stack<Any?>, env: ValueProvider, runtimeInfo: ElapsedTimer)

    fun toInstruction(): Instruction
}

/** Base of the commands a parse node turns into. */
abstract class AbstractCommand : Command
