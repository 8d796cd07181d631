/*
 * Each container carries its own TimingRecord and a flag that the load listener clears on success.
 * Callers can thus tell a page that was shown from one that was left while loading or after a
 * failed load.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet

import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import com.bytedance.ies.bullet.service.base.IKitViewService
import com.bytedance.ies.bullet.ui.common.BulletContainerView
import com.bytedance.lifeservice.crm.crossplatform_api.utils.TimingRecord

/**
 * The container view the app's pages are loaded in. It hands its page host a [TimingRecord] for the
 * page's enter timing, and knows whether the page was left before it ever showed.
 */
class LsBulletContainerView(context: Context) : BulletContainerView(context) {
    /** When the tab was clicked (a preloaded page's container was made before that). */
    var containerInitTimestamp: Long = -1
        private set
    /**
     * Defaults to false until setUsePreload is called; containerInitTimestamp stays -1 until it is
     * set.
     */
    var usePreload: Boolean = false
        private set

    /** True until a load of this container succeeds. */
    var isLeaveWithoutAppear: Boolean = true
        private set

    init {
        // Registered in the constructor, so the record is in the factory before any load begins.
        providerFactory.registerHolder(TimingRecord::class.java, TimingRecord())
        addLifeCycleListener(object : IBulletLifeCycle {
            override fun onLoadUriSuccess(uri: Uri, kitView: IKitViewService?) {
                isLeaveWithoutAppear = false
            }
        })
    }

    fun setContainerInitTimestamp(timestamp: Long) {
        containerInitTimestamp = timestamp
    }

    fun setUsePreload(usePreload: Boolean) {
        this.usePreload = usePreload
    }
}
