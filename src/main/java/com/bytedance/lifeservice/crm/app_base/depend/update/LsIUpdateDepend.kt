/*
 * Answers the update module's splash check by asking whichever ISplashService the ServiceManager
 * returns, so the result follows that registered implementation.
 */
package com.bytedance.lifeservice.crm.app_base.depend.update

import android.app.Activity
import com.bytedance.lifeservice.crm.app_base.depend.splash.ISplashService
import com.bytedance.lifeservice.crm.update.service.ILsUpdateDepend
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LsIUpdateDepend : ILsUpdateDepend {
    /**
     * With DefaultSplashService registered, this is always false.
     */
    override fun isSplashActivity(activity: Activity): Boolean =
        ServiceManager.get().getService(ISplashService::class.java)
            .isSplashActivity(activity)
}
