/*
 * Pairs a local material path with its server-side path, an algorithm label and extra JSON
 * parameters. It is mapped to JSON by Gson and passed between Android components as a Parcelable.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class NetFileBean(
    //本地素材路径
    @field:SerializedName("source_material_path")
    var sourceMaterialPath: String? = null,
    //算法标识
    @field:SerializedName("algorithm")
    var algorithm: String? = null,
    //服务端素材路径
    @field:SerializedName("server_material_path")
    var serverMaterialPath: String? = null,
    @field:SerializedName("json_params")
    var jsonParams: String? = null) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings are written in declaration order, and Parcel.writeString accepts null, so no
     * presence flag is needed here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sourceMaterialPath)
        parcel.writeString(algorithm)
        parcel.writeString(serverMaterialPath)
        parcel.writeString(jsonParams)
    }


    class NetFileBeanCreator : Parcelable.Creator<NetFileBean> {
        override fun createFromParcel(parcel: Parcel): NetFileBean {
            // Reads the four strings in the order writeToParcel wrote them; changing the order on
            // either side would shift every value into the wrong property.
            return NetFileBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NetFileBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NetFileBean> = NetFileBeanCreator()
    }
}
