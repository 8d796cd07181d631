/*
 * Handles the bridge's choose-media request. Requests whose b() value is "custom_camera" or
 * "custom_album" go to the media handler of the host's ILsCrossPlatformDepend service. All other
 * requests go to a FileSelectionHelper built around the activity taken from h.a(context). If that
 * activity is finishing or destroyed and is a BulletPage, the live top BulletPage replaces it
 * before the helper is built, so both the Ref and the weak reference point at the replacement.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.depend

import android.app.Activity
import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.page.BulletPage
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.sdk.xbridge.cn.runtime.depend.IChooseMediaResultCallback
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostMediaDepend
import com.bytedance.sdk.xbridge.cn.runtime.model.e
import com.ss.android.ugc.aweme.base.utils.h
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class HostMediaDepend : IHostMediaDepend {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handleJsInvoke(context: Context, params: e, callback: IChooseMediaResultCallback) {
        if (PatchProxy.proxy(arrayOf(context, params, callback), this, changeQuickRedirect, false, 3717).isSupported) {
            return
        }
        if (params.b() == "custom_camera" || params.b() == "custom_album") {
            ServiceManager.get().getService(ILsCrossPlatformDepend::class.java).hostMediaDepend.handleJsInvoke(context, params, callback)
        } else {
            val activity = Ref.ObjectRef<Activity>()
            activity.element = h.a(context)

            // The !! requires h.a to yield an Activity; a null result throws here.
            // findValidActivity returns null when no replacement applies, which leaves the
            // original activity in place.
            findValidActivity(activity.element!!)?.let { activity.element = it }
            val fileSelectionHelper = FileSelectionHelper(activity, callback, WeakReference(activity.element))
            fileSelectionHelper.chooseMedia(params)
        }
    }

    // A closing bullet page is replaced by the live top bullet page, if there is one
    private fun findValidActivity(activity: Activity): Activity? {
        val patchResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 3716)
        return when {
            patchResult.isSupported -> patchResult.result as Activity?
            activity.isFinishing || activity.isDestroyed -> when (activity) {
                is BulletPage -> {
                    val top = ActivityStack2.getLiveTopActivity()
                    // Only a top activity that is itself a live BulletPage is accepted; otherwise
                    // null keeps the closing page.
                    if (top is BulletPage && !top.isFinishing && !top.isDestroyed) top else null
                }
                else -> null
            }
            else -> null
        }
    }
}
