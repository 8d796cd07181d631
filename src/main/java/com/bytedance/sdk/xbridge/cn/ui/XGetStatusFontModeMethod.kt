/*
 * Reports whether the owner activity's status bar currently uses dark or light text, read from the
 * window's insets appearance flags. handle only delegates to queryStatusFontMode. That method
 * fails with code 0 when there is no activity window, when the insets controller is null, or when
 * the device is below Android R. Otherwise it sends a result with "dark" or "light".
 */
package com.bytedance.sdk.xbridge.cn.ui

import android.os.Build
import android.view.WindowInsetsController
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

class XGetStatusFontModeMethod : AbsXGetStatusStyleModeMethodIDL() {
  override fun handle(bridgeContext: BridgeMethodRegistry, params: GetStatusStyleModeParams, callback: CompletionBlock<GetStatusStyleModeResult>) {
    queryStatusFontMode(bridgeContext, params, callback)
  }

  fun queryStatusFontMode(bridgeContext: BridgeMethodRegistry, params: GetStatusStyleModeParams, callback: CompletionBlock<GetStatusStyleModeResult>) {
    val activity = bridgeContext.getOwnerActivity()
    val window = activity?.window
    if (window == null) {
      callback.onFailure(0, "window is null")
      return
    }
    // WindowInsetsController and systemBarsAppearance need API 30, so older devices get the
    // failure at the end instead of a result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      window.insetsController?.let {
        // Light status bars are drawn with dark icons and text
        val light = it.systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0

        val result = ModelFactory.createModel(GetStatusStyleModeResult::class)
        // The mode names the text colour, so a set flag gives "dark" and a cleared flag gives
        // "light".
        result.statusFontMode = if (light) "dark" else "light"
        callback.onSuccess(result)
        return
      }
      callback.onFailure(0, "wic is null")
      return
    }

    callback.onFailure(0, "Build.VERSION.SDK_INT < Build.VERSION_CODES.R")
  }
}
