/*
 * Lifecycle registry that writes a debug line through its ViewLifecycle after each event is
 * applied.
 */
package com.ss.android.ugc.aweme.commercialize.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

class LoggingLifecycleRegistry(private val viewLifecycle: ViewLifecycle) :
    LifecycleRegistry(viewLifecycle) {
    override fun handleLifecycleEvent(event: Lifecycle.Event) {
        super.handleLifecycleEvent(event)
        // Logging after super means the line is written only once the state change has gone
        // through.
        ViewLifecycle.logFor(viewLifecycle, "send $event")
    }
}
