/*
 * Java-callable factory that makes a new AnnieXWebView on each call.
 */
package com.bytedance.android.anniex.web.core

import android.content.Context
import com.bytedance.android.anniex.web.AnnieXWebView

object WebViewProvider {
    @JvmStatic
    fun createWebView(context: Context) = AnnieXWebView(context)
}
