/*
 * Builds the AnnieX debug panel of switches and keeps each switch in step with the flag it
 * controls. Inflating in init must come before setupView, because setupView finds the switches by
 * id in the inflated views. setupView first copies the current flag values into the switches and
 * then installs listeners that write changes back.
 */
package com.bytedance.stark.plugin.bullet.anniex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.android.anniex.debug.R
import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.stark.util.NReflectUtils
import com.bytedance.stark.plugin.bullet.service.AnnieXAutoInitTask

class AnnieXSwitchLayout(context: Context) : FrameLayout(context) {

  init {
    LayoutInflater.from(context).inflate(R.layout.xdebugger_bullet_anniex_switch, this)
    setupView()
  }

  companion object {
    /**
     * Process-wide flags kept in the companion, so a new layout starts from whatever an earlier
     * one set; both stay false until a switch turns them on.
     */
    var ANNIEX_ENABLE = false
    var ANNIEX_DISENABLE = false
  }

  private fun setupView() {
    findViewById<Switch>(R.id.btn_enable_anniex).isChecked = ANNIEX_ENABLE
    findViewById<Switch>(R.id.btn_disable_anniex).isChecked = ANNIEX_DISENABLE
    // Inverted: a checked switch means the container tag is hidden, so showContainerTag true shows
    // this switch off.
    findViewById<Switch>(R.id.btn_switch_anniex_tag).isChecked =
      !AnnieXAutoInitTask.showContainerTag
    findViewById<Switch>(R.id.btn_disable_lite_page).isChecked = NReflectUtils.reflect(
      "com.bytedance.android.anniex.lite.LitePageSwitch"
    ).field("HDT_ANNIEX_LITE_PAGE_DISENABLE").get<Boolean>()
    findViewById<Switch>(R.id.btn_enable_anniex).setOnCheckedChangeListener { _, isChecked ->
      ANNIEX_ENABLE = isChecked
    }
    findViewById<Switch>(R.id.btn_disable_anniex).setOnCheckedChangeListener { _, isChecked ->
      ANNIEX_DISENABLE = isChecked
    }
    findViewById<Switch>(R.id.btn_switch_anniex_tag).setOnCheckedChangeListener { _, isChecked ->
      AnnieXAutoInitTask.showContainerTag = !isChecked
    }
    // Passes the new state to the same reflected field read above, then logs it.
    findViewById<Switch>(R.id.btn_disable_lite_page).setOnCheckedChangeListener { _, isChecked ->
      NReflectUtils.reflect("com.bytedance.android.anniex.lite.LitePageSwitch")
        .field("HDT_ANNIEX_LITE_PAGE_DISENABLE", isChecked).get<Any>()
      BulletLogger.printLog(
        "===AnnieX disableAnnieXLitePage: $isChecked",
        tag = "AnnieXSwitchLancet"
      )
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (AnnieXDebugConfig.isEnabled()) {
      this.findViewById<View>(R.id.ll_anniex_live_switch_wrap)?.visibility = View.GONE
      // Long-pressing the surrounding container reveals the hidden switches again
      (parent?.parent as? View)?.setOnLongClickListener {
        this.findViewById<View>(R.id.ll_anniex_live_switch_wrap)?.visibility = View.VISIBLE
        // Returning true marks the long press as handled.
        true
      }
    } else {
      this.findViewById<View>(R.id.ll_anniex_live_switch_wrap)?.visibility = View.VISIBLE
    }
  }
}
