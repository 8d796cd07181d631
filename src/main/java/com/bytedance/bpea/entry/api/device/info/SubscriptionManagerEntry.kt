/*
 * Puts a cert check in front of reads of Android's SubscriptionManager. Each guarded call has two
 * extension functions on SubscriptionManager. The Unsafe one calls
 * EntryCertChecker.checkBPEAEntryCert with the "deviceInfo" tag and that call's key constant, then
 * forwards to the platform method. The plain one runs the Unsafe one inside safeCall. Callers that
 * must see a rejected check use the Unsafe form, while the plain form turns every throwable into a
 * fixed fallback of null, 0 or false.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.ParcelUuid
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

class SubscriptionManagerEntry {

    companion object {

        /**
         * Each key is this prefix plus the platform method name, for example
         * "deviceInfo_subscriptionManager_getSubscriptionsInGroup", and the matching Unsafe method
         * hands it to the check.
         */
        private const val PREFIX = "deviceInfo_subscriptionManager_"
        const val GET_ACTIVE_SUBSCRIPTION_INFO = PREFIX + "getActiveSubscriptionInfo"
        const val GET_ACTIVE_SUBSCRIPTION_INFO_COUNT = PREFIX + "getActiveSubscriptionInfoCount";
        const val GET_ACTIVE_SUB_INFO_FOR_SIM_SLOT_INDEX =
            PREFIX + "getActiveSubscriptionInfoForSimSlotIndex";
        const val GET_ACTIVE_SUB_INFO_LIST = PREFIX + "getActiveSubscriptionInfoList";
        const val GET_OPPORTUNISTIC_SUBSCRIPTIONS = PREFIX + "getOpportunisticSubscriptions"
        const val GET_SUBSCRIPTIONS_IN_GROUP = PREFIX + "getSubscriptionsInGroup"
        const val IS_ACTIVE_SUBSCRIPTION_ID = PREFIX + "isActiveSubscriptionId";

        /**
         * The check runs first, so if it throws, the platform is never queried; certChannel is
         * what the platform method receives as its subscription id.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.getActiveSubscriptionInfoUnsafe(certChannel: Int, cert: Cert?): SubscriptionInfo? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUBSCRIPTION_INFO
            )
            // With one argument this binds to the platform member, not to the two-argument
            // extension below, so it does not recurse.
            return getActiveSubscriptionInfo(certChannel)
        }

        /**
         * Any throwable from the check or the platform is printed and becomes null, so a null
         * result does not tell a rejected check from a null platform answer.
         */
        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfo(certChannel: Int, cert: Cert?): SubscriptionInfo? {
            return safeCall(null) {
                getActiveSubscriptionInfoUnsafe(certChannel, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.getActiveSubscriptionInfoCountUnsafe(cert: Cert?): Int {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUBSCRIPTION_INFO_COUNT
            )
            return getActiveSubscriptionInfoCount()
        }

        /**
         * The fallback is 0, so the nullable result is never null in practice, and a rejected
         * check reads the same as having no active subscriptions.
         */
        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoCount(cert: Cert?): Int? {
            return safeCall(0) {
                getActiveSubscriptionInfoCountUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndexUnsafe(slotIndex: Int,cert: Cert?): SubscriptionInfo? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUB_INFO_FOR_SIM_SLOT_INDEX
            )
            return getActiveSubscriptionInfoForSimSlotIndex(slotIndex)
        }

        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex: Int, cert: Cert?): SubscriptionInfo? {
            return safeCall(null) {
                getActiveSubscriptionInfoForSimSlotIndexUnsafe(slotIndex, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.getActiveSubscriptionInfoListUnsafe(cert: Cert?): List<SubscriptionInfo>? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_ACTIVE_SUB_INFO_LIST
            )
            // Property syntax for the platform getActiveSubscriptionInfoList(), whose nullable
            // result is returned directly.
            return activeSubscriptionInfoList
        }

        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoList(cert: Cert?): List<SubscriptionInfo>? {
            return safeCall(null) {
                getActiveSubscriptionInfoListUnsafe(cert)
            }
        }

        /**
         * The platform list comes back non-null here; the plain wrapper widens it to nullable so
         * its null fallback fits, and getSubscriptionsInGroup follows the same pattern.
         */
        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.getOpportunisticSubscriptionsUnsafe(cert: Cert?): List<SubscriptionInfo> {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_OPPORTUNISTIC_SUBSCRIPTIONS
            )
            return opportunisticSubscriptions
        }

        @JvmStatic
        fun SubscriptionManager.getOpportunisticSubscriptions(cert: Cert?): List<SubscriptionInfo>? {
            return safeCall(null) {
                getOpportunisticSubscriptionsUnsafe(cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.getSubscriptionsInGroupUnsafe(groupUuid: ParcelUuid,cert: Cert?): List<SubscriptionInfo> {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                GET_SUBSCRIPTIONS_IN_GROUP
            )
            return getSubscriptionsInGroup(groupUuid)
        }

        @JvmStatic
        fun SubscriptionManager.getSubscriptionsInGroup(
            groupUuid: ParcelUuid,
            cert: Cert?
        ): List<SubscriptionInfo>? {
            return safeCall(null) {
                getSubscriptionsInGroupUnsafe(groupUuid, cert)
            }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionManager.isActiveSubscriptionIdUnsafe(subId: Int,cert: Cert?): Boolean {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                IS_ACTIVE_SUBSCRIPTION_ID
            )
            return isActiveSubscriptionId(subId)
        }

        /**
         * False is also the answer for an inactive id, so callers cannot tell a rejected check
         * from an inactive subscription.
         */
        @JvmStatic
        fun SubscriptionManager.isActiveSubscriptionId(subId: Int, cert: Cert?): Boolean? {
            return safeCall(false) {
                isActiveSubscriptionIdUnsafe(subId, cert)
            }
        }

    }
}
