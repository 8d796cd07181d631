/*
 * Answers two separate questions about a local test mode. The first is whether "local_test" is
 * stored in shared preferences under SharedPrefsHelper.getKey(). The second is whether the channel
 * from AppInfoManager equals that same string. Both are static and pass a null receiver to
 * PatchProxy.proxy.
 */
package com.bytedance.lifeservice.crm.utils

import android.content.Context
import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager

object LocalTestUtils {
    @JvmField
    var redirector: ChangeQuickRedirect? = null

    private const val LOCAL_TEST_VALUE: String = "local_test"

    @JvmStatic
    fun isLocalTestSaved(context: Context): Boolean {
        val result = PatchProxy.proxy(arrayOf(context), null, redirector, true, 7950)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val value: String =
            SharedPrefsHelper.getPrefs(context).getString(SharedPrefsHelper.getKey(), "")
        return LOCAL_TEST_VALUE == value
    }

    @JvmStatic
    fun isLocalTest(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), null, redirector, true, 7951)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // TextUtils.equals returns false for a null channel compared with the literal, so a
        // missing channel counts as not local test.
        return TextUtils.equals(AppInfoManager.getChannel(), "local_test")
    }
}
