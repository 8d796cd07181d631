/*
 * Shows a text bubble below an anchor view inside an activity and removes it after a set time.
 * show does its work on the main thread, reattaching the same bubble instance each time and
 * rescheduling dismissRunnable, which calls the companion's dismiss to detach it.
 */
package com.bytedance.lifeservice.crm.account_impl.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.account_impl.R
import com.bytedance.lifeservice.crm.utils.UIUtils2
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

class HintBubbleView(context: Context) : FrameLayout(context) {

  private var hintTextView: TextView? = null

  init {
    initView()
  }

  private fun initView() {
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 527).isSupported) {
      return
    }
    inflate(context, R.layout.view_hint_bubble, this)
    hintTextView = findViewById(R.id.tv_hint)
  }

  fun show(
      activity: Activity,
      hint: String,
      aboveView: View,
      horizontalMargin: Int,
      verticalMargin: Int,
      duration: Long,
  ) {
    if (PatchProxy.proxy(arrayOf(activity, hint, aboveView, horizontalMargin, verticalMargin, duration), this, changeQuickRedirect, false, 529).isSupported) {
      return
    }
    LsThreadPool.postMain {
      if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 526).isSupported) return@postMain
      // Cancelling the pending dismissal first means a repeated show restarts the full duration
      // instead of being cut short by the earlier timer.
      LsThreadPool.cancelRunnable(dismissRunnable)
      val location = IntArray(2)
      aboveView.getLocationInWindow(location)
      hintTextView?.text = hint
      // Detaching before attaching lets the same instance be shown again, even over another
      // anchor, without being added twice.
      UIUtils2.removeFromParent(this)
      val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // Coordinates are window-relative: an anchor at (100, 500) with height 40 and margins 30 and
      // 12 gives leftMargin 70 and topMargin 552, just under the anchor.
      layoutParams.leftMargin = location[0] - horizontalMargin
      layoutParams.topMargin = location[1] + aboveView.height + verticalMargin
      UIUtils2.attachToActivity(activity, this, layoutParams)
      LsThreadPool.postMain(duration, dismissRunnable)
    }
  }

  private val dismissRunnable = Runnable {
    dismiss(this@HintBubbleView)
  }
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun dismiss(hintBubble: HintBubbleView) {
      if (PatchProxy.proxy(arrayOf<Any?>(hintBubble), null, changeQuickRedirect, true, 533).isSupported) {
        return
      }
      UIUtils2.removeFromParent(hintBubble)
    }

  }
}
