package com.bytedance.ies.xelement.defaultimpl.player.engine.api.player

/**
 * Options a PlayerProvider makes its MediaPlayer2 with: the listener it tells of its events.
 */
class PlayerOptions(val listener: PlayerListener? = null)
