/*
 * Acts as one PlayHandler built from many. Registration keeps each handler only once, in insertion
 * order, and every call walks a toList snapshot, so a handler may add or remove handlers during a
 * call without disturbing the walk. With no handlers, every control returns false and the source
 * comes back unchanged.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandlerRegistry
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource

/**
 * The play handlers in order: a control is consumed by the first handler that returns true, and a
 * source passes through each handler's interceptSource in turn.
 */
class InterceptorChain : PlayHandler, PlayHandlerRegistry {
    private val handlers = ArrayList<PlayHandler>()

    override fun addPlayHandler(handler: PlayHandler) {
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    override fun removePlayHandler(handler: PlayHandler) {
        handlers.remove(handler)
    }

    fun clear() = handlers.clear()

    /**
     * any stops at the first true: with handlers answering false, true, false, the third is never
     * asked and the result is true.
     */
    override fun canPlay(): Boolean = handlers.toList().any { it.canPlay() }
    override fun onPlay(op: Operation?): Boolean = handlers.toList().any { it.onPlay(op) }
    override fun onPause(op: Operation?): Boolean = handlers.toList().any { it.onPause(op) }
    override fun onResume(op: Operation?): Boolean = handlers.toList().any { it.onResume(op) }
    override fun onStop(op: Operation?): Boolean = handlers.toList().any { it.onStop(op) }

    override fun interceptSource(source: PlaySource?): PlaySource? =
        handlers.toList().fold(source) { s, h -> h.interceptSource(s) }
}
