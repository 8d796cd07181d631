/*
 * Intercepts phone-state related API calls while the crash-monitor switch is on. preInvoke works
 * out the effective api id, preferring an IndexPipelineData index over the ApiCallInfo id. It then
 * takes one of three paths: it blanks READ_PHONE_STATE entries in a permission array, answers ids
 * in fuseApiList with an empty result, or answers ids 102043/102044 from SubscriptionTracker.
 * SubscriptionTracker is a process-wide object that starts once on a background looper. It keeps
 * the latest network type from a PhoneStateListener bound to the default data subscription, and
 * re-binds when a cellular network appears on another subscription.
 */
package com.bytedance.timon_monitor_impl.fuse

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiResult
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.IndexPipelineData
import com.bytedance.timon_monitor_api.pipeline.PipelineNameData
import com.bytedance.timonbase.TimonLogger
import com.bytedance.timonbase.TimonRuntime
import com.bytedance.timonbase.utils.TaskRunner
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.withLock

/**
 * When context is null the tracker never starts, and ids 102043/102044 are then answered with the
 * initial -1.
 */
class ReadPhoneStateFuse(private val context: Context?, private val fuseApiList: List<Int>) : TimonSystem {
    private object SubscriptionTracker {
        /**
         * -1 is the unknown value: it seeds the counter and is restored when the cellular network
         * is lost.
         */
        private var initialSubId = -1
        private val dataConnectionCounter = AtomicInteger(initialSubId)

        /**
         * preInvoke reads this right after start only posts setup, so the first calls see -1 until
         * a listener reports a type.
         */
        val dataConnectionState: Int
            get() = dataConnectionCounter.get()
        private var logTag = "network_type_proxy"
        private var telephonyManager: TelephonyManager? = null
        private var phoneStateListener: PhoneStateListener? = null
        /**
         * Written on the handler thread in applySubscriptionId and compared in onAvailable.
         */
        @Volatile
        private var subscriptionId: Int = SubscriptionManager.INVALID_SUBSCRIPTION_ID
        /**
         * Setup runs on this looper, and because the no-argument PhoneStateListener constructor
         * takes the creating thread's looper, listener callbacks arrive on this thread too.
         */
        private val handler by lazy {
            Handler(TaskRunner.backgroundThread().looper)
        }
        private val registered = AtomicBoolean(false)

        fun start(context: Context?) {
            if (null == context) return
            // getAndSet lets only the first caller post initialization; if that setup throws, the
            // flag stays set and it is logged but not retried.
            if (!registered.getAndSet(true)) {
                handler.post {
                    try {
                        doInitialize(context)
                    } catch (e: Exception) {
                        TimonLogger.logErrorWithThrowable(logTag, "initialize: exception, fallback", e)
                    }
                }
            }
        }

        private fun doInitialize(context: Context) {
            TimonLogger.logInfo(logTag, "initialize: ")
            subscriptionId = SubscriptionManager.INVALID_SUBSCRIPTION_ID
            telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // getDefaultDataSubscriptionId needs API 24, which preInvoke's N check ensures before
            // calling start.
            var defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId()
            applySubscriptionId(defaultDataSubscriptionId)
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Only cellular networks with internet capability reach the callback, so other
            // transports never trigger a re-bind.
            val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build()
            cm.registerNetworkCallback(networkRequest, createNetworkCallback())
        }

        private fun applySubscriptionId(subscriptionId: Int) {
            // The manager is re-scoped from its current instance on each subscription change.
            telephonyManager = telephonyManager?.createForSubscriptionId(subscriptionId)
            this.subscriptionId = subscriptionId
            // A listener is created only on first use; an existing one is passed LISTEN_NONE and
            // then registered again for data connection state.
            val listener = phoneStateListener
            if (listener != null) {
                telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
            } else {
                phoneStateListener = createPhoneStateListener()
            }
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
        }

        private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                TimonLogger.logDebug(logTag, "onAvailable: $network")
                val nowSub = SubscriptionManager.getDefaultDataSubscriptionId()
                // Example: if the default data subscription moves from 1 to 2 when a cellular
                // network comes up, the listener is re-bound to 2; an equal id leaves it alone.
                if (nowSub != subscriptionId) {
                    TimonLogger.logInfo(logTag, "onAvailable: defaultDataSub $subscriptionId-->$nowSub")
                    applySubscriptionId(nowSub)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                TimonLogger.logDebug(logTag, "onLost: $network")
                // Resets the stored value to -1 so a lost cellular network reads as unknown until
                // the listener fires again.
                dataConnectionCounter.set(initialSubId)
            }
        }

        private fun createPhoneStateListener() = object : PhoneStateListener() {
            override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
                super.onDataConnectionStateChanged(state, networkType)
                // Only networkType is kept; the state argument is ignored.
                dataConnectionCounter.set(networkType)
            }
        }
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // 开关未开启时直接放行
        if (!TimonRuntime.isCrashMonitorEnabled) {
            return true
        }

        val apiCallInfo: ApiCallInfo = entity.lock.readLock().withLock { entity.components[ApiCallInfo::class] as ApiCallInfo }
        // A registered IndexPipelineData index replaces the raw api id for matching; the as? cast
        // makes that component optional.
        val replacedAPIId = entity.lock.readLock().withLock { entity.components[IndexPipelineData::class] as? IndexPipelineData }?.index ?: (apiCallInfo.apiId)
        if (replacedAPIId == 102600 || replacedAPIId == 102601) {
            (apiCallInfo.parameters?.firstOrNull() as? Array<String>)?.apply {
                forEachIndexed { index, permission ->
                    if (permission == Manifest.permission.READ_PHONE_STATE) {
                        // 屏蔽申请权限
                        this[index] = ""
                        entity.register(PipelineNameData("ReadPhoneStateFuse"))
                    }
                }
            }
        } else if (fuseApiList.contains(replacedAPIId)) {
            // The permission-array ids are matched first, so listing 102600 or 102601 in
            // fuseApiList has no effect.
            entity.register(ApiResult(true, null))
            entity.register(PipelineNameData("ReadPhoneStateFuse"))
            return false
        }  else if (replacedAPIId == 102043 || replacedAPIId == 102044) {
            // Below API 24 these ids fall through to the final return true without handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                SubscriptionTracker.start(context)
                entity.register(ApiResult(true, SubscriptionTracker.dataConnectionState))
                entity.register(PipelineNameData("ReadPhoneStateFuse"))
                return false
            }
        }

        return true
    }


    override fun name() = "ReadPhoneStateFuse"

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        // No post-call handling of its own; it defers to the TimonSystem default.
        return super.postInvoke(entity)
    }
}
