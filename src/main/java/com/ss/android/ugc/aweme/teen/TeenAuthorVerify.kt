/*
 * Author verification type and name, read by Gson from verify_type and verify_name.
 */
package com.ss.android.ugc.aweme.teen

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TeenAuthorVerify(
        @SerializedName("verify_type") val verifyType: Int? = 0,
        @SerializedName("verify_name") val verifyName: String? = ""
) : Serializable
