/*
 * Writes the color for colorRes, resolved through the invoked Context, into the caller's IntRef
 * box. The box keeps its earlier value until invoke runs.
 */
package com.tt.skin.sdk

import android.content.Context
import kotlin.jvm.internal.Ref

internal class ColorIntSetter5(private val colorInt: Ref.IntRef, private val colorRes: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        colorInt.element = context.resources.getColor(colorRes)
    }
}
