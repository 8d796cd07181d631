/*
 * Holds a video's editing and export settings and can be stored three ways: as JSON through the
 * Gson field names, through Java serialization, and as an Android Parcel. writeToParcel writes the
 * fields in constructor order. VideoModelCreator.createFromParcel reads them back in that same
 * order and passes them to the constructor by position, so the writer, the reader and the
 * parameter list must stay aligned. The companion's CREATOR exposes the creator to the Parcel
 * machinery.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class VideoModel(
    @SerializedName("video_muted") var videoMuted: Boolean = false,
    @SerializedName("is_fast_import_video") var isFastImportVideo: Boolean = false,
    @SerializedName("auto_enhance_on") var autoEnhanceOn: Boolean = false,
    @SerializedName("canvas_type") var canvasType: Int? = null,
    @SerializedName("need_expand_compiled_size") var needExpandCompiledSize: Boolean? = null,
    @SerializedName("aspect_ratio_data") var aspectRatioData: AspectRatioData? = null,
    @SerializedName("microphone_bar_state") var microphoneBarState: Int? = null,
    @SerializedName("is_vocal_music_mixing") var isVocalMusicMixing: Boolean? = null,
    @SerializedName("auto_enhance_type") var autoEnhanceType: Int = 0,
    @SerializedName("audio_aec_delay_time") var audioAecDelayTime: Long = 0L,
    @SerializedName("duration") var duration: Int = 0,
    @SerializedName("is_new_comer_video") var isNewComerVideo: Boolean = false,
    @SerializedName("durationMode") var durationmode: Boolean? = null,
    @SerializedName("is_recommend_clip") var isRecommendClip: Boolean = false,
    @SerializedName("encode_audio_output_file") var encodeAudioOutputFile: String? = null,
    @SerializedName("output_file") var outputFile: String? = null,
    @SerializedName("parallel_upload_output_file") var parallelUploadOutputFile: String? = null,
    @SerializedName("hard_encode") var hardEncode: Int = 0,
    @SerializedName("video_part_metadata") var videoPartMetadata: String? = null,
    @SerializedName("canvas_enable_gesture") var canvasEnableGesture: Boolean = false,
    @SerializedName("video_length") var videoLength: Long = 0,
    @SerializedName("is_dynamic_recorder") var isDynamicRecorder: Boolean = false
    ) : Parcelable, Serializable {
    // Returns 0, so no special objects such as file descriptors are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Each Boolean is written as an int, 1 or 0, and the reader treats any nonzero value
            // as true.
            writeInt(if (videoMuted) 1 else 0)
            writeInt(if (isFastImportVideo) 1 else 0);
            writeInt(if (autoEnhanceOn) 1 else 0);
            // A nullable field is written as a presence int followed by its value. For example,
            // canvasType = 3 writes 1 and then 3, while null writes only 0, and the reader then
            // skips the value read and yields null.
            canvasType?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            needExpandCompiledSize?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // writeParcelable records null by itself, so aspectRatioData needs no separate
            // presence int.
            writeParcelable(aspectRatioData, flags);
            microphoneBarState?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            isVocalMusicMixing?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeInt(autoEnhanceType);
            writeLong(audioAecDelayTime);
            writeInt(duration);
            writeInt(if (isNewComerVideo) 1 else 0);
            durationmode?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            writeInt(if (isRecommendClip) 1 else 0);
            // writeString accepts null strings, and readString returns null for them.
            writeString(encodeAudioOutputFile);
            writeString(outputFile);
            writeString(parallelUploadOutputFile);
            writeInt(hardEncode);
            writeString(videoPartMetadata);
            writeInt(if (canvasEnableGesture) 1 else 0);
            // videoLength is a Long and is written with writeLong. Reading it with readInt would
            // shift every later field.
            writeLong(videoLength)
            writeInt(if (isDynamicRecorder) 1 else 0);
        }
    }

    class VideoModelCreator : Parcelable.Creator<VideoModel> {
        override fun createFromParcel(parcel: Parcel): VideoModel {
            return with(parcel) {
                // The arguments are positional and consume the parcel sequentially. Each read must
                // match the type and order of the corresponding write in writeToParcel.
                VideoModel(
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    if (readInt() != 0) {
                        readInt()
                    } else {
                        null
                    },
                    if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    },
                    readParcelable(VideoModel::class.java.classLoader),
                    if (readInt() != 0) {
                        readInt()
                    } else {
                        null
                    },
                    if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    },
                    readInt(),
                    readLong(),
                    readInt(),
                    readInt() != 0,
                    if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    },
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readString(),
                    readInt() != 0,
                    readLong(),
                    readInt() != 0
                )
            }
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<VideoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoModel> = VideoModelCreator()
    }
}
