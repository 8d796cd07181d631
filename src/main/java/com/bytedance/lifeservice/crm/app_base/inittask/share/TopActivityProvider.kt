/*
 * Supplies the share SDK with the current top Activity from ActivityStack2.getLiveTopActivity,
 * unless the hotfix proxy returns one first.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.ug.sdk.share.api.b.j

class TopActivityProvider : j {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(): Activity {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1065)
        return if (result.isSupported) {
            result.result as Activity
        } else ActivityStack2.getLiveTopActivity()
    }
}
