/*
 * Declares a guard that ranks itself by priority and decides whether a player instance may play a
 * given item.
 */
package com.bytedance.lynx.media.b

import com.bytedance.lynx.media.c.VideoItem
import com.ss.ttvideoengine.TTVideoEngine

interface PlayGuard {
    fun priority(): Int

    fun canPlay(instance: TTVideoEngine, item: VideoItem): Boolean

    /**
     * The default guard refuses every item and reports priority -1, and subclasses can override
     * either method.
     */
    open class DefaultPlayGuard : PlayGuard {
        override fun priority(): Int {
            return -1
        }

        override fun canPlay(instance: TTVideoEngine, item: VideoItem): Boolean {
            return false
        }
    }
}
