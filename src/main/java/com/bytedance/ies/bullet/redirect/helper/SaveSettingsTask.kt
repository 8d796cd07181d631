/*
 * Runnable that serializes the settings and writes them to the same preferences and key that
 * RedirectSettingsStore.load reads.
 */
package com.bytedance.ies.bullet.redirect.helper

import android.content.Context
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.redirect.data.RedirectSettingsData

/**
 * 保存配置数据
 */
internal class SaveSettingsTask(private val data: RedirectSettingsData) : Runnable {
    override fun run() {
        val sp =
            BulletContainerManager.instance.application?.getSharedPreferences("annie_redirect", Context.MODE_PRIVATE)
        // If the application is not set, nothing is written; apply writes to disk asynchronously.
        sp?.edit()?.putString("redirect_rules", RedirectSettingsData.toJson(data))?.apply()
    }
}
