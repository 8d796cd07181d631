/*
 * Contract for tab bar dependencies: the CrmPermissionService members plus a matching register and
 * unregister of a message listener.
 */
package com.bytedance.lifeservice.crm.tab_bar

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.lifeservice.crm.model.CrmPermissionService

interface ITabBarDepend : CrmPermissionService {

    fun registerMsgReceiveListener(onMessageReceiveListener: OnMessageReceiveListener)
    fun unregisterMsgReceiveListener(onMessageReceiveListener: OnMessageReceiveListener)

}
