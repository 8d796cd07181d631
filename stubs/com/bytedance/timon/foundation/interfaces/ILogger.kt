// Stands in for the privacy kit's foundation logger contract (absent here): the levels the
// monitor logs at and its debug switch.
package com.bytedance.timon.foundation.interfaces

interface ILogger {
    fun v(tag: String, msg: String, t: Throwable?)
    fun d(tag: String, msg: String, t: Throwable?)
    fun i(tag: String, msg: String, t: Throwable?)
    fun w(tag: String, msg: String, t: Throwable?)
    fun e(tag: String, msg: String, t: Throwable?)
    fun setDebugMode(isDebug: Boolean)
}
