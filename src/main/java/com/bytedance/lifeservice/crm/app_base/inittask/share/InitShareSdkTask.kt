/*
 * Initializes the share SDK in two stages. run calls initShareSdk, which passes the application to
 * a_2.a and registers a lambda with AppLog.a. Each time that lambda runs, onAppLogEvent calls
 * registerShareSdk, which hands the prebuilt shareConfig to the SDK only once AppLog has a
 * non-empty device id. shareConfig is built once in the companion from the helper classes in this
 * package and is the same object that getShareConfig returns.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import android.app.Application
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ug.sdk.share.api.b.u

class InitShareSdkTask : InitTask() {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        /**
         * Built once when the companion is first used; getShareConfig and registerShareSdk both
         * use this same instance.
         */
        private val shareConfig: u = u.Builder()
            .a(ShareHostInfoImpl())
            .a(WechatShareExtras())
            .a(ImageShareDownloader())
            .a(ShareApiImpl())
            .a(PermissionShareHandler())
            .a(TopActivityProvider())
            .a(ShareDownloadConfigImpl())
            .a(true)
            .build()

        /**
         * Returns the hotfix result if one handles the call, otherwise the shared shareConfig.
         */
        fun getShareConfig(): u {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1035)
            return if (result.isSupported) {
                result.result as u
            } else shareConfig
        }

        /**
         * text, number and flag reach only the hotfix proxy; on the normal path they are ignored
         * and registerShareSdk runs on thisRef each time AppLog invokes the lambda.
         */
        private fun onAppLogEvent(thisRef: InitShareSdkTask, text: String?, number: Long, flag: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(thisRef, text, number, (if (flag) 1 else 0).toByte()),
                    null,
                    quickRedirect,
                    true,
                    1039
                ).isSupported) {
                return
            }
            thisRef.registerShareSdk()
        }

    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1036).isSupported) {
            return
        }
        LsLog.info("InitTask", "initShareSdkTask start")
        // The measured time covers initShareSdk only, not registerShareSdk, which runs whenever
        // the AppLog lambda fires.
        val startTime = System.currentTimeMillis()
        initShareSdk()
        val page = "InitTask"
        val duration = System.currentTimeMillis() - startTime
        LsLog.info(
            page,
            "initShareSdkTask end, time=" + duration + ""
        )
    }

    private fun initShareSdk() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1038).isSupported) {
            return
        }
        com.bytedance.ug.sdk.share.a_2.a(AppContextManager.getApplicationContext() as Application)
        // The lambda captures this task, so registration is tied to the lambda's invocation
        // instead of happening inside run.
        AppLog.a { text, number, flag ->
            onAppLogEvent(this, text, number, flag)
        }
    }

    private fun registerShareSdk() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1037).isSupported) {
            return
        }
        val aid = AppLog.getDid()
        // Without a device id, registration is skipped and logged; it runs again only if the
        // AppLog lambda is invoked again.
        if (aid.isNullOrEmpty()) {
            Log.i("ShareSdk", "empty did")
            LsLog.error(
                "initShareSdkTask",
                "empty did"
            )
            return
        }
        val applicationContext = AppContextManager.getApplicationContext() as Application
        // This call comes before the SDK receives shareConfig on the next line; keep that order
        // when editing.
        com.bytedance.ug.sdk.share.impl.d.a_2.a()
        com.bytedance.ug.sdk.share.a_2.a(applicationContext, shareConfig)
    }
}
