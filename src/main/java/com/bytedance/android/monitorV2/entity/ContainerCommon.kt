/*
 * Merges one or more container maps into a single monitoring JSON object. Every key is copied as
 * is, except container_id, whose string values are gathered into one container_ids array.
 */
package com.bytedance.android.monitorV2.entity

import com.bytedance.android.monitorV2.base.BaseMonitorData
import com.bytedance.android.monitorV2.util.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

class ContainerCommon(
  val containerBaseMapList: MutableList<Map<String, Any>>
) : BaseMonitorData() {

  /**
   * A null map leaves the list empty, so fillInJsonObject then writes nothing.
   */
  constructor(map: Map<String, Any>?) : this(mutableListOf()) {
    map?.let {
      containerBaseMapList.add(it)
    }
  }

  override fun fillInJsonObject(jsonObject: JSONObject) {
    val containerIds: MutableList<String> = mutableListOf()
    for (containerMap in containerBaseMapList) {
      for ((key, value) in containerMap) {
        // A container_id that is not a String is dropped; maps with ids a and b give container_ids
        // [a, b].
        if (key == "container_id") {
          (value as? String)?.let { containerIds.add(it) }
        } else {
          JsonUtils.safePut(jsonObject, key, value)
        }
      }
    }
    if (containerIds.isNotEmpty()) {
      JsonUtils.safePut(jsonObject, "container_ids", JSONArray(containerIds))
    }
  }
}
