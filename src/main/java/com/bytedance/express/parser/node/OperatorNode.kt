/*
 * Parse node wrapping an operator descriptor, which supplies its priority instead of Node's
 * default.
 */
package com.bytedance.express.parser.node

import com.bytedance.ruler.base.spec.OperatorDescriptor

class OperatorNode(
    val operator: OperatorDescriptor,
    name: String?,
    precedence: Int,
) : Node(name, precedence) {

    override fun priority(): Int {
        return operator.priority()
    }
}
