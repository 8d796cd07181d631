/*
 * Sets up Npth crash collection for the current process. initNpth returns early when
 * AppRuntimeState.channel contains ":sandboxed_process". Otherwise it sets the process name and
 * calls Npth.init with a new NpthCommonParams. Only in local test builds does it also register a
 * callback for all crash types. That callback runs showCrashHint, which logs the detail and starts
 * CrashHintActivity in a new, cleared task. NpthCommonParams answers patch info, user id, device
 * id, session id and common params by reading the services and AppInfoManager on every call.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.bytedance.crash.CrashType
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.Npth
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_shell.platformability.frankie.IFrankieService
import com.bytedance.lifeservice.crm.uikit.crash.CrashHintActivity
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

/**
 *  InitNpthTask 堆栈收集
 */
class InitNpthTask : InitTask() {
    /**
     * quickRedirect also guards the static showCrashHint. That guard passes null as the instance
     * and true as the static flag.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
        /**
         * The crash detail reaches CrashHintActivity as the "crashInfo" extra. A null detail is
         * logged as "null" and stored as a null extra.
         */
        private fun showCrashHint(type: CrashType, crashDetail: String?, thread: Thread?) {
            if (PatchProxy.proxy(arrayOf(type, crashDetail, thread), null, InitNpthTask.quickRedirect, true, 971)
                    .isSupported
            ) return

            val context = AppRuntimeState.context

            LsLog.error("InitNpthTask", "crash:$crashDetail")
            val intent = Intent()
            intent.putExtra("crashInfo", crashDetail)
            // NEW_TASK allows startActivity from a non-Activity context. Combined with CLEAR_TASK,
            // it clears the target task so CrashHintActivity starts alone in it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.component = ComponentName(context, CrashHintActivity::class.java)
            //错误提示弹框开启新的 Activity 展示详情
            context.startActivity(intent)
        }
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitNpthTask.quickRedirect, false, 968).isSupported) return

        LsLog.info("InitTask", "InitNpthTask start")
        val start = System.currentTimeMillis()
        initNpth()
        val end = System.currentTimeMillis()
        LsLog.info("InitTask", "InitNpthTask end, time=${end - start} ms")
    }

    private fun initNpth() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitNpthTask.quickRedirect, false, 970).isSupported) return
        // A null channel makes the comparison false, so setup continues. Only a channel containing
        // the marker returns early, e.g. "app:sandboxed_process0".
        if (AppRuntimeState.channel?.contains(":sandboxed_process") == true) {
            return
        }
        // The same channel value is given to Npth as the process name before init is called.
        Npth.setCurProcessName(AppRuntimeState.channel)
        // 参数2 CommonParams 基础信息
        Npth.init(AppRuntimeState.context, NpthCommonParams(), true, true, true)
        // The crash callback, and with it the hint screen, exists only when isLocalTest() is true.
        if (LocalTestUtils.isLocalTest()) {
            // 注册crash回调
            registerCrashCallback()
        }
    }

    private fun registerCrashCallback() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, InitNpthTask.quickRedirect, false, 969).isSupported) return

        // CrashType.ALL attaches the lambda to every crash type Npth reports.
        Npth.registerCrashCallback({ crashType, crashDetail, throwable ->
            showCrashHint(crashType, crashDetail, throwable)
        }, CrashType.ALL)
    }

    /**
     * Every getter reads its source again on each call and caches nothing.
     */
    class NpthCommonParams : ICommonParams {
        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }

        override fun getPatchInfo(): MutableList<String>? {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, NpthCommonParams.quickRedirect, false, 966);
            if (proxyResult.isSupported) {
                return proxyResult.result as MutableList<String>?
            }
            // With no IFrankieService registered, patch info is null.
            val mFrankieService = ServiceManager.getService(IFrankieService::class.java) ?: return null
            return mFrankieService.getPatchInfo()
        }

        override fun getUserId(): Long {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, NpthCommonParams.quickRedirect, false, 967);
            if (proxyResult.isSupported) return proxyResult.result as Long

            // The user id stays 0 when the tracker service is missing, its userId is empty, or
            // toLong fails. For example, "12345" gives 12345, while "abc" gives 0.
            var sslUid: Long = 0
            val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            if (bdTrackerService != null) {
                val value = bdTrackerService.userId
                if (!TextUtils.isEmpty(value)) {
                    sslUid = try {
                        value.toLong()
                    } catch (e: NumberFormatException) {
                        0
                    }
                }
            }
            return sslUid
        }

        override fun getDeviceId(): String? {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, NpthCommonParams.quickRedirect, false, 965)
            if (proxyResult.isSupported) return proxyResult.result as String?

            val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
                ?: return null
            // Returns null when no tracker service is found; otherwise returns its deviceId
            // unchanged.
            return bdTrackerService.deviceId
        }

        override fun getCommonParams(): MutableMap<String, Any>? {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, NpthCommonParams.quickRedirect, false, 963)
            if (proxyResult.isSupported) return proxyResult.result as MutableMap<String, Any>?

            val map = LinkedHashMap<String, Any>()
            //应用aid
            map["aid"] = AppInfoManager.getAppId()
            //渠道
            map["channel"] = AppInfoManager.getChannel()
            // The value for lastCommitId is a fixed literal rather than one read from
            // AppInfoManager.
            map["lastCommitId"] = "fill"
            //应用可见版本号
            map["app_version"] = AppInfoManager.getVersionName() ?: ""
            //应用内部版本号
            map["version_code"] = AppInfoManager.getVersionCode()
            // update_version_code is stored as a String, while version_code keeps whatever type
            // getVersionCode returns. app_version above becomes "" when the version name is null.
            map["update_version_code"] = AppInfoManager.getUpdateVersionCode().toString()
            // A new LinkedHashMap is built on each call, so the entries keep insertion order: aid,
            // channel, lastCommitId, app_version, version_code, update_version_code.
            return map
        }

        /**
         * Plugin info is always null, and unlike the other overrides this one has no PatchProxy
         * guard.
         */
        override fun getPluginInfo(): MutableMap<String, Int>? = null

        override fun getSessionId(): String? {
            val proxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, NpthCommonParams.quickRedirect, false, 964)
            if (proxyResult.isSupported) return proxyResult.result as String?

            val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            // Returns the tracker service's current session id, or null when the service is
            // missing.
            if (bdTrackerService != null) {
                return bdTrackerService.getSessionId()
            }
            return null
        }
    }
}
