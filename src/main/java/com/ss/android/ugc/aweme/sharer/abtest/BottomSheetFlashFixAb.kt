/*
 * Exposes the boolean A/B setting that ABManager reads for this object's key, cached after the
 * first read.
 */
package com.ss.android.ugc.aweme.sharer.abtest

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("im_bottom_sheet_dialog_flash_fix")
object BottomSheetFlashFixAb {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Evaluated once, so a proxy result at that moment is cached just as the ABManager value would
     * be.
     */
    private val enabledLazy by lazy {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 35883)
        if (result.isSupported) {
            return@lazy result.result as Boolean
        }
        return@lazy ABManager.getInstance().getBooleanValue(BottomSheetFlashFixAb::class.java)
    }

    val isEnabled: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 35884)
            // Each read asks the proxy first and otherwise falls back to the cached value.
            return (if (result.isSupported) result.result else this.enabledLazy) as Boolean
        }
}
