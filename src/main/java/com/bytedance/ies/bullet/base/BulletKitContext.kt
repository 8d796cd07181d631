// Stands in for the bullet container SDK's kit context builder: what one bid's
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

/**
 * Per-bid builder whose setters only store their argument, each overwriting the previous value;
 * BulletKitContextRegistry.register reads debug and services when the context is registered.
 */
class BulletKitContext(val application: Application, val bid: String) {
    /**
     * Like the other properties, readable by anyone but written only through the setter methods
     * below.
     */
    var debug: Boolean = false
        private set
    var debugInfo: DebugInfo? = null
        private set
    var schemaConfig: SchemaConfig? = null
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
    /**
     * Services keyed by class. LinkedHashMap keeps registration order, which is the order register
     * binds them in, and a second service for the same class replaces the first in its original
     * position.
     */
    val services = LinkedHashMap<Class<*>, Any>()

    fun setDebug(debug: Boolean) { this.debug = debug }

    fun setDebugInfo(info: DebugInfo) { debugInfo = info }

    fun setSchemaConfig(schemaConfig: SchemaConfig) { this.schemaConfig = schemaConfig }

    fun setNetwork(network: com.bytedance.ies.bullet.service.base.a.d) { this.network = network }

    fun setPageConfig(pageConfig: IPageConfig) { this.pageConfig = pageConfig }

    fun setResourceLoaderConfig(config: ResourceLoaderConfig) { resourceLoaderConfig = config }

    /**
     * The reporter and its monitor config are set together, so neither is ever replaced without
     * the other.
     */
    fun setReporter(reporter: IReporter, monitorConfig: MonitorConfig) {
        this.reporter = reporter
        this.monitorConfig = monitorConfig
    }

    /**
     * The type bound ties the service to its class key at the call site; the map itself stores
     * both untyped.
     */
    fun <T : Any> registerService(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    /** The Lynx config of the Lynx kit already bound on this context; null before one is. */
    fun getLynxConfig(): ILynxConfig? = (services[ILynxKitService::class.java] as? IKitService)?.kitConfig as? ILynxConfig
}
