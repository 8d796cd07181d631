package com.bytedance.ies.xelement.picker

import android.content.Context
import com.zenlafen.tasm.behavior.ui.view.AndroidView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup

/**
 * The "x-picker" element: the container the picker's columns are shown in.
 */
class LynxPickerView : UIGroup<AndroidView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): AndroidView {
        return AndroidView(context)
    }
}
