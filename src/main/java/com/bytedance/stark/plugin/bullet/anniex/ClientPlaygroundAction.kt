/*
 * Button action that starts AnnieXClientTestActivity from the caller's context; AnnieGoLayout
 * shows its title and description in the playground list.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.content.Intent
import com.bytedance.ies.stark.framework.ui.action.ButtonAction
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXClientTestActivity

class ClientPlaygroundAction : ButtonAction() {

  override fun onClick(context: Context) {
    val intent = Intent(context, AnnieXClientTestActivity::class.java)
    context.startActivity(intent)
  }

  override fun getTitle() = "客户端能力预览"

  override fun getDesc() = "AnnieX Client Playground"
}
