/*
 * Singleton provider with priority 2. It restores strategies cached as a string under "content"
 * and falls back to a local config file when nothing is cached. cacheStrategies writes the value
 * that init reads on a later start.
 */
package com.bytedance.timon.ruler.adapter.provider

import android.content.Context
import com.bytedance.ruler.Ruler
import com.bytedance.ruler.strategy.provider.StrategyProvider
import com.bytedance.ruler.strategy.utils.StrategyUtils
import com.bytedance.timon.ruler.adapter.LocalConfigLoader
import com.google.gson.Gson
import com.google.gson.JsonObject

object SettingsAndLocalStrategyProvider : StrategyProvider {
    /**
     * Created on first use. It is null when Ruler has no storage manager, and then reads give null
     * and writes do nothing.
     */
    private val storage by lazy { Ruler.getStorageManager()?.createStore("rule_settings_storage") }

    override var strategies: JsonObject? = null

    override val priority = 2

    override val name = "Keva缓存配置"

    fun init(context: Context, configFileName: String) {
        StrategyUtils.execute({
            runCatching {
                val content = storage?.get("content")
                // A missing or empty cached string selects the local file.
                strategies = if (!content.isNullOrEmpty()) {
                    Gson().fromJson(content, JsonObject::class.java)
                } else {
                    LocalConfigLoader.loadConfig(context, configFileName)
                }
            }
        }, "com.ss.android.ugc.aweme.ruler_adapter_impl.SettingsAndLocalStrategyProvider.initContent")
    }

    fun cacheStrategies(strategies: JsonObject?) {
        // A null argument is ignored. The object's own monitor is held while it is serialized.
        strategies?.let {
            synchronized(it) {
                storage?.put("content", it.toString())
            }
        }
    }
}
