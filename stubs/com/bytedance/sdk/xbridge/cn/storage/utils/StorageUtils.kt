// Stands in for the bridge SDK's page storage helper (absent here): the pages' key-value store,
// one SharedPreferences file for the app.
package com.bytedance.sdk.xbridge.cn.storage.utils

import android.content.Context
import android.content.SharedPreferences

class StorageUtils private constructor(context: Context) {
    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun getStorageKeys(): Set<String> = prefs.all.keys

    companion object {
        private const val FILE = "xbridge_storage"

        @Volatile
        private var instance: StorageUtils? = null

        @JvmStatic
        fun getInstance(context: Context): StorageUtils =
                instance ?: synchronized(this) { instance ?: StorageUtils(context).also { instance = it } }
    }
}
