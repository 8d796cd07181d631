/*
 * Keeps two registries keyed by plugin package name: an ordered PluginInitializerList of
 * initializers, and a list of init listeners. The register functions append to an entry, or insert
 * at the front for the head variant, and create the entry on first use. The getters return the
 * stored entry, or null when nothing was registered. Every function first passes its arguments to
 * PatchProxy.proxy. When the result reports isSupported, the function returns that result, or
 * simply returns, without running its own body.
 */
@file:JvmName("ServiceManagerExt__PluginInitManagerKt")

package com.ss.android.ugc.aweme.framework.services.dyext

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.dyext.api.IPluginInitListener
import com.ss.android.ugc.aweme.framework.services.dyext.api.IPluginInitializer
import com.ss.android.ugc.aweme.framework.services.dyext.utils.SpiExtLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private const val LABEL = "PluginInitManager"

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Maps each package name to its initializers in registration order. Head registrations go in front
 * of earlier ones, so two head calls with A and then B give [B, A].
 */
private var pluginInitializerMap: ConcurrentHashMap<String, PluginInitializerList> =
  ConcurrentHashMap()


/**
 * Lists are created as CopyOnWriteArrayList, so iterating a list returned by
 * getPluginInitListeners does not fail if a listener is added meanwhile.
 */
private var pluginInitListenerMap: ConcurrentHashMap<String, MutableList<IPluginInitListener>> =
  ConcurrentHashMap()

/**
 * 注册某个插件调度的初始化器
 */
fun registerPluginInitializer(packageName: String, initializer: IPluginInitializer) {
  if (PatchProxy.proxy(
      arrayOf<Any?>(packageName, initializer),
      null as Any?,
      changeQuickRedirect,
      true,
      30102
    ).isSupported
  ) {
    return
  }
  internalRegisterPluginInitializer(packageName, initializer, false)
}

/**
 * 注册某个插件调度的初始化器，并插队到头
 */
fun registerHeadPluginInitializer(packageName: String, initializer: IPluginInitializer) {
  if (PatchProxy.proxy(
      arrayOf<Any?>(packageName, initializer),
      null as Any?,
      changeQuickRedirect,
      true,
      30104
    ).isSupported
  ) {
    return
  }
  internalRegisterPluginInitializer(packageName, initializer, true)

}

fun unregisterPluginInitializer(packageName: String) {
  if (PatchProxy.proxy(
      arrayOf<Any?>(packageName),
      null as Any?,
      changeQuickRedirect,
      true,
      30107
    ).isSupported
  ) {
    return
  }
  SpiExtLogger.d(LABEL, "unregisterPluginInitializer: $packageName", true)
  // Removes only the initializers. Listeners registered for the same package stay in
  // pluginInitListenerMap.
  pluginInitializerMap.remove(packageName)
}


fun getPluginInitializers(packageName: String): PluginInitializerList? {
  val proxy = PatchProxy.proxy(
    arrayOf(packageName),
    null as Any?,
    changeQuickRedirect,
    true,
    30101
  )
  return if (proxy.isSupported) {
    proxy.result as PluginInitializerList?
  } else {
    // Null when the package never registered an initializer or has been unregistered since.
    pluginInitializerMap[packageName]
  }
}

/**
 * 为插件调度注册初始化结果监听器
 */
fun registerPluginInitListener(
  packageName: String,
  pluginInitListener: IPluginInitListener
) {
  if (PatchProxy.proxy(
      arrayOf<Any?>(packageName, pluginInitListener),
      null as Any?,
      changeQuickRedirect,
      true,
      30103
    ).isSupported
  ) {
    return
  }
  SpiExtLogger.d(
    LABEL,
    "registerPluginInitListener: $pluginInitListener"
  )
  // Duplicates are not filtered, so registering the same listener twice adds it twice and it
  // appears twice in the returned list.
  val listenerList =
    pluginInitListenerMap[packageName] ?: CopyOnWriteArrayList<IPluginInitListener>()
  listenerList.add(pluginInitListener)
  pluginInitListenerMap[packageName] = listenerList

}

fun getPluginInitListeners(packageName: String): MutableList<IPluginInitListener>? {
  val proxy = PatchProxy.proxy(
    arrayOf(packageName),
    null as Any?,
    changeQuickRedirect,
    true,
    30105
  )
  return if (proxy.isSupported) {
    proxy.result as MutableList<IPluginInitListener>?
  } else {
    pluginInitListenerMap[packageName]
  }
}

/**
 * 注册某个插件调度的初始化器
 */
private fun internalRegisterPluginInitializer(
  packageName: String,
  initializer: IPluginInitializer,
  isHeadInit: Boolean
) {
  if (PatchProxy.proxy(
      arrayOf<Any?>(packageName, initializer, (if (isHeadInit) 1 else 0).toByte()),
      null as Any?,
      changeQuickRedirect,
      true,
      30106
    ).isSupported
  ) {
    return
  }
  SpiExtLogger.d(
    LABEL,
    "registerPluginInitializer: plugin: '$packageName', initializer: $initializer,  isHeadInit: $isHeadInit",
    true
  )
  // Example: registering A, then B, then C as a head initializer for one package leaves [C, A, B].
  val locatorList = pluginInitializerMap[packageName] ?: PluginInitializerList()
  if (isHeadInit) {
    locatorList.add(0, initializer)
  } else {
    locatorList.add(initializer)
  }
  // This put is needed on the first registration, when the list was created locally. For an
  // existing entry it stores the same list again.
  pluginInitializerMap[packageName] = locatorList

}
