/*
 * Wraps one text value from the JSON key text, which defaults to an empty string.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiBubbleInItemDetail(
        @SerializedName("text")
        val text: String = ""
) : Serializable
