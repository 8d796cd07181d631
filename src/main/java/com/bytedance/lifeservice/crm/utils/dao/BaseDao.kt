/*
 * Keeps one value of type T in memory and mirrors it into a DaoNameSpace as Gson JSON under key.
 * The init block reads the stored JSON once, at construction. setData replaces the value, tells
 * listeners, then writes or erases the stored entry. getData returns only the cached value and
 * never rereads storage.
 */
package com.bytedance.lifeservice.crm.utils.dao

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseDao<T> {

    private val tag = "BaseDao"
    abstract val key: String
    abstract val nameSpace: DaoNameSpace
    abstract val type: Class<T>

    private var listeners = CopyOnWriteArrayList<CoroutineLabel<T>>()

    private var data: T? = null

    init {
        val json = nameSpace.getString(key, "")
        try {
            data = LsJsonManager.getGsonInstance().fromJson(json, type)
        } catch (e: Exception) {
            LsLog.logOrThrow(tag, e)
        }
    }

    fun setData(d: T?) {
        // If an installed patch handles the call, it returns here and nothing below runs.
        if (PatchProxy.proxy(arrayOf<Any?>(d), this, changeQuickRedirect, false, 8521).isSupported) {
            return
        }
        data = d
        synchronized(listeners) {
            listeners.forEach {
                it.onDataChanged(data)
            }
        }
        val key = key
        // A null value erases the key rather than storing JSON text, so the next construction
        // starts from an empty entry.
        if (d == null) {
            nameSpace.remove(key)
        } else {
            try {
                // putSafely already logs storage failures and returns false; this catch covers
                // Gson serialisation errors.
                nameSpace.putSafely(key, LsJsonManager.getGsonInstance().toJson(d))
            } catch (e: Exception) {
                LsLog.logOrThrow(tag, e)
            }
        }

    }

    open fun getData(): T? {
        return data
    }

    companion object {
        // Set by the hotfix framework; lets an installed patch take over a method call.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
