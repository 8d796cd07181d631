/*
 * A parse-tree node that compiles straight to a single command; command calls toCommand() again on
 * every read instead of keeping the result.
 */
package com.bytedance.express.parser.node

import com.bytedance.express.command.Command

/** A node that is one command by itself (such as a name to look up). */
abstract class CommandNode(name: String?, precedence: Int) : Node(name, precedence) {
    abstract fun toCommand(): Command

    val command: Command
        get() = toCommand()
}
