// Stands in for the commerce base kit's resource helpers (absent here): strings, colours and
// drawables looked up on the application's context.
package com.bytedance.commerce.base.res

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bytedance.ies.ugc.appcontext.AppContextManager

fun getString(resId: Int): String = AppContextManager.getApplicationContext().getString(resId)

@JvmName("getStringOf")
fun Int.getString(): String = getString(this)

fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextManager.getApplicationContext(), resId)

fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(AppContextManager.getApplicationContext(), resId)
