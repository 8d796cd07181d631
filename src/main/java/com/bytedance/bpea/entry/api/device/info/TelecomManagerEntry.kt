/*
 * Applies the same two-step guard to TelecomManager. Each Unsafe extension runs
 * EntryCertChecker.checkBPEAEntryCert with the "deviceInfo" tag and its own key, such as
 * "deviceInfo_telecomManager_isInCall", before touching the platform. Each plain extension wraps
 * the Unsafe one in safeCall, falling back to null, false or Unit on any throwable.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

class TelecomManagerEntry {
    companion object {

        private const val PREFIX = "deviceInfo_telecomManager_"
        const val GET_LINE_1_NUMBER = PREFIX + "getLine1Number"
        const val IS_IN_CALL = PREFIX + "isInCall"
        const val IS_IN_MANAGED_CALL = PREFIX + "isInManagedCall"
        const val SHOW_IN_CALL_SCREEN = PREFIX + "showInCallScreen";

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelecomManager.getLine1NumberUnsafe(handle: PhoneAccountHandle?, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_LINE_1_NUMBER
            )
            // The handle may be null and is forwarded as is; with one argument this binds to the
            // platform member rather than to the extension that also takes a cert.
            return getLine1Number(handle)
        }

        @JvmStatic
        fun TelecomManager.getLine1Number(handle: PhoneAccountHandle?, cert: Cert?): String? {
            return safeCall(null) {
                getLine1NumberUnsafe(handle, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelecomManager.isInCallUnsafe(cert: Cert?): Boolean {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                IS_IN_CALL
            )
            return isInCall
        }

        /**
         * False also means no call is in progress, so a rejected check and an idle phone look
         * alike, and the Boolean? result is never null in practice; isInManagedCall below works
         * the same way.
         */
        @JvmStatic
        fun TelecomManager.isInCall(cert: Cert?): Boolean? {
            return safeCall(false) {
                isInCallUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelecomManager.isInManagedCallUnsafe(cert: Cert?): Boolean {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                IS_IN_MANAGED_CALL
            )
            return isInManagedCall
        }

        @JvmStatic
        fun TelecomManager.isInManagedCall(cert: Cert?): Boolean? {
            return safeCall(false) {
                isInManagedCallUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun TelecomManager.showInCallScreenUnsafe(showDialpad: Boolean, cert: Cert?) {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                SHOW_IN_CALL_SCREEN
            )
            showInCallScreen(showDialpad)
        }

        @JvmStatic
        fun TelecomManager.showInCallScreen(showDialpad: Boolean, cert: Cert?) {
            // Unit is the fallback only to fit safeCall's type; if the check or the platform
            // throws, the screen is not shown and only a stack trace is printed.
            return safeCall(Unit) {
                showInCallScreenUnsafe(showDialpad, cert)
            }
        }

    }
}
