/*
 * Declares the plugin-loading contract. loadPlugin returns a LoadPluginFuture and can work on a
 * given Handler's thread, isReady reports readiness, and loadPluginIfInstalled loads only a plugin
 * that is already installed.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.api

import android.os.Handler
import com.ss.android.ugc.aweme.framework.services.dyext.LoadPluginFuture

/**
 * 插件加载的接口
 */
interface ILoadPlugin {
  /**
   * 加载插件
   * @param pluginPackageName 插件的名称
   * @param handler 切在哪个线程工作
   */
  fun loadPlugin(
    pluginPackageName: String,
    handler: Handler? = null
  ): LoadPluginFuture


  fun isReady(pluginPackageName: String): Boolean


  /**
   * 仅仅加载已安装的插件，若未安装则丢弃本次加载
   */
  fun loadPluginIfInstalled(pluginPackageName: String): Boolean
}
