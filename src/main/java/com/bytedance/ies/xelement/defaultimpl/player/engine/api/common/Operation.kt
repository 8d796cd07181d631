package com.bytedance.ies.xelement.defaultimpl.player.engine.api.common

/**
 * What a caller asks the engine to do (play, pause, ...), handed through the play handlers.
 */
open class Operation(val name: String = "")
