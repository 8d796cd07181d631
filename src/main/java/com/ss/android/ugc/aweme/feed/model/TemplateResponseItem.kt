/*
 * Describes one template entry with its id, music, video, title, fragment count and usage count,
 * each read by Gson from the key in its annotation.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.music.model.Music
import java.io.Serializable

data class TemplateResponseItem(
    @SerializedName("template_id") val id: Long = -1,
    @SerializedName("music") val music: Music? = null,
    @SerializedName("video") val video: Video? = null,
    @SerializedName("title") val title: String = "",
    @SerializedName("fragment_count") val fragmentCount: Int = 0,
    @SerializedName("usage_amount") val usageAmount: Long = 0L
) : Serializable {
    /**
     * Checks the six fields in declaration order and returns false at the first one that differs;
     * music and video are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TemplateResponseItem) return false
        if (this.id != other.id) return false
        if (this.music != other.music) return false
        if (this.video != other.video) return false
        if (this.title != other.title) return false
        if (this.fragmentCount != other.fragmentCount) return false
        if (this.usageAmount != other.usageAmount) return false
        return true
    }

}
