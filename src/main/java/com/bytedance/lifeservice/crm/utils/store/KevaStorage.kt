/*
 * Offers typed reads and writes on one Keva repository named "ls-merchant", opened with the
 * application context when the object is first used. putValue picks a typed setter from the
 * value's runtime type, covering Boolean, String, Long and Int. Its Boolean result tells whether a
 * write was made without error. Each method first offers the call to the hotfix proxy, which can
 * answer in its place.
 */
package com.bytedance.lifeservice.crm.utils.store

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.utils.log.LsLog

object KevaStorage {

    // Set by the hotfix framework; lets an installed patch take over a method call.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var repo: Keva = Keva.getRepoFromSp(
        AppContextManager.getApplicationContext(), "ls-merchant",
        Context.MODE_PRIVATE
    )

    fun getInt(key: String?, defaultValue: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, defaultValue), this, changeQuickRedirect, false, 8495)
        if (result.isSupported) {
            return result.result as Int
        }
        // A null key is passed through to Keva unchanged.
        return repo.getInt(key, defaultValue)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        // Booleans are handed to the hotfix proxy as bytes.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(key, (if (defaultValue) 1 else 0).toByte()), this, changeQuickRedirect, false,
            8496
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return repo.getBoolean(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 8499).isSupported) {
            return
        }
        repo.storeInt(key, value)
    }

    fun putLong(key: String, value: Long) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 8500).isSupported) {
            return
        }
        repo.storeLong(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, (if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 8504).isSupported) {
            return
        }
        repo.storeBoolean(key, value)
    }

    fun putString(key: String, value: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 8503).isSupported) {
            return
        }
        repo.storeString(key, value)
    }

    /**
     * Label that putValue attaches to the errors it hands to LsLog.
     */
    private const val tag = "LsStorage"

    fun putValue(key: String?, value: Any?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 8494)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null key or value writes nothing and returns false.
        if (key == null || value == null) {
            return false
        }
        try {
            // Example: an Int 5 goes to putInt and a Long 5L to putLong, because Kotlin checks the
            // exact boxed type; a Double 1.5 or a Short matches no branch and returns false
            // without storing.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is String -> putString(key, value)
                is Long -> putLong(key, value)
                is Int -> putInt(key, value)
                else -> return false
            }
        } catch (e: Exception) {
            // If logOrThrow logs instead of throwing, the failure is reported to the caller as
            // false.
            LsLog.logOrThrow(tag, e)
            return false
        }

        // Reaching here means the typed setter returned without throwing.
        return true
    }

}
