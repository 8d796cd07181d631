package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.net.Uri
import com.bytedance.android.anniex.assemble.AnnieXPageOpener
import com.bytedance.ies.stark.framework.ui.action.ButtonAction

internal class WebPlaygroundAction : ButtonAction() {

  /**
   * Parses the shared Web link on every click and opens it through AnnieXPageOpener with the caller's
   * context.
   */
  override fun onClick(context: Context) {
    AnnieXPageOpener.open(
      context,
      Uri.parse(AnnieGoLayout.ANNIEGO_WEB)
    )
  }

  override fun getTitle() = "Web能力预览"

  override fun getDesc() = "AnnieX Web Playground"
}
