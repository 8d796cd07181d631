/*
 * Measures how long each chain handler runs, excluding time spent in handlers nested inside it,
 * and reports those times once through MonitorUtils and the debug log. onHandleBegin and
 * onHandleEnd must be called in matching, properly nested pairs. They push and pop a stack of
 * handler keys and keep a map from key to TimeCost. When a nested handler ends, its full duration
 * is added to the childCost of the handler below it on the stack. printMetrics may run only after
 * every handler has ended; it takes the collected map and reports it on a background coroutine.
 */
package com.ss.android.ugc.aweme.handler

import android.util.Log
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class HandlerCostTracker(val name: String) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * endTime stays -1 until onHandleEnd sets it. Until then getDuration gives a meaningless
     * negative value.
     */
    class TimeCost(val startTime: Long = System.currentTimeMillis(), var endTime:Long = -1, var childCost:Long = 0) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun getDuration() = endTime - startTime

        // Own cost of the handler, excluding the time spent in nested handlers
        fun getExclusiveCost(): Long {
            // When the PatchProxy result reports isSupported, its result is returned and the local
            // computation is skipped; the same pattern opens each method below.
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30911)
            if (patch.isSupported) {
                return patch.result as Long
            }
            return getDuration() - childCost
        }


        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other !is TimeCost)
                return false
            return startTime == other.startTime && endTime == other.endTime && childCost == other.childCost
        }

        override fun hashCode(): Int {
            var result = startTime.hashCode()
            result = 31 * result + endTime.hashCode()
            result = 31 * result + childCost.hashCode()
            return result
        }

        override fun toString(): String {
            val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30913)
            if (patch.isSupported) {
                return patch.result as String
            }
            return "TimeCost(start=$startTime, end=$endTime, childCost=$childCost)"
        }
    }

    private val enabled: Boolean = true
    /**
     * Replaced by a fresh map in printMetrics, so handlers that run after a print are recorded
     * separately from the data being reported.
     */
    @Volatile
    private var costs = mutableMapOf<String, TimeCost>()
    /**
     * Keys of handlers that have begun and not yet ended; the top entry is the innermost running
     * handler.
     */
    private var handlerStack = mutableListOf<String>()
    /**
     * Each flag is cleared after its kind of print, so the first report and the later report are
     * each sent at most once per tracker.
     */
    @Volatile
    private var firstPrintEnabled = true
    @Volatile
    private var printEnabled = true

    fun onHandleBegin(handler: ChainHandler<*, *>) {
        val c = arrayOf<Any>(handler)
        if (PatchProxy.proxy(c, this, changeQuickRedirect, false, 30919).isSupported) {
            return
        }
        if (!enabled) return
        val key = handlerKey(handler)
        handlerStack.add(key)
        // Beginning the same handler instance again replaces its earlier TimeCost, because the key
        // repeats.
        costs[key] = TimeCost()
    }

    fun onHandleEnd(handler: ChainHandler<*, *>) {
        val c = arrayOf<Any>(handler)
        if (PatchProxy.proxy(c, this, changeQuickRedirect, false, 30921).isSupported) {
            return
        }
        if (!enabled) return
        val key = handlerKey(handler)
        val timeCost = costs[key]
        // Ends must come in reverse order of begins: the key being ended has to be on top of the
        // stack, or this throws.
        if (timeCost == null || handlerStack.last() != key) {
            throw RuntimeException("should call onHandleBegin before onHandleEnd for key $key")
        } else {
            timeCost.endTime = System.currentTimeMillis()
            val cost = timeCost.getDuration()
            handlerStack.removeLast()
            // Example: A begins at 0, B begins at 10 and ends at 40, so A.childCost becomes 30. A
            // then ends at 100, giving A a duration of 100 and an exclusive cost of 70.
            handlerStack.lastOrNull()?.let {
                val parentTimeCost = costs[it]!!
                parentTimeCost.childCost += cost
            }
        }
    }

    private fun handlerKey(handler: ChainHandler<*, *>): String {
        val c = arrayOf<Any>(handler)
        val patch = PatchProxy.proxy(c, this, changeQuickRedirect, false, 30923)
        if (patch.isSupported) {
            return patch.result as String
        }
        // The hash code keeps two instances of the same class apart. shortenKey later removes it
        // again for reporting.
        return handler.javaClass.name + "-" + handler.hashCode()
    }

    private fun shortenKey(key: String): String {
        val c = arrayOf<Any>(key)
        val patch = PatchProxy.proxy(c, this, changeQuickRedirect, false, 30920)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Example: "a.b.Outer$Inner-123" becomes "a.b.Outer$Inner" after the split on "-", then
        // "Outer$Inner" after the split on ".", then "Outer_Inner".
        return try {
            (key.split("-").firstOrNull()?:key)
            .split(".")
            .last()
            .replace("$", "_")
        } catch (e: Exception) {
            e.printStackTrace()
            key
        }
    }

    fun printMetrics(isFirst: Boolean) {
        val c = arrayOf<Any>((if (isFirst) 1 else 0).toByte())
        if (PatchProxy.proxy(c, this, changeQuickRedirect, false, 30922).isSupported) {
            return
        }
        if (!enabled) return
        val eventName: String? = eventNameFor(isFirst)
        // A null name means this kind of print has already happened, so the call does nothing.
        eventName ?: return
        if (handlerStack.isNotEmpty())
            throw RuntimeException("print can be called only when all Handlers have finished");
        // The coroutine only reads the old map, because later calls write to the new one.
        val data = costs
        costs = mutableMapOf()
        if (isFirst) {
            firstPrintEnabled = false
        } else {
            printEnabled = false
        }
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val logData = JSONObject()
                val metrics = JSONObject()
                val categories = JSONObject()
                categories.put("placeHolder", 1)
                val stringBuilder = StringBuffer()
                stringBuilder.append("[$eventName]Handler cost for $name\n")
                // Sorts from largest to smallest exclusive cost. associate builds an
                // order-preserving map, so the log and the metrics follow that order. If two
                // handlers shorten to the same name, the later put replaces the earlier one in
                // metrics.
                data.entries.sortedBy {
                    -it.value.getExclusiveCost() // 倒序
                }.associate {
                    Pair(it.key, it.value)
                }.forEach {
                    val key = shortenKey(it.key)
                    val value = it.value.getExclusiveCost()
                    stringBuilder.append("$key -> $value\n")
                    metrics.put(key, value)
                }
                logData.put("metric", metrics)
                MonitorUtils.monitorDuration(eventName, categories, logData)
                Log.d("TetrisHandlerLogger", stringBuilder.toString())
            } catch (e: java.lang.IllegalArgumentException) {
                CrashlyticsWrapper.logException(e)
            } catch (e: ConcurrentModificationException) {
                CrashlyticsWrapper.logException(e)
            }
        }
    }

    /**
     * Returns the event name only while the flag for the requested kind is still set.
     */
    private fun eventNameFor(isFirst: Boolean) = when {
        isFirst && firstPrintEnabled -> "recommend_feed_model_time_first"
        !isFirst && printEnabled -> "recommend_feed_model_time"
        else -> null
    }
}
