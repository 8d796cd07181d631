/*
 * Keeps global lists of registrars and checkers. setupRuntime calls each registrar's setup in the
 * order the registrars were added, and PageContext calls it from its constructor.
 */
package com.bytedance.pia.core.runtime

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sets up each new PIA page runtime (a registrar adds its plugins there). The force-out-end checkers
 * (per page: whether to force it to the out end) are only kept; nothing in this build asks them.
 */
open class RuntimeRegistrar {
    open fun setup(runtime: PageContext) {}

    interface ForceOutEndChecker {
        fun shouldForceOutEnd(pageContext: PageContext): Boolean
    }

    companion object {
        /**
         * Copy-on-write, so a registrar added during a setup does not disturb the loop already
         * running; the new one misses that runtime.
         */
        private val registrars = CopyOnWriteArrayList<RuntimeRegistrar>()
        private val forceOutEndCheckers = CopyOnWriteArrayList<ForceOutEndChecker>()

        @JvmStatic
        fun addRegistrar(registrar: RuntimeRegistrar) {
            // There is no duplicate check, so adding the same registrar twice runs its setup twice
            // for each runtime.
            registrars.add(registrar)
        }

        @JvmStatic
        fun addForceOutEndChecker(checker: ForceOutEndChecker) {
            forceOutEndCheckers.add(checker)
        }

        @JvmStatic
        fun setupRuntime(runtime: PageContext) {
            registrars.forEach { it.setup(runtime) }
        }
    }
}
