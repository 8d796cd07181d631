/*
 * Sink contract: each implementation decides where a message at its level goes.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

import com.bytedance.ies.bullet.service.base.api.LogLevel

/**
 * Where the diagnose module writes a line at a level.
 */
interface DiagnoseLogger {
    fun doLog(msg: String, logLevel: LogLevel)
}
