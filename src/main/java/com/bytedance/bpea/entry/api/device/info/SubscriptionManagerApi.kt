/*
 * Puts SubscriptionManager queries behind a BPEA entry certificate. Each public extension first
 * hands the caller's Cert, the "deviceInfo" tag and a per-call identifier to EntryCertChecker,
 * then reaches the platform. Five of the seven extensions go through a private fetch helper, which
 * asks the Helios HookBuilder through preInvoke whether the call is intercepted. If it is, the
 * helper returns the hook's value cast to the expected type; otherwise it calls
 * SubscriptionManager itself. The Lambda classes in this package call these extensions inside
 * SubscriptionManagerApi.run so that they resolve on the captured manager.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.ParcelUuid
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.helios.statichook.api.HookConfig

class SubscriptionManagerApi {
    companion object {
        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoForSimSlotIndexUnsafe(
            slot: Int,
            cert: Cert?
        ): SubscriptionInfo? {
            // The check runs before the fetch, so the certificate is checked even when the Helios
            // hook ends up supplying the result.
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_getActiveSubscriptionInfoForSimSlotIndex"
            )
            // A null result, whether it comes from the hook or from the platform, is passed
            // through to the caller.
            return fetchActiveSubscriptionInfoForSimSlotIndex(this, slot)
        }

        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoListUnsafe(cert: Cert?): List<SubscriptionInfo>? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_getActiveSubscriptionInfoList"
            )
            // The check has finished before the list is fetched, and a null list is returned as
            // is.
            return fetchActiveSubscriptionInfoList(this)
        }


        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoUnsafe(
            subId: Int,
            cert: Cert?

            ): SubscriptionInfo? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_getActiveSubscriptionInfo"
            )
            // The subId goes unchanged to the hook as its single argument and, if the call is not
            // intercepted, to the platform.
            return fetchActiveSubscriptionInfo(this, subId)
        }

        @JvmStatic
        fun SubscriptionManager.getActiveSubscriptionInfoCountUnsafe(cert: Cert?): Int {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_getActiveSubscriptionInfoCount"
            )
            // The count is read directly from the receiver's property without going through a
            // Helios preInvoke, so no hook can replace this value.
            return activeSubscriptionInfoCount
        }

        @JvmStatic
        fun SubscriptionManager.getOpportunisticSubscriptionsUnsafe(cert: Cert?): List<SubscriptionInfo> {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_getOpportunisticSubscriptions"
            )
            // The !! turns a null from the hook or the platform into a NullPointerException, which
            // keeps the non-null return type.
            return fetchOpportunisticSubscriptions(this)!!
        }

        @JvmStatic
        fun SubscriptionManager.getSubscriptionsInGroupUnsafe(
            groupUuid: ParcelUuid,
            cert: Cert?
        ): List<SubscriptionInfo> {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_getSubscriptionsInGroup"
            )
            // As with the opportunistic list, !! makes a null result from the hook or the platform
            // throw a NullPointerException instead of being returned.
            return fetchSubscriptionsInGroup(this, groupUuid)!!
        }

        @JvmStatic
        fun SubscriptionManager.isActiveSubscriptionIdUnsafe(
            subscriptionId: Int,
            cert: Cert?
        ): Boolean {
            EntryCertChecker.instance.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionManager_isActiveSubscriptionId"
            )
            // The platform method is called directly on the receiver, with no Helios hook in
            // between.
            return isActiveSubscriptionId(subscriptionId)
        }


        // Each call below goes through the Helios static hook first, which may supply the result instead.
        @JvmStatic
        private fun fetchActiveSubscriptionInfoForSimSlotIndex(
            subscriptionManager: SubscriptionManager,
            slotIndex: Int
        ): SubscriptionInfo? {
            // preInvoke receives a hook id, the JVM owner class and method name, the receiver, the
            // boxed arguments, the name of the return type, and a HookConfig carrying the JVM
            // method descriptor. The descriptor "(I)" matches the single int slotIndex.
            val result =
                HookBuilder()
                    .preInvoke(
                        102007,
                        "android/telephony/SubscriptionManager",
                        "getActiveSubscriptionInfoForSimSlotIndex",
                        subscriptionManager,
                        arrayOf<Any?>(slotIndex),
                        "android.telephony.SubscriptionInfo",
                        HookConfig(false, "(I)Landroid/telephony/SubscriptionInfo;")
                    )
            // When the call is intercepted, the hook's value is returned and the platform method
            // is never called.
            if (result.isIntercepted()) {
                // The cast is to a nullable type, so an intercepted null passes through, while a
                // value of another type would throw ClassCastException.
                return (result.interceptedResult() as SubscriptionInfo?)
            }
            // Reached only when the hook has not intercepted the call.
            return subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slotIndex)
        }

        @JvmStatic
        private fun fetchActiveSubscriptionInfoList(
            subscriptionManager: SubscriptionManager
        ): List<SubscriptionInfo>? {
            // The empty argument array and the "()Ljava/util/List;" descriptor match the
            // no-argument getter.
            val result =
                HookBuilder()
                    .preInvoke(
                        102008,
                        "android/telephony/SubscriptionManager",
                        "getActiveSubscriptionInfoList",
                        subscriptionManager,
                        arrayOf<Any?>(),
                        "java.util.List",
                        HookConfig(false, "()Ljava/util/List;")
                    )
            if (result.isIntercepted()) {
                // The element type is erased at runtime, so the cast checks only that the value is
                // a List and not what it contains.
                return (result.interceptedResult() as List<SubscriptionInfo>?)
            }
            // This Kotlin property access calls getActiveSubscriptionInfoList() on the platform
            // manager.
            return subscriptionManager.activeSubscriptionInfoList
        }



        @JvmStatic
        private fun fetchActiveSubscriptionInfo(
            subscriptionManager: SubscriptionManager,
            subId: Int
        ): SubscriptionInfo? {
            // The descriptor is the same as for the slot lookup, because both calls take one int
            // and return SubscriptionInfo; only the hook id and the method name differ.
            val result =
                HookBuilder()
                    .preInvoke(
                        102046,
                        "android/telephony/SubscriptionManager",
                        "getActiveSubscriptionInfo",
                        subscriptionManager,
                        arrayOf<Any?>(subId),
                        "android.telephony.SubscriptionInfo",
                        HookConfig(false, "(I)Landroid/telephony/SubscriptionInfo;")
                    )
            if (result.isIntercepted()) {
                return (result.interceptedResult() as SubscriptionInfo?)
            }
            // Reached only when the hook has not intercepted the call.
            return subscriptionManager.getActiveSubscriptionInfo(subId)
        }

        @JvmStatic
        private fun fetchOpportunisticSubscriptions(
            subscriptionManager: SubscriptionManager
        ): List<SubscriptionInfo>? {
            // This hook is set up like the active-list hook: no arguments and a List return type,
            // with its own hook id and method name.
            val result =
                HookBuilder()
                    .preInvoke(
                        102009,
                        "android/telephony/SubscriptionManager",
                        "getOpportunisticSubscriptions",
                        subscriptionManager,
                        arrayOf<Any?>(),
                        "java.util.List",
                        HookConfig(false, "()Ljava/util/List;")
                    )
            if (result.isIntercepted()) {
                return (result.interceptedResult() as List<SubscriptionInfo>?)
            }
            // This property access calls getOpportunisticSubscriptions(), and its nullable result
            // is left for the public caller to force with !!.
            return subscriptionManager.opportunisticSubscriptions
        }

        @JvmStatic
        private fun fetchSubscriptionsInGroup(
            subscriptionManager: SubscriptionManager,
            groupUuid: ParcelUuid
        ): List<SubscriptionInfo>? {
            // groupUuid is the only boxed argument, which matches the "(Landroid/os/ParcelUuid;)"
            // descriptor.
            val result =
                HookBuilder()
                    .preInvoke(
                        102010,
                        "android/telephony/SubscriptionManager",
                        "getSubscriptionsInGroup",
                        subscriptionManager,
                        arrayOf<Any?>(groupUuid),
                        "java.util.List",
                        HookConfig(false, "(Landroid/os/ParcelUuid;)Ljava/util/List;")
                    )
            if (result.isIntercepted()) {
                return (result.interceptedResult() as List<SubscriptionInfo>?)
            }
            // Reached only when the hook has not intercepted the call; a null result here reaches
            // the !! in getSubscriptionsInGroupUnsafe.
            return subscriptionManager.getSubscriptionsInGroup(groupUuid)
        }
    }
}
