/*
 * Base parse node holding an optional name and precedence; its priority defaults to 10.
 */
package com.bytedance.express.parser.node

open class Node(val name: String? = null, val precedence: Int = 0) {
    open fun priority(): Int {
        return 10
    }
}
