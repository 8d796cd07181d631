package com.bytedance.salamander.anniex

import com.bytedance.rts.foundation.mapOf

/**
 * Tracks one session's timestamps, retry count and tags, and each session owns a separate
 * registry.
 */
class SessionState {
    private var attributes: Map<String, Any> = mapOf()
    var tags: Map<String, Int> = mapOf()
    var startTime: Long = 0
    var endTime: Long = 0
    var lastUpdateTime: Long = 0
    var retryCount: Int = 0
    /**
     * Each SessionState gets a new registry with an empty bidConfigs map.
     */
    var configManager: BidConfigRegistry = BidConfigRegistry()
}
