/*
 * Fixed set of story source kinds, each a shared companion instance carrying its numeric type; the
 * private constructor keeps the set closed.
 */
package com.ss.android.ugc.aweme.familiar.canvas

import java.io.Serializable

/**
 * 故事来源类型
 */
class StorySourceType private constructor(val type: Int): Serializable {
    companion object {
        val SHARE_MUSIC = StorySourceType(1)
        val SHARE_SELF_VIDEO = StorySourceType(2)
        val SHARE_OTHERS_VIDEO = StorySourceType(3)
        val TRAVEL_STORY = StorySourceType(4)
        val BIRTHDAY_STORY = StorySourceType(5)
        val BACKGROUND_STORY = StorySourceType(6)
        val AVATAR_STORY = StorySourceType(7)
        val SIGNATURE_STORY = StorySourceType(8)
        val NEW_USER_STORY = StorySourceType(9)
    }

    /**
     * During Java deserialization, swaps the new copy for the matching shared instance, so
     * identity comparison still works because equals is not overridden; an unknown type keeps the
     * copy.
     */
    private fun readResolve(): Any = when (type) {
        1 -> SHARE_MUSIC
        2 -> SHARE_SELF_VIDEO
        3 -> SHARE_OTHERS_VIDEO
        4 -> TRAVEL_STORY
        5 -> BIRTHDAY_STORY
        6 -> BACKGROUND_STORY
        7 -> AVATAR_STORY
        8 -> SIGNATURE_STORY
        9 -> NEW_USER_STORY
        else -> this
    }
}
