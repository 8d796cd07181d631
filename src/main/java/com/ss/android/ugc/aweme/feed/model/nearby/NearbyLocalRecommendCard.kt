/*
 * Models a nearby recommendation card holding a title, a subtitle, a location index and a list of
 * NearbyLocalCandidate entries, all mapped from JSON by Gson. Equality and hashing include the
 * whole candidate list, so cards that differ in any one candidate are unequal.
 */
package com.ss.android.ugc.aweme.feed.model.nearby

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NearbyLocalRecommendCard(
    /**
     * 标题文案
     */
    @SerializedName("title")
    val title: String = "",
    /**
     * 子文案
     */
    @SerializedName("sub_title")
    val subTitle: String = "",
    @SerializedName("location_index")
    val locationIndex: Long = 0,
    @SerializedName("candidate_list")
    val candidateList: List<NearbyLocalCandidate> = ArrayList()
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            when (other) {
                is NearbyLocalRecommendCard -> {
                    // List equality requires the same size and pairwise-equal candidates in the
                    // same order.
                    title == other.title
                        && subTitle == other.subTitle
                        && locationIndex == other.locationIndex
                        && candidateList == other.candidateList
                }
                else -> false
            }
        } else {
            true
        }
    }

    /**
     * Long.hashCode folds the high 32 bits into the low ones, so a locationIndex of 5 contributes
     * 5 before the final multiply by 31.
     */
    override fun hashCode(): Int {
        // Gson may leave the non-null fields null, so every field is checked
        return (((title?.hashCode() ?: 0) * 31 + (subTitle?.hashCode() ?: 0)) * 31 + locationIndex.hashCode()) * 31 +
            (candidateList?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NearbyLocalRecommendCard(title=$title, subTitle=$subTitle, locationIndex=$locationIndex, candidateList=$candidateList)"
    }

    companion object {

        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
