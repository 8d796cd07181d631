package com.bytedance.lifeservice.crm.account_impl.model

import com.bytedance.applog.AppLog
import com.google.gson.annotations.SerializedName

/**
 * 内参参数校验接口的请求结构
 */
data class PassportInternalValidRequest(
        @SerializedName("passportBizType")
        val type: Int = PassportBizType.LIFE_PARTNER.ordinal,
        @SerializedName("uid")
        val uid: String = AppLog.getUserID(),
        @SerializedName("rootLifeAccountId")
        val rootLifeAccountId: String?
)
