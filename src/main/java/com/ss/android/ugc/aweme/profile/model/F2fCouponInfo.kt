/*
 * Gson-mapped coupon payload: display text, a schema and token string, image and background
 * colour, an emoji URL list with an on/off flag, and an optional nested particle animation config.
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
package com.ss.android.ugc.aweme.profile.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class F2fCouponInfo(
        @SerializedName("name") val name: String?,
        @SerializedName("desc") val desc: String?,
        @SerializedName("info") val info: String?,
        @SerializedName("schema") val schema: String?,
        @SerializedName("emoji_url") val emojiUrl: List<String>?,
        @SerializedName("emoji_switch") val emojiSwitch: Boolean?,
        @SerializedName("img_url") val imageUrl: String?,
        @SerializedName("background_color") val backgroudColor: String?,
        @SerializedName("btn_txt") val btnTxt: String?,
        @SerializedName("token") val token: String?,

        @SerializedName("emoji_animate") val emoji_animate: EmojiAnimate?
) : Serializable {

    /**
     * Must stay Serializable because it is a field of the outer class. Java serialization of an
     * F2fCouponInfo that holds a non-null instance would otherwise throw NotSerializableException.
     * Defaults on every parameter give it a no-argument constructor.
     */
    data class EmojiAnimate(
            @SerializedName("resource_id") val resource_id: String? = null,
            @SerializedName("resource_url") val resource_url: List<String>? = null,
            @SerializedName("particle_num") val particle_num: Int? = null,
            @SerializedName("particle_size") val particle_size: List<Int>? = null,
            @SerializedName("particle_pro_delay") val particle_pro_delay: Int? = null,
            @SerializedName("particle_fall_x") val particle_fall_x: List<Int>? = null,
            @SerializedName("particle_fall_y") val particle_fall_y: List<Double>? = null,
            @SerializedName("particle_fall_curve") val particle_fall_curve: List<Double>? = null,
            @SerializedName("particle_fall_speed") val particle_fall_speed: List<Int>? = null,
            @SerializedName("particle_alpha") val particle_alpha: List<Double>? = null,
            @SerializedName("particle_alpha_start") val particle_alpha_start: Double? = null
    ) : Serializable

}
