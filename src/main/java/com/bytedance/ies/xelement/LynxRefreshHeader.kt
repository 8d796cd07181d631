/*
 * Declares the element for the tag x-refresh-header, created asynchronously, as a UI group whose
 * view is a plain AndroidView.
 */
package com.bytedance.ies.xelement

import android.content.Context
import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup
import com.zenlafen.tasm.behavior.ui.view.AndroidView

@LynxBehavior(
    tagName = ["x-refresh-header"],
    isCreateAsync = true,
)
class LynxRefreshHeader : UIGroup<AndroidView> {
    /**
     * Delegates with a null param.
     */
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): AndroidView? {
        return AndroidView(context)
    }
}
