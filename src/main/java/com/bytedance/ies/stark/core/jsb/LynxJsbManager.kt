/*
 * Forwards Lynx bridge method registration to ILynxJSBService; reading the lazy service in
 * methodList's initializer resolves it when the object is first initialized.
 */
package com.bytedance.ies.stark.core.jsb

import com.bytedance.ies.stark.framework.service.ServiceManager

object LynxJsbManager {

    private val lynxJSBService by lazy {
        ServiceManager.getService(ILynxJSBService::class.java)
    }


    private val methodList: List<IBridgeMethod>? = lynxJSBService?.getLynxBridgeMethod()

    fun addLynxBridgeMethod(method: IBridgeMethod) {
        lynxJSBService?.addLynxBridgeMethod(method)
    }
}
