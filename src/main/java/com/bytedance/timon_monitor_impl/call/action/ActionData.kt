/*
 * An action record serialised with Gson. When no id is given, a random UUID with its dashes
 * removed is used.
 */
package com.bytedance.timon_monitor_impl.call.action

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class ActionData(
    @SerializedName("id") var id: String = UUID.randomUUID().toString().replace("-", ""),
    @SerializedName("event_type") var eventType: String,
    @SerializedName("privacy_api_call_data") var privacyApiData: PrivacyApiData? = null,
    @SerializedName("client_invoke_time") var clientInvokeTime: Long = 0,
)
