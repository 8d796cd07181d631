/*
 * Rebuilds an executable command from an Instruction, reversing each command's toInstruction. The
 * packed head picks the command kind, the primitive and the argument count. The payload v becomes
 * the value, identifier, function name or operator symbol, and the last two are looked up in the
 * context's managers.
 */
package com.bytedance.express.command

import com.bytedance.express.ExprContext
import com.bytedance.ruler.base.models.ExprException

fun Instruction.toCommand(exprContext: ExprContext) : Command {
    // head layout: command type in bits 14-17, primitive in bits 10-13, argument count in the low 10 bits
    val commandType = (i shl 14) shr 28
    val primitive = PrimitiveLookup.fromCode(i shl 18 shr 28)
    val argCount = i % 1024
    return if (commandType == CommandType.ValueCommand.code) {
        ValueCommand(v, primitive)
    } else if (commandType == CommandType.IdentifierCommand.code) {
        IdentifierCommand(v as String)
    } else if (commandType == CommandType.FunctionCommand.code) {
        val function = exprContext.getFunctionManager().getFunction(v as String)
        // An unknown function becomes a stub that is resolved at execution time, while an unknown
        // operator fails here with code 110.
        if (function == null) {
            StubFunctionCommand(v as String, argCount, exprContext.getFunctionManager())
        } else {
            FunctionCommand(function, argCount)
        }
    } else if (commandType == CommandType.OperateCommand.code) {
        val operator =
            exprContext.getOperatorManager().getOperator(v as String)
                ?: throw ExprException(
                    110,
                    "operator = $v"
                )
        OperatorCommand(operator, argCount)
    } else {
        throw ExprException(
            108,
            "commandType = $commandType"
        )
    }
}
