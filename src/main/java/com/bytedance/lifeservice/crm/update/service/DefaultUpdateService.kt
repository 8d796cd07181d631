/*
 * No-op IUpdateService in which every query answers false or null and every action does nothing,
 * so callers can run without an update SDK behind them. Because it is internal, it is visible only
 * inside its module.
 */
package com.bytedance.lifeservice.crm.update.service

import android.app.Activity
import android.content.Context
import com.ss.android.update.UpdateListener
import java.io.File

internal class DefaultUpdateService : IUpdateService {
    override fun isCanUpdate(isForce: Boolean): Boolean {
        return false
    }

    override fun setUpdateDialog(activity: Activity, type: Int) {
    }

    override fun showUpdateDialog(
        activity: Activity,
        type: Int,
        isForce: Boolean,
        event: String,
        label: String
    ) {
    }

    override fun checkUpdate(type: Int, listener: UpdateListener?, isForce: Boolean) {
    }

    override fun isUpdating(): Boolean {
        return false
    }

    /**
     * Returning null tells callers that no package is ready to install.
     */
    override fun getUpdateReadyApk(): File? {
        return null
    }

    override fun cancelNotifyReady() {
    }

    override fun installApk(context: Context, apkFile: File) {
    }

    override fun removeUpdateListener(listener: UpdateListener) {
    }
}
