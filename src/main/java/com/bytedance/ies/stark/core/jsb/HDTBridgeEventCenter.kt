/*
 * Keeps, per event name, the weakly held views that want that event, and forwards published events
 * to them through the lazily looked-up IJsbService. Views register with addListenerViewForEvent,
 * receive data through publishEvent (every listener) or publishEventToView (one listener), and
 * leave through removeViewFromMap. Both the map and its lists are concurrent collections, so
 * publishing can iterate while other calls register or remove views.
 */
package com.bytedance.ies.stark.core.jsb

import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

internal object HDTBridgeEventCenter {

    /**
     * Weak references mean a registration never keeps a view alive; once a view is collected, its
     * entry's get() returns null.
     */
    private val listenerMap = ConcurrentHashMap<String, CopyOnWriteArrayList<WeakReference<View>>>()

    private val jsbService by lazy {
        ServiceManager.getService(IJsbService::class.java)
    }

    fun addListenerViewForEvent(eventName: String, view: View?) {
        apply {
            if (view != null) {
                var list = listenerMap[eventName]
                if (list == null) {
                    list = CopyOnWriteArrayList()
                    listenerMap[eventName] = list
                }
                // Adds a view at most once per event, because an existing entry whose referent
                // equals it blocks a second add.
                if (list?.firstOrNull { (it.get() == view) } == null) {
                    list?.add(WeakReference(view))
                }
            } else {
                return@apply
            }
        }
    }

    fun publishEvent(event: String, data: JSONObject?) {
        if (listenerMap.containsKey(event)) {
            listenerMap.get(event)?.forEach { listenerView ->
                val res = jsbService?.buildSuccessfulResponse(data, "")
                jsbService?.postEvent(listenerView.get(), event, res)
            }
        }
    }

    fun publishEventToView(event: String, listenerView: View?, data: JSONObject?) {
        if (listenerView == null) {
            return
        }
        if (listenerMap.containsKey(event)) {
            listenerMap.get(event)?.forEach { weakRefView ->
                if (weakRefView.get() == listenerView) {
                    val res = jsbService?.buildSuccessfulResponse(data, "")
                    jsbService?.postEvent(listenerView, event, res)
                }
            }
        }
    }


    fun removeViewFromMap(view: View?) {
        if (view == null) {
            return
        }
        listenerMap.forEach { (_, value) ->
            val iterator = value.iterator()
            // Iterating a CopyOnWriteArrayList walks a snapshot, so removing through the list
            // itself does not disturb this loop; lists left empty stay in the map.
            while (iterator.hasNext()) {
                val weakRefView = iterator.next()
                if (weakRefView.get() == view) {
                    value.remove(weakRefView)
                }
            }
        }
    }
}
