/*
 * Starts disabled and with no tool; until setEnabled(true) is called, trace neither builds events
 * nor logs.
 */
package com.bytedance.ruler.utils

import com.bytedance.express.util.ExprTrace

/** While switched on, hands each lifecycle event to its block and writes it to the host's event log ([RulerTool]). */
class RulerTrackerImpl : RulerTracker {
    private var tool: RulerTool? = null
    private var enabled = false

    fun setTool(tool: RulerTool?) {
        this.tool = tool
    }

    fun getTool(): RulerTool? = tool

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun trace(tag: String, block: (ExprTrace.ExpressLifecycleEvent) -> Unit) {
        // When enabled but without a tool, the block still runs, and it runs before the log call;
        // nothing is logged.
        if (!enabled) return
        block(ExprTrace.ExpressLifecycleEvent(tag))
        tool?.log(tag, null)
    }
}
