/*
 * Wraps one Keva repository, opened by name from the app context when the instance is built, and
 * gives BaseDao string reads, writes and removal. putSafely and getString catch storage
 * exceptions, pass them to LsLog.logOrThrow, and fall back to false or the given default.
 * putString and remove let exceptions through to the caller. As a data class, two instances with
 * the same name compare equal, though each calls getRepoFromSp itself.
 */
package com.bytedance.lifeservice.crm.utils.dao

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.keva.Keva
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog

data class DaoNameSpace(private val nameSpace: String) {

    private val tag = "StorageNameSpace"

    /**
     * Opened eagerly, so AppRuntimeState.context must be set before any DaoNameSpace is created.
     */
    private val storage: Keva = Keva.getRepoFromSp(
        AppRuntimeState.context,
        nameSpace,
        Context.MODE_PRIVATE
    )

    fun putString(key: String, value: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 8536).isSupported) {
            return
        }
        storage.storeString(key, value)
    }

    fun remove(key: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(key), this, changeQuickRedirect, false, 8537).isSupported) {
            return
        }
        storage.erase(key)
    }

    fun putSafely(key: String, value: String): Boolean {
        // When a patch handles the call, its own Boolean result is returned in place of this
        // method's.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, value), this, changeQuickRedirect, false, 8533)
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            // Goes through putString, so a patch on putString also takes effect here.
            putString(key, value)
            return true
        } catch (e: Exception) {
            LsLog.logOrThrow(tag, e)
        }
        return false
    }

    fun getString(key: String, defaultValue: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, defaultValue), this, changeQuickRedirect, false, 8531)
        if (result.isSupported) {
            return result.result as String
        }
        try {
            return storage.getString(key, defaultValue)
        } catch (e: Exception) {
            LsLog.logOrThrow(tag, e)
        }
        // Reached only when logOrThrow logs the error instead of throwing it.
        return defaultValue
    }

    companion object {
        // Set by the hotfix framework; lets an installed patch take over a method call.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
