/*
 * Keeps one listener for the whole process; the synchronized getter creates it and registers it on
 * the first call.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.text.TextUtils
import com.bytedance.lifeservice.crm.utils.tracker.DataListener
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

/**
 * Hands the tracker's device and install ids to the account SDK: the ids known now at once, later
 * ones through a listener registered with the tracker service on first use.
 */
object AccountInitHelper {
    private var deviceConfigListener: DataListener? = null

    @JvmStatic
    @Synchronized
    fun getDeviceConfigListener(): DataListener {
        // Later calls return here, so the tracker lookup, the first push of ids and the
        // registration happen only once.
        deviceConfigListener?.let { return it }
        val listener = DataListener { deviceId, installId -> com.ss.android.account.d.a().a(deviceId, installId) }
        deviceConfigListener = listener
        val tracker = ServiceManager.getService(IBdtrackerService::class.java)
        if (tracker != null) {
            // Ids are pushed at once only when a device id already exists; an empty one waits for
            // the tracker's callback.
            if (!TextUtils.isEmpty(tracker.deviceId)) {
                listener.onData(tracker.deviceId, tracker.installId)
            }
            tracker.registerDataListener(listener)
        }
        return listener
    }
}
