/*
 * Registers this text UI for the x-text tag with asynchronous creation enabled, and backs it with
 * a newly built AndroidText view.
 */
package com.bytedance.ies.xelement.text.text

import android.content.Context
import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.text.AndroidText
import com.zenlafen.tasm.behavior.ui.text.UIText

@LynxBehavior(tagName = ["x-text"], isCreateAsync = true)
class LynxTextUI : UIText {

  /**
   * JvmOverloads also emits a context-only constructor that passes null params.
   */
  @JvmOverloads
  constructor(context: LynxContext, params: Any? = null) : super(context, params)

  override fun createView(context: Context): AndroidText {
    return AndroidText(context)
  }
}
