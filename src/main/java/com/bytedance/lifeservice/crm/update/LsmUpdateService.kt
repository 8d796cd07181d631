/*
 * Adapts IUpdateService to the update SDK's UpdateService, which is fetched from ServiceManager on
 * first use and then reused by every call except installApk. Most methods forward their arguments
 * unchanged. setUpdateDialog decides which dialog slot gets a CustomUpdateDialog, showUpdateDialog
 * drops requests for finishing activities, and isCanUpdate rejects main-thread calls in local test
 * builds. The cached service is the only state kept.
 */
package com.bytedance.lifeservice.crm.update

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.bytedance.lifeservice.crm.update.dialog.CustomUpdateDialog
import com.bytedance.lifeservice.crm.update.service.IUpdateService
import com.bytedance.lifeservice.crm.utils.LocalTestUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.update.UpdateService
import com.ss.android.update.UpdateCheckDialog
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdateListener
import com.ss.android.update.UpdateMainDialog
import java.io.File

class LsmUpdateService : IUpdateService {

    /**
     * Resolved lazily, so ServiceManager is not queried until the first forwarded call. Kotlin's
     * default synchronized lazy computes the value once, even when several threads make that first
     * call at the same time.
     */
    private val mUpdateServiceDelegate = lazy {
        ServiceManager.getService(UpdateService::class.java)
    }

    private val mUpdateService: UpdateService
        get() = mUpdateServiceDelegate.value

    private val TAG = "LsmUpdateService"

    override fun isCanUpdate(isForce: Boolean): Boolean {
        // In local test builds, reject calls made on the main thread
        if (LocalTestUtils.isLocalTest() && Thread.currentThread() === Looper.getMainLooper().thread) {
            throw IllegalThreadStateException("only use in sub thread")
        }
        return mUpdateService.isCanUpdate(isForce)
    }

    override fun setUpdateDialog(activity: Activity, type: Int) {
        // Type 1 installs the dialog as the check dialog and passes null for the main dialog, and
        // type 2 does the reverse. Any other type leaves the service untouched. Each cast throws
        // ClassCastException unless CustomUpdateDialog is assignable to the targeted dialog type.
        when (type) {
            1 -> {
                mUpdateService.setCustomUpdateDialog(
                    CustomUpdateDialog(activity, type) as UpdateCheckDialog, null
                )
            }
            2 -> {
                mUpdateService.setCustomUpdateDialog(null,
                    CustomUpdateDialog(activity, type) as UpdateMainDialog)
            }
            else -> {
            }
        }
    }

    override fun showUpdateDialog(
        activity: Activity,
        type: Int,
        isForce: Boolean,
        event: String,
        label: String
    ) {
        // A finishing activity can no longer host a new dialog, so the request is dropped silently
        // instead of being forwarded.
        if (activity.isFinishing) return
        mUpdateService.showUpdateDialog(type, activity, isForce, event, label)
    }

    override fun checkUpdate(type: Int, listener: UpdateListener?, isForce: Boolean) {
        mUpdateService.checkUpdate(
            type,
            listener,
            isForce
        )
    }

    override fun isUpdating(): Boolean {
        return mUpdateService.isUpdating()
    }

    override fun getUpdateReadyApk(): File? {
        return mUpdateService.getUpdateReadyApk()
    }

    override fun cancelNotifyReady() {
        mUpdateService.cancelNotifyReady()
    }

    /**
     * Installation goes through the SDK's UpdateHelper directly instead of the lazily obtained
     * update service.
     */
    override fun installApk(context: Context, apkFile: File, ) {
        UpdateHelper.getInstance().installFile(context, apkFile)
    }

    override fun removeUpdateListener(listener: UpdateListener) {
        // Forwards to the SDK method under its different name, removeUpdateStatusListener.
        mUpdateService.removeUpdateStatusListener(listener)
    }
}
