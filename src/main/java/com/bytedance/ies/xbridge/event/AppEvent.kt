/*
 * Tracks for each host event whether a page turned it on. An event also counts as active while
 * native subscribers listen.
 */
package com.bytedance.ies.xbridge.event

/**
 * Events the host app raises for pages (login state, keyboard, app state, offline packages,
 * headset, memory); an event is active once a page subscribes to it (x.subscribeEvent) or while
 * a native subscriber listens in [EventCenter]. The names are the constants' names, first letter
 * lower-cased.
 */
enum class AppEvent {
    LoginStatusChange,
    KeyboardStatusChange,
    AppStatusChange,
    GeckoResourceUpdated,
    OnHeadSetPlug,
    MemoryWarning;

    /**
     * Example: LoginStatusChange gives "loginStatusChange", and OnHeadSetPlug gives
     * "onHeadSetPlug".
     */
    val eventName: String = name.replaceFirstChar { it.lowercaseChar() }

    /**
     * Volatile, so a flag set on one thread shows on others; nothing here clears it.
     */
    @Volatile
    private var activated = false

    fun active() {
        activated = true
    }

    fun isActive(): Boolean = activated || EventCenter.hasSubscribers(eventName)
}
