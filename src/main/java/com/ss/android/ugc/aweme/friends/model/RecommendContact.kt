/*
 * A User subclass that stands for a placeholder row. Both of its ids are fixed strings, so
 * equality comes down to comparing type.
 */
package com.ss.android.ugc.aweme.friends.model

import com.ss.android.ugc.aweme.profile.model.User

class RecommendContact(val type: Int? = 0) : User() {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is RecommendContact && type == other.type && uid == other.uid
    }

    override fun getUid(): String {
        return "RecommendContact"
    }

    override fun getSecUid(): String {
        return "RecommendContact"
    }

    override fun hashCode(): Int {
        // Every instance returns the same value, which stays consistent with equals.
        return 581387
    }
}
