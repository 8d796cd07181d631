/*
 * Keeps one merchant websocket channel for the logged-in account and routes its traffic. connect
 * decides whether a partner id must be fetched first; connectMerchantChannel then builds cookies
 * and token headers, and createChannel picks the server URL and opens the channel through
 * WsChannelManager. channelInfo holds the live config that sendMessage reads. Each accepted send
 * gets an int request id, and SentMessageTracker holds it until a reply with a matching requestId
 * header arrives through receiveListener or a ten-second timeout fails it. receiveListener also
 * turns method 10003 openSchema system messages into a MessageEvent and forwards events to
 * registered listeners.
 */
package com.bytedance.lifeservice.crm.app_base.ability.wschannel

import android.text.TextUtils
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.account_api.model.LoginType
import com.bytedance.lifeservice.crm.app_base.base.config.ws.WsServiceTypes
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.event.MessageEvent
import com.bytedance.lifeservice.crm.model.PayloadMessage
import com.bytedance.lifeservice.crm.model.SendMessageError
import com.bytedance.lifeservice.crm.model.WsChannelConfig
import com.bytedance.lifeservice.crm.model.systemmessage.SystemMessageGroupModel
import com.bytedance.lifeservice.crm.netrequest.CookieHelper
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback2
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.DataResult
import com.bytedance.lifeservice.crm.utils.ids.IntIdGenerator
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.account.AccountDomain
import com.ss.android.token.TokenManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object MerchantWsChannelManager {
    private const val TAG = "LsmWsChannelManager"

    /**
     * A copy-on-write list, so the forEach calls in receiveListener iterate a snapshot while other
     * threads register or unregister.
     */
    private val listeners = CopyOnWriteArrayList<OnMessageReceiveListener>()
    /**
     * Null means no channel. It is set only in connectMerchantChannel after a channel is created
     * and cleared only by disconnect.
     */
    private var channelInfo: WsChannelConfig? = null

    @Synchronized
    fun ensureConnected() {
        // Only a null config triggers a connect; an existing config whose socket has dropped is
        // left alone here. For partner logins channelInfo stays null until the account relation
        // callback has run.
        if (channelInfo == null) {
            LsLog.debug(TAG, "ensureMerchantWsChannelConnect begin connect")
            connect()
        } else {
            LsLog.debug(TAG, "ensureMerchantWsChannelConnect channelInfo:$channelInfo")
        }
    }

    @Synchronized
    fun getChannelInfo(): WsChannelConfig? = channelInfo

    @Synchronized
    fun connect() {
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        val lastLoginInfo = accountService?.lastLoginInfo
        // A missing account service or missing last login also takes this branch, connecting
        // without a partner id.
        if (lastLoginInfo?.type != LoginType.LIFE_PARTNER) {
            LsLog.debug(TAG, "Connecting as a non-partner user.")
            connectMerchantChannel(null)
            return
        }
        LsLog.debug(TAG, "User is a LIFE_PARTNER. Fetching partnerID before connecting.")
        val departmentId = accountService?.userInfo?.departmentId
        // The result arrives in a callback, which may run after connect has returned and released
        // its lock.
        accountService.getAccountRelation(true, departmentId) { result ->
            val partnerID = result?.get("partner_id") as? String
            if (partnerID.isNullOrEmpty()) {
                LsLog.error(TAG, "Failed to get partnerID for LIFE_PARTNER. Connecting without it.")
            } else {
                LsLog.debug(TAG, "Successfully fetched partnerID: $partnerID. Now connecting.")
            }
            // Connects even without an id; an empty string is not null, so it is still written as
            // the partnerID cookie.
            connectMerchantChannel(partnerID)
        }
    }

    private fun connectMerchantChannel(partnerID: String?) {
        // Without token headers for the account domain no channel is made and channelInfo keeps
        // its previous value.
        val tokenHeader = TokenManager.getHeaders("https://${AccountDomain.get().domain}")
        if (tokenHeader == null) {
            LsLog.error(TAG, "tokenHeader == null")
            return
        }
        // AppRuntimeState.isInitialized must be true before a channel is opened.
        if (!AppRuntimeState.isInitialized) {
            LsLog.debug(TAG, "disallow connect merchant ws channel in child process")
            return
        }
        // Any exception from reading cookies or creating the channel is only logged, and
        // channelInfo is not replaced.
        kotlin.runCatching {
            val cookies = CookieHelper.getCookieMap().toMutableMap()
            if (partnerID != null) {
                cookies["partnerID"] = partnerID
            }
            channelInfo = createChannel(
                wsChannelId = 100,
                cookies = cookies,
                extra = tokenHeader,
                listener = receiveListener,
            ).also {
                // Inside also, channelInfo still refers to the previous config, so the old channel
                // is removed only after the new one was opened in createChannel; on the first
                // connect null is passed.
                WsChannelManager.removeChannel(channelInfo)
                channelInfo = it
                LsLog.debug(TAG, "connectMerchantWsChannel channelInfo:$it")
            }
        }.onFailure { e ->
            LsLog.error(TAG, "connectMerchantWsChannel error", e)
        }
    }

    /**
     * 执行建联操作，返回对应的[WsChannelConfig]
     */
    private fun createChannel(
        wsChannelId: Int,
        cookies: Map<String, String>,
        extra: MutableMap<String, String>,
        listener: OnMessageReceiveListener,
    ): WsChannelConfig {
        // Exactly one URL is ever added.
        val urls = ArrayList<String>()
        // The setting "lsc.frontier.base_url" (a system property) points the channel at another
        // server, such as one on this machine.
        val frontier = System.getProperty("lsc.frontier.base_url")
        // The system property wins over the debug-service test flag, which wins over the default
        // host.
        if (frontier != null) {
            urls.add("$frontier${WsChannelManager.getWsPath()}")
        } else if (ServiceManager.get().getService(ILsDebugService::class.java)?.isBOE == true) {
            urls.add("ws://frontier-test.example${WsChannelManager.getWsPath()}")
        } else {
            urls.add("wss://frontier.example${WsChannelManager.getWsPath()}")
        }
        // Environment headers are merged into the token header map passed in as extra, replacing
        // any keys they share.
        ServiceManager.get().getService(ILsDebugService::class.java)?.envHeaders?.let {
            extra.putAll(it)
        }
        val channelInfo = WsChannelConfig(
            urls,
            wsChannelId,
            WsServiceTypes.sessionType,
            WsServiceTypes.appKey,
            extra,
            cookies,
            listener,
        )
        LsLog.debug(TAG, "connectChannel extra:", cookies)
        // The channel is opened before the config is returned, so the caller stores an
        // already-connecting config.
        WsChannelManager.connectChannel(channelInfo)
        return channelInfo
    }

    @Synchronized
    fun disconnect() {
        LsLog.debug(TAG, "disconnectMerchantWsChannel channelInfo:$channelInfo")
        // After this, sendMessage fails with NO_CHANNEL_VALID and ensureConnected will connect
        // again.
        channelInfo?.let { WsChannelManager.disconnectChannel(it) }
        this.channelInfo = null
    }

    fun registerMsgReceiveListener(listener: OnMessageReceiveListener) {
        synchronized(listeners) {
            // A listener already in the list (by equals) is not added a second time.
            if (listeners.indexOf(listener) >= 0) {
                return
            }
        }
        listeners.add(listener)
    }

    fun unregisterSystemMsgReceiveListener(listener: OnMessageReceiveListener?) {
        // Removing a listener that was never registered changes nothing.
        if (listener == null) return
        listeners.remove(listener)
    }

    object SentMessageTracker {
        /**
         * Guarded by the tracker's own monitor in every access below.
         */
        private val pendingSends = LinkedList<PendingSend>()

        fun trackPending(
            requestId: Int,
            listener: OperateCallback2<WsChannelMsg, SendMessageError>
        ) {
            val pending = PendingSend(requestId, listener)
            // This add runs under the same lock that the timeout and receive paths take on the
            // tracker.
            synchronized(this) {
                pendingSends.add(pending)
            }
            // Runs on the logic pool after the delay.
            val cancelTask = Runnable {
                LsLog.info(TAG, "sendMessage requestId:$requestId autoCancel")
                val needCancel = synchronized(this) {
                    // remove returns true only if the reply has not already taken the entry, so
                    // the caller gets either the reply or OVERTIME, never both.
                    pendingSends.remove(pending)
                }
                if (needCancel) {
                    LsLog.info(TAG, "sendMessage requestId:$requestId overtime")
                    pending.listener.handleResult(
                        DataResult.fail(SendMessageError.OVERTIME)
                    )
                }

            }
            // Stored so onMessageReceived can cancel the timeout once the reply arrives.
            pending.cancelTask = cancelTask
            // Ten seconds: 10 * 1000 ms.
            LsThreadPool.postLogic(10 * 1000L, cancelTask)
        }

        fun onMessageReceived(msg: WsChannelMsg) {
            // Only the first requestId header is handled; the break at the end of the loop body
            // stops after it.
            for (header in msg.msgHeaders) {
                if (header.key != "requestId") {
                    continue
                }

                val requestId = header.value
                // An empty id stops the search without touching any pending send.
                if (TextUtils.isEmpty(requestId)) {
                    break
                }

                try {
                    // A non-numeric id throws NumberFormatException, caught below. For example,
                    // header value "42" matches the PendingSend tracked with requestId 42.
                    val requestIdInt = requestId.toInt()
                    val pending = synchronized(this) {
                        val pending =
                            pendingSends.firstOrNull { sent -> sent.requestId == requestIdInt }
                        if (pending != null) {
                            pendingSends.remove(pending)
                        }
                        return@synchronized pending
                    }
                    if (pending != null) {
                        pending.listener.handleResult(DataResult.success(msg))
                        // Result is delivered first, then the timeout is cancelled; if the timeout
                        // already fired, pending was null and nothing runs.
                        LsThreadPool.cancelRunnable(pending.cancelTask!!)
                    }
                } catch (e: Exception) {
                    LsLog.logOrThrow(TAG, "onMessageReceive", e)
                }
                break
            }
        }

        /**
         * A plain class, so list removal matches this exact instance rather than equal fields.
         */
        class PendingSend(
            val requestId: Int,
            val listener: OperateCallback2<WsChannelMsg, SendMessageError>
        ) {
            var cancelTask: Runnable? = null
        }
    }

    fun sendMessage(
        wsMethod: Int,
        payload: String,
        wsMsgListener: OperateCallback2<WsChannelMsg, SendMessageError>
    ) {
        // Read once into a local so a concurrent disconnect cannot null it between the check and
        // the send.
        val channelInfo = channelInfo
        if (null == channelInfo) {
            wsMsgListener.handleResult(DataResult.fail(SendMessageError.NO_CHANNEL_VALID))
            return
        }
        sendOnChannel(channelInfo, wsMethod, payload, wsMsgListener)
    }

    private fun sendOnChannel(
        channelInfo: WsChannelConfig,
        wsMethod: Int,
        payload: String,
        wsMsgListener: OperateCallback2<WsChannelMsg, SendMessageError>,
    ) {
        val isWSConnected = WsChannelManager.isChannelConnected(channelInfo)
        // Not-connected sends fail at once and are never tracked.
        if (!isWSConnected) {
            LsLog.info(TAG, "sendMessage fail ws not connected method:$wsMethod，payload:$payload")
            wsMsgListener.handleResult(DataResult.fail(SendMessageError.WS_NOT_CONNECTED))
            return
        } else {
            // A fresh id per send travels in the message flags and is the key the tracker matches
            // replies against.
            val requestId = IntIdGenerator.instance.next()
            val sendMsg = WsChannelManager.sendMessage(
                channelInfo,
                PayloadMessage(
                    messageType = WsServiceTypes.serviceType,
                    version = wsMethod,
                    content = payload,
                    payloadType = "json",
                    flags = requestId,
                )
            )
            LsLog.info(TAG, "sendMessage success:$sendMsg", "requestId:$requestId method:$wsMethod，payload:$payload")

            // Only sends the channel accepted are tracked; the listener gets exactly one result:
            // success, OVERTIME or an immediate failure.
            if (sendMsg) {
                SentMessageTracker.trackPending(requestId, wsMsgListener)
            } else {
                wsMsgListener.handleResult(DataResult.fail(SendMessageError.UNKNOWN))
            }
        }
    }

    private val receiveListener: OnMessageReceiveListener = object : OnMessageReceiveListener {
        override fun onReceiveConnectEvent(connectEvent: ConnectEvent, connectJson: JSONObject) {
            // Connect events are forwarded to every registered listener unchanged.
            listeners.forEach { it.onReceiveConnectEvent(connectEvent, connectJson) }
            LsLog.info(TAG, "onReceiveConnectEvent connectEvent:$connectEvent", "\nconnectJson:$connectJson")
        }

        override fun onReceiveMsg(wsChannelMsg: WsChannelMsg) {
            // Pending sends are completed before the message is broadcast to listeners.
            SentMessageTracker.onMessageReceived(wsChannelMsg)

            LsLog.debug(TAG, "onReceiveMsg systemMessage", "service:${wsChannelMsg.service}, method:${wsChannelMsg.method}, payload:${
            String(wsChannelMsg.payload)
            }")

            // Only messages of this app's service type are parsed here.
            if (wsChannelMsg.service == WsServiceTypes.serviceType) {
                val payloadString = String(wsChannelMsg.payload)

                // 系统消息，可能携带需要打开的 schema
                if (wsChannelMsg.method == 10003) {
                    try {
                        LsLog.debug(TAG, "onReceiveMsg 10003 message")
                        val modelList = LsJsonManager.getGsonInstance().fromJson(payloadString, SystemMessageGroupModel::class.java)
                        // This return leaves onReceiveMsg, so registered listeners are not
                        // notified of this message.
                        if (modelList.systemMessageModelList.isEmpty()) {
                            LsLog.error(TAG, "empty message")
                            return
                        }
                        val model = modelList.getFirstSystemMessageModel()
                        // A null first model is only logged; the message is still broadcast below.
                        if (model == null) {
                            LsLog.error(TAG, "empty message")
                        } else {
                            LsLog.debug(TAG, "LatestMessage:$model")
                            // Invalid JSON content throws, is caught below, and the broadcast
                            // still runs.
                            val content = JSONObject(model.content)
                            val openType = content.optString("open_type")
                            LsLog.debug(TAG, "contentObj:$content,openType:$openType")
                            if (openType == "openSchema") {
                                // A missing open_schema_url gives an empty string, which is still
                                // posted.
                                val openUrl = content.optString("open_schema_url")
                                LsLog.debug(TAG, "schema:$openUrl")
                                EventBusWrapper.post(MessageEvent(openUrl))
                            }
                        }
                    } catch (e: Exception) {
                        LsLog.error(TAG, "onReceiveMsg 10003 error:", e)
                    }
                }
            }

            // Reached for every message except the empty-list case above.
            listeners.forEach { it.onReceiveMsg(wsChannelMsg) }
        }
    }

}
