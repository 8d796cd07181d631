/*
 * A User subclass that stands for a title row. Its ids are fixed strings, so any two instances are
 * equal and share one hash code.
 */
package com.ss.android.ugc.aweme.friends.model

import com.ss.android.ugc.aweme.profile.model.User

class RecommendTitle : User() {
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is RecommendTitle && uid == other.uid
    }

    override fun getUid(): String {
        return "RecommendTitle"
    }

    override fun getSecUid(): String {
        return "RecommendTitle"
    }

    override fun hashCode(): Int {
        return 581389
    }
}
