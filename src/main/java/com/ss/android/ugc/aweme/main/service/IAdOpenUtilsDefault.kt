/*
 * Implements IAdOpenUtils without doing any ad work of its own. Each call hands its arguments to
 * PatchProxy with the shared changeQuickRedirect field. Only a supported proxy result can change
 * the outcome.
 */
package com.ss.android.ugc.aweme.main.service

import android.content.Context

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * 广告相关工具类
 */
class IAdOpenUtilsDefault : IAdOpenUtils {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This body never invokes logFunction, so no success flag is reported from here.
     */
    override fun pendingDeepLinkLog(logFunction: (success: Boolean) -> Unit) {
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(
                logFunction
            ),
            this,
            changeQuickRedirect,
            false,
            32074
        )
        if (patchProxy.isSupported) {
            return
        }
    }

    override fun openAdOpenUrl(context: Context, openUrl: String, isAutoStart: Boolean): Boolean {
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(
                context,
                openUrl,
                (if (isAutoStart) 1 else 0).toByte()
            ),
            this,
            changeQuickRedirect,
            false,
            32073
        )
        // Without a supported proxy result, the URL is not opened and false is returned.
        return if (patchProxy.isSupported) {
            patchProxy.result as Boolean
        } else false
    }
}
