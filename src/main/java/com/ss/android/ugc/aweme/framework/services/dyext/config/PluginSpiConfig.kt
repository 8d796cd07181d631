/*
 * Maps a service interface class to the package name of the plugin that holds its implementation,
 * choosing the lookup by FlavorConfig.INSTANCE.flavor.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.config

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 根据 flavor 查询服务实现所在的插件
 */
object PluginSpiConfig {

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null

  fun <T> getPlugin(service: Class<T>): String? {
    val proxy = PatchProxy.proxy(
      arrayOf(service),
      this,
      changeQuickRedirect,
      false,
      30113
    )
    return if (proxy.isSupported) {
      proxy.result as String?
    } else {
      // Flavors 1 and 0 each have their own lookup. Any other flavor value yields null without a
      // lookup.
      return when (FlavorConfig.INSTANCE.flavor) {
        1 -> {
          getDyliteImplPlugin(service)
        }
        0 -> {
          getDouyinImplPlugin(service)
        }
        else -> null
      }
    }
  }

  private fun <T> getDouyinImplPlugin(service: Class<T>): String? {
    return null
  }

  private fun <T> getDyliteImplPlugin(service: Class<T>): String? {
    return null
  }

}
