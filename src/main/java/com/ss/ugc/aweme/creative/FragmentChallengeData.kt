/*
 * Pairs a challenge id with its name and lets the pair travel in a Parcel or through Java
 * serialization.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class FragmentChallengeData(

    @SerializedName("challenge_id")
    var challengeId: String? = null,

    @SerializedName("challenge_name")
    var challengeName: String? = null
) : Parcelable, Serializable {

    /**
     * Both strings may be null, and writeString stores null directly. createFromParcel reads the
     * id and then the name, so swapping the order on either side would swap the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challengeId)
        parcel.writeString(challengeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FragmentChallengeData> = object : Parcelable.Creator<FragmentChallengeData> {
            override fun createFromParcel(parcel: Parcel): FragmentChallengeData {
                return FragmentChallengeData(parcel.readString(), parcel.readString())
            }

            // Returns an array of nulls for the Parcel to fill.
            override fun newArray(size: Int): Array<FragmentChallengeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
