/*
 * Tags each command kind; the codes 0 to 3 are written into encoded instructions, so renumbering
 * breaks existing encodings.
 */
package com.bytedance.express.command

/** The kind of a command; [code] is its 4-bit tag in an encoded instruction. */
enum class CommandType(val code: Int) {
    ValueCommand(0), IdentifierCommand(1), FunctionCommand(2), OperateCommand(3)
}
