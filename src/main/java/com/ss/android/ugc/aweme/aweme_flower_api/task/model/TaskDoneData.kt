/*
 * Gson-mapped holder for message, prompts and alert strings, each defaulting to an empty string.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.task.model

import com.google.gson.annotations.SerializedName

data class TaskDoneData(
    @SerializedName("message") val message: String = "",
    @SerializedName("prompts") val prompts: String = "",
    @SerializedName("alert") val alert: String = ""
)
