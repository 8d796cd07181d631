package com.bytedance.ies.xelement.overlay

import android.content.Context
import com.zenlafen.tasm.behavior.ui.view.AndroidView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup

/**
 * The "x-overlay" element: a container its children are shown in above the page.
 */
class LynxOverlayViewProxy : UIGroup<AndroidView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): AndroidView {
        return AndroidView(context)
    }
}
