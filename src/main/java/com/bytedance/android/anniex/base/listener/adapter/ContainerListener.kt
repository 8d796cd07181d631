/*
 * Start and destroy callbacks on top of ListenerAdapter. Both receive a container that may be
 * null, and the ones not overridden do nothing.
 */
package com.bytedance.android.anniex.base.listener.adapter

import com.bytedance.android.anniex.base.listener.AnniexContainer

/** What a container's host hears of the container itself: its start and end; empty defaults. */
open class ContainerListener : ListenerAdapter() {
    open fun onStart(container: AnniexContainer?) {}

    open fun onDestroy(container: AnniexContainer?) {}
}
