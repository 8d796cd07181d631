/*
 * Sends the flow's debug and error lines to logcat under one tag; @JvmStatic lets Java call both
 * without going through INSTANCE.
 */
package com.bytedance.ies.ezpermission.log

import android.util.Log

/**
 * The permission flow's log: each step of a request writes what it holds to logcat.
 */
object PermissionLogger {
    private const val TAG = "EzPermission"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
