/*
 * Swiper item UI that can let its content draw outside its bounds. Each setOverflow call registers
 * an attach listener and also handles overflow at once. The listener repeats the handling whenever
 * the view is attached, because the view may not have a parent yet. The listener holds the UI only
 * weakly.
 */
package com.bytedance.ies.xelement.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.view.AndroidView
import com.zenlafen.tasm.behavior.ui.view.UIView
import java.lang.ref.WeakReference

@LynxBehavior(tagName = ["swiper-item", "x-swiper-item"], isCreateAsync = true)
class LynxSwiperItemView : UIView {

  constructor(context: LynxContext) : this(context, null) {
  }

  constructor(context: LynxContext, params: Any?) : super(context, params) {
  }

  override fun createView(context: Context?): AndroidView {
    val view = super.createView(context)
    view.addOnAttachStateChangeListener(EmptyAttachListener())
    return view
  }

  override fun setOverflow(overflow: Int) {
    super.setOverflow(overflow)
    // Handling needs a ViewGroup parent, so it runs again from the listener once the view is
    // attached.
    mView.addOnAttachStateChangeListener(
      AttachStateListener(
        this
      )
    )
    handleOverfow()
  }

  companion object {
    const val TAG = "LynxSwiperUI#ItemView"
    const val DEBUG = false
  }

  fun handleOverfow() {
    if (mView.parent is ViewGroup) {
      val parent = mView.parent as ViewGroup
      // 0 means overflow is hidden; any other value lets children draw outside the parent
      if (overflow != 0) {
        parent.clipChildren = false
      }
      // Clip bounds come from boundRectForOverflow whatever the overflow value.
      ViewCompat.setClipBounds(mView, boundRectForOverflow)
    }
  }

  private class AttachStateListener(ui: LynxSwiperItemView) : View.OnAttachStateChangeListener {
    /**
     * The weak reference lets the UI be collected while the Android view still holds this
     * listener.
     */
    private var viewRef: WeakReference<LynxSwiperItemView> = WeakReference(ui)
    override fun onViewAttachedToWindow(v: View) {
      viewRef.get()?.handleOverfow()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
  }
}
