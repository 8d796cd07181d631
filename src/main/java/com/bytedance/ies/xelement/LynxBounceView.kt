package com.bytedance.ies.xelement

import android.content.Context
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.view.AndroidView

/**
 * The "x-bounce-view" element: the container shown past the end of a scroll view.
 */
class LynxBounceView : UIGroup<AndroidView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): AndroidView {
        return AndroidView(context)
    }
}
