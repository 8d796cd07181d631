/*
 * Supplies strategies parsed from a JSON file in the app's assets, loaded lazily on the first read
 * of strategies and kept in the backing field afterward.
 */
package com.bytedance.timon.ruler.adapter.provider

import android.content.Context
import android.util.Log
import com.bytedance.ruler.strategy.provider.StrategyProvider
import com.bytedance.ruler.strategy.utils.StrategyUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader

class LocalStrategyProvider(
    private val context: Context,
    private val fileName: String
) : StrategyProvider {
    override var strategies: JsonObject? = null
        get() {
            // loaded is set before loading, so later reads skip it. If opening or parsing fails,
            // runCatching swallows the error, strategies stays null and the load is never retried.
            if (!loaded) {
                val start = System.nanoTime()
                loaded = true
                StrategyUtils.execute({
                    kotlin.runCatching {
                        val reader = BufferedReader(
                            InputStreamReader(context.assets.open(fileName))
                        )
                        // Assigning strategies goes through the default setter into the backing
                        // field that this getter returns.
                        strategies = Gson().fromJson(reader.readText(), JsonObject::class.java)
                    }
                }, "com.ss.android.ugc.aweme.ruler_adapter_impl.provider.LocalStrategyProvider.strategies")
                // Nanoseconds divided by 1,000,000 give milliseconds, so 2,500,000 ns logs 2.5ms.
                Log.d("LocalStrategy", "load config from local cost:"+(System.nanoTime() - start)/1000000f+"ms")
            }
            Log.d("LocalStrategy", "get strategies:$field")
            return field
        }

    override val priority = 0

    private var loaded = false

    override val name = "LocalStrategy"
}
