package com.bytedance.lifeservice.crm.account_api.model

import com.google.gson.annotations.SerializedName

/**
 *  商户账户详情页model
 */
data class MerchantAccountDetailModel(

    @SerializedName("root_life_account_id")
    var rootLifeAccountId: String? = null,

    @SerializedName("merchant_confer_token")
    var merchantConferToken: String? = null

) {

}
