/*
 * Holds the per-bid settings: a set of Boolean switches that all start false, a counters map, two
 * load timestamps and the bid itself. None of these members is read by this class's own code.
 * BidConfigRegistry.getBidConfig returns stored instances and builds a new one with the registry's
 * default bid when it finds no match.
 */
package com.bytedance.salamander.anniex

import com.bytedance.rts.foundation.mapOf

class BidConfig(bid: String) {
    /**
     * Every switch defaults to false, so a config built without further setup has all of them off.
     */
    var ignoreErrors: Boolean = false
    var trustAll: Boolean = false
    var reuseConnection: Boolean = false
    var showDebugBanner: Boolean = false
    var lowPowerMode: Boolean = false
    var localFirst: Boolean = false
    var skipCheck: Boolean = false
    var reportEnabled: Boolean = false
    var dropFrame: Boolean = false
    var retryOnFail: Boolean = false
    var gated: Boolean = false
    var allowCellular: Boolean = false
    var preferWifi: Boolean = false
    var wakeLock: Boolean = false
    var cancelable: Boolean = false
    var silentMode: Boolean = false
    var enableDowngrade: Boolean = false
    var trackExposure: Boolean = false
    var useSnapshot: Boolean = false
    var allowGeckoUpdate: Boolean = false
    var useLocalTemplate: Boolean = false
    var fallbackEnabled: Boolean = false
    var monitorEnabled: Boolean = false
    var sliceEnabled: Boolean = false
    var prerenderEnabled: Boolean = false
    var useCdn: Boolean = false
    var useCompression: Boolean = false
    var logEnabled: Boolean = false
    var asyncInit: Boolean = false
    var syncDisabled: Boolean = false
    var preloadEnabled: Boolean = false
    var offlineMode: Boolean = false
    var debugEnabled: Boolean = false
    var strictMode: Boolean = false
    var cacheEnabled: Boolean = false
    var lazyLoad: Boolean = false
    var reuseView: Boolean = false
    var hideLoading: Boolean = false
    var showError: Boolean = false
    var keepAlive: Boolean = false
    var clearOnExit: Boolean = false
    var pauseOnBackground: Boolean = false
    var resumeOnForeground: Boolean = false
    var verifySign: Boolean = false
    var forceRefresh: Boolean = false
    var preconnect: Boolean = false
    /**
     * Starts empty and is not filled by any code in this class.
     */
    var counters: Map<String, Int> = mapOf()
    /**
     * Both timestamps start at zero and are only set by callers.
     */
    var loadStartTime: Long = 0
    var loadEndTime: Long = 0

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the default is
     * assigned here first and the init block may then replace it; BidConfig("a") ends with bid
     * "a".
     */
    var bid: String = BidConfigRegistry.getDefaultBid()

    // An empty bid keeps the registry's default bid
    init {
        if (bid != "") {
            this.bid = bid
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is one mutable value shared by every BidConfig
         * instance.
         */
        var defaultLimit: Int = 46
    }
}
