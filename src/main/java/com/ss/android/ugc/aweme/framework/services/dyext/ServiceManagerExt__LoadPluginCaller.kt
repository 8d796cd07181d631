/*
 * Top-level helpers that get ILoadPlugin from ServiceManager and pass plugin package names to it,
 * returning its future or Boolean unchanged.
 */
@file:JvmName("ServiceManagerExt")
@file:JvmMultifileClass

package com.ss.android.ugc.aweme.framework.services.dyext

import android.os.Handler
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.dyext.api.ILoadPlugin

/**
 * JvmOverloads also gives Java callers a one-argument form in which mainHandle is null.
 */
@JvmOverloads
fun loadPlugin(pluginPackageName: String, mainHandle: Handler? = null): LoadPluginFuture {
    return ServiceManager.get().getService(ILoadPlugin::class.java).loadPlugin(pluginPackageName, mainHandle);
}

fun loadPluginIfInstalled(pluginPackageName: String): Boolean {
    return ServiceManager.get().getService(ILoadPlugin::class.java).loadPluginIfInstalled(pluginPackageName);
}
