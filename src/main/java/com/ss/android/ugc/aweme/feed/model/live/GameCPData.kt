/*
 * Gson-mapped, Serializable record of a game's id, name and an integer flag, whose three possible
 * values are the companion constants.
 */
package com.ss.android.ugc.aweme.feed.model.live

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GameCPData : Serializable {
    companion object {
        const val GAME_CP_DATA_UNKNOWN = 0
        const val GAME_CP_DATA_IS_A_PROMOTED_A = 1
        const val GAME_CP_DATA_NOT_A_PROMOTED_A = 2
    }

    @SerializedName("game_id")
    val gameId: String? = null

    @SerializedName("game_name")
    val gameName: String? = null

    /**
     * Starts at 0, which equals GAME_CP_DATA_UNKNOWN, when the JSON leaves the key out.
     */
    @SerializedName("is_live_a_promoted_a")
    val isAPromotedA: Int = 0
}
