/*
 * Describes one nearby candidate read by Gson: a display name, an optional avatar image,
 * recommendation text, a schema string and a uid. Equality and hashing cover all five fields. Two
 * candidates with identical values are therefore interchangeable in lists and in hash-based
 * collections.
 */
package com.ss.android.ugc.aweme.feed.model.nearby

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class NearbyLocalCandidate(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("avatar_url")
    val avatarUrl: UrlModel? = null,
    @SerializedName("recommend_reason")
    val recommendReason: String = "",
    @SerializedName("schema")
    val schema: String = "",
    @SerializedName("uid")
    val uid: String = ""
) : Serializable {

    /**
     * avatarUrl is compared through UrlModel's own equals, so that class decides whether two
     * avatars match.
     */
    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            when (other) {
                is NearbyLocalCandidate -> {
                    name == other.name
                        && avatarUrl == other.avatarUrl
                        && recommendReason == other.recommendReason
                        && schema == other.schema
                        && uid == other.uid
                }
                else -> false
            }
        } else {
            true
        }
    }

    /**
     * Folds the fields in declaration order as a base-31 polynomial; when every field is null, the
     * result is 0.
     */
    override fun hashCode(): Int {
        // Gson may leave the non-null fields null, so every field is checked
        return ((((name?.hashCode() ?: 0) * 31 + (avatarUrl?.hashCode() ?: 0)) * 31 + (recommendReason?.hashCode() ?: 0)) * 31 +
            (schema?.hashCode() ?: 0)) * 31 + (uid?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NearbyLocalCandidate(name=$name, avatarUrl=$avatarUrl, recommendReason=$recommendReason, schema=$schema, uid=$uid)"
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
