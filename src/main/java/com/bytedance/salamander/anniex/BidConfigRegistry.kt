/*
 * Maps bid strings to BidConfig objects and resolves lookups with a two-step fallback, so a caller
 * always gets a config back.
 */
package com.bytedance.salamander.anniex

import com.bytedance.rts.foundation.containsKey
import com.bytedance.rts.foundation.mapOf

class BidConfigRegistry {
    private var listeners: ArrayList<Any> = ArrayList()
    var bidConfigs: Map<String, BidConfig> = mapOf()
    companion object {
        private var DEFAULT_BID: String = "__hybrid_default"

        fun getDefaultBid(): String = DEFAULT_BID
    }

    /**
     * Tries the exact bid, then the default bid's entry, then builds a new BidConfig; that new one
     * is not stored, so changes made to it are lost.
     */
    fun getBidConfig(bid: String): BidConfig{
        return if (bidConfigs.containsKey(bid)) {
            bidConfigs[bid]!!
        } else if (bidConfigs.containsKey(DEFAULT_BID)) {
            bidConfigs[DEFAULT_BID]!!
        } else {
            BidConfig(DEFAULT_BID)
        }
    }
}
