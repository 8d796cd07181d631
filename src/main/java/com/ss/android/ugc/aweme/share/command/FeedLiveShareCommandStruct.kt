/*
 * Mutable, serializable snapshot of a live room's sharing details parsed from JSON: the owner's
 * ids and avatar, privacy, follow and block flags, member avatars and a user total. Every property
 * has a default, so an absent key leaves null, false or zero in its place.
 */
package com.ss.android.ugc.aweme.share.command

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class FeedLiveShareCommandStruct(@SerializedName("user_id")
                                      var userId: String? = null,
                                      @SerializedName("sec_uid")
                                      var secUid: String? = null,
                                      @SerializedName("secret")
                                      var isPrivate: Boolean = false,
                                      @SerializedName("follow_status")
                                      var followStatus: Int = 0,
                                      @SerializedName("room_member_avatars")
                                      var avatarList: List<UrlModel>? = null,
                                      @SerializedName("avatar")
                                      var roomOwnerAvatar: UrlModel? = null,
                                      @SerializedName("blocked")
                                      var isBlocked: Boolean = false,
                                      @SerializedName("total_user")
                                      var totalUserCount: Int = 0) : Serializable
