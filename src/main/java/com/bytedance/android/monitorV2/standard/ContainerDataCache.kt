/*
 * Thread-safe per-container store keyed by monitor id, kept in three concurrent maps: attached
 * view, common fields and info fields. Lookups by view scan all attachments for that exact view
 * object and gather the common or info maps of every matching id. Nothing here removes an entry.
 */
package com.bytedance.android.monitorV2.standard

import android.view.View
import com.bytedance.android.monitorV2.entity.ContainerCommon
import com.bytedance.android.monitorV2.entity.ContainerMonitorData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the monitor knows of each container, by its monitor id: the view it is attached to, its
 * common fields and its info fields. The monitor fills it as containers attach and report; the
 * debug tool reads it by id or by view (a view can hold several containers).
 */
object ContainerDataCache {
    private val attachedViews = ConcurrentHashMap<String, AttachedViewInfo>()
    private val commons = ConcurrentHashMap<String, MutableMap<String, Any>>()
    private val infos = ConcurrentHashMap<String, MutableMap<String, Any>>()

    fun attachView(monitorId: String, view: View, type: String?) {
        attachedViews[monitorId] = AttachedViewInfo(view, type)
    }

    fun collectCommon(monitorId: String, key: String, value: Any) {
        // The first value for an id creates its map, already holding container_id. A repeated key
        // overwrites the earlier value.
        commons.getOrPut(monitorId) { ConcurrentHashMap(mapOf("container_id" to monitorId)) }[key] = value
    }

    fun collectInfo(monitorId: String, key: String, value: Any) {
        infos.getOrPut(monitorId) { ConcurrentHashMap(mapOf("container_id" to monitorId)) }[key] = value
    }

    fun getAttachedView(monitorId: String): AttachedViewInfo? = attachedViews[monitorId]

    fun getAttachedMonitorId(view: View): List<String> =
        attachedViews.filterValues { it.view === view }.keys.toList()

    fun getContainerCommonByView(view: View): ContainerCommon =
        ContainerCommon(getAttachedMonitorId(view).mapNotNull { commons[it] }.toMutableList<Map<String, Any>>())

    fun getContainerInfoByView(view: View): ContainerMonitorData =
        ContainerMonitorData(CopyOnWriteArrayList(getAttachedMonitorId(view).mapNotNull { infos[it] }))
}
