/*
 * Keeps one converter per exact (from, to) class pair in a concurrent map; each converter is a
 * function of the value and the target class.
 */
package com.bytedance.ies.xbridge

import java.util.concurrent.ConcurrentHashMap

/**
 * Converters between the data types bridge calls carry (for example Map and JSONObject), one per
 * (from, to) pair, registered by the host and looked up by the bridge when it hands data over.
 */
object BridgeDataConverterHolder {
    enum class Strategy {
        /** A converter registered for a pair that already has one takes its place. */
        REPLACE
    }

    private val converters = ConcurrentHashMap<Pair<Class<*>, Class<*>>, (Any, Class<*>) -> Any?>()

    @JvmStatic
    fun registerConverter(from: Class<*>, to: Class<*>, converter: (Any, Class<*>) -> Any?, strategy: Strategy) {
        when (strategy) {
            Strategy.REPLACE -> converters[from to to] = converter
        }
    }

    @JvmStatic
    fun getConverter(from: Class<*>, to: Class<*>): ((Any, Class<*>) -> Any?)? = converters[from to to]
}
