/*
 * Wraps the Gson-parsed "details" list as a message model of type BD_SYSTEM.
 */
package com.bytedance.lifeservice.crm.model.push

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BDSystemMessageModel(
        @SerializedName("details")
        val details: List<BDSystemMessageDetail>? = null
) : IMessageModel, Serializable {
    /**
     * Returns true even when details is null or empty.
     */
    override fun isValid(): Boolean = true

    override fun getMessageType(): MessageType = MessageType.BD_SYSTEM
}
