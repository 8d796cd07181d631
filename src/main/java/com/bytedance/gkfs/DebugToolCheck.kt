/*
 * Reports whether the debug tool's activity class can be loaded; any failure to load it counts as
 * absent.
 */
package com.bytedance.gkfs

internal object DebugToolCheck : () -> Boolean {
    override fun invoke(): Boolean {
        return runCatching {
            Class.forName("com.bytedance.geckox.debugtool.ui.GkFSDebugActivity")
        }.isSuccess
    }
}
