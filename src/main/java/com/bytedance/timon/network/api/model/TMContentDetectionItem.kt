/*
 * Identifies one item to check in network content by its request's host and path, its extra info
 * and its item type; getUniqueKey builds the string that equals compares, and hashCode hashes the
 * same parts. Both lateinit fields must be assigned before getUniqueKey, equals, hashCode or
 * toString runs, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.bytedance.timon.network.api.model

import java.util.Objects

class TMContentDetectionItem {
    private lateinit var networkOriginInfo: NetworkOriginInfo
    private var detectItem: String? = null // 具体的检测内容
    private var extraInfo: Map<String, String>? = null
    private lateinit var itemType: TMContentDetectionItemType

    enum class TMContentDetectionItemType(val value: String) {
        NETWORKREQUEST("network_request"),
        APPLOG("app_log"),
        MONITOR("monitor"),
        MONITORHEADER("monitor_header"),
        MONITORBROWSER("monitor_browser")
    }

    /**
     * Example: host a.com, path /p, extraInfo {b=2, a=1} and type APPLOG give
     * a.com/p/a:1/b:2/item_type:app_log; a null or empty extraInfo gives
     * a.com/p/item_type:app_log.
     */
    fun getUniqueKey(): String {
        val question = extraInfo?.toSortedMap()?.map { "${it.key}:${it.value}" }?.joinToString("/") ?: ""
        val extraQuestion = if (question.isNotEmpty()) "/${question}" else question
        val itemTypeQuestion = "/item_type:${itemType.value}"
        return networkOriginInfo.host + networkOriginInfo.path + extraQuestion + itemTypeQuestion
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TMContentDetectionItem) return false
        return getUniqueKey() == other.getUniqueKey()
    }

    override fun hashCode(): Int {
        val question = extraInfo?.toSortedMap()?.map { "${it.key}=${it.value}" }?.joinToString { "," }
        return Objects.hash(networkOriginInfo.host, networkOriginInfo.path, question, itemType.value)
    }

    override fun toString(): String {
        return "TMContentDetectionItem(" +
                "networkOriginInfo=$networkOriginInfo, " +
                "detectItem=$detectItem, " +
                "extraInfo=$extraInfo, " +
                "itemType=$itemType" +
                ")"
    }
}
