/*
 * Resolves a bridge method name by reflection for the "xbridge2" namespace. It calls the static
 * create method on the result of c(methodName), gives the instance a provider factory and passes
 * it through LocationMethodBase.adaptMethod. A null anywhere in that chain returns null, and any
 * throwable is logged and also becomes null.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import android.util.Log
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod

class XBridge2MethodFinder(private val providerFactory: ContextProviderFactory) : com.bytedance.sdk.xbridge.cn.protocol.i() {

    override fun a(): String {
        return "xbridge2"
    }

    override fun a(methodName: String): IDLXBridgeMethod? {
        return try {
            val method = c(methodName)
                    ?.run {
                        // invoke(null) works only if create is static; setting isAccessible allows
                        // a non-public create to be called.
                        val method = getDeclaredMethod("create").apply { isAccessible = true }
                        method.invoke(null) as com.bytedance.ies.xbridge.IDLXBridgeMethod
                    }
                    ?.apply {
                        // Instances of j get this finder's factory adapted by InputEventMonitor;
                        // all others get the factory from model.a.c().
                        if (this is com.bytedance.sdk.xbridge.cn.protocol.j) {
                            setProviderFactory(InputEventMonitor.adaptProviderFactory(this@XBridge2MethodFinder.providerFactory))
                        } else {
                            setProviderFactory(com.bytedance.ies.xbridge.model.a.c())
                        }
                    } ?: return null
            LocationMethodBase.adaptMethod(method)
        } catch (t: Throwable) {
            Log.e("XBridge2MethodFinder", "### Load method by reflect failed, method name: $methodName")
            null
        }
    }
}
