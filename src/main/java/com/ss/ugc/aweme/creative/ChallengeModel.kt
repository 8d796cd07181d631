/*
 * Holds the challenge data attached to a piece of creative content, mapped to JSON keys through
 * Gson's SerializedName annotations and marked Serializable so it can be passed whole; the three
 * single references start null and both lists start empty.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.challenge.ChallengeCenter
import com.ss.android.ugc.aweme.discover.model.Challenge
import com.ss.android.ugc.aweme.infosticker.StickerChallenge
import com.ss.android.ugc.aweme.shortvideo.AVChallenge

import java.io.Serializable

open class ChallengeModel(

    @SerializedName("record_challenge")
    var recordChallenge : Challenge? = null,

    @SerializedName("challenge_center")
    var challengeCenter : ChallengeCenter? = null,

    @SerializedName("sticker_challenge")
    var stickerChallenge : StickerChallenge? = null,

    @SerializedName("current_bind_challenge_infos")
    var currentBindChallengeInfos: MutableList<BindChallengeEntry> = ArrayList(),

    @SerializedName("challenge_list")
    var challengeList: MutableList<AVChallenge> = ArrayList()
) : Serializable
