/*
 * Holds an auth token and user info. When built from Kotlin, userInfo defaults to a fresh
 * UserInfo, and only userInfo has a getter.
 */
package com.bytedance.lifeservice.crm.account_impl.model

import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.google.gson.annotations.SerializedName

/**
 * 授权信息
 */
data class Auth(
  @SerializedName("token")
  private var token: String? = null,
  @SerializedName("userInfo")
  private var userInfo: UserInfo? = UserInfo()
) {

  fun getUserInfo() = userInfo
}
