/*
 * Sets up the shared DiagnoseCenter the first time with or log is called, then forwards those
 * calls to it. ensureInit first sets config.logMsgPrefix to the container name from this bid's
 * monitor service, or to an empty string when the service or its config is missing, and then
 * passes config to DiagnoseCenter.init.
 */
package com.bytedance.ies.bullet.service.base.standard.diagnose

import com.bytedance.ies.bullet.service.base.IMonitorReportService
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter

/**
 * 诊断服务
 */
class DiagnoseService (val bid: String, var config:DiagnoseConfig) {


    private var inited = false

    /**
     * 初始化日志记录器
     */
    private fun ensureInit() {
        if (!inited) {
            val monitorService =
                ServiceCenter.instance().get(bid, IMonitorReportService::class.java)
            val monitorConfig = monitorService?.monitorConfig
            config.logMsgPrefix = monitorConfig?.containerName ?: ""
            DiagnoseCenter.init(this.config)
            inited = true
        }
    }


    fun with(sessionId: String): DiagnoseSession? {
        ensureInit()
        // When config.enable is false this returns null, but setup has still run.
        return if (config.enable) DiagnoseCenter.with(sessionId) else null
    }

  /**
     * 记录标准日志
     */
    fun log(msg: String, level: LogLevel) {
        ensureInit()
        DiagnoseCenter.log(msg, level)
    }

}
