package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player

/**
 * A player error: its code and message.
 */
data class ErrorCode(val code: Int, val msg: String? = null)
