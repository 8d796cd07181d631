/*
 * Serializable holder for share metadata read from JSON; each field is nullable, so any absent key
 * yields null.
 */
package com.ss.android.ugc.aweme.share.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SchemaExtra(
    @SerializedName("token_form") val tokenFrom: String?,
    @SerializedName("copy_type") val copyType: String?,
    @SerializedName("symbol") val symbol: String?,
    @SerializedName("share_user_did") val shareUserDid: String?
) : Serializable
