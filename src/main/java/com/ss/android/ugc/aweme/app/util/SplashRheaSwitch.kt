/*
 * Reads the enable_splash_in_rhea boolean setting once, on first access of enabled, and keeps that
 * value for the rest of the process.
 */
package com.ss.android.ugc.aweme.app.util

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

/**
 * Splash 接入 Rhea 的开关
 */
@SettingsKey(value = "enable_splash_in_rhea")
internal object SplashRheaSwitch {
    val enabled by lazy { SettingsManager.getInstance().getBooleanValue(SplashRheaSwitch::class.java) }
}
