/*
 * Persists redirect settings as a JSON string in private shared preferences. save hands the write
 * to a task on the RxJava IO scheduler and returns at once. Because of this, a load right after
 * save may still read the older value.
 */
package com.bytedance.ies.bullet.redirect.helper

import android.content.Context
import com.bytedance.ies.bullet.core.BulletContainerManager
import com.bytedance.ies.bullet.redirect.data.RedirectSettingsData
import io.reactivex.schedulers.Schedulers

class RedirectSettingsStore {
    fun save(data: RedirectSettingsData) {
        // 在 IO 线程中将数据转化为 json string， 并写进本地缓存
        Schedulers.io().scheduleDirect(SaveSettingsTask(data))
    }

    fun load(): RedirectSettingsData? {
        val sp =
            BulletContainerManager.instance.application?.getSharedPreferences("annie_redirect", Context.MODE_PRIVATE)
        val json = sp?.getString("redirect_rules", "") ?: ""
        if (json.isEmpty()) {
            return null
        }
        val savedSettingsData = RedirectSettingsData.fromJson(json)
        // A stored string that fails to parse is removed, so later loads return null without
        // parsing it again.
        if (savedSettingsData == null) {
            sp?.edit()?.remove("redirect_rules")?.apply()
        }
        return savedSettingsData
    }

    companion object RedirectSettingsCompanion
}
