package com.bytedance.pia.core.runtime

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sets up each new PIA page runtime (a registrar adds its plugins there). The input-event monitors
 * are kept for the page's input handling, which is the runtime engine's (not in this build).
 */
open class ListPayloadMappers {
    open fun setup(runtime: PageContext) {}

    interface InputEventMonitor {
        fun isInputEventDividedByZero(pageContext: PageContext): Boolean
    }

    companion object {
        private val mappers = CopyOnWriteArrayList<ListPayloadMappers>()
        private val monitors = CopyOnWriteArrayList<InputEventMonitor>()

        @JvmStatic
        fun addMapper(mapper: ListPayloadMappers) {
            mappers.add(mapper)
        }

        @JvmStatic
        fun addMonitor(monitor: InputEventMonitor) {
            monitors.add(monitor)
        }

        @JvmStatic
        fun setupRuntime(runtime: PageContext) {
            mappers.forEach { it.setup(runtime) }
        }
    }
}
