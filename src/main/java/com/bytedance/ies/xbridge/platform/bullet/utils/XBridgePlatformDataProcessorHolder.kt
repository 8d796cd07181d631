/*
 * Keeps at most one IPlatformDataProcessor per platform type in a process-wide map that register,
 * unregister and get act on directly.
 */
package com.bytedance.ies.xbridge.platform.bullet.utils

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.IPlatformDataProcessor

import kotlin.jvm.JvmStatic

object XBridgePlatformDataProcessorHolder {
    private val platformDataProcessorMap: MutableMap<XBridgePlatformType, IPlatformDataProcessor> = mutableMapOf()

    @JvmStatic
    fun registerPlatformDataProcessor(platform: XBridgePlatformType, platformDataProcessor: IPlatformDataProcessor) {
        // A second registration for the same platform replaces the first.
        platformDataProcessorMap[platform] = platformDataProcessor;
    }

    @JvmStatic
    fun unregisterPlatformDataProcessor(platform: XBridgePlatformType) {
        platformDataProcessorMap.remove(platform);
    }

    @JvmStatic
    fun getPlatformDataProcessor(platform: XBridgePlatformType): IPlatformDataProcessor? {
        // Returns null when nothing is registered for the platform or it was unregistered.
        return platformDataProcessorMap[platform];
    }
}
