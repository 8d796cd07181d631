/*
 * Callbacks an AnnieX Lynx card fires while loading: start, then template ready and success, or
 * failure. The extension adds an error code to a failed load.
 */
package com.bytedance.android.anniex.ui

import android.net.Uri

/** What a card's host hears of a load: each step has an empty default, so a host takes only those it needs. */
interface AnnieXLifeCycle {
    fun onLoadStart(view: AnnieBaseView, url: String) {}

    /** The template is at hand: [resFrom] says where from ("memory" for a preloaded one, else "cdn"). */
    fun onTemplateReady(resFrom: String, isFromMemory: Boolean) {}

    fun onLoadSuccess(view: AnnieBaseView) {}

    /**
     * AnnieXLynxView calls this first when a load fails, with the model's schema and the cause.
     */
    fun onLoadFail(uri: Uri, exception: Throwable) {}

    fun onLoadFailed(view: AnnieBaseView, message: String) {}

    /** A host that also wants the Lynx error code of a failed load. */
    interface AnnieXLifeCycleExtension : AnnieXLifeCycle {
        fun onLoadFailed(view: AnnieBaseView, errorCode: Int, message: String) {}
    }
}
