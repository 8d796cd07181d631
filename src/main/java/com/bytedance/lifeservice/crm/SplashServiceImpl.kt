/*
 * Implements the splash service by delegating to SplashActivity: it starts it through its start
 * helper, recognises instances of it and returns its Java class.
 */
package com.bytedance.lifeservice.crm

import android.app.Activity
import android.content.Context
import com.bytedance.lifeservice.crm.app_base.depend.splash.ISplashService

class SplashServiceImpl : ISplashService {

    override fun startActivity(context: Context) {
        SplashActivity.start(context)
    }

    override fun isSplashActivity(activity: Activity): Boolean {
        return activity is SplashActivity
    }

    override fun getSplashActivityClass(): Any = SplashActivity::class.java
}
