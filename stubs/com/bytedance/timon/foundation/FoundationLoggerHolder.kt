// Stands in for the privacy kit's foundation logger holder (absent here): the monitor's log lines
// go to logcat; debug lines only in debug mode. Its store provider opens Keva repos.
package com.bytedance.timon.foundation

import android.util.Log
import android.content.Context
import com.bytedance.keva.Keva
import com.bytedance.timon.foundation.interfaces.ILogger
import com.bytedance.timon.foundation.interfaces.StoreProvider
import com.bytedance.timon.foundation.interfaces.StoreRepo

object FoundationLoggerHolder {
    var logger: ILogger = object : ILogger {
        private var debug = false
        override fun v(tag: String, msg: String, t: Throwable?) { Log.v(tag, msg, t) }
        override fun d(tag: String, msg: String, t: Throwable?) { if (debug) Log.d(tag, msg, t) }
        override fun i(tag: String, msg: String, t: Throwable?) { Log.i(tag, msg, t) }
        override fun w(tag: String, msg: String, t: Throwable?) { Log.w(tag, msg, t) }
        override fun e(tag: String, msg: String, t: Throwable?) { Log.e(tag, msg, t) }
        override fun setDebugMode(isDebug: Boolean) { debug = isDebug }
    }

    private val store: StoreProvider = object : StoreProvider {
        override fun getRepo(context: Context?, name: String, mode: Int): StoreRepo {
            val keva = Keva.getRepo(name, mode)
            return object : StoreRepo {
                override fun put(key: String, value: String) = keva.storeString(key, value)
                override fun get(key: String, defaultValue: String?): String? = keva.getString(key, defaultValue)
                override fun getAll(): Map<String?, *>? = keva.all
                override fun remove(key: String) = keva.erase(key)
            }
        }
    }

    fun storeProvider(): StoreProvider = store
}
