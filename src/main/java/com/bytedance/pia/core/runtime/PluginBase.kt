/*
 * Every hook has an empty default, so a plugin overrides only the ones it needs; the name defaults
 * to the simple class name.
 */
package com.bytedance.pia.core.runtime

/** A plugin of one PIA page runtime: hears its start, its events and its release. */
abstract class PluginBase(val runtime: PageContext) {
    open fun onInit() {}

    open fun onPluginStart() {}

    open fun onEvent(event: String, vararg args: Any?) {}

    open fun clearWorkerLogs() {}

    open fun release() {}

    open fun getPluginName(): String = javaClass.simpleName
}
