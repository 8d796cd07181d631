/*
 * Stores strings in a private SharedPreferences file taken from the container manager's
 * application. Every call does nothing, or returns null, when no application is available.
 */
package com.bytedance.ies.bullet.base.storage

import android.content.Context
import com.bytedance.ies.bullet.core.BulletContainerManager

object AnnieStorage {
    /**
     * By lazy caches even a null result, so if the application was missing on first use, storage
     * stays unavailable.
     */
    private val preferences by lazy {
        BulletContainerManager.getInstance().application?.getSharedPreferences(
            "annie-x-storage",
            Context.MODE_PRIVATE
        )
    }

    fun resetIfVersionChanged() {
         // Clears every stored key when the saved version name differs from "9.0.0", including the
         // first run when none is saved.
         if ("9.0.0" != preferences?.getString("version_name", null)) {
             preferences?.edit()?.clear()?.putString("version_name", "9.0.0")?.apply()
         }
    }

    fun putString(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()
    }

    fun getString(key: String): String? {
        return preferences?.getString(key, null)
    }
}
