/*
 * Holds the style of a day-level time-manager push, which Gson fills from JSON through the
 * serialized field names. Each nullable field defaults to an empty value. Equality and hashing are
 * written by hand over all seven fields, so equal styles also share a hash.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder

import com.google.gson.annotations.SerializedName

data class DayLevelTimeManagerPushStyle(
    @SerializedName("button_configs") val buttonConfigs: List<Int>? = emptyList(),
    @SerializedName("remind_title") val remindTitle: String? = "",
    @SerializedName("remind_title_color") val remindTitleColor: String? = "",
    @SerializedName("bg_start_color") val bgStartColor: String? = "",
    @SerializedName("bg_end_color") val bgEndColor: String? = "",
    @SerializedName("bg_stroke_color") val bgStrokeColor: String? = "",
    @SerializedName("button_text_color") val buttonTextColor: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DayLevelTimeManagerPushStyle) {
            return false
        }
        // The list field compares by content, so two styles with the same button codes in the same
        // order are equal.
        return buttonConfigs == other.buttonConfigs && remindTitle == other.remindTitle && remindTitleColor == other.remindTitleColor && bgStartColor == other.bgStartColor && bgEndColor == other.bgEndColor && bgStrokeColor == other.bgStrokeColor && buttonTextColor == other.buttonTextColor
    }

    override fun hashCode(): Int {
        // A null field adds 0 at its step, so a style with every field null hashes to 0.
        var ret = buttonConfigs?.hashCode() ?: 0
        ret = 31 * ret + (remindTitle?.hashCode() ?: 0)
        ret = 31 * ret + (remindTitleColor?.hashCode() ?: 0)
        ret = 31 * ret + (bgStartColor?.hashCode() ?: 0)
        ret = 31 * ret + (bgEndColor?.hashCode() ?: 0)
        ret = 31 * ret + (bgStrokeColor?.hashCode() ?: 0)
        ret = 31 * ret + (buttonTextColor?.hashCode() ?: 0)
        return ret
    }
}
