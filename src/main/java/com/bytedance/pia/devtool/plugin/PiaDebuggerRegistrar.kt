package com.bytedance.pia.devtool.plugin

import com.bytedance.pia.core.runtime.ListPayloadMappers
import com.bytedance.pia.core.runtime.PageContext

object PiaDebuggerRegistrar : ListPayloadMappers() {
    /**
     * Keeps the base mapper setup, then registers the debugger plugin on each page runtime.
     */
    override fun setup(runtime: PageContext) {
        super.setup(runtime)

        runtime.registerPlugin(PIADebuggerPlugin::class.java)
    }
}
