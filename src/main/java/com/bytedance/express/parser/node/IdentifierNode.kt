/*
 * Parse node for a bare name; toCommand turns it into an IdentifierCommand holding that same name.
 */
package com.bytedance.express.parser.node

import com.bytedance.express.command.AbstractCommand
import com.bytedance.express.command.IdentifierCommand

class IdentifierNode(val identifier: String, name: String?, precedence: Int) : CommandNode(name, precedence) {

    override fun toCommand(): AbstractCommand {
        return IdentifierCommand(identifier)
    }
}
