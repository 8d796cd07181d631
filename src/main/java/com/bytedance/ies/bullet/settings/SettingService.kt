/*
 * Serves one BulletSettings instance, created on the first provideBulletSettings call and returned
 * on every later call.
 */
package com.bytedance.ies.bullet.settings

import com.bytedance.ies.bullet.service.base.BulletSettings
import com.bytedance.ies.bullet.service.base.ISettingService
import com.bytedance.ies.bullet.service.base.impl.BaseBulletService

class SettingService : BaseBulletService(), ISettingService {

    private val settings by lazy { BulletSettings() }

    override fun provideBulletSettings(): BulletSettings {
        return settings
    }
}
