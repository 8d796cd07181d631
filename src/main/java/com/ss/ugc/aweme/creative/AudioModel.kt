/*
 * Bundles an optional audio recorder parameter and an optional audio track reference, sent through
 * Parcels, Java serialization and Gson. The recorder parameter travels as a nested Parcelable and
 * the track as a Java-serialized object. AudioModelCreator.readFromParcel reads them back in that
 * same order.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.audiorecord.AudioRecorderParam
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

//音频相关信息
open class AudioModel : Parcelable, Serializable {

    /**
     * 音频录制参数
     */
    @SerializedName("audio_recorder_param")
    var audioRecorderParam: AudioRecorderParam? = null
    /**
     * 音轨
     */
    @SerializedName("audio_track")
    var audioTrack: UrlModel? = null

    constructor() : super() {
    }

    constructor(audioRecorderParam: AudioRecorderParam?, audioTrack: UrlModel?) : super() {
        this.audioRecorderParam = audioRecorderParam
        this.audioTrack = audioTrack
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes flags on to the nested Parcelable write. The order, Parcelable first and then
     * Serializable, must match readFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(audioRecorderParam, flags)
        dest.writeSerializable(audioTrack)
    }

    class AudioModelCreator : Parcelable.Creator<AudioModel> {
        override fun createFromParcel(parcel: Parcel): AudioModel {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<AudioModel?> {
            return allocateArray(size)
        }

        /**
         * readParcelable uses AudioModel's class loader to locate the nested type. The serialized
         * track is cast back with as UrlModel?, which lets a null track pass through as null.
         */
        fun readFromParcel(source: Parcel): AudioModel {
            return AudioModel(
                    source.readParcelable<AudioRecorderParam>(AudioModel::class.java.classLoader),//audioRecorderParam: AudioRecorderParam?
                    source.readSerializable() as UrlModel?//audioTrack: UrlModel?
            )
        }

        fun allocateArray(size: Int): Array<AudioModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioModel> = AudioModelCreator()
    }
}
