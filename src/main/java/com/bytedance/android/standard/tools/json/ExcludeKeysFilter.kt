/*
 * Function object that matches a path exactly when excludeKeys contains it.
 */
package com.bytedance.android.standard.tools.json

private class ExcludeKeysFilter(private val excludeKeys: Set<String>) : (String) -> Boolean {
    override fun invoke(path: String): Boolean {
        return excludeKeys.contains(path)
    }
}
