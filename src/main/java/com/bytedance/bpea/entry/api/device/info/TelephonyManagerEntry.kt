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

import java.util.HashMap
import java.util.concurrent.Executor

/**
 * {@link android.telephony.TelephonyManager}
 */
class TelephonyManagerEntry {

    /**
     * Every key below is TELEPHONY_PREFIX plus the wrapped method name. For example, GET_IMEI is
     * "deviceInfo_telephonyManager_getImei". The key is passed to the cert check, so renaming a
     * constant changes what the check sees.
     */
    companion object {

        /**
         * Shared by every key below. Changing it changes every key at once.
         */
        private const val TELEPHONY_PREFIX = "deviceInfo_telephonyManager_"

        /**
         * The slot-less and slot-indexed getDeviceId overloads both check against this one key.
         */
        const val GET_DEVICE_ID = TELEPHONY_PREFIX + "getDeviceId"

        /**
         * Both getImei overloads share this key.
         */
        const val GET_IMEI = TELEPHONY_PREFIX + "getImei"

        /**
         * Both getMeid overloads share this key.
         */
        const val GET_MEID = TELEPHONY_PREFIX + "getMeid"

        const val GET_DEVICE_SOFTWARE_VERSION = TELEPHONY_PREFIX + "getDeviceSoftwareVersion"

        const val GET_SIM_SERIAL_NUMBER = TELEPHONY_PREFIX + "getSimSerialNumber"

        const val GET_SUBSCRIBER_ID = TELEPHONY_PREFIX + "getSubscriberId"

        const val GET_NETWORK_OPERATOR = TELEPHONY_PREFIX + "getNetworkOperator"

        const val GET_SIM_OPERATOR = TELEPHONY_PREFIX + "getSimOperator"

        const val GET_NETWORK_TYPE = TELEPHONY_PREFIX + "getNetworkType"

        const val GET_DATA_NETWORK_TYPE = TELEPHONY_PREFIX + "getDataNetworkType"

        const val LISTEN = TELEPHONY_PREFIX + "listen"

        const val GET_NETWORK_OPERATOR_NAME = TELEPHONY_PREFIX + "getNetworkOperatorName"

        const val GET_NETWORK_COUNTRY_ISO = TELEPHONY_PREFIX + "getNetworkCountryIso"

        /**
         * The key spells "getSimCountIso" while the wrapped property is simCountryIso. The key
         * string, not the property name, is what the cert check receives.
         */
        const val GET_SIM_COUNT_ISO = TELEPHONY_PREFIX + "getSimCountIso"

        const val GET_ALL_CELL_INFO = TELEPHONY_PREFIX + "getAllCellInfo"

        const val GET_CELL_LOCATION = TELEPHONY_PREFIX + "getCellLocation"

        const val REQUEST_CELL_INFO_UPDATE = TELEPHONY_PREFIX + "requestCellInfoUpdate"

        const val REQUEST_NETWORK_SCAN = TELEPHONY_PREFIX + "requestNetworkScan"

        const val IS_MULTI_SIM_SUPPORTED = TELEPHONY_PREFIX + "isMultiSimSupported"

        const val GET_CARRIER_CONFIG = TELEPHONY_PREFIX + "getCarrierConfig"

        const val GET_EMERGENCY_NUMBER_LIST = TELEPHONY_PREFIX + "getEmergencyNumberList"

        const val GET_FORBIDDEN_PLMNS = TELEPHONY_PREFIX + "getForbiddenPlmns"

        /**
         * This is the only key here that guards a write to the SIM; every other key guards a read
         * or a listener registration.
         */
        const val SET_FORBIDDEN_PLMNS = TELEPHONY_PREFIX + "setForbiddenPlmns"

        const val GET_GROUP_ID_LEVEL_1 = TELEPHONY_PREFIX + "getGroupIdLevel1"

        const val GET_SUBSCRIPTION_ID = TELEPHONY_PREFIX + "getSubscriptionId"

        const val IS_DATA_ROAMING_ENABLED = TELEPHONY_PREFIX + "isDataRoamingEnabled"

        const val IS_MODEM_ENABLED_FOR_SLOT = TELEPHONY_PREFIX + "isModemEnabledForSlot"

        const val GET_LINE_1_NUMBER = TELEPHONY_PREFIX + "getLine1Number"

        const val IS_WORLD_PHONE = TELEPHONY_PREFIX + "isWorldPhone"

        const val GET_SERVICE_STATE = TELEPHONY_PREFIX + "getServiceState"

        const val GET_PREFERRED_OPPORTUNISTIC_DATA_SUBSCRIPTION = TELEPHONY_PREFIX + "getPreferredOpportunisticDataSubscription"

        /**
         * Returns the unique device ID, for example, the IMEI for GSM and the MEID or ESN for CDMA
         * phones. Return null if device ID is not available.
         *
         * {@link TelephonyManager#getDeviceId()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getDeviceId(manager: TelephonyManager, cert: Cert?): String? {
            // The cert check runs inside the block and before the platform call. A rejected cert
            // means manager.getDeviceId() is never reached. The first argument, "", is the value
            // this wrapper hands to safeCall alongside the block.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_ID)
                manager.getDeviceId()
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getDeviceIdUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            // The check must stay ahead of the platform read so that the identifier is not fetched
            // unless the cert passes.
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_ID)
            return manager.getDeviceId()
        }

        /**
         * {@link TelephonyManager#getDeviceId(int)}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getDeviceId(manager: TelephonyManager, slotIndex: Int, cert: Cert?): String? {
            // The slot-indexed form uses the same key and default as the slot-less form. The slot
            // index is passed through without any range check here.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_ID)
                manager.getDeviceId(slotIndex)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getDeviceIdUnsafe(manager: TelephonyManager, slotIndex: Int, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_ID)
            return manager.getDeviceId(slotIndex)
        }

        /**
         * Returns the serial number of the IC card.
         *
         * {@link TelephonyManager#getSimSerialNumber()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getSimSerialNumber(manager: TelephonyManager, cert: Cert?): String? {
            // Same shape as every safe wrapper here: cert check first, then the single platform
            // call, both inside safeCall.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_SERIAL_NUMBER)
                manager.getSimSerialNumber()
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSimSerialNumberUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_SERIAL_NUMBER)
            return manager.getSimSerialNumber()
        }

        /**
         * Returns the IMEI for GSM.
         *
         * {@link TelephonyManager#getImei()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getImei(manager: TelephonyManager, cert: Cert?): String? {
            // The order of cert check, then read, is the same for all identifier getters. Keep the
            // check first when editing.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IMEI)
                manager.getImei()
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getImeiUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IMEI)
            return manager.getImei()
        }

        /**
         * {@link TelephonyManager#getImei(int)}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getImei(manager: TelephonyManager, slotIndex: Int, cert: Cert?): String? {
            // slotIndex goes straight to TelephonyManager.getImei(int). What an inactive or
            // out-of-range slot yields is decided by the platform.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IMEI)
                manager.getImei(slotIndex)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getImeiUnsafe(manager: TelephonyManager, slotIndex: Int, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_IMEI)
            return manager.getImei(slotIndex)
        }

        /**
         * Returns the MEID for CDMA.
         *
         * {@link TelephonyManager#getMeid()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getMeid(manager: TelephonyManager, cert: Cert?): String? {
            // Same "" default as the other String identifier getters in this class.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MEID)
                manager.getMeid()
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getMeidUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MEID)
            return manager.getMeid()
        }

        /**
         * {@link TelephonyManager#getMeid(int)}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getMeid(manager: TelephonyManager, slotIndex: Int, cert: Cert?): String? {
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MEID)
                manager.getMeid(slotIndex)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getMeidUnsafe(manager: TelephonyManager, slotIndex: Int, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_MEID)
            return manager.getMeid(slotIndex)
        }

        /**
         * Retrieves the software version number for the device, for example,
         * IMEI/SV for GSM phones. Return null if the software version is not available.
         *
         * {@link TelephonyManager#getDeviceSoftwareVersion()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getDeviceSoftwareVersion(manager: TelephonyManager, cert: Cert?): String? {
            // The Kotlin property deviceSoftwareVersion maps to
            // TelephonyManager.getDeviceSoftwareVersion().
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_SOFTWARE_VERSION)
                manager.deviceSoftwareVersion
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getDeviceSoftwareVersionUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DEVICE_SOFTWARE_VERSION)
            return manager.deviceSoftwareVersion
        }

        /**
         * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
         * Return null if it is unavailable.
         *
         * {@link TelephonyManager#getSubscriberId()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getSubscriberId(manager: TelephonyManager, cert: Cert?): String? {
            // The Kotlin property subscriberId maps to getSubscriberId(). The read happens only
            // after the cert check.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SUBSCRIBER_ID)
                manager.subscriberId
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSubscriberIdUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SUBSCRIBER_ID)
            return manager.subscriberId
        }

        /**
         * Returns the numeric name (MCC+MNC) of current registered operator.
         * Availability: Only when user is registered to a network. Result may be
         * unreliable on CDMA networks.
         *
         * {@link TelephonyManager#getNetworkOperator()}
         */
        @JvmStatic
        fun getNetworkOperator(manager: TelephonyManager, cert: Cert?): String? {
            // The network operator read needs no phone-state permission in the header comment, but
            // it still goes through the same cert check.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_OPERATOR)
                manager.networkOperator
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkOperatorUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_OPERATOR)
            return manager.networkOperator
        }

        /**
         * Returns the MCC+MNC (mobile country code + mobile network code) of the provider of the SIM.
         * 5 or 6 decimal digits.
         *
         * {@link TelephonyManager#getSimOperator()}
         */
        @JvmStatic
        fun getSimOperator(manager: TelephonyManager, cert: Cert?): String? {
            // Same pattern as getNetworkOperator, with a different key.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_OPERATOR)
                manager.simOperator
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSimOperatorUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_OPERATOR)
            return manager.simOperator
        }

        /**
         * Returns a constant indicating the radio technology (network type)
         * currently in use on the device for data transmission.
         *
         * @return the network type
         *
         * {@link TelephonyManager#getNetworkType()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getNetworkType(manager: TelephonyManager, cert: Cert?): Int? {
            // Integer getters hand -1 to safeCall, while string getters hand "".
            return safeCall(-1) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_TYPE)
                manager.networkType
            }
        }

        /**
         * The safe wrapper returns Int?, but this variant returns the platform Int directly.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkTypeUnsafe(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_TYPE)
            return manager.networkType
        }

        /**
         * Returns a constant indicating the radio technology (network type) currently in use.
         * Examples of data network types include TelephonyManager#NETWORK_TYPE_NR for 5G
         * and TelephonyManager#NETWORK_TYPE_LTE for 4G.
         * <p>
         * Requires permission: Manifest.permission#READ_PHONE_STATE,
         * or that the calling app has carrier privileges.
         *
         * @return a constant indicating the radio technology (network type) currently in use.
         *
         * {@link TelephonyManager#getDataNetworkType()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getDataNetworkType(manager: TelephonyManager, cert: Cert?): Int? {
            // Same -1 default as getNetworkType.
            return safeCall(-1) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DATA_NETWORK_TYPE)
                manager.dataNetworkType
            }
        }

        /**
         * This variant keeps the nullable Int? return type, unlike getNetworkTypeUnsafe.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getDataNetworkTypeUnsafe(manager: TelephonyManager, cert: Cert?): Int? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_DATA_NETWORK_TYPE)
            return manager.dataNetworkType
        }

        /**
         * Registers a listener object to receive notification of changes in the given telephony states.
         *
         * {@link TelephonyManager#listen(PhoneStateListener, int)}
         */
        @JvmStatic
        fun listen(manager: TelephonyManager, listener: PhoneStateListener,
                   events: Int, cert: Cert?) {
            // A listener registration returns nothing, so Unit is the value given to safeCall. A
            // rejected cert means the listener is never registered.
            safeCall(Unit) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), LISTEN)
                manager.listen(listener, events)
            }
        }

        /**
         * listener and events pass through unchanged. The events bitmask is not checked here.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun listenUnsafe(manager: TelephonyManager, listener: PhoneStateListener,
                         events: Int, cert: Cert?) {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), LISTEN)
            manager.listen(listener, events)
        }

        /**
         * Returns the alphabetic name of current registered operator.
         * Result may be unreliable on CDMA networks.
         *
         * {@link TelephonyManager#getNetworkOperatorName()}
         */
        @JvmStatic
        fun getNetworkOperatorName(manager: TelephonyManager, cert: Cert?): String? {
            // The property networkOperatorName maps to getNetworkOperatorName().
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_OPERATOR_NAME)
                manager.networkOperatorName
            }
        }

        /**
         * Declared as returning a non-null String, taken from the platform property.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkOperatorNameUnsafe(manager: TelephonyManager, cert: Cert?): String {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_OPERATOR_NAME)
            return manager.networkOperatorName
        }

        /**
         * Returns the ISO country code equivalent of the current registered operator's MCC
         * (Mobile Country Code).
         * Availability: Only when user is registered to a network. Result may be
         * unreliable on CDMA networks.
         *
         * {@link TelephonyManager#getNetworkCountryIso()}
         */
        @JvmStatic
        fun getNetworkCountryIso(manager: TelephonyManager, cert: Cert?): String? {
            // Same "" default as the other String getters.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_COUNTRY_ISO)
                manager.networkCountryIso
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getNetworkCountryIsoUnsafe(manager: TelephonyManager, cert: Cert?): String {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_NETWORK_COUNTRY_ISO)
            return manager.networkCountryIso
        }

        /**
         * Returns the ISO country code equivalent for the SIM provider's country code.
         *
         * {@link TelephonyManager#getSimCountryIso()}
         */
        @JvmStatic
        fun getSimCountIso(manager: TelephonyManager, cert: Cert?): String? {
            // The member name says CountIso while the value read is simCountryIso. Callers use the
            // name as it stands.
            return safeCall("") {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_COUNT_ISO)
                manager.simCountryIso
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSimCountIsoUnsafe(manager: TelephonyManager, cert: Cert?): String {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SIM_COUNT_ISO)
            return manager.simCountryIso
        }

        /**
         * Returns the information available of all radios on the device, regardless of which radios
         * are registered to service. These cells may be serving or neighboring. This does not
         * include cells in other system information such as Bluetooth or WiFi. If the device's
         * location is off, then this method will return null.
         *
         * {@link TelephonyManager#getAllCellInfo()}
         */
        @JvmStatic
        fun getAllCellInfo(manager: TelephonyManager, cert: Cert?): List<CellInfo>? {
            // Collection and object getters hand null to safeCall instead of an empty value.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ALL_CELL_INFO)
                manager.allCellInfo
            }
        }

        /**
         * The platform may return null here, so the return type stays nullable.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getAllCellInfoUnsafe(manager: TelephonyManager, cert: Cert?): List<CellInfo>? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ALL_CELL_INFO)
            return manager.allCellInfo
        }

        /**
         * Returns the current location of the device.
         * If there is only one radio in the device and that radio has an LTE connection,
         * this method will return null. The implementation must not try add LTE
         * identifiers into the existing cdma/gsm classes.
         *
         * {@link TelephonyManager#getCellLocation()}
         *
         * require {@link android.Manifest.permission#ACCESS_FINE_LOCATION}
         */
        @JvmStatic
        fun getCellLocation(manager: TelephonyManager, cert: Cert?): CellLocation? {
            // This is a location-bearing read. It is gated by its own key, separate from the
            // cell-info keys.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CELL_LOCATION)
                manager.cellLocation
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getCellLocationUnsafe(manager: TelephonyManager, cert: Cert?): CellLocation? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CELL_LOCATION)
            return manager.cellLocation
        }

        /**
         * Requests an update of the cell information of all radios on the device; the result is
         * delivered to the callback on the given executor.
         *
         * {@link TelephonyManager#requestCellInfoUpdate(Executor, TelephonyManager.CellInfoCallback)}
         */
        @JvmStatic
        fun requestCellInfoUpdate(manager: TelephonyManager,
                                  executor: Executor,
                                  callback: TelephonyManager.CellInfoCallback,
                                  cert: Cert?) {
            // The cert check runs before the request is issued. If it fails, the callback is never
            // registered and so never invoked.
            safeCall(Unit) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), REQUEST_CELL_INFO_UPDATE)
                manager.requestCellInfoUpdate(executor, callback)
            }
        }

        /**
         * executor and callback are handed to the platform unchanged.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun requestCellInfoUpdateUnsafe(manager: TelephonyManager,
                                        executor: Executor,
                                        callback: TelephonyManager.CellInfoCallback,
                                        cert: Cert?) {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), REQUEST_CELL_INFO_UPDATE)
            manager.requestCellInfoUpdate(executor, callback)
        }

        /**
         * Start a network scan.
         *
         * {@link TelephonyManager#requestNetworkScan(NetworkScanRequest, Executor, TelephonyScanManager.NetworkScanCallback)}
         */
        @JvmStatic
        fun requestNetworkScan(manager: TelephonyManager,
                               request: NetworkScanRequest?,
                               executor: Executor?,
                               callback: TelephonyScanManager.NetworkScanCallback?,
                               cert: Cert?): NetworkScan? {
            // The request, executor and callback are nullable here and passed through unchecked.
            // The returned NetworkScan, or null, comes from the platform.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), REQUEST_NETWORK_SCAN)
                manager.requestNetworkScan(request, executor, callback)
            }
        }

        /**
         * Same pass-through as the safe form, but without safeCall.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun requestNetworkScanUnsafe(manager: TelephonyManager,
                                     request: NetworkScanRequest?,
                                     executor: Executor?,
                                     callback: TelephonyScanManager.NetworkScanCallback?,
                                     cert: Cert?): NetworkScan? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), REQUEST_NETWORK_SCAN)
            return manager.requestNetworkScan(request, executor, callback)
        }

        /**
         * Returns whether the simultaneous use of multiple SIM cards is supported,
         * as one of the TelephonyManager MULTISIM_* constants.
         *
         * {@link TelephonyManager#isMultiSimSupported()}
         *
         */
        @JvmStatic
        fun isMultiSimSupported(manager: TelephonyManager, cert: Cert?): Int? {
            // This is the only Int getter that gives safeCall 1 rather than -1.
            return safeCall(1) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_MULTI_SIM_SUPPORTED)
                manager.isMultiSimSupported()
            }
        }

        /**
         * Returns one of the platform MULTISIM_* Int values directly.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun isMultiSimSupportedUnsafe(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_MULTI_SIM_SUPPORTED)
            return manager.isMultiSimSupported()
        }

        /**
         * Gets the service state information.
         *
         * {@link TelephonyManager#getServiceState()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getServiceState(manager: TelephonyManager, cert: Cert?): ServiceState? {
            // ServiceState is an object, so null is the value given to safeCall.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SERVICE_STATE)
                manager.serviceState
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getServiceStateUnsafe(manager: TelephonyManager, cert: Cert?): ServiceState? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SERVICE_STATE)
            return manager.serviceState
        }

        /**
         * Returns a bundle of carrier configuration values for the subscription of this manager.
         *
         * {@link TelephonyManager#getCarrierConfig()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getCarrierConfig(manager: TelephonyManager, cert: Cert?): PersistableBundle? {
            // A PersistableBundle result. null is the value given to safeCall.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CARRIER_CONFIG)
                manager.carrierConfig
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getCarrierConfigUnsafe(manager: TelephonyManager, cert: Cert?): PersistableBundle? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_CARRIER_CONFIG)
            return manager.carrierConfig
        }

        /**
         * Returns the emergency number lists, keyed by subscription id.
         *
         * {@link TelephonyManager#getEmergencyNumberList()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getEmergencyNumberList(manager: TelephonyManager, cert: Cert?): Map<Int, List<EmergencyNumber>?>? {
            // A new empty HashMap is built on every call and handed to safeCall, rather than null.
            return safeCall(HashMap()) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_EMERGENCY_NUMBER_LIST)
                manager.emergencyNumberList
            }
        }

        /**
         * The non-null Map type here is taken from the platform property.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun getEmergencyNumberListUnsafe(manager: TelephonyManager, cert: Cert?): Map<Int, List<EmergencyNumber>?> {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_EMERGENCY_NUMBER_LIST)
            return manager.emergencyNumberList
        }

        /**
         * Returns the list of forbidden PLMNs stored on the SIM.
         *
         * @return forbiddenPLMN list. Array of strings representing
         * FPLMNs in the format of MCC|MNC Mobile Country Code (MCC), Mobile Network Code (MNC)
         *
         * {@link TelephonyManager#getForbiddenPlmns()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getForbiddenPlmns(manager: TelephonyManager, cert: Cert?): Array<String>? {
            // An array result, with null given to safeCall, matching the other object getters.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_FORBIDDEN_PLMNS)
                manager.forbiddenPlmns
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getForbiddenPlmnsUnsafe(manager: TelephonyManager, cert: Cert?): Array<String>? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_FORBIDDEN_PLMNS)
            return manager.forbiddenPlmns
        }

        /**
         * Set the list of forbidden PLMNs to the forbidden PLMN list in the SIM
         *
         * @return the number of PLMNs written to the SIM
         *
         * {@link TelephonyManager#setForbiddenPlmns(List)}
         */
        @JvmStatic
        fun setForbiddenPlmns(manager: TelephonyManager, fplmns: List<String>, cert: Cert?): Int? {
            // Write operation: the cert check must precede setForbiddenPlmns so no SIM write
            // happens on a rejected cert. The -1 handed to safeCall is distinct from any count of
            // written PLMNs, which cannot be negative.
            return safeCall(-1) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), SET_FORBIDDEN_PLMNS)
                manager.setForbiddenPlmns(fplmns)
            }
        }

        /**
         * fplmns is passed to the platform as is. Empty or duplicate entries are not filtered
         * here.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun setForbiddenPlmnsUnsafe(manager: TelephonyManager, fplmns: List<String>, cert: Cert?): Int {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), SET_FORBIDDEN_PLMNS)
            // Returns the platform's count of PLMNs written.
            return manager.setForbiddenPlmns(fplmns)
        }

        /**
         * Retrieves Group Identifier Level1 for a GSM phone. Return null if it
         * is unavailable.
         *
         * {@link TelephonyManager#getGroupIdLevel1()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun getGroupIdLevel1(manager: TelephonyManager, cert: Cert?): String? {
            // Unlike the other String getters, which pass "", this one passes null to safeCall.
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_GROUP_ID_LEVEL_1)
                manager.groupIdLevel1
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getGroupIdLevel1Unsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_GROUP_ID_LEVEL_1)
            return manager.groupIdLevel1
        }

        /**
         * Returns the preferred opportunistic data subscription id for opportunistic data network.
         * This does not mean this subscription is currently selected. It emphasizes user preference
         * only. User can set preferred data subscription id as none.
         *
         * @return preferred opportunistic data subscription id or
         * [SubscriptionManager.DEFAULT_SUBSCRIPTION_ID] if no useful one returned.
         *
         * {@link TelephonyManager#getPreferredOpportunisticDataSubscription()}
         *
         * require {@link android.Manifest.permission#READ_PHONE_STATE} or
         * {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE}
         */
        @JvmStatic
        fun getPreferredOpportunisticDataSubscription(manager: TelephonyManager, cert: Cert?): Int? {
            // Same -1 default as the other subscription-id getters.
            return safeCall(-1) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_PREFERRED_OPPORTUNISTIC_DATA_SUBSCRIPTION)
                manager.preferredOpportunisticDataSubscription
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getPreferredOpportunisticDataSubscriptionUnsafe(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_PREFERRED_OPPORTUNISTIC_DATA_SUBSCRIPTION)
            return manager.preferredOpportunisticDataSubscription
        }

        /**
         * Returns the subscription ID this TelephonyManager is bound to.
         *
         * {@link TelephonyManager#getSubscriptionId()}
         */
        @JvmStatic
        fun getSubscriptionId(manager: TelephonyManager, cert: Cert?): Int? {
            // subscriptionId is the id this manager instance is bound to, read after the cert
            // check.
            return safeCall(-1) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SUBSCRIPTION_ID)
                manager.subscriptionId
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getSubscriptionIdUnsafe(manager: TelephonyManager, cert: Cert?): Int {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SUBSCRIPTION_ID)
            return manager.subscriptionId
        }

        /**
         * Returns whether data roaming is enabled by the user setting,
         * which is independent of whether or not the device is roaming.
         *
         * @return {@code true} if data roaming is enabled, otherwise {@code false}.
         *
         * {@link TelephonyManager#isDataRoamingEnabled()}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun isDataRoamingEnabled(manager: TelephonyManager, cert: Cert?): Boolean? {
            // Boolean getters hand false to safeCall.
            return safeCall(false) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_DATA_ROAMING_ENABLED)
                manager.isDataRoamingEnabled
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isDataRoamingEnabledUnsafe(manager: TelephonyManager, cert: Cert?): Boolean {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_DATA_ROAMING_ENABLED)
            return manager.isDataRoamingEnabled
        }

        /**
         * Whether the modem is enabled for a specific logical modem slot.
         * This API returns whether the modem is enabled for a specific active slot.
         * Caller need to make sure slotIndex is active.
         *
         * @param slotIndex which slot to check if it's enabled for.
         * @return whether the modem Is enabled for the specific slot.
         *
         * {@link TelephonyManager#isModemEnabledForSlot(int)}
         *
         * require {@link android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE} or {@link android.Manifest.permission#READ_PHONE_STATE}
         */
        @JvmStatic
        fun isModemEnabledForSlot(manager: TelephonyManager, slotIndex: Int, cert: Cert?): Boolean? {
            // slotIndex is not validated here. The header comment leaves it to the caller to pass
            // an active slot.
            return safeCall(false) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_MODEM_ENABLED_FOR_SLOT)
                manager.isModemEnabledForSlot(slotIndex)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isModemEnabledForSlotUnsafe(manager: TelephonyManager, slotIndex: Int, cert: Cert?): Boolean {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_MODEM_ENABLED_FOR_SLOT)
            return manager.isModemEnabledForSlot(slotIndex)
        }

        /**
         * Returns the phone number string for line 1, for example, the MSISDN
         * for a GSM phone for a particular subscription. The default SMS subscription
         * id is used. The result may be null if it is unavailable.
         *
         * <p class="note"><strong>Requires Permission:</strong>
         * READ_PHONE_STATE, READ_SMS, or READ_PHONE_NUMBERS,
         * or carrier privilege.
         *
         * @see TelephonyManager#hasCarrierPrivileges
         *
         * {@link TelephonyManager#getLine1Number()}
         */
        @JvmStatic
        fun getLine1Number(manager: TelephonyManager, cert: Cert?): String? {
            // Phone-number read. Like getGroupIdLevel1, it passes null to safeCall rather than "".
            return safeCall(null) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_LINE_1_NUMBER)
                manager.line1Number
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun getLine1NumberUnsafe(manager: TelephonyManager, cert: Cert?): String? {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_LINE_1_NUMBER)
            return manager.line1Number
        }

        /**
         * Returns whether the device is a world phone.
         *
         * {@link TelephonyManager#isWorldPhone()}
         */
        @JvmStatic
        fun isWorldPhone(manager: TelephonyManager, cert: Cert?): Boolean? {
            // Same false default as the other Boolean getters.
            return safeCall(false) {
                EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_WORLD_PHONE)
                manager.isWorldPhone
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun isWorldPhoneUnsafe(manager: TelephonyManager, cert: Cert?): Boolean {
            EntryCertChecker.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), IS_WORLD_PHONE)
            return manager.isWorldPhone
        }
    }

}
