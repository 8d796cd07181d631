/*
 * Keeps two subscriber tables keyed by event name, one for pages and one for native listeners, and
 * delivers synchronously: pages first, then native listeners, which share one payload built once.
 * Page entries are removed by session id, native ones by identity.
 */
package com.bytedance.ies.xbridge.event

import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes each event enqueued (by pages through x.publishEvent, or by native code) to the
 * subscribers registered for its name, native ones and pages (x.subscribeEvent), on the
 * enqueuing thread.
 */
object EventCenter {
    private val jsEventSubscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<JsEventSubscriber>>()
    private val pageSubscribers = ConcurrentHashMap<String, CopyOnWriteArrayList<PageSubscriber>>()

    /** A page's subscription to [eventName]; it lasts until its session is released. */
    @JvmStatic
    fun registerSubscriber(subscriber: PageSubscriber, eventName: String) {
        // A second subscription from the same page is added again, so that page gets each event
        // twice.
        pageSubscribers.getOrPut(eventName) { CopyOnWriteArrayList() }.add(subscriber)
    }

    /** Drops the page subscriptions to [eventName] made under [sessionId] (x.unsubscribeEvent). */
    @JvmStatic
    fun unregisterSubscriber(sessionId: String, eventName: String) {
        pageSubscribers[eventName]?.removeAll { it.sessionId == sessionId }
    }

    /** Drops every page subscription made under [sessionId]. */
    @JvmStatic
    fun release(sessionId: String) {
        pageSubscribers.values.forEach { list -> list.removeAll { it.sessionId == sessionId } }
    }

    @JvmStatic
    fun registerJsEventSubscriber(eventName: String, subscriber: JsEventSubscriber) {
        // A native subscriber appears at most once per name, however often it is registered.
        jsEventSubscribers.getOrPut(eventName) { CopyOnWriteArrayList() }.addIfAbsent(subscriber)
    }

    @JvmStatic
    fun unregisterJsEventSubscriber(eventName: String, subscriber: JsEventSubscriber) {
        jsEventSubscribers[eventName]?.remove(subscriber)
    }

    @JvmStatic
    fun hasSubscribers(eventName: String): Boolean = !jsEventSubscribers[eventName].isNullOrEmpty()

    @JvmStatic
    fun enqueueEvent(event: Event) {
        // Copy-on-write lists are iterated over a snapshot, so subscribers may unregister during
        // delivery.
        pageSubscribers[event.eventName]?.forEach { it.onEvent(event) }
        val subscribers = jsEventSubscribers[event.eventName]
        if (subscribers.isNullOrEmpty()) return
        // A readable payload wins. Otherwise mapParams is wrapped through a JSONObject, and with
        // neither the native event gets null params.
        val params = event.params ?: event.mapParams?.let { DefaultXReadableMapImpl(JSONObject(it)) }
        val jsEvent = Js2NativeEvent(event.eventName, params)
        for (subscriber in subscribers) {
            subscriber.onReceiveJsEvent(jsEvent)
        }
    }
}
