/*
 * Holds two game flags and an integer score, each bound to a JSON key through Gson, and is
 * Java-serializable.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class GameModel(
    @SerializedName("is_game") var isGame: Boolean = false,
    @SerializedName("score") var score: Int = 0,
    @SerializedName("is_mini_game") var isMiniGame: Boolean = false
) : Serializable
