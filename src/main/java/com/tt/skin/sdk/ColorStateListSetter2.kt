/*
 * Callback that looks up colorRes as a ColorStateList using the Context handed to invoke. It
 * places the result in the caller's ObjectRef element.
 */
package com.tt.skin.sdk

import android.content.Context
import android.content.res.ColorStateList
import kotlin.jvm.internal.Ref

internal class ColorStateListSetter2(private val colorStateList: Ref.ObjectRef<ColorStateList>, private val colorRes: Int) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        colorStateList.element = context.resources.getColorStateList(colorRes)
    }
}
