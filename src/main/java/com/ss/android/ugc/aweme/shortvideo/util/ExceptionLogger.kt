package com.ss.android.ugc.aweme.shortvideo.util

import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.services.IExternalService
import kotlin.jvm.JvmStatic

/**
 * Logs debug messages and errors through the tools log service.
 */
object ExceptionLogger {

    /**
     * Prefers the registered service when the external service is available, else the default one.
     */
    private val logService: ToolsLogService by lazy {
        // Resolved once, on first log call. Falls back to SafeHandlerWrapper.instance when no
        // external service exists or no ToolsLogService is registered.
        if (IExternalService.getOrNull() != null) {
            ServiceManager.get().getService(ToolsLogService::class.java)
                ?: SafeHandlerWrapper.instance
        } else SafeHandlerWrapper.instance
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        logService.e(throwable)
    }

    @JvmStatic
    fun logDebug(msg: String) {
        logService.d(msg)
    }
}
