/*
 * Puts TelephonyManager reads and a few actions behind an entry-certificate check, exposed as JVM
 * static methods through the TelephonyApi companion. Each public method reaches
 * EntryCertChecker.instance.checkBPEAEntryCert with its cert, the single scope "deviceInfo" and
 * its own tag. It does so directly, or through its "2" variant for the two SafeCall wrappers, and
 * touches the manager only afterwards, so a check that throws stops the platform call. Device id,
 * IMEI, MEID, SIM serial number, subscriber id and SIM operator go through private helpers that
 * ask the static hook via HookBuilder.preInvoke first and return its substitute when it
 * intercepts. No state is kept between calls.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.PersistableBundle
import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.NetworkScan
import android.telephony.NetworkScanRequest
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import android.telephony.TelephonyScanManager
import android.telephony.emergency.EmergencyNumber

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.helios.statichook.api.HookConfig
import com.bytedance.helios.statichook.api.HookResult

import java.util.concurrent.Executor

class DeviceInfoApi {
    companion object TelephonyApi {
        @JvmStatic
        @Throws(BPEAException::class)
        fun getDeviceId(manager: TelephonyManager, cert: Cert?): String? {
            // The check comes first, so a rejected cert that surfaces as a thrown BPEAException
            // leaves both the hook and the TelephonyManager untouched; every method below repeats
            // this pattern with its own tag.
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getDeviceId")
            // Goes through queryDeviceId rather than manager.deviceId so the static hook sees the
            // read and may replace its result.
            return queryDeviceId(manager)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getDeviceId(manager: TelephonyManager, slot: Int, cert: Cert?): String? {
            // Shares its tag with the no-argument overload, so the checker cannot tell the two
            // apart by tag; the slot is not validated here and reaches the hook and the platform
            // as given.
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getDeviceId")
            return queryDeviceIdForSlot(manager, slot)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSimSerialNumber(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getSimSerialNumber")
            // querySimSerialNumber consults the hook only before the call; unlike queryImei it
            // sends no postInvoke afterwards.
            return querySimSerialNumber(manager)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getImei(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getImei")
            return queryImei(manager)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getImei(manager: TelephonyManager, slot: Int, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getImei")
            // Both IMEI overloads use the same tag and, in their helpers, the same hook id 101601,
            // differing only in method descriptor and extras.
            return queryImeiForSlot(manager, slot)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getMeid(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getMeid")
            // queryMeid, like querySimSerialNumber, uses preInvoke only.
            return queryMeid(manager)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getMeid(manager: TelephonyManager, slot: Int, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getMeid")
            // queryMeidForSlot forwards slot both to the hook, as its single extra, and to
            // manager.getMeid(slot).
            return queryMeidForSlot(manager, slot)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getDeviceSoftwareVersion(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getDeviceSoftwareVersion")
            // Read straight from the manager with no hook involved, unlike the identifier getters
            // above.
            return manager.deviceSoftwareVersion
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSubscriberId(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getSubscriberId")
            // querySubscriberId asks the hook first and, if it does not intercept, falls back to
            // manager.subscriberId.
            return querySubscriberId(manager)
        }

        @JvmStatic
        fun getNetworkOperator(manager: TelephonyManager, cert: Cert?) =
            SafeCall.safeCall("") { getNetworkOperator2(manager, cert) }

        /**
         * The checked form behind getNetworkOperator; both entry points end up at this one tag, so
         * the checker sees them under a single name.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkOperator2(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getNetworkOperator")
            return manager.networkOperator
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSimOperator(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getSimOperator")
            // Unlike getNetworkOperator, the SIM operator goes through querySimOperator, which
            // reports both the hook outcome and the real value via postInvoke.
            return querySimOperator(manager)
        }

        /**
         * Same wrapping as getNetworkOperator, with -1 given to SafeCall.safeCall alongside
         * getNetworkType2.
         */
        @JvmStatic
        fun getNetworkType(manager: TelephonyManager, cert: Cert?) =
            SafeCall.safeCall(-1) { getNetworkType2(manager, cert) }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkType2(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"), "deviceInfo_telephonyManager_getNetworkType")
            return manager.networkType
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getDataNetworkType(manager: TelephonyManager, cert: Cert?): Int? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getDataNetworkType")
            // Declared Int? although manager.dataNetworkType is a platform Int, so callers must
            // handle a null this body never produces.
            return manager.dataNetworkType
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun listen(manager: TelephonyManager,
                   listener: PhoneStateListener,
                   events: Int,
                   cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_listen")
            // The listener is registered only after the check; since the platform stops a listener
            // through listen with PhoneStateListener.LISTEN_NONE, unregistering through this
            // method needs a passing cert too.
            manager.listen(listener, events)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkOperatorName(manager: TelephonyManager, cert: Cert?): String {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getNetworkOperatorName")
            return manager.networkOperatorName
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkCountryIso(manager: TelephonyManager, cert: Cert?): String {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getNetworkCountryIso")
            return manager.networkCountryIso
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSimCountryIso(manager: TelephonyManager, cert: Cert?): String {
            // The tag here reads getSimCountIso, not getSimCountryIso; checker rules matched by
            // tag must use this exact string.
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getSimCountIso")
            return manager.simCountryIso
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getAllCellInfo(manager: TelephonyManager, cert: Cert?): List<CellInfo>? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getAllCellInfo")
            // Returns the platform's list directly, which may be null or empty; nothing is
            // filtered here.
            return manager.allCellInfo
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getCellLocation(manager: TelephonyManager, cert: Cert?): CellLocation? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getCellLocation")
            return manager.cellLocation
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun requestCellInfoUpdate(manager: TelephonyManager,
                                  executor: Executor,
                                  callback: TelephonyManager.CellInfoCallback,
                                  cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_requestCellInfoUpdate")
            // Only the request is gated: the callback later runs on executor without passing
            // through the checker again.
            manager.requestCellInfoUpdate(executor, callback)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun requestNetworkScan(manager: TelephonyManager,
                               request: NetworkScanRequest?,
                               executor: Executor?,
                               callback: TelephonyScanManager.NetworkScanCallback?,
                               cert: Cert?): NetworkScan? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_requestNetworkScan")
            // request, executor and callback may be null here and are passed unchanged; the
            // returned NetworkScan handle lets the caller stop the scan without another check.
            return manager.requestNetworkScan(request, executor, callback)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getServiceState(manager: TelephonyManager, cert: Cert?): ServiceState? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getServiceState")
            return manager.serviceState
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getCarrierConfig(manager: TelephonyManager, cert: Cert?): PersistableBundle? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getCarrierConfig")
            return manager.carrierConfig
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getEmergencyNumberList(manager: TelephonyManager,
                                   cert: Cert?): Map<Int, List<EmergencyNumber>> {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getEmergencyNumberList")
            // Returned as the platform gives it; the map's keys and lists are not inspected here.
            return manager.emergencyNumberList
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getForbiddenPlmns(manager: TelephonyManager, cert: Cert?): Array<String>? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getForbiddenPlmns")
            return manager.forbiddenPlmns
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getGroupIdLevel1(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getGroupIdLevel1")
            return manager.groupIdLevel1
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getPreferredOpportunisticDataSubscription(manager: TelephonyManager,
                                                      cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getPreferredOpportunisticDataSubscription")
            return manager.preferredOpportunisticDataSubscription
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSubscriptionId(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getSubscriptionId")
            // Returned unchanged; no hook wraps this id read, unlike the identifier getters.
            return manager.subscriptionId
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isDataRoamingEnabled(manager: TelephonyManager, cert: Cert?): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_isDataRoamingEnabled")
            return manager.isDataRoamingEnabled
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isModemEnabledForSlot(manager: TelephonyManager, slot: Int, cert: Cert?): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_isModemEnabledForSlot")
            // slot is forwarded unchecked; any range handling is left to the platform.
            return manager.isModemEnabledForSlot(slot)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isMultiSimSupported(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_isMultiSimSupported")
            // Despite the is prefix, this returns the platform's Int status code, not a Boolean.
            return manager.isMultiSimSupported()
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isWorldPhone(manager: TelephonyManager, cert: Cert?): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_isWorldPhone")
            return manager.isWorldPhone
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun setForbiddenPlmns(manager: TelephonyManager,
                              fplmns: List<String>,
                              cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_setForbiddenPlmns")
            // A write guarded by the same "deviceInfo" scope as the reads; the platform's Int
            // result is returned unchanged.
            return manager.setForbiddenPlmns(fplmns)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getLine1Number(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert,
                arrayOf("deviceInfo"),
                "deviceInfo_telephonyManager_getLine1Number")
            // Read directly, with no hook, like the other plain getters.
            return manager.line1Number
        }

        // The static hook may intercept the call and supply its own result.
        @Throws(BPEAException::class)
        private fun querySimSerialNumber(manager: TelephonyManager): String? {
            // preInvoke receives the id, the JVM internal class name, the method name, the
            // receiver, the call's arguments (none here), the return type and a HookConfig whose
            // descriptor ()Ljava/lang/String; states a no-argument call returning String; no
            // postInvoke follows on either path.
            val hookResult: HookResult = HookBuilder().preInvoke(101400,
                "android/telephony/TelephonyManager",
                "getSimSerialNumber",
                manager,
                arrayOf<Any>(),
                "java.lang.String",
                HookConfig(false, "()Ljava/lang/String;"))
            if (hookResult.isIntercepted()) {
                // The cast requires the hook to hand back a String or null; any other type makes
                // this line throw ClassCastException.
                return hookResult.interceptedResult() as String?
            }
            return manager.simSerialNumber
        }

        /**
         * Full pre/post protocol: the same builder, extras and config go to preInvoke and
         * postInvoke so both describe one call, and extras is [slot] to match the descriptor
         * (I)Ljava/lang/String;. Example: slot 1 gives extras [1]; if the hook does not intercept,
         * manager.getImei(1) runs and its value goes to postInvoke with true.
         */
        @Throws(BPEAException::class)
        private fun queryImeiForSlot(manager: TelephonyManager, slot: Int): String? {
            val builder = HookBuilder()
            val extras = arrayOf<Any>(slot)
            val config = HookConfig(false, "(I)Ljava/lang/String;")

            val hookResult: HookResult = builder.preInvoke(101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                extras,
                "java.lang.String",
                config)

            if (hookResult.isIntercepted()) {
                // On interception, postInvoke receives null as the result and false, not the
                // substituted value; the hook's value is returned right after.
                builder.postInvoke(101601,
                    "android/telephony/TelephonyManager",
                    "getImei",
                    manager,
                    extras,
                    null,
                    config,
                    false)
                return hookResult.interceptedResult() as String?
            }
            // If this platform call throws, postInvoke is skipped and the exception reaches the
            // caller.
            val imei = manager.getImei(slot)
            builder.postInvoke(101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                extras,
                imei,
                config,
                true)
            return imei
        }

        /**
         * Same protocol as queryImeiForSlot with an empty extras array and id 101600;
         * queryDeviceIdForSlot shares that id and differs only in descriptor and extras.
         */
        @Throws(BPEAException::class)
        private fun queryDeviceId(manager: TelephonyManager): String? {
            val builder = HookBuilder()
            val extras = arrayOf<Any>()
            val config = HookConfig(false, "()Ljava/lang/String;")

            val hookResult: HookResult = builder.preInvoke(101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                extras,
                "java.lang.String",
                config)

            if (hookResult.isIntercepted()) {
                builder.postInvoke(101600,
                    "android/telephony/TelephonyManager",
                    "getDeviceId",
                    manager,
                    extras,
                    null,
                    config,
                    false)
                return hookResult.interceptedResult() as String?
            }
            // Read only when the hook did not intercept; the value goes to postInvoke with true
            // before being returned.
            val deviceId = manager.deviceId
            builder.postInvoke(101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                extras,
                deviceId,
                config,
                true)
            return deviceId
        }

        /**
         * Hook-first lookup without postInvoke: slot is boxed into the extras array to match the
         * (I) descriptor and, when not intercepted, also goes to manager.getMeid(slot).
         */
        @Throws(BPEAException::class)
        private fun queryMeidForSlot(manager: TelephonyManager, slot: Int): String? {
            val hookResult: HookResult = HookBuilder().preInvoke(101602,
                "android/telephony/TelephonyManager",
                "getMeid",
                manager,
                arrayOf<Any>(slot),
                "java.lang.String",
                HookConfig(false, "(I)Ljava/lang/String;"))
            if (hookResult.isIntercepted()) {
                return hookResult.interceptedResult() as String?
            }
            return manager.getMeid(slot)
        }

        /**
         * No-argument counterpart of queryImeiForSlot under the same id 101601, so the hook tells
         * the two apart only by descriptor, () versus (I), and by extras.
         */
        @Throws(BPEAException::class)
        private fun queryImei(manager: TelephonyManager): String? {
            val builder = HookBuilder()
            val extras = arrayOf<Any>()
            val config = HookConfig(false, "()Ljava/lang/String;")

            val hookResult: HookResult = builder.preInvoke(101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                extras,
                "java.lang.String",
                config)

            if (hookResult.isIntercepted()) {
                builder.postInvoke(101601,
                    "android/telephony/TelephonyManager",
                    "getImei",
                    manager,
                    extras,
                    null,
                    config,
                    false)
                return hookResult.interceptedResult() as String?
            }
            val imei = manager.imei
            builder.postInvoke(101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                extras,
                imei,
                config,
                true)
            return imei
        }

        /**
         * Slot form of queryDeviceId: extras [slot] and descriptor (I)Ljava/lang/String; under id
         * 101600.
         */
        @Throws(BPEAException::class)
        private fun queryDeviceIdForSlot(manager: TelephonyManager, slot: Int): String? {
            val builder = HookBuilder()
            val extras = arrayOf<Any>(slot)
            val config = HookConfig(false, "(I)Ljava/lang/String;")

            val hookResult: HookResult = builder.preInvoke(101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                extras,
                "java.lang.String",
                config)

            if (hookResult.isIntercepted()) {
                builder.postInvoke(101600,
                    "android/telephony/TelephonyManager",
                    "getDeviceId",
                    manager,
                    extras,
                    null,
                    config,
                    false)
                return hookResult.interceptedResult() as String?
            }
            val deviceId = manager.getDeviceId(slot)
            builder.postInvoke(101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                extras,
                deviceId,
                config,
                true)
            return deviceId
        }

        /**
         * Same pre/post protocol under id 102021; its only caller is getSimOperator.
         */
        @Throws(BPEAException::class)
        private fun querySimOperator(manager: TelephonyManager): String? {
            val builder = HookBuilder()
            val extras = arrayOf<Any>()
            val config = HookConfig(false, "()Ljava/lang/String;")

            val hookResult: HookResult = builder.preInvoke(102021,
                "android/telephony/TelephonyManager",
                "getSimOperator",
                manager,
                extras,
                "java.lang.String",
                config)

            if (hookResult.isIntercepted()) {
                builder.postInvoke(102021,
                    "android/telephony/TelephonyManager",
                    "getSimOperator",
                    manager,
                    extras,
                    null,
                    config,
                    false)
                return hookResult.interceptedResult() as String?
            }
            val simOperator = manager.simOperator
            builder.postInvoke(102021,
                "android/telephony/TelephonyManager",
                "getSimOperator",
                manager,
                extras,
                simOperator,
                config,
                true)
            return simOperator
        }

        /**
         * Hook-first read with no postInvoke, like querySimSerialNumber; a call that is not
         * intercepted returns manager.subscriberId.
         */
        @Throws(BPEAException::class)
        private fun querySubscriberId(manager: TelephonyManager): String? {
            val hookResult: HookResult = HookBuilder().preInvoke(101900,
                "android/telephony/TelephonyManager",
                "getSubscriberId",
                manager,
                arrayOf<Any>(),
                "java.lang.String",
                HookConfig(false, "()Ljava/lang/String;"))
            if (hookResult.isIntercepted()) {
                return hookResult.interceptedResult() as String?
            }
            return manager.subscriberId
        }

        /**
         * Hook-first read with no postInvoke; shares id 101602 with queryMeidForSlot and differs
         * from it by descriptor and the empty extras.
         */
        @Throws(BPEAException::class)
        private fun queryMeid(manager: TelephonyManager): String? {
            val hookResult: HookResult = HookBuilder().preInvoke(101602,
                "android/telephony/TelephonyManager",
                "getMeid",
                manager,
                arrayOf<Any>(),
                "java.lang.String",
                HookConfig(false, "()Ljava/lang/String;"))
            if (hookResult.isIntercepted()) {
                return hookResult.interceptedResult() as String?
            }
            return manager.getMeid()
        }
    }
}
