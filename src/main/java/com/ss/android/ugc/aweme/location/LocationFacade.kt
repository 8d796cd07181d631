/*
 * Lazily created process-wide singleton that callers reach through getInstance or the static
 * checks, which answer against the context given to init. init must run before use: until then the
 * instance methods do nothing or return null, and the static checks see a null context and report
 * false. getLastLocation prefers the cache's stored location over asking the service.
 */
package com.ss.android.ugc.aweme.location

import android.app.Activity
import android.content.Context
import com.bytedance.bpea.basics.Cert
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils

/**
 * 定位单例类
 */
class LocationFacade private constructor() {
    companion object {
        private val instance: kotlin.Lazy<LocationFacade> = kotlin.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED) { LocationFacade() }

        /**
         * 有没有定位的权限
         */
        @JvmStatic
        fun hasLocationPermissions(): Boolean {
            return LocationService.hasPermissions(getInstance().appContext)
        }

        /**
         * 是否满足定位权限、系统定位开关都满足的条件，就可以可以使用定位功能了。
         */
        @JvmStatic
        fun isLocationReady(): Boolean {
            return LocationService.isLocationReady(getInstance().appContext)
        }

        /**
         * 该单例，定位工具类
         */
        fun getInstance(): LocationFacade {
            return instance.value
        }
    }

    private var locationService: LocationService? = null

    private var cache: LocationResultCache? = null

    private var appContext: Context? = null

    fun init(appContext: Context, locationService: LocationService, cache: LocationResultCache?) {
        this.appContext = appContext
        this.locationService = locationService
        this.cache = cache
    }

    fun getLastLocation(cert: Cert?): LocationResult? {
        // A non-null cached location is returned without checking whether location is currently
        // ready; only the fallback goes through LocationService's switch and permission checks.
        cache?.location?.let { return it }

        return locationService?.getLastLocation(cert)
    }

    fun requestLocationUpdate(cert: Cert?, callback: LocationCallback?) {
        locationService?.requestLocationUpdate(cert, callback)
    }

    fun requestLocationPermission(activity: Activity?, cert: Cert?, callback: PermissionUtils.PermissionCallback?) {
        // A null activity drops the request without calling back.
        if (activity != null)
            locationService?.requestLocationPermission(activity, cert, callback)
    }
}
