/*
 * Records whether voice mode is on, a list of material paths, an optional audio MV id and an
 * optional background audio asset path. These move through Parcels, Java serialization and Gson.
 * writeToParcel writes the flag as 1 or 0, then the list with writeStringList, then the two
 * strings, and AudioModeModelCreator.readFromParcel reads them back in that order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class AudioModeModel : Parcelable, Serializable {

    /**
     * 是否是语音模式
     */
    @SerializedName("is_voice_mode")
    var isVoiceMode: Boolean = false
    /**
     * 素材路径
     */
    @SerializedName("material_paths")
    var materialPaths: List<String>
    /**
     * 音频 MV id
     */
    @SerializedName("audio_mv_id")
    var audioMvId: String? = null
    /**
     * 背景音频资源路径
     */
    @SerializedName("bgaudio_asset_path")
    var bgaudioAssetPath: String? = null


    /**
     * materialPaths has no initializer, so every constructor must assign it. This one starts it as
     * an empty mutable ArrayList.
     */
    constructor() : super() {
        materialPaths = ArrayList()
    }

    /**
     * Stores the given list reference as passed, so later changes made through that reference are
     * visible here.
     */
    constructor(isVoiceMode: Boolean, materialPaths: List<String>, audioMvId: String?, bgaudioAssetPath: String?) : super() {
        this.isVoiceMode = isVoiceMode
        this.materialPaths = materialPaths
        this.audioMvId = audioMvId
        this.bgaudioAssetPath = bgaudioAssetPath
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isVoiceMode) 1 else 0))
        dest.writeStringList(materialPaths)
        dest.writeString(audioMvId)
        dest.writeString(bgaudioAssetPath)
    }

    class AudioModeModelCreator : Parcelable.Creator<AudioModeModel> {
        override fun createFromParcel(parcel: Parcel): AudioModeModel {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<AudioModeModel?> {
            return allocateArray(size)
        }

        /**
         * createStringArrayList rebuilds the list as an ArrayList. The !! matches the non-null
         * field, which writeToParcel always writes as a list, so an empty list comes back empty
         * rather than null.
         */
        fun readFromParcel(source: Parcel): AudioModeModel {
            return AudioModeModel(
                    source.readInt() != 0,//isVoiceMode: Boolean
                    source.createStringArrayList()!!,//materialPaths: List<String>
                    source.readString(),//audioMvId: String?
                    source.readString()//bgaudioAssetPath: String?
            )
        }

        fun allocateArray(size: Int): Array<AudioModeModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioModeModel> = AudioModeModelCreator()
    }
}
