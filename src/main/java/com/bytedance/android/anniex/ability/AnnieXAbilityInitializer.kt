/*
 * init first enables the debug config with the application context. It then binds
 * DefaultAnnieXAbilityService under the default bid, but only when ServiceCenter has no ability
 * service yet, so a repeated call or an earlier custom binding is kept.
 */
package com.bytedance.android.anniex.ability

import android.content.Context
import com.bytedance.android.anniex.ability.service.IAnnieXAbilityService
import com.bytedance.android.anniex.assemble.AnnieXDebugConfig
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter

/** Sets AnnieX's abilities up for a screen that shows cards outside a container: its default ability service. */
object AnnieXAbilityInitializer {
    @JvmStatic
    fun init(context: Context) {
        AnnieXDebugConfig.init(context)
        if (ServiceCenter.instance().get(IAnnieXAbilityService::class.java) == null) {
            ServiceCenter.instance().bind(ServiceCenter.DEFAULT_BID, IAnnieXAbilityService::class.java, DefaultAnnieXAbilityService())
        }
    }
}
