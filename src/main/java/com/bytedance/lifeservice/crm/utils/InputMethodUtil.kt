/*
 * Hides the soft keyboard of an EditText through the system InputMethodManager. hideSoftKeyboard
 * gets the manager from getInputMethodManager, so a proxied result for that call also changes
 * which manager hideSoftKeyboard uses. Each method first passes its arguments to PatchProxy.proxy
 * and skips its body when the result reports isSupported.
 */
package com.bytedance.lifeservice.crm.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog

object InputMethodUtil {
    @JvmField
    var redirector: ChangeQuickRedirect? = null

    fun hideSoftKeyboard(editText: EditText, context: Context) {
        val result = PatchProxy.proxy(arrayOf(editText, context), this, redirector, false, 8015)
        if (result.isSupported) {
            return
        }
        LsLog.debug("tma_InputMethodUtil", "hideSoftKeyboard ")
        val imm: InputMethodManager = getInputMethodManager(context)
        // The view's window token selects the window whose input is closed; 0 passes no extra
        // flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
    }

    fun getInputMethodManager(context: Context): InputMethodManager {
        val result = PatchProxy.proxy(arrayOf(context), this, redirector, false, 8016)
        if (result.isSupported) {
            return result.result as InputMethodManager
        }
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
