/*
 * Implemented by the debug tool; wrap returns a ValueProvider to use in place of the one given.
 */
package com.bytedance.ruler.utils

import com.bytedance.ruler.base.spec.ValueProvider

/** The debug tool's hook (loaded by name in debug builds): set up once, then wraps each rule run's env. */
interface EnvHook {
    fun init()

    fun wrap(env: ValueProvider): ValueProvider
}
