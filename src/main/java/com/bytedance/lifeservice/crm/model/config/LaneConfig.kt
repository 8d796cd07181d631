/*
 * Gson-mapped lane setting; when JSON omits a field, it stays disabled with lane "prod".
 */
package com.bytedance.lifeservice.crm.model.config

import com.google.gson.annotations.SerializedName

class LaneConfig {
    @SerializedName("enable")
    var enable:Boolean = false

    @SerializedName("lane")
    var lane: String = "prod"
}
