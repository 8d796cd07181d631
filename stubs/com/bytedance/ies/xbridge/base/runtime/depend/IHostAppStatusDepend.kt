// Stands in for the xbridge runtime's app-status host depend (absent SDK): tells a page's listener
// when the app goes to the foreground or background.
package com.bytedance.ies.xbridge.base.runtime.depend

import android.app.Activity
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.xbridge.event.handler.AppStatusListener

interface IHostAppStatusDepend {
    fun registerAppStatusListener(providerFactory: ContextProviderFactory?, activity: Activity?, listener: AppStatusListener)
}
