/*
 * Gates each provider call on isLocationReady, which needs both the system location switch and the
 * permissions. A failed check makes getLastLocation return null and requestLocationUpdate report
 * NO_PERMISSION_CODE at once, even when the cause is the switch being off rather than a
 * permission. Permission requests skip the check and go straight to the provider. The companion
 * holds the static checks that LocationFacade also calls.
 */
package com.ss.android.ugc.aweme.location

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.bytedance.bpea.basics.Cert
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils

/**
 * 先检查定位开关和权限，再转交给 LocationProvider 处理
 */
class LocationService(private val provider: LocationProvider?, private val context: Context?) {

  /**
   * @return 定位不可用时返回 null
   */
  fun getLastLocation(cert: Cert?): LocationResult? {
    if (!isLocationReady(context)) {
      return null
    }
    return provider?.getLastLocation(cert)
  }

  fun requestLocationUpdate(cert: Cert?, callback: LocationCallback?) {
    if (!isLocationReady(context)) {
      //定位不可用时直接回调错误
      callback?.onError(LocationException(LocationErrorCodes.NO_PERMISSION_CODE, null, "无定位权限"))
      return
    }
    // With a null provider the callback is never called.
    provider?.requestLocationUpdate(cert, callback)
  }

  fun requestLocationPermission(activity: Activity?, cert: Cert?, callback: PermissionUtils.PermissionCallback?) {
    provider?.requestLocationPermission(activity, cert, callback)
  }

  /**
   * 定位检查类，判断定位是否可用
   */
  companion object LocationChecks {
    /**
     * @return 定位需要的权限
     */
    @JvmStatic
    fun getRequiredPermissions(): Array<String> {
      return arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * 是否已经授予定位权限
     */
    @JvmStatic
    fun hasPermissions(context: Context?): Boolean {
      // A null context counts as lacking permission; both permissions from getRequiredPermissions
      // are passed to the check.
      return context != null && PermissionUtils.checkPermissions(context, getRequiredPermissions())
    }

    /**
     * 是否打开定位开关
     */
    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean {
      if (context != null) {
        // Picks the check by API level: LocationManager.isLocationEnabled from P (28), the
        // allowed-providers string below KITKAT (19), and LOCATION_MODE in between.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          var locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
          return (locationManager?.isLocationEnabled ?: false)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
          val allowedProviders = getSecureString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
          // Any non-empty provider list, such as "gps", counts as enabled.
          return !TextUtils.isEmpty(allowedProviders)
        } else {
          try {
            val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            // Mode 0 is LOCATION_MODE_OFF and any other mode counts as enabled; if reading the
            // setting throws, the stack trace is printed and the method falls through to false.
            return locationMode != 0
          } catch (e: Exception) {
            e.printStackTrace()
          }

        }
      }

      return false
    }

    private fun getSecureString(resolver: ContentResolver?, key: String?): String? {
      return Settings.Secure.getString(resolver, key)
    }

    /**
     * 是否具备条件可以使用定位功能。
     */
    @JvmStatic
    fun isLocationReady(context: Context?): Boolean {
      // The switch is checked first, so permissions are not queried when location is off or
      // context is null.
      return isLocationEnabled(context) && hasPermissions(context)
    }
  }
}
