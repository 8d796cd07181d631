/*
 * Listens on the merchant WebSocket channel while its host activity is alive and routes each
 * incoming message by service and method. System-service messages with method 20003 become system
 * cards for MessageCardDispatcher. Those with method 20002 update the assistant's red dot.
 * Partner-service messages with the partner method become partner cards. onCreate registers the
 * listener and shows the push bubble, and onDestroy dismisses the bubble and unregisters that same
 * listener object.
 */
package com.bytedance.lifeservice.crm.app_base.main.push

import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.wschannel.app.OnMessageReceiveListener
import com.bytedance.common.wschannel.event.ConnectEvent
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.lifeservice.crm.app_base.ability.push.bubble.PushBubbleManager
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager
import com.bytedance.lifeservice.crm.app_base.base.config.ws.WsServiceTypes
import com.bytedance.lifeservice.crm.assistant_api.service.ILsAssistantService
import com.bytedance.lifeservice.crm.model.push.BDSystemMessageModel
import com.bytedance.lifeservice.crm.model.push.PartnerSystemMessageModel
import com.bytedance.lifeservice.crm.model.push.RedDotMessageModel
import com.bytedance.lifeservice.crm.push.messagepush.presenter_api.MessageCardDispatcher
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.bytedance.lifeservice.crm.uikit.block.BaseBlock
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class PushBlock(val activity: LsActivity) : BaseBlock() {
    val tag = "PushBlock"
    /**
     * Null until the first onCreate; the null check there means only one PushBubbleManager is
     * built per PushBlock instance.
     */
    private var pushController: PushBubbleManager? = null

    /**
     * Kept in a field so the identical object is passed to both the register call and the
     * unregister call.
     */
    private val messageListener = object : OnMessageReceiveListener {
        override fun onReceiveConnectEvent(event: ConnectEvent?, connectJson: JSONObject?) {
            LsLog.info(tag, "connectEvent:$event, connectJson:$connectJson")
        }

        override fun onReceiveMsg(msg: WsChannelMsg?) {
            LsLog.info(tag, "onReceiveMsg wsChannelMsg:$msg")
            // Inside this branch msg is smart-cast to non-null, so its payload and method are read
            // directly; messages from services other than the two checked here are only logged.
            if (msg?.service == WsServiceTypes.systemService()) {
                // 收到系统消息
                val originMsg = String(msg.payload)
                // Kotlin's String(ByteArray) decodes the payload as UTF-8; method codes other than
                // the two handled below fall through with no action.
                when (msg.method) {
                    20003 -> {
                        try {
                            LsLog.info(tag, "onReceiveMsg 20003 message")
                            val systemCardModel = LsJsonManager.getGsonInstance()
                                .fromJson(originMsg, BDSystemMessageModel::class.java)
                            // Only an explicit false on the first detail suppresses the card; a
                            // null flag or a null or empty details list still reaches dispatch.
                            // The return leaves onReceiveMsg entirely.
                            if (systemCardModel.details?.firstOrNull()?.newIsNotify == false) {
                                LsLog.info(tag, "new is notify:false")
                                return
                            }

                            MessageCardDispatcher.dispatch(systemCardModel)
                        } catch (e: Exception) {
                            LsLog.error(tag, "onReceiveMsg 20003 error:", e)
                        }

                    }

                    20002 -> {
                        // 收到消息盒红点
                        try {
                            LsLog.info(tag, "onReceiveMsg 20002 message")
                            val message = LsJsonManager.getGsonInstance()
                                .fromJson(originMsg, RedDotMessageModel::class.java)
                            val hasNewMessage = message?.details?.firstOrNull()?.hasNewMessage
                            LsLog.info(tag, "message:$message, hasNewMessage:$hasNewMessage")
                            // Null covers a null model, missing details, an empty list or a
                            // missing flag; in each of those cases the red dot is left as it was.
                            if (hasNewMessage == null) {
                                return
                            }
                            // If no ILsAssistantService is registered, the update is skipped
                            // without logging.
                            ServiceManager.get().getService(ILsAssistantService::class.java)?.updateRedDot(hasNewMessage)
                        } catch (e: Exception) {
                            LsLog.error(tag, "onReceiveMsg 20002 error:", e)
                        }

                    }
                }
            } else if (msg?.service == WsServiceTypes.partnerService()) {
                // 收到其他系统消息
                val originMsg = String(msg.payload)
                when (msg.method) {
                    // Unlike the 20003 branch there is no notify-flag check, so every partner
                    // message that parses is dispatched.
                    WsServiceTypes.partnerMethod() -> {
                        try {
                            LsLog.info(tag, "onReceiveMsg ${WsServiceTypes.partnerMethod()} message")
                            val systemCardModel = LsJsonManager.getGsonInstance()
                                .fromJson(originMsg, PartnerSystemMessageModel::class.java)

                            MessageCardDispatcher.dispatch(systemCardModel)
                        } catch (e: Exception) {
                            LsLog.error(tag, "onReceiveMsg ${WsServiceTypes.partnerMethod()} error:", e)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        MerchantWsChannelManager.registerMsgReceiveListener(messageListener)
        if (pushController == null) {
            pushController = PushBubbleManager().apply {
                showBubble(activity)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Mirrors onCreate in reverse order; pushController keeps its value after this call.
        pushController?.dismissBubble()
        MerchantWsChannelManager.unregisterSystemMsgReceiveListener(messageListener)
    }
}
