/*
 * Resolves a ColorStateList resource through the supplied Context and stores it in a shared
 * ObjectRef. Code that passes this callback along can read the list afterwards.
 */
package com.tt.skin.sdk

import android.content.Context
import android.content.res.ColorStateList
import kotlin.jvm.internal.Ref

internal class ColorStateListSetter1(private val colorStateList: Ref.ObjectRef<ColorStateList>, private val colorRes: Int) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        colorStateList.element = context.resources.getColorStateList(colorRes)
    }
}
