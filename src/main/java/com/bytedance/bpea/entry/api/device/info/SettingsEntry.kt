/*
 * Gates the Android ID lookup behind a certificate check. getAndroidId passes getAndroidIdUnsafe
 * to safeCall, and the unsafe variant checks under GET_ANDROID_ID before reading the setting.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.Context
import android.provider.Settings

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class SettingsEntry {

    companion object {
        const val GET_ANDROID_ID = "deviceInfo_settings_getAndroidId"

        @JvmStatic
        fun getAndroidId(context: Context, cert: Cert?): String? =
                safeCall("") { getAndroidIdUnsafe(context, cert) }

        /**
         * Warning: Please make sure you know what you corresponding underlying transmission permission is
         */
        @Throws(BPEAException::class)
        @JvmStatic
        fun getAndroidIdUnsafe(context: Context, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ANDROID_ID)
            // Looks up the Settings.Secure.ANDROID_ID key via Settings.System.getString on the
            // context's content resolver. The lookup is reached only after the check above returns
            // normally.
            return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }
}
