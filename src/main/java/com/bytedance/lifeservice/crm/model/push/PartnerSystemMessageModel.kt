/*
 * Partner system message parsed by Gson, with the message body read from the "msg" key and
 * reported as type PARTNER_SYSTEM.
 */
package com.bytedance.lifeservice.crm.model.push

import com.google.gson.annotations.SerializedName

data class PartnerSystemMessageModel(
        @SerializedName("id")
        val id: String,
        @SerializedName("tpl_id")
        val tplId: String,
        @SerializedName("biz_id")
        val bizId: String,
        @SerializedName("version")
        val version: Int,
        @SerializedName("msg")
        val message: PartnerSystemMessage

) : IMessageModel {
    /**
     * Validity does not depend on any field's contents.
     */
    override fun isValid(): Boolean = true

    override fun getMessageType(): MessageType = MessageType.PARTNER_SYSTEM
}
