/*
 * Forwards to SystemUtils with the host application, so each call throws IllegalStateException
 * while Utils.getApp() has no application.
 */
package com.bytedance.ies.stark.util

/**
 * Screen measures of the host application's display.
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = SystemUtils.getScreenWidth(Utils.getApp())

    @JvmStatic
    fun getScreenHeight(): Int = SystemUtils.getScreenHeight(Utils.getApp())

    @JvmStatic
    fun getScreenDensity(): Float = SystemUtils.getScreenDensity(Utils.getApp())
}
