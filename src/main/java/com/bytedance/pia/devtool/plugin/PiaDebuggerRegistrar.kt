package com.bytedance.pia.devtool.plugin

import com.bytedance.pia.core.runtime.RuntimeRegistrar
import com.bytedance.pia.core.runtime.PageContext

object PiaDebuggerRegistrar : RuntimeRegistrar() {
    /**
     * Keeps the base registrar setup, then registers the debugger plugin on each page runtime.
     */
    override fun setup(runtime: PageContext) {
        super.setup(runtime)

        runtime.registerPlugin(PIADebuggerPlugin::class.java)
    }
}
