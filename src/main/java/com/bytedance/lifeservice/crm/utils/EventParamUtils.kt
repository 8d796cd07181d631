package com.bytedance.lifeservice.crm.utils

import org.json.JSONArray

/**
 * Turns event parameters into the JSON forms the trackers and the network SDK take.
 */
object EventParamUtils {

    /**
     * A null list gives an empty array; the items keep their order.
     */
    @JvmStatic
    fun toJsonArray(list: List<*>?): JSONArray {
        val array = JSONArray()
        list?.forEach { array.put(it) }
        return array
    }
}
