/*
 * Carries a social data string, a nested SocialModel, an express-type int, and music, group and
 * school ids under Gson keys, and moves them through a Parcel or Java serialization. The creator
 * reads the values positionally, in the order writeToParcel writes them.
 */
package com.ss.ugc.aweme.social

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.model.SocialModel

open class SocialData (
    @SerializedName("social_data")
    var socialData: String? = null,
    @SerializedName("socialModel")
    var socialmodel: SocialModel? = null,
    @SerializedName("extra_social_express_type")
    var extraSocialExpressType: Int = 0,
    @SerializedName("delivered_music_id")
    var deliveredMusicId:String? = null,
    @SerializedName("group_type")
    var groupType: String? = null,
    @SerializedName("school_id")
    var schoolId: String? = null
): Parcelable, java.io.Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(socialData)
        // writeParcelable records the object's class before its contents, or writes a null marker,
        // so readParcelable can restore either the object or null.
        writeParcelable(socialmodel, flags)
        // extraSocialExpressType is non-nullable with default 0, so it needs no presence flag.
        writeInt(extraSocialExpressType)
        writeString(deliveredMusicId)
        writeString(groupType)
        writeString(schoolId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialData> = SocialDataCreator()
    }

    class SocialDataCreator(): Parcelable.Creator<SocialData> {
        override fun createFromParcel(source: Parcel): SocialData {
            return SocialData(
                source.readString(),
                source.readParcelable<SocialModel>(SocialData::class.java.classLoader),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<SocialData?> {
            return arrayOfNulls(size)
        }

    }
}
