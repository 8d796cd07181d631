/*
 * A pass-through PlayHandler. It stores the most recent non-null Operation given to any control
 * call, then declines that call so the chain moves on. It never claims it can play and leaves
 * sources unchanged.
 */
package com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player.handler

import com.bytedance.ies.xelement.defaultimpl.player.engine.api.common.Operation
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayHandler
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlaySource
import com.bytedance.ies.xelement.defaultimpl.player.engine.api.player.PlayerListener
import com.bytedance.ies.xelement.defaultimpl.player.engine.impl.player.DefaultAudioPlayer

/**
 * First handler and first listener of the player: keeps the last operation asked of it (the
 * player's getOperation) and consumes no control.
 */
class PlayerEventHandler(private val player: DefaultAudioPlayer) : PlayHandler, PlayerListener {
    private var operation: Operation = Operation()

    fun getOperation(): Operation = operation

    private fun keep(op: Operation?): Boolean {
        // A null operation leaves the previously stored one in place.
        if (op != null) operation = op
        // Returning false lets InterceptorChain's any move on: onPause(op) stores op, and a later
        // handler still decides.
        return false
    }

    override fun canPlay(): Boolean = false
    override fun onPlay(op: Operation?): Boolean = keep(op)
    override fun onPause(op: Operation?): Boolean = keep(op)
    override fun onResume(op: Operation?): Boolean = keep(op)
    override fun onStop(op: Operation?): Boolean = keep(op)
    override fun interceptSource(source: PlaySource?): PlaySource? = source
}
