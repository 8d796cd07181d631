/*
 * Logs each Bullet container load start, success and failure for MainPageActivity under its tag,
 * and on a load start clears the activity's renderProcessGone flag, so the new page is not treated
 * as one whose renderer died.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.net.Uri
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.IBulletLifeCycleListener
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.lifeservice.crm.utils.log.LsLog

class BulletLifeCycleListener(
        private val activity: MainPageActivity
) : IBulletLifeCycleListener.Base() {
    override fun onLoadStart(uri: Uri, container: IBulletContainer?) {
        super.onLoadStart(uri, container)
        LsLog.info("MainPageActivity", "onLoadStart, uri:$uri")
        // Setting false rather than leaving null marks that a load has begun; handleVisible
        // reloads only while the flag is true.
        activity.renderProcessGone = false
    }

    override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {
        super.onLoadUriSuccess(uri, kitView)
        LsLog.info("MainPageActivity", "onLoadUriSuccess, uri:$uri")
    }

    override fun onLoadFail(uri: Uri, e: Throwable) {
        super.onLoadFail(uri, e)
        LsLog.error("MainPageActivity", "onLoadFail, uri:$uri, e:$e")
    }

}
