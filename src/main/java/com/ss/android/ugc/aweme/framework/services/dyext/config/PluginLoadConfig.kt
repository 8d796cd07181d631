/*
 * Holds the settings of one plugin load request: a scene label, a dialog flag, a start time, a
 * Context, and optional callbacks for start, progress and finish. Only the scene setter goes
 * through PatchProxy.proxy first; the other properties are plain fields.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.config

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.dyext.CancellableJob

/**
 * 插件加载的配置
 */
class PluginLoadConfig {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * 本次请求场景的记录
   */
  var scene: String = ""
    set(value) {
      // When the proxy result reports isSupported, the assignment is skipped and scene keeps its
      // previous value.
      if (PatchProxy.proxy(
          arrayOf<Any?>(value),
          this,
          changeQuickRedirect,
          false,
          30112
        ).isSupported
      ) {
        return
      }
      field = value
    }

  /**
   * 是否显示加载Dialog
   */
  var withDialog: Boolean = false

  /**
   * 本次任务开始加载的时间
   */
  var startTime: Long = -1L


  var context: Context? = null

  /**
   * 加载开始的回调
   */
  var onLoadStartCallback: ((CancellableJob) -> Unit)? = null

  /**
   * 加载完成的回调
   */
  var onLoadFinishCallback: ((success: Boolean, ex: Throwable) -> Unit)? = null

  /**
   * 加载进度的回调
   */
  var onLoadingCallback: ((Int) -> Unit)? = null
}
