/*
 * Checks for a context and a location permission, then returns the newest last-known fix across
 * the enabled providers, without asking for a fresh one.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.lifeservice.crm.utils.PermissionUtils

/** getLocation: the device's last known position (latitude, longitude); fails without the permission or a fix. */
class GetLocationMethod : XCoreBridgeMethod() {
    override fun getName(): String = "getLocation"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val context = provideContext(Context::class.java)
        if (context == null) {
            onFailure(callback, 0, "no context")
            return
        }
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either the fine or the coarse permission is enough, and each is checked on its own.
        if (!permissions.any { PermissionUtils.hasPermissions(context, listOf(it)) }) {
            onFailure(callback, -1, "no location permission")
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location = try {
            // Uses enabled providers only; providers with no cached fix are dropped and the newest
            // by time wins, so gps at 100 and network at 200 picks network.
            manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }?.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (location == null) {
            onFailure(callback, 0, "no location")
            return
        }
        // Both values are doubles in degrees.
        onSuccess(callback, mapOf("latitude" to location.latitude, "longitude" to location.longitude))
    }
}
