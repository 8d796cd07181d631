/*
 * Keeps a list of millisecond timestamps for each key in a concurrent in-memory map, mirrored as
 * comma-joined text in a key-value store when a storage manager exists. Every write updates the
 * map and, if there is one, the store. Reads fall back to the store only when frequency storage is
 * enabled.
 */
package com.bytedance.ruler.cache

import com.bytedance.ruler.Ruler
import com.bytedance.ruler.utils.KeyValueStore
import java.util.concurrent.ConcurrentHashMap

object FrequencyCache {

    private val records: MutableMap<String, MutableList<Long>> = ConcurrentHashMap()
    private var storage: KeyValueStore? = null

    init {
        storage = Ruler.getStorageManager()?.createStore("freq_records_v416")
    }

    /**
     * A list loaded from the store is returned but not put into the map until a later put or add.
     * An empty stored value counts as no records, and a non-numeric entry makes toLong throw.
     */
    fun getRecords(freKey: String): MutableList<Long>? {
        var list = records[freKey]
        if (list == null && Ruler.isFrequencyStorageEnabled()) {
            val data = storage?.get(freKey)
            if (data != null && data != "") {
                list = data.split(",").map { it.toLong() }.toMutableList()
            }
        }
        return list
    }

    fun putRecords(freKey: String, records: MutableList<Long>) {
        this.records[freKey] = records
        storage?.put(freKey, records.joinToString(","))
    }

    /**
     * Appends to whatever list getRecords returned, then writes the whole joined list back to the
     * store.
     */
    fun addRecord(freKey: String, time: Long) {
        var list = getRecords(freKey)
        if (list == null) {
            list = mutableListOf()
        }
        list.add(time)
        records[freKey] = list
        storage?.put(freKey, list.joinToString(","))
    }

    fun remove(freKey: String) {
        records.remove(freKey)
        storage?.remove(freKey)
    }
}
