/*
 * Reads and writes the debug tool's settings in one SharedPreferences file reached through
 * Stark.getApplication(). While no application is set, every read returns its default and every
 * write is dropped without error. Objects go through Gson as JSON strings.
 */
package com.bytedance.ies.stark.util

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.ies.stark.framework.Stark
import com.google.gson.Gson

/**
 * The debug tool's own settings, kept in one SharedPreferences file of the host application;
 * objects are stored as JSON.
 */
object StarkGlobalSp {

    private const val SP_NAME = "stark_global_sp"
    private val gson = Gson()

    private fun sp(): SharedPreferences? =
        Stark.getApplication()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = sp()?.getBoolean(key, defValue) ?: defValue

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after the put sees the new value.
        sp()?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = sp()?.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        sp()?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int = sp()?.getInt(key, defValue) ?: defValue

    @JvmStatic
    fun putInt(key: String, value: Int) {
        sp()?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun contains(key: String): Boolean = sp()?.contains(key) ?: false

    @JvmStatic
    fun putObject(key: String, value: Any?) {
        // A null value reaches putString as null, which the SharedPreferences editor treats as
        // removing the key.
        putString(key, if (value == null) null else gson.toJson(value))
    }

    @JvmStatic
    @JvmOverloads
    fun <T> getObject(key: String, clazz: Class<T>, defValue: T? = null): T? {
        // A missing key, JSON that does not parse into clazz, or the JSON literal null all give
        // defValue.
        val json = getString(key, null) ?: return defValue
        return try {
            gson.fromJson(json, clazz) ?: defValue
        } catch (e: Exception) {
            defValue
        }
    }

    @JvmStatic
    fun isStarkEnabled(): Boolean = getBoolean("debug.stark.enable", false)

    @JvmStatic
    fun isStarkFloatingViewEnabled(): Boolean = getBoolean("debug.stark.enable_fv", true)

    @JvmStatic
    fun isStarkServiceEnabled(): Boolean = getBoolean("debug.stark.enable_service", true)
}
