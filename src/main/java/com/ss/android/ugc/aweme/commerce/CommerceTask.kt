/*
 * Commerce task read from JSON: name, desc, head image UrlModel, task_id and open_url; every field
 * is nullable but has no default, so Kotlin callers must pass all five.
 */
package com.ss.android.ugc.aweme.commerce

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

data class CommerceTask(
    @SerializedName("name")
    val name: String?,
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("head_image_url")
    val headImageUrl: UrlModel?,
    @SerializedName("task_id")
    val taskId: Long?,
    @SerializedName("open_url")
    val openUrl: String?
) : java.io.Serializable
