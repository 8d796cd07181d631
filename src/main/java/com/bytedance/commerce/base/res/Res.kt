package com.bytedance.commerce.base.res

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bytedance.commerce.base.context.ApplicationUtil

/** Resource lookups through the application context, for code that holds no Context. */
fun getString(id: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) ApplicationUtil.application.getString(id)
        else ApplicationUtil.application.getString(id, *formatArgs)

fun getColor(id: Int): Int = ContextCompat.getColor(ApplicationUtil.application, id)

fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(ApplicationUtil.application, id)
