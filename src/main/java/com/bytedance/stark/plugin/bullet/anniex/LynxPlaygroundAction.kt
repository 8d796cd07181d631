package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.net.Uri
import com.bytedance.android.anniex.assemble.AnnieXPageOpener
import com.bytedance.ies.stark.framework.ui.action.ButtonAction

internal class LynxPlaygroundAction : ButtonAction() {

  /**
   * Parses the shared Lynx link on every click and opens it through AnnieXPageOpener with the caller's
   * context.
   */
  override fun onClick(context: Context) {
    AnnieXPageOpener.open(
      context,
      Uri.parse(AnnieGoLayout.ANNIEGO_LYNX)
    )
  }

  override fun getTitle() = "Lynx能力预览"

  override fun getDesc() = "AnnieX Lynx Playground"
}
