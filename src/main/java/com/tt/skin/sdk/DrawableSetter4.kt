/*
 * Resolves drawableRes into a Drawable using the Context given to invoke and stores it in the
 * caller's ObjectRef. Nothing is written until invoke runs.
 */
package com.tt.skin.sdk

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref

internal class DrawableSetter4(
    private val drawable: Ref.ObjectRef<Drawable>,
    private val drawableRes: Int
) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        drawable.element = context.resources.getDrawable(drawableRes)
    }
}
