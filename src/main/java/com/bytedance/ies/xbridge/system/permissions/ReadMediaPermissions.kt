/*
 * Picks the storage-read permissions to request. The device and the app's targetSdkVersion must
 * both be 33 or higher to get the two media permissions.
 */
package com.bytedance.ies.xbridge.system.permissions

import android.content.Context
import android.os.Build

object ReadMediaPermissions {
    public fun getReadPermissions(context: Context): List<String> {
        val sdkInt = Build.VERSION.SDK_INT
        val targetVersion: Int = context.getApplicationInfo().targetSdkVersion
        // For example, a device on 34 running an app that targets 32 still gets
        // READ_EXTERNAL_STORAGE.
        return if (sdkInt >= 33 && targetVersion >= 33) {
            listOf(
                *arrayOf<String>(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO"
                )
            )
        } else {
            listOf("android.permission.READ_EXTERNAL_STORAGE")
        }
    }
}
