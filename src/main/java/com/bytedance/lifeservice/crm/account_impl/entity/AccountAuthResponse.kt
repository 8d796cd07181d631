/*
 * Maps a login authorization response through Gson. Success means the BaseResp status code is
 * exactly the string "0". getData returns the user info and redirect URL together as a pair.
 */
package com.bytedance.lifeservice.crm.account_impl.entity

import com.bytedance.lifeservice.crm.account_api.model.UserInfo
import com.bytedance.lifeservice.crm.model.BaseResp
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.google.gson.annotations.SerializedName

/**
 * 登陆授权用的相应
 */
class AccountAuthResponse : BaseEntity<Any?>() {

  /**
   * Deserialization accepts either the "RedirectUrl" or the "redirectUrl" key.
   */
  @SerializedName(value = "RedirectUrl", alternate = ["redirectUrl"])
  private var redirectUrl: String? = null

  @SerializedName("UserInfo")
  private var userInfo: UserInfo? = null

  @SerializedName("BaseResp")
  private var baseResp: BaseResp? = null

  /**
   * Yields an empty string when BaseResp is absent.
   */
  override val displayMessage: String
    get() = baseResp?.statusMessage ?: ""

  override fun getData(): Any? = getUserInfoAndRedirectUrl()

  fun getUserInfoAndRedirectUrl(): Pair<UserInfo?, String?> {
    return userInfo to redirectUrl
  }

  /**
   * This is a string comparison, so a missing BaseResp or any other code counts as failure.
   */
  override val isSuccess: Boolean
    get() = baseResp?.statusCode == "0"
}
