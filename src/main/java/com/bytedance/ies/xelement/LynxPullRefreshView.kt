package com.bytedance.ies.xelement

import android.content.Context
import com.zenlafen.tasm.behavior.ui.view.AndroidView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup

/**
 * The "x-refresh-view" element: a container holding the page's refresh header, content and footer.
 */
class LynxPullRefreshView : UIGroup<AndroidView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): AndroidView {
        return AndroidView(context)
    }
}
