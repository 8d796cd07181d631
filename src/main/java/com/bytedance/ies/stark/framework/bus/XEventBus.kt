/*
 * Delivers events to listeners by string key, usually built as "type.key". sendEvent does nothing
 * unless HybridDevTool.isHDTValid() holds. An event for a key with no listener list is kept only
 * if needCache is set, and it is replayed once to the listener that next creates that key's list.
 * Register listeners are told of every add and remove so they can track which keys are live.
 */
package com.bytedance.ies.stark.framework.bus

import com.bytedance.ies.stark.framework.HybridDevTool
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object XEventBus {
    private val eventMap = ConcurrentHashMap<String, CopyOnWriteArrayList<XEventListener>>()
    private val cacheEventMap = ConcurrentHashMap<String, CopyOnWriteArrayList<XEvent>>()
    private val registerListeners: MutableList<XRegisterListener> = arrayListOf()
    const val TYPE_DEV_TOOL = "dev_tool"
    const val TYPE_REMOTE = "xdb_platform"

    fun addEventListener(type: String, key: String, listener: XEventListener) {
        addEventListener("$type.$key", listener)
    }

    fun addEventListener(key: String, listener: XEventListener) {
        // Only the listener that creates the key's list receives cached events, and the key's
        // cache is cleared right after the replay.
        if (eventMap.containsKey(key)) {
            eventMap[key]?.add(listener)
        } else {
            val eventListenerDeque = CopyOnWriteArrayList<XEventListener>()
            eventListenerDeque.add(listener)
            eventMap[key] = eventListenerDeque
            val list = cacheEventMap[key]
            list?.forEach {
                listener.onEvent(it)
            }
            cacheEventMap.remove(key)
        }
        // Fires for every add, including extra listeners on a key that already existed.
        registerListeners.forEach { it.onRegister(key) }
    }

    fun removeEventListener(type: String, key: String, listener: XEventListener?) {
        removeEventListener("$type.$key", listener)
    }

    fun removeEventListener(key: String, listener: XEventListener?) {
        if (eventMap.containsKey(key)) {
            eventMap[key]?.remove(listener)
            // Fires whenever the key exists, even if the listener was not in its list. Once the
            // list empties, the key is removed, so later events for it can be cached again.
            registerListeners.forEach { it.onUnRegister(key) }
            if(eventMap[key]!!.isEmpty()) {
                eventMap.remove(key)
            }
        }
    }

    fun getRegisterKeys(): MutableSet<String> {
        return eventMap.keys
    }

    fun addRegisterListener(listener: XRegisterListener) {
        registerListeners.add(listener)
    }

    fun removeRegisterListener(listener: XRegisterListener) {
        registerListeners.remove(listener)
    }

    fun removeAllEventListeners(key: String) {
        if (eventMap.containsKey(key)) {
            // The emptied list stays in the map, so later sends to this key reach nobody and are
            // not cached either.
            eventMap[key]?.clear()
        }
    }

    fun sendEvent(event: XEvent) {
        if (!HybridDevTool.isHDTValid()) {
            return
        }
        val key = event.to
        if (eventMap.containsKey(key)) {
            eventMap[key]?.forEach {
                it.onEvent(event)
            }
        } else {
            if (event.needCache) {
                if (cacheEventMap.containsKey(key)) {
                    cacheEventMap[key]!!.add(event)
                } else {
                    cacheEventMap[key!!] = CopyOnWriteArrayList<XEvent>(mutableListOf(event))
                }
            }
        }
    }

}
