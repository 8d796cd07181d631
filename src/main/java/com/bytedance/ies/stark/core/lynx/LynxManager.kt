/*
 * Forwards reads and writes of a view's global props to an ILynxService that is looked up once, on
 * first use. When no service is registered, reads return null and writes do nothing.
 */
package com.bytedance.ies.stark.core.lynx

import android.view.View
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.lynx.ILynxService

object LynxManager {

    private val lynxService: ILynxService? by lazy {
        ServiceManager.getService(ILynxService::class.java)
    }

    fun getGlobalProps(instance: View?): Map<String, Any>? {
        return lynxService?.getGlobalProps(instance)
    }

    fun setGlobalProps(instance: View?, props: Map<String, Any>) {
        lynxService?.setGlobalProps(instance, props)
    }
}
