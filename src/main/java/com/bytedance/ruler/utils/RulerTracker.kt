/*
 * Implemented by RulerTrackerImpl, whose trace hands block a fresh lifecycle event for the tag.
 */
package com.bytedance.ruler.utils

import com.bytedance.express.util.ExprTrace

/** The engine's trace of its own life (the express engine's lifecycle events). */
interface RulerTracker {
    fun trace(tag: String, block: (ExprTrace.ExpressLifecycleEvent) -> Unit)
}
