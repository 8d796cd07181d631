/*
 * Applies page UI and interaction settings from a bridge call to the calling container. The call
 * fails with code 0 when the host supplies no owner activity. When a dialog fragment with a live
 * window is found, only the status bar colour, the font mode and the back-press rule are applied,
 * and the back-press rule goes to the AnniexContainer from the ContextProviderFactory service. In
 * every other case the title bar, popup and back-press settings are passed to ContainerUiHelper
 * together with the activity. Both paths end by sending an empty SetContainerResult.
 */
package com.bytedance.sdk.xbridge.cn.ui

import com.bytedance.android.anniex.base.listener.AnniexContainer
import com.bytedance.android.anniex.lite.utils.findDialogFragment
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.BackPressConfig
import com.bytedance.sdk.xbridge.cn.runtime.depend.PageTitleBar
import com.bytedance.sdk.xbridge.cn.runtime.depend.PopupConfig
import com.bytedance.sdk.xbridge.cn.ui.base.AbsXSetContainerMethodIDL
import com.bytedance.sdk.xbridge.cn.ui.utils.ContainerUiHelper
import com.bytedance.sdk.xbridge.cn.ui.utils.StatusBarStyle
import com.bytedance.sdk.xbridge.cn.utils.TelecomApi

class XSetContainerMethod : AbsXSetContainerMethodIDL() {

  override fun handle(bridgeContext: BridgeMethodRegistry,
    params: SetContainerParams, callback: CompletionBlock<SetContainerResult>
  ) {
    setContainer(bridgeContext, params, callback)
  }

  fun setContainer(bridgeContext: BridgeMethodRegistry,
    params: SetContainerParams, callback: CompletionBlock<SetContainerResult>
  ) {
    val context = bridgeContext.getOwnerActivity()
    if (context == null) {
      callback.onFailure(0, "Context not provided in host")
      return
    }
    // This activity is used only by the non-dialog path further down.
    val activity = TelecomApi.findActivity(context)

    val dialogFragment = findDialogFragment(bridgeContext)

    // A dialog fragment whose dialog or window is null does not stop the call; it falls through to
    // the full activity path.
    if (dialogFragment != null) {
      val window = dialogFragment.dialog?.window
      if (window != null) {
        val pageUI = params.pageUI
        val commonInteraction = params.commonInteraction
        val statusBarColor = pageUI?.statusBarBgColor
        val statusFontMode = pageUI?.statusFontMode
        val disableBackPress = commonInteraction?.disableBackPress

        if (statusBarColor != null) {
          StatusBarStyle.setBackground(window, context, statusBarColor)
        }
        if (statusFontMode != null) {
          // Only the exact string "dark" passes true, so "light" or any other value passes false.
          // For example, "Dark" with a capital letter yields false.
          StatusBarStyle.setFontMode(null, window, statusFontMode == "dark")
        }
        // When the service or the container is missing, null is passed as the container. A null
        // disableBackPress reaches BackPressConfig as null.
        ContainerUiHelper.setContainerBackPressConfig(bridgeContext.getService(ContextProviderFactory::class.java)?.provideInstance(AnniexContainer::class.java), BackPressConfig(disableBackPress?.toInt()))

        callback.onSuccess(ModelFactory.createModel(SetContainerResult::class))
        return
      }
    }

    // The setting groups are read again here, because the values read in the dialog branch are
    // scoped to that block.
    val pageUI = params.pageUI
    val pageInteraction = params.pageInteraction
    val popupInteraction = params.popupInteraction
    val commonInteraction = params.commonInteraction
    val title = pageUI?.title
    val titleColor = pageUI?.titleColor
    val navBarColor = pageUI?.navBarColor
    val statusBarColor = pageUI?.statusBarBgColor
    val statusFontMode = pageUI?.statusFontMode

    val navBtnType = pageInteraction?.navBtnType

    // This flag, the two popup flags and disableBackPress are handed on as Int via toInt(), and a
    // null value stays null.
    val forceFullScreen = pageInteraction?.shouldFullScreen

    val disableMaskClickClose = popupInteraction?.disableMaskClickClose

    val enablePullDownClose = popupInteraction?.enablePullDownClose

    // Each setting is null when its group or field is absent. Colours are parsed through
    // StatusBarStyle.parseColor for the title bar, while the status bar colour and font mode are
    // passed on as raw strings.
    val disableBackPress = commonInteraction?.disableBackPress
    //设置标题栏
    ContainerUiHelper.setPageTitleBar(bridgeContext, activity, PageTitleBar(title, StatusBarStyle.parseColor(titleColor), StatusBarStyle.parseColor(navBarColor), navBtnType),statusFontMode,statusBarColor,
      forceFullScreen?.toInt())
    //设置Popup交互
    ContainerUiHelper.setPopupConfig(bridgeContext, activity, PopupConfig(disableMaskClickClose?.toInt(), enablePullDownClose?.toInt()))
    //设置页面返回事件回调
    ContainerUiHelper.setBackPressConfig(bridgeContext, activity, BackPressConfig(disableBackPress?.toInt()))

    // Success is sent after the three helper calls return, without checking any result from them.
    callback.onSuccess(ModelFactory.createModel(SetContainerResult::class))
  }

  /**
   * The method reports false for background running, since both paths change window and container
   * UI.
   */
  override fun canRunInBackground(): Boolean {
    return false
  }
}
