/*
 * Provides a Lynx element whose children are laid out inside an Android ScrollView.
 */
package com.bytedance.ies.xelement

import android.content.Context
import android.widget.ScrollView
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup

/**
 * The "x-scroll-view" element: its children scroll in a ScrollView.
 */
class LynxScrollView : UIGroup<ScrollView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    /**
     * A fresh ScrollView is made for each element instance.
     */
    override fun createView(context: Context?): ScrollView {
        return ScrollView(context)
    }
}
