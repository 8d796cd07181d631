/*
 * Passes express-engine trace events to a caller's block and to the host logger.
 */
package com.bytedance.ruler.utils

import com.bytedance.express.util.ExprTrace

/** Hands the express engine's trace events to their observers, and writes them to the host's logger. */
class RulerExpressHelper {
    private var helper: RulerHelper? = null
    private var maxSize = 0

    fun setHelper(helper: RulerHelper?) {
        this.helper = helper
    }

    fun setMaxSize(size: Int) {
        maxSize = size
    }

    /** [block] gets each trace event of [level] and above. */
    fun record(level: Int, block: (ExprTrace.ExpressItemEvent) -> Unit) {
        // For each event the block runs first; then "title: content" goes to helper.info under the
        // tag "express". With no helper set, only the block runs.
        ExprTrace.observe(level) { event ->
            block(event)
            helper?.info("express", "${event.title}: ${event.content}")
        }
    }
}
