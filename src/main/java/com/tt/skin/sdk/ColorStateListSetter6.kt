/*
 * Stores the ColorStateList for colorStateListRes, resolved from the Context passed to invoke, in
 * the caller's ObjectRef. The element is written only when the callback actually runs.
 */
package com.tt.skin.sdk

import android.content.Context
import android.content.res.ColorStateList
import kotlin.jvm.internal.Ref

internal class ColorStateListSetter6(
    private val colorStateList: Ref.ObjectRef<ColorStateList>,
    private val colorStateListRes: Int
) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        colorStateList.element = context.resources.getColorStateList(colorStateListRes)
    }
}
