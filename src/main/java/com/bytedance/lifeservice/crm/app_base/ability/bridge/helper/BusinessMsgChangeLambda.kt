/*
 * Sends a container a "businessMsgChange" event whose "messages" param is the group list turned
 * into a JSON string by the shared Gson instance, leaving out groups whose msgGroup is 100. As a
 * Function0 it can be passed where a no-argument callback is expected, and each call sends one
 * event.
 */
package com.bytedance.lifeservice.crm.app_base.ability.bridge.helper

import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.lifeservice.crm.model.systemmessage.SystemMessageGroupModel
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import org.json.JSONObject

/**
 * 向容器发送 businessMsgChange 事件，msgGroup 为 100 的分组不下发
 */
class BusinessMsgChangeLambda constructor(
    private val kitContainerApi: IBulletContainer,
    private val systemMessageGroupList: List<SystemMessageGroupModel>
) : Function0<Unit> {
    override fun invoke() {
        sendChange()
    }

    private fun sendChange() {
        kitContainerApi.onEvent(object : IEvent {
            override val name: String = "businessMsgChange"

            override val params: JSONObject = JSONObject().apply {
                put(
                    "messages",
                    LsJsonManager.getGsonInstance().toJson(systemMessageGroupList
                        .filter { it.msgGroup != 100 })
                )
            }
        })
    }
}
