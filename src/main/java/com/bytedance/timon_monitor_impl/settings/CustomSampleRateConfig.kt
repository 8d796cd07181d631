/*
 * Holds four JSON maps of per-key sample rates and flattens them into one map from key to a
 * ten-slot double array. Each source object writes into its own slot: monitor_normal 0,
 * monitor_error 1, intercept_error 2 and normal_rate 3. toLineFormat builds the flattened map on
 * its first call and caches it on the instance.
 */
package com.bytedance.timon_monitor_impl.settings

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CustomSampleRateConfig constructor(@SerializedName("monitor_normal")
                           val monitorNormal: JsonObject = JsonObject(),
                                         @SerializedName("monitor_error") val monitorError: JsonObject = JsonObject(),
                                         @SerializedName("intercept_error") val interceptError: JsonObject = JsonObject(),
                                         @SerializedName("normal_rate") val normalRate: JsonObject = JsonObject()) : Serializable {
    @Expose(serialize = false, deserialize = false)
    private var linesFormat : HashMap<String, DoubleArray>? = null

    override fun toString(): String {
        return "CustomSampleRateConfig(monitorError='$monitorError',interceptError='$interceptError',normalRate='$normalRate')"
    }

    /**
     * Returns the cached map when present. The cache is assigned before it is filled, and callers
     * receive the same mutable instance each time.
     */
    fun toLineFormat(): HashMap<String, DoubleArray> {
        linesFormat?.apply {
            return this
        }

        val _linesFormat = HashMap<String, DoubleArray>()
        linesFormat = _linesFormat

        monitorNormal.entrySet().forEach {
            parseLineFormat(0, _linesFormat, it)
        }

        monitorError.entrySet().forEach {
            parseLineFormat(1, _linesFormat, it)
        }

        interceptError.entrySet().forEach {
            parseLineFormat(2, _linesFormat, it)
        }

        normalRate.entrySet().forEach {
            parseLineFormat(3, _linesFormat, it)
        }

        return _linesFormat
    }

    /**
     * Example: monitorError {"x":0.5} and normalRate {"x":1} yield x -> [0, 0.5, 0, 1, 0, ...]. A
     * non-numeric value throws on asDouble and is skipped, so a key seen for the first time gets
     * no array.
     */
    private fun parseLineFormat(i: Int, _linesFormat: HashMap<String, DoubleArray>, it: MutableMap.MutableEntry<String, JsonElement>) {
        try {
            // Slots 4 to 9 are never written and stay 0.0.
            val rates = _linesFormat[it.key] ?: DoubleArray(10)
            rates[i] = it.value.asDouble
            _linesFormat[it.key] = rates
        } catch (e: Exception) {
        }
    }
}
