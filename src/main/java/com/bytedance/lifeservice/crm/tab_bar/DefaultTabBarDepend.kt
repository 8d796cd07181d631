/*
 * Accepts tab bar message listeners but neither stores nor calls them, so registering and
 * unregistering do nothing.
 */
package com.bytedance.lifeservice.crm.tab_bar

import com.bytedance.common.wschannel.app.OnMessageReceiveListener

class DefaultTabBarDepend : ITabBarDepend {
    override fun registerMsgReceiveListener(onMessageReceiveListener: OnMessageReceiveListener) {
    }

    override fun unregisterMsgReceiveListener(onMessageReceiveListener: OnMessageReceiveListener) {
    }
}
