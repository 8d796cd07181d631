/*
 * Wraps the base file selection helper so that its result reaches the bridge callback on the main
 * thread. The Ref holder is shared with the code that creates this helper. Its element must be a
 * non-null Activity when a result arrives, because onSuccess and onFailure cast it and post
 * through runOnUiThread. The static notify helpers then pass the data, or the code and message, to
 * the callback unchanged.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.depend

import android.app.Activity
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant.BDXFileSelectionMethodHelper
import com.bytedance.sdk.xbridge.cn.runtime.depend.IChooseMediaResultCallback
import com.bytedance.sdk.xbridge.cn.runtime.model.f
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class FileSelectionHelper constructor(
    activity: Ref.ObjectRef<Activity>,
    callback: IChooseMediaResultCallback,
    context: WeakReference<Context>
) : BDXFileSelectionMethodHelper(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun notifySuccess(callback: IChooseMediaResultCallback, data: f) {
            if (PatchProxy.proxy(arrayOf<Any?>(callback, data), null, changeQuickRedirect, true, 3712).isSupported) return
            callback.onSuccess(data)
        }

        private fun notifyFailure(callback: IChooseMediaResultCallback, code: Int, msg: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(callback, code, msg), null, changeQuickRedirect, true, 3713).isSupported) return
            callback.onFailure(code, msg)
        }
    }

    /**
     * The holder is kept rather than its value, so the activity is read only when a result is
     * delivered.
     */
    private val ref = activity
    private val callback = callback

    /**
     * Every callback from the base helper is re-posted, so the bridge callback never runs on the
     * thread that produced the result.
     */
    override fun onSuccess(data: f) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 3715).isSupported) return

        (ref.element as Activity).runOnUiThread { notifySuccess(callback, data) }
    }

    override fun onFailure(code: Int, msg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(code, msg), this, changeQuickRedirect, false, 3714).isSupported) return

        (ref.element as Activity).runOnUiThread { notifyFailure(callback, code, msg) }
    }
}
