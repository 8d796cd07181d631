/*
 * LynxUI calls createView to obtain the platform view; unlike the input elements, this EditText
 * gets no single-line setting, so it keeps the widget's defaults.
 */
package com.bytedance.ies.xelement.input

import android.content.Context
import android.widget.EditText
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.LynxUI

/**
 * The "x-textarea"/"textarea" element: a text field of several lines.
 */
class LynxTextAreaView : LynxUI<EditText> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    override fun createView(context: Context?): EditText {
        return EditText(context)
    }
}
