/*
 * The deprecated loadPlugin ignores both its context and its plugin names and returns a new
 * LoadPluginFeature.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import android.content.Context

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("ServiceManagerExt.loadPlugin(pluginNames)"), level = DeprecationLevel.WARNING)
fun loadPlugin(context: Context, vararg pluginNames: String): LoadPluginFeature {
    return LoadPluginFeature()
}
