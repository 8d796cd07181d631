/*
 * Carries one comment with its author, reply target, emoji and on-screen placement values, read
 * from JSON through Gson field names and passed between Android components through Parcel.
 * writeToParcel and CommentModelCreator.createFromParcel must visit fields in the same order with
 * the same encodings, because a Parcel stores no field names. The nullable type, awemeType and
 * publishInCommentPanel use a leading presence flag so null survives the round trip.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

import java.io.Serializable

/**
 * When JSON or a caller supplies nothing, x and y stay at -1, rotate at 0 and scale at 1; isAuthor
 * and isDeleted are stored as Ints, not Booleans.
 */
open class CommentModel(
        @SerializedName("user_id")
        var userId: String? = null,
        @SerializedName("user_name")
        var userName: String? = null,
        @SerializedName("user_avatar")
        var userAvatar: MutableList<String> = ArrayList(),
        @SerializedName("comment_msg")
        var commentMsg: String? = null,
        @SerializedName("comment_id")
        var commentId: String? = null,
        @SerializedName("aweme_id")
        var awemeId: String? = null,
        @SerializedName("reply_id")
        var replyId: String? = null,
        @SerializedName("reply_to_reply_id")
        var replyToReplyId: String = "",
        @SerializedName("channel_id")
        var channelId: Int = 0,
        @SerializedName("enter_method")
        var enterMethod: String? = null,
        @SerializedName("emoji")
        var emoji: MutableList<String> = ArrayList(),
        @SerializedName("emoji_width")
        var emojiWidth: Int = 0,
        @SerializedName("emoji_height")
        var emojiHeight: Int = 0,
        @SerializedName("x")
        var x: Float = -1f,
        @SerializedName("y")
        var y: Float = -1f,
        @SerializedName("rotate")
        var rotate: Float = 0f,
        @SerializedName("scale")
        var scale: Float = 1f,
        @SerializedName("relation_tag")
        var relationTag: Int = 0,
        @SerializedName("is_author")
        var isAuthor: Int = 0,
        @SerializedName("is_deleted")
        var isDeleted: Int = 0,
        @SerializedName("follow_status")
        var followStatus: Int = 0,
        @SerializedName("follower_status")
        var followerStatus: Int = 0,
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("cover_image")
        var coverImage: UrlModel? = null,
        @SerializedName("aweme_type")
        var awemeType: Int? = null,
        @SerializedName("publish_in_comment_panel")
        var publishInCommentPanel: Boolean? = null
) : Parcelable, Serializable {

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Any change to this order must be mirrored in createFromParcel, or every later field is read
    // from the wrong position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeStringList(userAvatar)
        parcel.writeString(commentMsg)
        parcel.writeString(commentId)
        parcel.writeString(awemeId)
        parcel.writeString(replyId)
        parcel.writeString(replyToReplyId)
        parcel.writeInt(channelId)
        parcel.writeString(enterMethod)
        parcel.writeStringList(emoji)
        parcel.writeInt(emojiWidth)
        parcel.writeInt(emojiHeight)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(rotate)
        parcel.writeFloat(scale)
        parcel.writeInt(relationTag)
        parcel.writeInt(isAuthor)
        parcel.writeInt(isDeleted)
        parcel.writeInt(followStatus)
        parcel.writeInt(followerStatus)
        // Nullable values are written as a presence flag followed by the value
        parcel.takeIf { type !=  null }?.let {
            parcel.writeInt(1)
            parcel.writeInt(type ?: 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(title)
        // Java serialization writes a null marker for a null coverImage, and readSerializable
        // turns that marker back into null.
        parcel.writeSerializable(coverImage)
        parcel.takeIf { awemeType !=  null }?.let {
            parcel.writeInt(1)
            parcel.writeInt(awemeType ?: 0)
        } ?: parcel.writeInt(0)
        parcel.takeIf { publishInCommentPanel !=  null }?.let {
            parcel.writeInt(1)
            // true.compareTo(false) is 1 and false.compareTo(false) is 0, so after the flag true
            // is stored as 1 and false as 0.
            parcel.writeInt(publishInCommentPanel?.compareTo(false) ?: 0)
        } ?: parcel.writeInt(0)
    }

    class CommentModelCreator: Parcelable.Creator<CommentModel> {
        override fun createFromParcel(parcel: Parcel): CommentModel {
            with(parcel){
                // Constructor arguments are evaluated left to right, so their order is the read
                // order; a null string list becomes an empty list and a null replyToReplyId
                // becomes "" to fit the non-null types.
                return CommentModel(
                        readString(),
                        readString(),
                        createStringArrayList() ?: ArrayList(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString() ?: "",
                        readInt(),
                        readString(),
                        createStringArrayList() ?: ArrayList(),
                        readInt(),
                        readInt(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readFloat(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt().takeIf {
                            // A flag of 0 gives null and skips the value read, matching the
                            // writer, which emits only the flag for null; a flag of 1 means the
                            // next Int is the value.
                            it != 0
                        }?.runCatching {
                            // getOrThrow rethrows any failure from this read, so errors still
                            // reach the caller.
                            readInt()
                        }?.getOrThrow(),
                        readString(),
                        readSerializable() as UrlModel?,
                        readInt().takeIf {
                            it != 0
                        }?.runCatching {
                            readInt()
                        }?.getOrThrow(),
                        readInt().takeIf {
                            it != 0
                        }?.runCatching {
                            // Any non-zero value reads back as true, so the 1 written for true
                            // round-trips and 0 gives false.
                            readInt() != 0
                        }?.getOrThrow()
                )
            }
        }

        override fun newArray(size: Int): Array<CommentModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CommentModel> = CommentModelCreator()
    }
}
