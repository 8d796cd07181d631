/*
 * Callback that loads drawableRes through the invoked Context's resources and writes the Drawable
 * into a shared ObjectRef for the caller to read.
 */
package com.tt.skin.sdk

import android.content.Context
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref

internal class DrawableSetter3(private val drawable: Ref.ObjectRef<Drawable>, private val drawableRes: Int) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        drawable.element = context.resources.getDrawable(drawableRes)
    }
}
