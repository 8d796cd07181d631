/*
 * Models a QR token payload. Only url and token are readable, while business and ret are stored
 * but never exposed.
 */
package com.bytedance.lifeservice.crm.account_impl.model

import com.google.gson.annotations.SerializedName

data class QRToken(
        @SerializedName("url")
        private var url: String,
        @SerializedName("token")
        private var token: String? = null,
        @SerializedName("business")
        private var business: String? = null,
        @SerializedName("ret")
        private var ret: Int? = null
) {

    fun getUrl() = url
    fun getToken() = token
}
