/*
 * Adapts BDLocationClient to the LocationProvider interface: the constructor builds one client and
 * one trace callback, and the interface methods forward to that client. Location requests pass
 * through fetchLocation, then BdLocationCallback turns each client outcome into a LocationResult
 * via toLocationResult or into a LocationException. Permission requests are relayed through
 * BdPermissionListener, which drops the permission arrays and calls the plain granted or denied
 * callback.
 */
package com.ss.android.ugc.aweme.location

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.bdlocation.BDLocation
import com.bytedance.bdlocation.client.BDLocationClient
import com.bytedance.bdlocation.utils.BackgroundProvider
import com.bytedance.bdlocation.utils.permissionutils.RequestPermissionUtils
import com.bytedance.bpea.basics.Cert
import com.ss.android.ugc.aweme.utils.permission.PermissionChecker
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils
import java.math.BigDecimal
import java.math.RoundingMode

class BdLocationProvider : LocationProvider {

  private var locationClient: BDLocationClient? = null
  private lateinit var mTraceCallback: LocationTraceCallback
  private var application: Application

  constructor(appContext: Context,
              clientStartOption: LocationInitConfig) {
    // Uses the context itself when it is an Application, otherwise its application context; the
    // hard cast throws if that is not an Application either.
    this.application = appContext as? Application ?: appContext.applicationContext as Application
    this.locationClient = BDLocationClient.getInstance(clientStartOption) { BackgroundProvider() }
    // The trace callback is created once here and reattached to the client on every fetchLocation
    // call.
    this.mTraceCallback = LocationTraceCallback(this.locationClient)
  }

  override fun requestLocationUpdate(cert: Cert?, callback: LocationCallback?) {
    fetchLocation(cert, callback)
  }

  override fun getLastLocation(cert: Cert?): LocationResult? {
    // Returns null when the client has no last known location; otherwise the result is rounded and
    // mapped by toLocationResult.
    return locationClient?.getLastKnowLocation(cert)?.let { toLocationResult(it) }
  }

  override fun requestLocationPermission(activity: Activity?, cert: Cert?, callback: PermissionUtils.PermissionCallback?) {
    if (callback != null) {
      // When callback is null no request is made at all, so nothing is prompted.
      locationClient?.requestLocationPermissionWithCert(activity, cert, BdPermissionListener(callback))
    }
  }

  /**
   * Returns without calling callback when PermissionChecker checking is on and
   * ACCESS_FINE_LOCATION is denied, so the caller hears nothing in that case; otherwise it
   * attaches the trace callback and starts one client request.
   */
  private fun fetchLocation(cert: Cert?, callback: LocationCallback?) {
    //没有 ACCESS_FINE_LOCATION 则不开始定位
    if (PermissionChecker.isCheckEnabled() && lacksFinePermission(application)) return

    locationClient?.setTraceCallback(mTraceCallback)
    locationClient?.run {
      getLocation(BdLocationCallback(callback), cert)
    }
  }

  /**
   * A null location becomes error code "100", and client error codes are passed on as their
   * decimal string, so 7 becomes "7".
   */
  inner class BdLocationCallback(private val callback: LocationCallback?): BDLocationClient.Callback {
    override fun onResult(location: BDLocation?) {
      if (location == null) {
        callback?.onError(LocationException("100", null, "location result is null"))
      } else {
        var result = toLocationResult(location)
        callback?.onLocated(result)
      }
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
      callback?.onError(LocationException(errorCode.toString(), null, errorMessage))
    }
  }

  inner class BdPermissionListener(private val permissionCallback: PermissionUtils.PermissionCallback?): RequestPermissionUtils.OnPermissionListener {
    override fun onGranted(permissions: Array<out String>?) {
      permissionCallback?.onGranted()
    }

    override fun onDenied(permissions: Array<out String>?) {
      permissionCallback?.onDenied()
    }
  }

  /**
   * Coordinates are rounded to six decimals half-up through their string form, so 39.9087654
   * becomes 39.908765 and 116.3974755 becomes 116.397476, rather than rounding the double's full
   * binary expansion.
   */
  private fun toLocationResult(location: BDLocation): LocationResult {
    return LocationResult().apply {
      isGaode = true
      //纬度保持 6 位小数
      latitude = BigDecimal(location.latitude.toString())
          .setScale(6, RoundingMode.HALF_UP)
          .toDouble()
      //经度保持 6 位小数
      longitude = BigDecimal(location.longitude.toString())
          .setScale(6, RoundingMode.HALF_UP)
          .toDouble()
      country = location.country
      province = location.administrativeArea
      city = location.city
      district = location.district
      address = location.address
      time = location.locationMs
      accuracy = location.accuracy

      cityCode = location.locationResult?.city?.localID
      districtCode = location.locationResult?.district?.localID
      isFromCache = location.isCache
      // provinceCode comes from the first subdivision only and is not assigned when the list is
      // null or empty.
      if (!location.locationResult?.subdivisions.isNullOrEmpty()) {
        provinceCode = location.locationResult?.subdivisions?.get(0)?.localID
      }
    }
  }

}
