/*
 * Per-session record. The container context logs action names in order, and the monitor context
 * tracks the current load stage and the last time each named event was marked. release empties
 * both logs but leaves loadStage as it is.
 */
package com.bytedance.ies.bullet.core

/**
 * One container session: its bid, what the container did ([containerContext]) and what its
 * monitor saw ([monitorContext]).
 */
class BulletContext(val sessionId: String) {
    /**
     * Starts as default_bid until the session is given its own bid.
     */
    var bid: String = "default_bid"

    /** A session of a card embedded in a host's own screen (not a container page). */
    var isSimpleCard = false

    /** The context the session's container runs in (its activity, for a page opened in one). */
    var context: android.content.Context? = null
    val containerContext = ContainerContext()
    val monitorContext = MonitorContext()

    /** Drops what the session recorded once its page is released. */
    fun release() {
        containerContext.actions.clear()
        monitorContext.events.clear()
    }

    class ContainerContext {
        val actions: MutableList<String> = mutableListOf()

        fun recordAction(action: String) {
            actions.add(action)
        }
    }

    class MonitorContext {
        var loadStage: LoadStage = LoadStage.PREPARE
            private set
        val events: MutableMap<String, Long> = linkedMapOf()

        fun updateLoadStage(stage: LoadStage) {
            loadStage = stage
        }

        fun markEvent(name: String) {
            // Marking a name again overwrites its time but keeps its first position in the linked
            // map.
            events[name] = System.currentTimeMillis()
        }
    }
}
