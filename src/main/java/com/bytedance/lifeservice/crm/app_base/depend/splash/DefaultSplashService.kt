/*
 * Stands in as an ISplashService that has no splash screen: it reports no splash class, treats no
 * activity as a splash and does nothing when asked to start one.
 */
package com.bytedance.lifeservice.crm.app_base.depend.splash

import android.app.Activity
import android.content.Context

class DefaultSplashService : ISplashService {
    override fun getSplashActivityClass(): Any? {
        return null
    }

    override fun isSplashActivity(activity: Activity): Boolean {
        return false
    }

    override fun startActivity(context: Context) {

    }

}
