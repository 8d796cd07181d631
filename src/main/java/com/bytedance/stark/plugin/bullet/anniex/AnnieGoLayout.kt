/*
 * Builds a debug panel holding one actions layout from DebugActionManager, with buttons for the
 * Lynx, Web and client playgrounds. The two link constants are read by the Lynx and Web actions,
 * which parse them on each click and open them through AnnieXPageOpener.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.ies.stark.framework.ui.action.DebugActionManager

class AnnieGoLayout(context: Context) : FrameLayout(context) {

  companion object {
    /**
     * Passed to Uri.parse unchanged, so the query must stay percent-encoded.
     */
    const val ANNIEGO_LYNX =
      "sslocal://lynxview?title=Lynx%E5%AE%B9%E5%99%A8%E8%83%BD%E5%8A%9B%E6%B5%8B%E8%AF%95%E9%A1%B5&url=https%3A%2F%2Ftemplates.example%2Findex%2Ftemplate.js&status_bar_bg_color=%23000000&status_bar_color=black&type=fullscreen&mix_container_type=anniex"
    const val ANNIEGO_WEB =
      "sslocal://webview?title=Web%E5%AE%B9%E5%99%A8%E8%83%BD%E5%8A%9B%E6%B5%8B%E8%AF%95%E9%A1%B5&url=https%3A%2F%2Fpages.example%2Findex%2Findex.html&status_bar_bg_color=%23000000&status_bar_color=black&type=fullscreen&use_webview_title=false&mix_container_type=anniex"

  }

  /**
   * The actions layout is added during construction, so it is already a child when the view is
   * returned.
   */
  init {
    setupView()
  }

  private fun setupView() {
    addView(
      DebugActionManager.buildActionsLayout(
        context,
        listOf(
          LynxPlaygroundAction(),
          WebPlaygroundAction(),
          ClientPlaygroundAction()
        )
      )
    )
  }
}
