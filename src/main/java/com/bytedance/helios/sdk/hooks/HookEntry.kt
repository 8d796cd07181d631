/*
 * Implementations supply only the list of API names they cover.
 */
package com.bytedance.helios.sdk.hooks

/** One hook the monitor installs, with the names of the APIs it covers. */
interface HookEntry {
    val apiNames: List<String>
}
