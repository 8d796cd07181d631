/*
 * Serializable pair of a sticker id and name, read from the id and sticker_name JSON keys.
 */
package com.ss.android.ugc.aweme.share.command

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CommandTransSticker(@SerializedName("id") val id: String,
                           @SerializedName("sticker_name") val stickerName: String) : Serializable
