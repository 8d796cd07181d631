/*
 * Turns each log call into a field map holding name and message, hands the rendered text to an
 * optional listener, and writes to logcat. Lynx-tagged calls go to an eval callback or ALog
 * instead. Tags are prefixed with "Forest_", so a null tag becomes "Forest_null".
 */
package com.bytedance.forest.utils

import com.ss.android.agilelogger.ALog

object ForestLog {

    /**
     * With inLynx, the eval callback runs only when name is non-empty, otherwise ALog is used; any
     * exception on that route falls back to logcat.
     */
    fun debug(tag: String? = null, message: String, inLynx: Boolean = false, evalBlock: ((level: Int, msg: String, map: Map<String, Any>?) -> Unit)? = null, name: String = "", map: MutableMap<String, Any>? = null) = message.let {
        val fields = buildFields(name, it, map)
        val line = fields.toString()
        logListener?.invoke(android.util.Log.DEBUG, tag, line, null)
        if (inLynx) {
            runCatching {
                evalBlock?.takeIf { name.isNotEmpty() }?.invoke(android.util.Log.DEBUG, "Forest_$tag", fields)
                    ?: ALog.d("Forest_$tag", line)
                1
            }.getOrElse { android.util.Log.d("Forest_$tag", line) }
        } else {
            android.util.Log.d("Forest_$tag", line)
        }
    }

    /**
     * Unlike debug and error, the Lynx route here does not replace logcat: the line always goes to
     * Log.i as well, and exceptions on the Lynx route are swallowed. Eval also requires a non-null
     * map.
     */
    fun info(tag: String? = null, message: String, inLynx: Boolean = false, evalBlock: ((level: Int, msg: String, map: Map<String, Any>?) -> Unit)? = null, name: String = "", map: MutableMap<String, Any>? = null) = message.let {
        val fields = buildFields(name, it, map)
        val line = fields.toString()
        logListener?.invoke(android.util.Log.INFO, tag, line, null)
        if (inLynx) {
            runCatching {
                evalBlock?.takeIf { name.isNotEmpty() && map != null }?.invoke(android.util.Log.INFO, "Forest_$tag", fields)
                    ?: ALog.i("Forest_$tag", line)
            }
        }
        android.util.Log.i("Forest_$tag", line)
    }

    /**
     * Passes the message as is, without the name and message fields.
     */
    fun error(tag: String? = null, message: String, throwable: Throwable? = null) = message.let {
        logListener?.invoke(android.util.Log.ERROR, tag, it, throwable)
        android.util.Log.e("Forest_$tag", it, throwable)
    }

    /**
     * Same routing as debug, except that the eval callback also needs a non-null map.
     */
    fun error(tag: String? = null, message: String, throwable: Throwable? = null, inLynx: Boolean = false, evalBlock: ((level: Int, msg: String, map: Map<String, Any>?) -> Unit)? = null, name: String = "", map: MutableMap<String, Any>? = null) = message.let {
        val fields = buildFields(name, it, map)
        val line = fields.toString()
        logListener?.invoke(android.util.Log.ERROR, tag, line, throwable)
        if (inLynx) {
            runCatching {
                evalBlock?.takeIf { name.isNotEmpty() && map != null }?.invoke(android.util.Log.ERROR, "Forest_$tag", fields)
                    ?: ALog.e("Forest_$tag", line, throwable)
                1
            }.getOrElse { android.util.Log.e("Forest_$tag", line, throwable) }
        } else {
            android.util.Log.e("Forest_$tag", line, throwable)
        }
    }

    /**
     * Holds a single listener; setting another replaces it.
     */
    private var logListener: ((level: Int, tag: String?, msg: String, throwable: Throwable?) -> Unit)? = null
    fun setLogListener(listener: (level: Int, tag: String?, msg: String, throwable: Throwable?) -> Unit) {
        logListener = listener
    }

    /**
     * Writes into the caller's map when one is given, overwriting any name or message keys already
     * there, so the caller sees both keys afterwards; without a map a small fresh one is used.
     */
    private fun buildFields(name: String, message: String, map: MutableMap<String, Any>?): MutableMap<String, Any> = (map ?: HashMap<String, Any>(2)).also {
        it["name"] = name
        it["message"] = message
    }

}
