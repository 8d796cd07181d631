/*
 * Default ILsUpdateDepend that treats no activity as a splash activity.
 */
package com.bytedance.lifeservice.crm.update.service

import android.app.Activity

class DefaultIIsSplashActivityDepend: ILsUpdateDepend {
    override fun isSplashActivity(activity: Activity): Boolean {
        return false
    }
}
