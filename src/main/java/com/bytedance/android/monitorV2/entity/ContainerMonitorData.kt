/*
 * Flattens one or more key-value maps into one JSON object. Each entry is copied as a field,
 * except "container_id" values, which are gathered across all maps into a single "container_ids"
 * array. The maps sit in a copy-on-write list, so fillInJsonObject iterates a snapshot of it.
 */
package com.bytedance.android.monitorV2.entity

import com.bytedance.android.monitorV2.base.BaseMonitorData
import com.bytedance.android.monitorV2.util.JsonUtils
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class ContainerMonitorData(private val containerBaseMapList: CopyOnWriteArrayList<Map<String, Any>>) : BaseMonitorData() {

    /**
     * A null map leaves the list empty, so fillInJsonObject writes no fields at all.
     */
    constructor(map: Map<String, Any>?) : this(CopyOnWriteArrayList<Map<String, Any>>()) {
        if (map != null) {
            containerBaseMapList.add(map)
        }
    }

    override fun fillInJsonObject(jsonObject: JSONObject) {
        val containerIds = mutableListOf<String>()
        containerBaseMapList.forEach { containerBaseMap ->
            containerBaseMap.forEach {
                if (it.key == "container_id") {
                    (it.value as? String)?.let { containerId ->
                        containerIds.add(containerId)
                    }
                } else {
                    JsonUtils.safePut(jsonObject, it.key, it.value)
                }
            }
        }
        // Example: maps {container_id:"a"} and {container_id:"b"} give container_ids ["a","b"]; if
        // no map has a String id, the key is left out.
        if (containerIds.isNotEmpty()) {
            JsonUtils.safePut(jsonObject, "container_ids", JSONArray(containerIds))
        }
    }
}
