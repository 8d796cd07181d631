/*
 * Forwards web-socket channel messages to Bullet containers that asked for particular method
 * numbers. The object's init, run on first access, registers one receive listener with
 * MerchantWsChannelManager. Each incoming message is logged, then on the main thread each live
 * entry in bridgeListeners whose method list contains the message's method gets a "wsMsgReceive"
 * event carrying the method and the payload as text. registerContainer replaces the list of a
 * container already held or appends a new entry, and unregisterContainer drops the matching entry.
 * Containers are reached only through WeakReference, so this list does not keep them alive.
 */
package com.bytedance.lifeservice.crm.app_base.ability.bridge.helper

import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.utils.WeakRefListUtil
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.LinkedList

object BridgeWsMsgListenerHelper {
    /**
     * Read by the main-thread dispatch and changed by register/unregister; only the append in
     * registerContainer takes the list's lock.
     */
    private val bridgeListeners = LinkedList<WeakRefListUtil.WeakRefHolder<IBulletContainer>>()

    class BridgeWsMsgListener constructor(
        kitContainerApiWr: WeakReference<IBulletContainer>
    ) : WeakRefListUtil.WeakRefHolder<IBulletContainer> {
        private val containerRef = kitContainerApiWr

        // Method numbers this container listens for; it is empty until setMethods runs, so a fresh
        // listener matches no message.
        private var methods: List<Int> = ArrayList()

        override val referent: WeakReference<IBulletContainer> get() = containerRef

        fun getMethods(): List<Int> = methods

        fun setMethods(methods: List<Int>) {
            this.methods = methods
        }
    }

    init {
        MerchantWsChannelManager.registerMsgReceiveListener(object : OnMessageReceiveListener {
            override fun onReceiveMsg(wsChannelMsg: WsChannelMsg) {
                LsLog.info("BridgeWsMsgListenerHelper", "wsChannelMsg:$wsChannelMsg")
                val method = wsChannelMsg.method
                // The method is read on the receiving thread, while the payload is decoded later
                // inside the posted block.
                LsThreadPool.postMain {
                    // A container gets the event only if its list holds the exact method value;
                    // with methods [3, 7], method 7 matches and method 5 does not.
                    WeakRefListUtil.forEachAlive(bridgeListeners) { bridgeWsMsgListener, kitContainerApi ->
                        if (bridgeWsMsgListener is BridgeWsMsgListener &&
                            bridgeWsMsgListener.getMethods().indexOf(method) >= 0
                        ) {
                            kitContainerApi.onEvent(object : IEvent {
                                override val name: String = "wsMsgReceive"

                                override val params: JSONObject = JSONObject().apply {
                                    put("method", method)
                                    // The raw payload bytes are decoded as UTF-8 and put in as a
                                    // string, not as parsed JSON.
                                    put("payload", String(wsChannelMsg.payload, Charsets.UTF_8))
                                }
                            })
                        }
                        // The lambda returns false for every entry, whether it matched or not.
                        false
                    }
                }
            }

            override fun onReceiveConnectEvent(connectEvent: ConnectEvent, connectJson: JSONObject) {
            }
        })
    }

    /**
     * Containers are compared with ==, so registering the same container again replaces its method
     * list instead of adding a second entry.
     */
    fun registerContainer(registerKitContainerApi: IBulletContainer, methods: List<Int>) {
        var updated = false
        WeakRefListUtil.forEachAlive(bridgeListeners) { bridgeWsMsgListener, kitContainerApi ->
            if (bridgeWsMsgListener is BridgeWsMsgListener && registerKitContainerApi == kitContainerApi) {
                updated = true
                bridgeWsMsgListener.setMethods(methods)
            }
            // Once a match is found, updated stays true and is returned for every later entry as
            // well.
            updated
        }
        if (updated) {
            return
        }
        // Only this append runs under the lock; the lookup above does not.
        synchronized(bridgeListeners) {
            bridgeListeners.add(BridgeWsMsgListener(WeakReference(registerKitContainerApi)).apply {
                setMethods(methods)
            })
        }
    }

    fun unregisterContainer(unregisterKitContainerApi: IBulletContainer) {
        var updated = false
        WeakRefListUtil.forEachAlive(bridgeListeners) { bridgeWsMsgListener, kitContainerApi ->
            if (bridgeWsMsgListener is BridgeWsMsgListener && unregisterKitContainerApi == kitContainerApi) {
                updated = true
                // If the container was never registered, nothing is removed.
                bridgeListeners.remove(bridgeWsMsgListener)
            }
            updated
        }
    }
}
