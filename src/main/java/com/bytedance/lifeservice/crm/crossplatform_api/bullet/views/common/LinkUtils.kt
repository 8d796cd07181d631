/*
 * Link helpers that Java can call statically. openUrl sends a URL to any app that handles
 * ACTION_VIEW, copyLink puts a link on the clipboard and shows a toast, and isUrl checks a string
 * against scheme prefixes and then the platform's web URL pattern. openUrl and copyLink return
 * without doing anything when the link is empty or null.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.android.ClipboardCompat
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.crossplatform_api.R
import kotlin.jvm.JvmStatic

object LinkUtils {

    @JvmField
    var redirect: ChangeQuickRedirect? = null

    /**
     * 打开链接
     */
    @JvmStatic
    fun openUrl(activity: Activity?, url: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, url), null, redirect, true, 2351).isSupported) {
            return
        }
        if (StringUtils.isEmpty(url)) {
            return
        }

        // Any exception from parsing or launching, such as ActivityNotFoundException, is printed
        // and swallowed; a null activity skips the launch.
        try {
            val intent = Intent()
            intent.data = Uri.parse(url)
            intent.action = Intent.ACTION_VIEW
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 复制链接
     */
    @JvmStatic
    fun copyLink(activity: Activity?, link: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, link), null, redirect, true, 2352).isSupported) {
            return
        }
        if (StringUtils.isEmpty(link)) {
            return
        }
        // The clip has an empty label, and the toast is shown after every non-empty link.
        ClipboardCompat.setText(activity, "", link)
        UIUtils.displayToastWithIcon(
            activity, R.drawable.doneicon_popup_textpage, R.string.toast_copylink_success
        )
    }

    @JvmStatic
    fun isUrl(url: CharSequence?): Boolean {
        val redirector = PatchProxy.proxy(
            arrayOf<Any?>(url), null, redirect, true, 2353
        )
        if (redirector.isSupported) {
            return redirector.result as Boolean
        }
        // A null input becomes an empty string, which matches no prefix and so goes to the pattern
        // check.
        val curUrl = url?.toString() ?: ""
        return if (curUrl.startsWith("http") || curUrl.startsWith("https") || curUrl.startsWith("about:")) {
            true
        } else {
            Patterns.WEB_URL.matcher(curUrl).matches()
        }
    }
}
