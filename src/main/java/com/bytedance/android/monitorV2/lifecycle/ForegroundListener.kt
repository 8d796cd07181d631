/*
 * Single-method callbacks for the app entering the foreground or the background. The context may
 * be null.
 */
package com.bytedance.android.monitorV2.lifecycle

import android.content.Context

fun interface ForegroundListener {
    fun onForeground(context: Context?)
}

fun interface BackgroundListener {
    fun onBackground(context: Context?)
}
