/*
 * Holds a flag saying whether to block, together with a message string.
 */
package com.bytedance.ies.bullet.kit.web.jsbridge

data class BlockJsbCallResult(
    val shouldBlock: Boolean,
    val msg: String
)
