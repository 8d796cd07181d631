/*
 * Puts four TelecomManager calls behind a BPEA entry certificate. Each extension passes the Cert,
 * the "deviceInfo" tag and a call-specific identifier to EntryCertChecker, then calls the platform
 * directly, without the Helios preInvoke used in SubscriptionManagerApi. The Lambda classes in
 * this package call these extensions inside TelecomApi.run.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class TelecomApi {
    companion object {
        @JvmStatic
        fun TelecomManager.getLine1NumberUnsafe(
            accountHandle: PhoneAccountHandle?,
            cert: Cert?
        ): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telecomManager_getLine1Number"
            )
            // accountHandle may be null and is passed straight to the platform.
            return getLine1Number(accountHandle)
        }
        @JvmStatic
        fun TelecomManager.isInCallUnsafe(
            cert: Cert?
        ): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telecomManager_isInCall"
            )
            // This property access calls isInCall() on the receiver, after the check has run.
            return isInCall
        }
        @JvmStatic
        fun TelecomManager.isInManagedCallUnsafe(
            cert: Cert?
        ): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telecomManager_isInManagedCall"
            )
            // This property access calls isInManagedCall() on the receiver, after the check has
            // run.
            return isInManagedCall
        }
        @JvmStatic
        fun TelecomManager.showInCallScreenUnsafe(
            showDialpad: Boolean,
            cert: Cert?
        ) {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telecomManager_showInCallScreen"
            )
            // The return only forwards showInCallScreen's Unit result; the screen is shown only
            // after the certificate check has run.
            return showInCallScreen(showDialpad)
        }

    }
}
