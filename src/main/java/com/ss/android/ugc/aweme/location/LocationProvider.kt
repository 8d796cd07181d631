/*
 * Contract that location backends implement for last-location reads, update requests and
 * permission prompts, each taking an optional Cert.
 */
package com.ss.android.ugc.aweme.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bytedance.bpea.basics.Cert
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils

/**
 * Location Provider 的接口
 */
interface LocationProvider {

  fun getLastLocation(cert: Cert?): LocationResult?

  fun requestLocationUpdate(cert: Cert?, callback: LocationCallback?)

  fun requestLocationPermission(activity: Activity?, cert: Cert?, callback: PermissionUtils.PermissionCallback?)

  /**
   * True only when ACCESS_FINE_LOCATION is denied for the given context; holding coarse permission
   * alone still counts as lacking.
   */
  fun lacksFinePermission(context: Context): Boolean =
      ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
}
