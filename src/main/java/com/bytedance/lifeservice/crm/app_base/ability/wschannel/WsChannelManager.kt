/*
 * Wraps the websocket channel SDK. connectChannel builds a ChannelInfo from a WsChannelConfig plus
 * app, device and install ids, registers it with the SDK and records the config; disconnectChannel
 * unregisters it and forgets it. sendMessage turns a PayloadMessage into a WsChannelMsg, but only
 * while the SDK reports the channel as connected. The listener callbacks fan each connect event
 * and message out to every recorded config whose connectType equals the incoming channel id. Each
 * path reaches the SDK only after ensureInitialized, so callers need no setup order.
 */
package com.bytedance.lifeservice.crm.app_base.ability.wschannel

import com.bytedance.common.wschannel.ChannelInfo
import com.bytedance.common.wschannel.WsChannelSdk
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.app_base.inittask.InitWsChannelTask
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.WsChannelConfig
import com.bytedance.lifeservice.crm.model.PayloadMessage
import com.bytedance.lifeservice.crm.utils.ids.LongIdGenerator
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager

import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

/**
 * A single shared instance, so channelInfos is shared by every caller and by both receive
 * callbacks.
 */
object WsChannelManager : OnMessageReceiveListener {

    private const val TAG = "LsWsChannelManager"

    /**
     * Appended only to the fallback host. Configs with their own channels have their urls used
     * exactly as given.
     */
    private const val wsPath = "/ws/v2"

    fun getWsPath(): String {
        return wsPath
    }

    /**
     * CopyOnWriteArrayList lets the callbacks' forEach walk a snapshot while connect or disconnect
     * change the list. Duplicates are kept, so connecting one config twice delivers each matching
     * message twice, and remove drops only the first equal entry.
     */
    private val channelInfos: MutableList<WsChannelConfig> = CopyOnWriteArrayList()

    fun connectChannel(lsChannelInfo: WsChannelConfig) {
        val tracker = ServiceManager.getService(
            IBdtrackerService::class.java
        )
        // App id and version come from the app context, while device and install ids come from the
        // tracker service. The version code is narrowed with toInt.
        val builder: ChannelInfo.Builder = ChannelInfo.Builder.create(lsChannelInfo.connectType).setAid(AppContextManager.getAppId())
            .setFPID(lsChannelInfo.sessionType)
            .setDeviceId(tracker.deviceId)
            .setInstallId(tracker.installId)
            .extras(lsChannelInfo.extraHeaders)
            .setAppKey(lsChannelInfo.appKey)
            .headers(lsChannelInfo.extraParams)
            .setAppVersion(AppContextManager.getVersionCode().toInt())
        // Without configured urls, fall back to the default frontier host (BOE in debug environments)
        val urls = if (lsChannelInfo.channels != null) lsChannelInfo.channels!! else {
            // The fallback list always holds exactly one url: the chosen host followed by /ws/v2.
            val list = arrayListOf<String>()
            list.add(
                (
                    if (com.ss.android.ugc.aweme.framework.services.ServiceManager.get()
                            .getService(ILsDebugService::class.java).isBOE)
                        "ws://frontier-boe.bytedance.net"
                    else "wss://frontier.snssdk.com"
                    ) + wsPath
            )
            list
        }
        val info = builder.urls(urls).builder()
        LsLog.info(TAG, "connectChannel channelId:", lsChannelInfo.connectType)
        ensureInitialized()
        // The SDK registration happens before the config is recorded, so a callback arriving in
        // between finds no matching entry.
        com.bytedance.common.wschannel.WsChannelSdk.registerChannel(info)
        channelInfos.add(lsChannelInfo)
    }

    /**
     * Forgets the config locally only. Unlike disconnectChannel, it leaves the SDK channel
     * registered.
     */
    fun removeChannel(channelInfo: WsChannelConfig?) {
        channelInfos.remove(channelInfo)
    }

    fun disconnectChannel(lsChannelInfo: WsChannelConfig) {
        ensureInitialized()
        com.bytedance.common.wschannel.WsChannelSdk.unregisterChannel(lsChannelInfo.connectType)
        channelInfos.remove(lsChannelInfo)
    }

    /**
     * Returns false without sending when the channel is not connected. True only means the payload
     * was handed to the SDK.
     */
    fun sendMessage(channelInfo: WsChannelConfig, channelMessage: PayloadMessage): Boolean {
        return if (isChannelConnected(channelInfo)) {
            val seqId = LongIdGenerator.instance.next()
            // messageType becomes the service and version the method. flags travels as the
            // requestId header in decimal text.
            val builder = WsChannelMsg.Builder.create(channelInfo.connectType)
                .setService(channelMessage.messageType)
                .setMethod(channelMessage.version)
                .setSeqId(seqId).addMsgHeader("requestId", channelMessage.flags.toString())

            val content = channelMessage.content
            // Kotlin's toByteArray encodes as UTF-8 by default.
            val bytes = content.toByteArray()
            WsChannelSdk.sendPayload(
                builder.setPayload(bytes)
                    .setPayloadType(channelMessage.payloadType).build()
            )
            true
        } else {
            false
        }
    }

    /**
     * Looks up state by connectType alone, so configs sharing a connectType see one connection
     * state.
     */
    fun isChannelConnected(channelInfo: WsChannelConfig): Boolean {
        ensureInitialized()
        return com.bytedance.common.wschannel.WsChannelSdk.isWsConnected(channelInfo.connectType)
    }

    // Makes sure the ws channel SDK is set up before it is used
    private fun ensureInitialized() {
        InitWsChannelTask.initWsChannelSdk()
    }

    /**
     * Every config whose connectType equals the event's channel id receives it, in list order.
     */
    override fun onReceiveConnectEvent(event: ConnectEvent?, obj: JSONObject?) {
        channelInfos.forEach { channelInfo ->
            if (event?.mChannelId == channelInfo.connectType)
                channelInfo.onMessageReceiveListener.onReceiveConnectEvent(event, obj)
        }
    }

    override fun onReceiveMsg(msg: WsChannelMsg?) {
        // Each message goes to the listener of every matching config. Messages for channels with
        // no recorded config are dropped silently.
        channelInfos.forEach { channelInfo ->
            if (msg?.channelId == channelInfo.connectType)
                channelInfo.onMessageReceiveListener.onReceiveMsg(msg)
        }
    }
}
