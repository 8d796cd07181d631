/*
 * Holds the downlink-encryption settings and the list of paths and hosts used for body matching.
 * assignConfig parses a Gson object into DownLinkEncryptionConfig, and each getter falls back to a
 * fixed default while no config is held. The match list loads lazily: the first findMatchConfig
 * call queues a background read of the timon_encryption_list store entry and returns null. Later
 * calls match against whatever list has been parsed by then.
 */
package com.bytedance.timon.network.body.decrypt.config

import com.bytedance.timon.network.api.NetworkComplianceBusinessService
import com.bytedance.timon.network.api.model.BaseNetworkMatchConfig
import com.bytedance.timon.network.api.model.PathMatchType
import com.bytedance.timonbase.GsonHolder
import com.bytedance.timonbase.config.ConfigStore
import com.bytedance.timonbase.report.ReportHelper
import com.bytedance.timonbase.utils.TaskRunner
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

object DownLinkEncryptionConfigManager {

    private var config: DownLinkEncryptionConfig? = null

    /**
     * A null parse result leaves the earlier config, or none, in place; a parse failure is
     * reported and also leaves it in place, so the getters keep their earlier values.
     */
    fun assignConfig(jsonObject: JsonObject?) {
        try {
            GsonHolder.gson.fromJson<DownLinkEncryptionConfig>(jsonObject, DownLinkEncryptionConfig::class.java)?.also {
                config = it
            }
        } catch (e: Exception) {
            ReportHelper.report("DownLinkEncryptionConfigManager_assignConfig", e, jsonObject.toString(), emptyMap())
        }
    }

    fun isEnabled(): Boolean = config?.enable ?: false

    /**
     * Missing or negative values become 3, so the config default of -1 yields 3, while 0 is kept
     * as 0.
     */
    fun getDowngradeLimit(): Int = config?.downgradeNumber.let {
        if (it == null || it < 0) 3 else it
    }

    fun getMaxZdpInitCount(): Int = config?.maxZdpInitCount ?: 5

    fun getZdpInitStrategy(): Int = config?.zdpInitStrategy ?: 1

    fun getZdpInitDelay(): Long = config?.zdpInitDelay ?: 5000

    /**
     * A sampleRate of exactly 0 turns sampling off and exactly 1 turns it on; other values, and a
     * missing config, reach the seeded Random check.
     */
    fun shouldSample(): Boolean {
        if (config?.sampleRate == 0L) return false
        if (config?.sampleRate == 1L) return true
        return Random(config?.sampleRate ?: 10000L).nextDouble() <= 1.0
    }

    // encryption_list
    private val downlinkList: CopyOnWriteArrayList<BaseNetworkMatchConfig> by lazy {
        CopyOnWriteArrayList<BaseNetworkMatchConfig>()
    }

    private var initialized = false

    /**
     * The flag is set before the read is queued, so repeated calls queue only one read; if the
     * store has no entry, the list stays empty.
     */
    private fun ensureInitialized() {
        if (initialized) {
            return
        }
        initialized = true
        TaskRunner.run {
            ConfigStore.getConfig("timon_encryption_list")?.also {
                parseEncryptionListConfig(it)
            }
        }
    }

    /**
     * A Gson copy with a PathMatchType adapter decodes match types from integer codes. The list is
     * replaced only when downlink_list exists and parses to a non-null list, and an exception is
     * reported without changing the current list.
     */
    private fun parseEncryptionListConfig(jsonObject: JsonObject) {
        try {
            val gson = GsonHolder.gson
                .newBuilder()
                .registerTypeAdapter(PathMatchType::class.java, PathMatchTypeDeserializer())
                .create()

            jsonObject.getAsJsonArray("downlink_list")?.also { jsonArray ->
                gson.fromJson<List<BaseNetworkMatchConfig>>(jsonArray, DownlinkListTypeToken().type)?.also { list ->
                    downlinkList.clear()
                    downlinkList.addAll(list)
                }
            }
        } catch (e: Exception) {
            ReportHelper.report("DownLinkEncryptionConfigManager_parseEncryptionListConfig", e, jsonObject.toString(), emptyMap())
        }
    }

    internal class DownlinkListTypeToken : TypeToken<List<BaseNetworkMatchConfig>>()

    /**
     * Returns the PathMatchType whose matchType equals the JSON integer; an unknown code or a null
     * element falls back to PathMatchTypeAllEqual.
     */
    internal class PathMatchTypeDeserializer : JsonDeserializer<PathMatchType> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ): PathMatchType {
            PathMatchType.values().forEach { type ->
                if (type.matchType == json?.asInt) {
                    return type
                }
            }

            return PathMatchType.PathMatchTypeAllEqual
        }
    }

    fun findMatchConfig(path: String, host: String): BaseNetworkMatchConfig? {
        // 不启动: the first call only starts loading the list
        if (initialized.not()) {
            ensureInitialized()
            return null
        }

        // An empty list, whether still loading or absent from the store, gives no match without
        // calling the business service.
        if (downlinkList.isEmpty()) {
            return null
        }

        return ServiceManager.get().getService(NetworkComplianceBusinessService::class.java)
            .matchConfig(path, host, downlinkList)
    }
}
