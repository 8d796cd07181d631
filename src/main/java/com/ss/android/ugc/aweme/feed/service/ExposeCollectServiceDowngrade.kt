/*
 * Injects no entrance locally: unless PatchProxy returns a supported result, the parent layout is
 * left untouched and homeTag is never invoked.
 */
package com.ss.android.ugc.aweme.feed.service

import android.widget.FrameLayout
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class ExposeCollectServiceDowngrade : IExposeCollectService {
    override fun injectEntrance(parent: FrameLayout, homeTag: () -> String) {
        if (PatchProxy.proxy(arrayOf<Any>(parent, homeTag), this, changeQuickRedirect, false, 29503).isSupported) {
            return
        }
    }
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
