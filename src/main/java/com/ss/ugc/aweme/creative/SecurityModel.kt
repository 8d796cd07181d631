/*
 * Pairs a shot frame's path with an ExtractFramesModel and parcels them in that order. The path
 * goes in as a string and the frames model through Java serialization, which the creator reverses
 * with readSerializable and a nullable cast.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.model.ExtractFramesModel
import java.io.Serializable

open class SecurityModel(

    @SerializedName("shoot_photo_frame_path")
    var shootPhotoFramePath: String? = null,

    @SerializedName("extract_frames_model")
    var extractFramesModel: ExtractFramesModel? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.shootPhotoFramePath)
        // writeSerializable writes null as a marker that readSerializable returns as null, so the
        // nullable cast on the read side keeps a missing model missing.
        dest.writeSerializable(this.extractFramesModel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityModel> = SecurityModelCreator()
    }

    class SecurityModelCreator : Parcelable.Creator<SecurityModel> {
        override fun createFromParcel(source: Parcel): SecurityModel {
            return SecurityModel(source.readString(), source.readSerializable() as ExtractFramesModel?)
        }

        override fun newArray(size: Int): Array<SecurityModel?> {
            return arrayOfNulls(size)
        }
    }

}
