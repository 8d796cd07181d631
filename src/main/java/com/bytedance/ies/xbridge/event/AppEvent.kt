package com.bytedance.ies.xbridge.event

/**
 * Events the host app raises for pages (login state changes); an event is active while a page
 * subscribes to it in [EventCenter]. The names are the constants' names, first letter lower-cased.
 */
enum class AppEvent {
    LoginStatusChange;

    val eventName: String = name.replaceFirstChar { it.lowercaseChar() }

    fun isActive(): Boolean = EventCenter.hasSubscribers(eventName)
}
