/*
 * Hands the update SDK a configuration object that is assembled once, when the instance is
 * created, from the app context, an icon resource, a fileprovider authority string, a strategy
 * object, a forced-exit callback, a flag and the device id. The device id is read only at
 * construction, so later changes to it are not picked up. Each call to getUpdateConfig finishes
 * that same stored object with c(null).a().
 */
package com.bytedance.lifeservice.crm.update.config

import com.bytedance.lifeservice.crm.uikit.ToastHelper
import com.bytedance.lifeservice.crm.update.R
import com.bytedance.lifeservice.crm.utils.AppExitHelper
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.app.LsAppCommonContext
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.aa
import com.ss.android.update.h
import com.ss.android.update.p

class IUpdateConfigImpl : IUpdateConfig {
    private val KILL_APP_WHEN_USER_CANCEL_FORCE_UPDATE_DURATION: Long = 1000

    private var mUpdateStrategyInfo = aa().apply {
        d = 1
        c = true
    }

    /**
     * When invoked with a context, shows the force-update hint and exits the app 1000 ms later,
     * which leaves the toast on screen briefly before the process ends.
     */
    private val mUpdateForceExit = h { ctx ->
        ToastHelper.showToast(ctx, R.string.force_update_hint)
        AppExitHelper.exitAppDelayed(ctx, KILL_APP_WHEN_USER_CANCEL_FORCE_UPDATE_DURATION)
    }

    private val mUpdateConfigBuilder = p.a_2().apply {
        a(LsAppCommonContext())
        a(R.mipmap.lsm_notification_icon)
        a("com.bytedance.lifeservice.crm.fileprovider")
        a(mUpdateStrategyInfo)
        a(mUpdateForceExit)
        a(true)
        b(AppInfoManager.getAppLogDeviceId())
    }

    override fun getUpdateConfig(): p {
        return mUpdateConfigBuilder.c(null).a()
    }

    companion object {
        private const val TAG = "IUpdateConfigImpl"
    }

}
