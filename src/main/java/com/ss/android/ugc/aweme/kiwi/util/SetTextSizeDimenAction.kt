/*
 * Reads a dimension resource, which getDimension already converts to pixels, and applies it in
 * pixel units, so the resource's own unit such as sp or dp is applied only once.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.util.TypedValue
import android.widget.TextView

internal class SetTextSizeDimenAction(private val wrapper: ViewWrapper, private val id: Int) : () -> Unit {
    override fun invoke() {
        if (ViewWrapper.getView(wrapper) is TextView) {
            (ViewWrapper.getView(wrapper) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewWrapper.getView(wrapper)!!.context.resources.getDimension(id))
        }
    }

}
