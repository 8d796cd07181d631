/*
 * Immutable version data with optional settings. The last three parameters are private and are not
 * readable from outside the class.
 */
package com.bytedance.timonbase

import com.bytedance.timonbase.marker.BaseMarker
import com.bytedance.upc.UpcConfig

class VersionInfo(
    val versionName: String,
    val versionCode: Long,
    val buildNumber: Long,
    val upcConfig: UpcConfig? = null,
    val isDebug: Boolean = false,
    private val channelInfo: BaseMarker? = null,
    private val sdkLevel: Int? = null,
    private val isEnabled: Boolean = false
)
