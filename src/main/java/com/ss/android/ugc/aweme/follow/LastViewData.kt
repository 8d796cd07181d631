/*
 * Holds a record parsed by Gson from JSON keys that differ from the property names: an index plus
 * four display strings. equals and hashCode are written out by hand over the same five fields.
 */
package com.ss.android.ugc.aweme.follow

import com.google.gson.annotations.SerializedName

/**
 * index is the only var, so changing it while the object sits in a hash-based collection changes
 * its hash and equality.
 */
data class LastViewData(
    @SerializedName("index")
    var index: Int = -1,

    @SerializedName("msg")
    val lastViewHint: String = "",

    @SerializedName("subtitle")
    val lastViewSubHint: String = "",

    @SerializedName("empty_msg")
    val reinforceHintMsg: String = "",

    @SerializedName("empty_button_msg")
    val reinforceHintButtonMsg: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LastViewData) return false

        // Instances are equal only when the index and all four strings match; the strings are
        // compared by content.
        return index == other.index &&
                lastViewHint == other.lastViewHint &&
                lastViewSubHint == other.lastViewSubHint &&
                reinforceHintMsg == other.reinforceHintMsg &&
                reinforceHintButtonMsg == other.reinforceHintButtonMsg
    }

    override fun hashCode(): Int {
        // Starts the hash from index and folds in each string with a multiplier of 31, in
        // declaration order, so equal objects give equal hashes.
        var result = index
        result = 31 * result + lastViewHint.hashCode()
        result = 31 * result + lastViewSubHint.hashCode()
        result = 31 * result + reinforceHintMsg.hashCode()
        result = 31 * result + reinforceHintButtonMsg.hashCode()
        return result
    }
}
