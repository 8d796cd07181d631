/*
 * Static logging facade that looks up an ILsLogService through ServiceManager and forwards each
 * call to the matching method of that service. The tag goes through unchanged and the vararg
 * messages are passed on as one array. @JvmStatic lets Java callers use these methods as statics.
 */
package com.bytedance.lifeservice.crm.utils.log

import com.bytedance.lifeservice.crm.utils.log.service.ILsLogService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Ls Log.
 */
object LsLog {

    /**
     * Looked up once, on first use of LsLog, and shared by every method below.
     */
    private val logService: ILsLogService = ServiceManager.get().getService(ILsLogService::class.java)

    @JvmStatic
    fun debug(tag: String?, vararg message: Any?) {
        logService.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String?, vararg message: Any?) {
        logService.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String?, vararg message: Any?) {
        logService.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String?, vararg message: Any?) {
        logService.e(tag, message)
    }


    @JvmStatic
    fun logOrToast(tag: String?, vararg message: Any?) {
        logService.logOrToast(tag, message)
    }

    @JvmStatic
    fun logOrThrow(tag: String?, vararg message: Any?) {
        logService.logOrThrow(tag, message)
    }

    /**
     * 刷新日志到文件
     */
    @JvmStatic
    fun flushLogs() {
        logService.syncFlush()
    }
}
