/*
 * Holds a swipe-up setting read by Gson from snake_case JSON keys, with its swipe and tap actions
 * stored as the integer codes listed in the companion object. The background color stays a raw
 * string until getBackgroundColor turns it into a color int. equals compares all six constructor
 * fields one by one.
 */
package com.ss.android.ugc.aweme.feed.model

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SwipeUpConfig(
    @SerializedName("distance") val distance: Int = 6,
    @SerializedName("swipe_action") val swipeAction: Int = SWIPE_ACTION_NO_ACTION,
    @SerializedName("swipe_tap_action") val tabAction: Int = TAB_ACTION_NO_ACTION,
    @SerializedName("text") val text: String? = null,
    @SerializedName("duration") val duration: Long = -1,
    @SerializedName("background_color") val backgroundColorStr: String? = null,
) : Serializable {
        @Retention(AnnotationRetention.SOURCE)
        annotation class SwipeAction

        @Retention(AnnotationRetention.SOURCE)
        annotation class TabAction

        companion object {
                /**
                 * Codes for swipeAction; 0 is also the constructor default, so a missing value
                 * means no action.
                 */
                const val SWIPE_ACTION_NO_ACTION = 0
                const val SWIPE_ACTION_GO_WEB_PAGE = 1
                const val SWIPE_ACTION_EXIT = 2

                /**
                 * Codes for tabAction, which is filled from the swipe_tap_action key.
                 */
                const val TAB_ACTION_NO_ACTION = 0
                const val TAB_ACTION_GO_WEB_PAGE = 1
                const val TAB_ACTION_EXIT = 2
        }


        // Returns 0 when the color string is blank or cannot be parsed
        fun getBackgroundColor(): Int {
                backgroundColorStr?.takeIf { it.isNotBlank() }?.let {
                        // A value such as "FF0000" gets a leading # so parseColor accepts it,
                        // while "#FF0000" is kept as is.
                        val colorStr = if (it.startsWith("#")) it else "#$it"
                        // parseColor throws on text it cannot read, and runCatching turns that
                        // into null so the method falls back to TRANSPARENT.
                        return runCatching { Color.parseColor(colorStr) }.getOrNull() ?: Color.TRANSPARENT
                }
                return Color.TRANSPARENT
        }

        override fun equals(other: Any?): Boolean {
                return if (other === this) {
                        true
                } else if (other is SwipeUpConfig) {
                        distance == other.distance && swipeAction == other.swipeAction && tabAction == other.tabAction && text == other.text && duration == other.duration && backgroundColorStr == other.backgroundColorStr
                } else false
        }


}
