/*
 * Reads the device's Wi-Fi MAC address on a background thread and stores it in a Keva repository.
 * It reads the address again whenever an event-bus event arrives while the network is available.
 * The subscriber is registered in the object's initializer, so it only listens once the object is
 * first used. fetchMacAddress checks a feature switch and guest mode before queueing the task. The
 * task then writes both the volatile field and the stored string under the object's lock.
 */
package com.ss.android.ugc.aweme.commercialize.utils

import android.util.Log
import bolts.Task
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.base.utils.NetworkStateManager
import com.ss.android.ugc.aweme.common.misc.PlaceholderEvent
import com.ss.android.ugc.aweme.compliance.api.ComplianceServiceProvider
import com.ss.android.ugc.aweme.utils.AppStateUtils
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Callable

object TrackMacUtils {
    @Volatile
    private var macAddress: String? = null
    /**
     * The repository is opened on first use, off the caller's path.
     */
    private val kevaLazy = lazy {
        Keva.getRepo("ad_mac_address")
    }
    private val kevaRepo
        get() = kevaLazy.value

    init {
        EventBusWrapper.register(this)
    }

    @Subscribe
    fun onNetStateChangeEvent(event: PlaceholderEvent) {
        Log.d("TrackMacUtils", "onNetStateChangeEvent onEvent")
        val networkStateManager = NetworkStateManager.getInstance()
        // Events that arrive while the network is down are dropped, not queued.
        if (networkStateManager.isNetworkAvailable) {
            Log.d("TrackMacUtils", "onNetStateChangeEvent isNetworkAvailable = true")
            fetchMacAddress()
        }
    }

    fun fetchMacAddress() {
        // A disabled switch or guest mode means nothing is read or stored.
        if (!AppStateUtils.isMacTrackingEnabled() || ComplianceServiceProvider.businessService().isGuestMode) {
            return
        }
        // Each call queues a new fetch and discards the returned task; concurrent fetches are
        // serialized by the lock below.
        Task.call(MacFetchTask, Task.BACKGROUND_EXECUTOR)
    }

    private object MacFetchTask : Callable<Unit> {
        override fun call() {
            storeMacAddress()
        }

        private fun storeMacAddress() {
            // Holding the lock keeps the field and the stored value matched when two fetches
            // overlap.
            synchronized(TrackMacUtils) {
                Log.d("TrackMacUtils", "getMacBackground start")
                macAddress = WifiMacAddressUtils.getWifiMacAddress(AppContextManager.getApplicationContext())
                Log.d("TrackMacUtils", "getMacBackground macAddress = ${macAddress}")
                kevaRepo.storeString("key_mac_string", macAddress)
            }
        }
    }
}
