package com.bytedance.ies.xelement

import android.content.Context
import android.view.View
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.LynxUI

/**
 * The "x-audio" element: it has no view of its own to show (its player plays the sound).
 */
class LynxAudio : LynxUI<View> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): View {
        return View(context)
    }
}
