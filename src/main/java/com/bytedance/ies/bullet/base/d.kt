// Stands in for the bullet container SDK's kit context builder (shrunk name `d`): what one bid's
// containers are set up with (debug flags, schema steps, network, page activity, resource loader,
// reporter and the services bound for the bid).
package com.bytedance.ies.bullet.base

import android.app.Application
import com.bytedance.ies.bullet.core.common.DebugInfo
import com.bytedance.ies.bullet.service.base.IKitService
import com.bytedance.ies.bullet.service.base.IPageConfig
import com.bytedance.ies.bullet.service.base.IReporter
import com.bytedance.ies.bullet.service.base.MonitorConfig
import com.bytedance.ies.bullet.service.base.lynx.ILynxConfig
import com.bytedance.ies.bullet.service.base.lynx.ILynxKitService
import com.bytedance.ies.bullet.service.base.resourceloader.config.ResourceLoaderConfig
import com.bytedance.ies.bullet.service.sdk.SchemaConfig

class d(val application: Application, val bid: String) {
    var debug: Boolean = false
        private set
    var debugInfo: DebugInfo? = null
        private set
    var sdk: SchemaConfig? = null
        private set
    var network: com.bytedance.ies.bullet.service.base.a.d? = null
        private set
    var pageConfig: IPageConfig? = null
        private set
    var resourceLoaderConfig: ResourceLoaderConfig? = null
        private set
    var reporter: IReporter? = null
        private set
    var monitorConfig: MonitorConfig? = null
        private set
    val services = LinkedHashMap<Class<*>, Any>()

    fun a(debug: Boolean) { this.debug = debug }

    fun a(info: DebugInfo) { debugInfo = info }

    fun a(sdk: SchemaConfig) { this.sdk = sdk }

    fun a(network: com.bytedance.ies.bullet.service.base.a.d) { this.network = network }

    fun a(pageConfig: IPageConfig) { this.pageConfig = pageConfig }

    fun a(config: ResourceLoaderConfig) { resourceLoaderConfig = config }

    fun a(reporter: IReporter, monitorConfig: MonitorConfig) {
        this.reporter = reporter
        this.monitorConfig = monitorConfig
    }

    fun <T : Any> a(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    /** The Lynx config of the Lynx kit already bound on this context; null before one is. */
    fun c(): ILynxConfig? = (services[ILynxKitService::class.java] as? IKitService)?.kitConfig as? ILynxConfig
}
