/*
 * Puts a string on the system clipboard as plain text and returns whether the clipboard service
 * was available. PatchProxy.proxy runs first, and when its result reports isSupported, that result
 * is returned instead of running the body.
 */
package com.bytedance.lifeservice.crm.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.RemoteException
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ClipboardUtil {
    @JvmField
    var redirector: ChangeQuickRedirect? = null

    @Throws(RemoteException::class)
    fun copyToClipboard(text: String?, context: Context): Boolean {
        val result = PatchProxy.proxy(arrayOf(text, context), this, redirector, false, 7953)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                ?: return false
        // The same text is used as both the clip label and its content.
        val clip: ClipData = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
        return true
    }
}
