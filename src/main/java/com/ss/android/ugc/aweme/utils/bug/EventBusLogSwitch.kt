/*
 * Reads a boolean setting once, on first access, through SettingsManager keyed by this object's
 * class, and falls back to false if the read throws.
 */
package com.ss.android.ugc.aweme.utils.bug

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("eventbus_logger")
object EventBusLogSwitch {
    private val enabled: Boolean by lazy {
        kotlin.runCatching {
            SettingsManager.getInstance().getBooleanValue(EventBusLogSwitch::class.java)
        }.getOrElse { false }
    }
}
