/*
 * Reads strings, colors and drawables through the application context that AppContextManager
 * returns, so callers need no Context of their own.
 */
package com.bytedance.commerce.base.res

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bytedance.ies.ugc.appcontext.AppContextManager

/** Resource look-ups on the application's context. */
fun getString(resId: Int): String = AppContextManager.getApplicationContext().getString(resId)

/**
 * The JVM name keeps this extension apart from the top-level getString(Int) when called from Java.
 */
@JvmName("getStringOf")
fun Int.getString(): String = getString(this)

fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextManager.getApplicationContext(), resId)

fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(AppContextManager.getApplicationContext(), resId)
