/*
 * Callback that resolves colorRes through the given Context and writes the color into a shared
 * IntRef. The caller reads the element after the callback runs.
 */
package com.tt.skin.sdk

import android.content.Context
import kotlin.jvm.internal.Ref

internal class ColorIntSetter1(private val colorInt: Ref.IntRef, private val colorRes: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        colorInt.element = context.resources.getColor(colorRes)
    }
}
