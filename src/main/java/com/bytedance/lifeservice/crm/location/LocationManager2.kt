/*
 * Holds one shared location client and its option object in a singleton. Every public method
 * except init first calls ensureInitialized. That call initialises the SDK through the
 * ILocationInitializer service and lazily builds the client from the application context. All
 * methods change the same option instance and re-apply it to the client. A cache time or interval
 * set by one call therefore stays in effect for later calls until something overwrites it.
 */
package com.bytedance.lifeservice.crm.location

import android.content.Context

import com.bytedance.bdlocation.BDLocation
import com.bytedance.bdlocation.callback.BDLocationCallback
import com.bytedance.bdlocation.client.BDLocationClient
import com.bytedance.bdlocation.client.BDLocationClientOption
import com.bytedance.bdlocation.exception.BDLocationException
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.model.location.LocationCallback
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object LocationManager2 {

    val TAG = "LsLocationManager"

    private lateinit var client: BDLocationClient
    private lateinit var option: BDLocationClientOption

    private fun ensureInitialized() {
        val locationInitializer = ServiceManager.get().getService(ILocationInitializer::class.java)
        if (!locationInitializer.isInitialized()) {
            locationInitializer.init()
        }
        // Checking client alone is enough, because init assigns client and option together.
        if (!::client.isInitialized) {
            init(AppContextManager.getApplicationContext())
        }
    }

    /**
     * Calling this again replaces both client and option. The timeout is 30 * 1000 = 30000 ms. The
     * cache time starts at 0, the same value getLastLocation uses when useCache is false.
     */
    fun init(context: Context) {
        client = BDLocationClient(context)
        option = BDLocationClientOption()
        option.setCert(true)
        option.setBpeaCert(null)
        option.setUploadSource("LifeServiceMerchant_Android")
        option.setLocationTimeOut(30 * 1000L)
        option.setMaxCacheTime(0L)
        option.setLocateType(1)
        option.setAccuracyLevel(4)
        option.setTriggerType(1)
        option.setLocationMode(2)
        option.setLatestAdminVersion(true)
        option.setUpload(true)
        client.setClientOption(option)
    }

    fun requestLocation(callback: LocationCallback) {
        ensureInitialized()
        client.getLocation(object : BDLocationCallback {
            override fun onLocationChanged(location: BDLocation?) {
                callback.onLocationReceived(location)
                LsLog.debug(TAG, "onLocationChanged!")
            }

            override fun onError(e: BDLocationException?) {
                // A null exception becomes the string "null" here.
                callback.onLocationFailed(e.toString())
                LsLog.debug(TAG, "$e")
            }
        })
    }

    // useCache 是否使用缓存 true 是
    // maxAge 缓存时间 useCache 为 true 时生效 秒
    fun getLastLocation(useCache: Boolean, maxAge: Int): BDLocation? {
        ensureInitialized()
        if (useCache) {
            // For example, maxAge 60 gives 60000 ms. Int times Long is computed as Long, so large
            // maxAge values do not overflow Int.
            option.setMaxCacheTime(maxAge * 1000L)
        } else {
            option.setMaxCacheTime(0L)
        }
        client.setClientOption(option)
        var location: BDLocation? = null
        try {
            // A synchronous read. A BDLocationException is printed and swallowed, so callers see
            // null for both a failure and no location.
            location = client.location
        } catch (e: BDLocationException) {
            e.printStackTrace()
        }
        return location
    }

    fun startLocation(interval: Long, callback: BDLocationCallback) {
        ensureInitialized()
        try {
            // The interval stays in the shared option until stopLocation resets it to 0.
            option.setInterval(interval)
            client.setClientOption(option)
            client.startLocation(callback)
        } catch (e : Exception) {
            ALog.e(TAG, "startLocation error", e)
        }
    }

    fun stopLocation() {
        ensureInitialized()
        try {
            option.setInterval(0L)
            client.setClientOption(option)
            // Any failure here is only logged, so callers get no signal that stopping failed.
            client.stopLocation()
        } catch (e: Exception) {
            ALog.e(TAG, "stopLocation error", e)
        }
    }
}
