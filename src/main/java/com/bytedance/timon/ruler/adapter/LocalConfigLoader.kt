/*
 * Reads a JSON asset once per process into a Gson JsonObject, logs how long that took and hands
 * the cached result to every later call.
 */
package com.bytedance.timon.ruler.adapter

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean

object LocalConfigLoader {
    private var loaded = AtomicBoolean(false)
    private var cachedConfig:JsonObject? = null

    @Synchronized
    fun loadConfig(context: Context, configFileName:String):JsonObject? {
        if (!loaded.get()) {
            // The flag is set before reading, so a failed read is never retried; later calls get
            // the first result (or null) whatever file name they pass.
            loaded.set(true)
            val startTime = System.nanoTime()
            // A missing asset or malformed JSON is swallowed here and leaves cachedConfig null.
            runCatching {
                val inputStream = context.assets.open(configFileName)
                val reader = BufferedReader(InputStreamReader(inputStream))
                val configContent = reader.readText()
                cachedConfig =  Gson().fromJson(configContent, JsonObject::class.java)
            }
            val finishTime = System.nanoTime()
            // Nanoseconds over 1e6 give milliseconds, e.g. 2,500,000 ns logs 2.5ms.
            Log.d("LocalStrategy", "load config from local cost:${(finishTime - startTime) / 1e6f}ms")
        }

        return cachedConfig
    }
}
