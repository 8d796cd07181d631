/*
 * Carries three per-segment lists for a cher effect (matrix strings, durations and user flags) for
 * Gson JSON, Java serialization and Parcel transfer. Each list is written and read in the same
 * order, and the two number lists are each preceded by their size.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class DraftCherEffectParam(
        @SerializedName("matrix")
        var matrix: List<String> = ArrayList(),
        @SerializedName("duration")
        var duration: List<Double> = ArrayList(),
        @SerializedName("seg_user_cher")
        var segUserCher: List<Boolean> = ArrayList()
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(matrix)

        // The size lets createFromParcel read exactly that many doubles; an empty list writes 0,
        // and 1..0 yields no reads.
        dest.writeInt(duration.size)
        duration.forEach { dest.writeDouble(it) }

        dest.writeInt(segUserCher.size)
        segUserCher.forEach {
            // Each Boolean is stored as 1 or 0 and decoded as true for any non-zero int.
            dest.writeInt(if (it) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<DraftCherEffectParam> {
                    override fun createFromParcel(source: Parcel): DraftCherEffectParam {
                        return DraftCherEffectParam(
                                matrix = source.createStringArrayList(),
                                duration = (1..source.readInt()).map { source.readDouble() }.toMutableList(),
                                segUserCher = (1..source.readInt()).map { source.readInt() != 0 }.toMutableList()
                        )
                    }

                    override fun newArray(size: Int) = arrayOfNulls<DraftCherEffectParam>(size)
                }
    }

}
