/*
 * Gson maps the JSON key enable_flag_activity_new_task onto a nullable Boolean, so a missing key
 * leaves it null, not false.
 */
package com.bytedance.lifeservice.crm.account_api.config

import com.google.gson.annotations.SerializedName

data class LsAndroidAdsUriJumperConfig(

    /**
     * 跳转Activity 时是否要加FLAG_ACTIVITY_NEW_TASK
     */
    @SerializedName("enable_flag_activity_new_task")
    val enableFlagActivityNewTask: Boolean? = null
) {
}
