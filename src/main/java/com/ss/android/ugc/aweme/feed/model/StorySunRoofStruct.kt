/*
 * Holds a list of unread story ids and a StoryGroupStruct, both nullable and read by Gson.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Neither parameter has a default, so Kotlin callers must pass both, even as null.
 */
data class StorySunRoofStruct(
        @SerializedName("unread_story_ids")
        val unReadStoryIds: List<String>?,

        @SerializedName("story_group")
        val storyGroup: StoryGroupStruct?
) : Serializable
