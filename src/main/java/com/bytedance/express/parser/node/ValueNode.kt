/*
 * Literal node pairing a parsed value with its Primitive type tag.
 */
package com.bytedance.express.parser.node

import com.bytedance.express.command.Primitive

class ValueNode<T>(val value: T, name: String?, precedence: Int, val primitive: Primitive) : Node(name, precedence) {

}
