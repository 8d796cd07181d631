/*
 * Holds review content, a story source type and a share-from string under Gson keys, and carries
 * them through a Parcel or Java serialization, with the reader consuming values in the order they
 * were written.
 */
package com.ss.ugc.aweme.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class UnModifyPublishParams (
        @SerializedName("related_review_content")
        var relatedReviewContent: String? = null,
        @SerializedName("story_source_type")
        var storySourceType: Int? = null,
        @SerializedName("share_from")
        var shareFrom: String? = null
) : Parcelable, java.io.Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(relatedReviewContent)
        // The nullable Int is sent as a flag plus a value: storySourceType = 3 writes 1 and then
        // 3, while null writes just 0.
        if (storySourceType != null) {
            writeInt(1)
            writeInt(storySourceType!!)
        } else {
            writeInt(0)
        }
        writeString(shareFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnModifyPublishParams> = UnModifyPublishParamsCreator()
    }

    class UnModifyPublishParamsCreator(): Parcelable.Creator<UnModifyPublishParams> {
        override fun createFromParcel(source: Parcel): UnModifyPublishParams {
            // The arguments are positional. The middle one reads the flag first and reads the
            // value only when the flag is nonzero, mapping 0 back to null.
            return UnModifyPublishParams(
                    source.readString(),
                    if (source.readInt()!=0) source.readInt() else null,
                    source.readString()
            )
        }

        /**
         * Returns a null-filled array of the given size for the framework's array unparceling.
         */
        override fun newArray(size: Int): Array<UnModifyPublishParams?> {
            return arrayOfNulls(size)
        }

    }
}
