/*
 * The interface through which the String.toast and Int.toast extensions show their text.
 */
package com.bytedance.android.ktx.view

/**
 * Shows a short message; AppGlobals keeps the one the app hands to init.
 */
interface ToastFactory {
    fun show2(msg: String)
}
