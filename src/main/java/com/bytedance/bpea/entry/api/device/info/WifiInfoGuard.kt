/*
 * Puts a cert check in front of each WifiInfo field read. Each public method passes the cert, the
 * "deviceInfo" tag and its own entry name to EntryCertChecker.checkBPEAEntryCert, then does the
 * read inside run, so the field is touched only after the check returns. If the check throws
 * BPEAException, the read never happens. Only the MAC address read goes through a static hook,
 * which can replace its result.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult

class WifiInfoGuard {
    companion object {
        /**
         * The run block's value becomes the method's return value. The block ignores what the
         * check returns and only supplies the read.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getMacAddress(info: WifiInfo, cert: Cert): String? = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"), "deviceInfo_wifiInfo_getMacAddress").run {
            readMacAddress(info)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSSID(info: WifiInfo, cert: Cert): String? = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"), "deviceInfo_wifiInfo_getSSID").run {
            info.ssid
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getBSSID(info: WifiInfo, cert: Cert): String? = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"), "deviceInfo_wifiInfo_getBSSID").run {
            info.bssid
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getIpAddress(info: WifiInfo, cert: Cert): Int = EntryCertChecker.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"), "deviceInfo_wifiInfo_getIpAddress").run {
            info.ipAddress
        }

        // Reads the MAC address through the static hook, which may supply the result in place of the real call
        @Throws(BPEAException::class)
        private fun readMacAddress(info: WifiInfo): String? {
            val callBuilder = HookBuilder()
            val paramList = arrayOf<Any>()
            val config = HookConfig(false, "()Ljava/lang/String;")
            // preInvoke gets the same id, owner, method name, receiver and empty argument array as
            // both postInvoke calls. The descriptor describes a no-argument method returning
            // String.
            val result: HookResult = callBuilder.preInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", info, paramList, "java.lang.String", config)
            if (result.isIntercepted()) {
                // On interception the real getter is skipped: postInvoke gets a null result and
                // false, and the hook's value is returned.
                callBuilder.postInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", info, paramList, null, config, false)
                return result.interceptedResult() as String?
            }
            val ret = info.macAddress
            // On the normal path postInvoke sees the real value, with the flag set to true.
            callBuilder.postInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", info, paramList, ret, config, true)
            return ret
        }
    }
}
