package com.bytedance.lifeservice.crm.account_api.model

import com.google.gson.annotations.SerializedName

/**
 * 最近的一次登录信息
 */
data class LastLoginInfo(

    /**
     * 登录方式。参考[LoginType]
     */
    @SerializedName("type")
    val type:LoginType,

    /**
     * 用户信息
     */
    @SerializedName("userInfo")
    val userInfo:UserInfo?
) {

}
