/*
 * Gson-mapped response pairing a status code, default -1, with a TaskDoneData payload.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.task.model

import com.google.gson.annotations.SerializedName

data class TaskDoneResponse(
    @SerializedName("status_code") val statusCode: Int = -1,
    @SerializedName("data") val data: TaskDoneData = TaskDoneData()
)
