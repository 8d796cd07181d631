/*
 * Connects shared setup to the lifecycle service contract: init forwards the context and config to
 * UpcInitializer.initSync, start does nothing, and priority reports 0.
 */
package com.bytedance.upc.common

import android.content.Context
import com.bytedance.upc.IUpcLifecycleService
import com.bytedance.upc.UpcConfig

class CommonService : IUpcLifecycleService {
    override fun init(context: Context, configuration: UpcConfig) {
        UpcInitializer.initSync(context, configuration)
    }
    override fun start(packageName: String?, mm: String?) {

    }

    override fun priority(): Int {
        return 0
    }
}
