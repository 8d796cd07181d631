/*
 * Holds the optional sub-models of one draft as a mutable bundle, names each under a JSON key for
 * Gson, and can pass through an Android Parcel as well as Java serialization. writeToParcel writes
 * every field in one fixed sequence, some by writeSerializable and the rest by writeParcelable.
 * DraftModelCreator.readModel reads them back in that same sequence and passes them positionally
 * into the constructor. The companion CREATOR hands that creator to the Android framework. Adding,
 * removing or reordering a field means changing the constructor, writeToParcel and readModel
 * together, or every later read lands on the wrong field.
 */
package com.ss.ugc.aweme

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.ugc.aweme.commerce.APPModel
import com.ss.ugc.aweme.commerce.CommerceModel
import com.ss.ugc.aweme.commerce.MicroApp
import com.ss.ugc.aweme.commerce.NearbyModel
import com.ss.ugc.aweme.creative.AudioModeModel
import com.ss.ugc.aweme.creative.AudioModel
import com.ss.ugc.aweme.creative.BeautyModel
import com.ss.ugc.aweme.creative.CaptionModel
import com.ss.ugc.aweme.creative.ChallengeModel
import com.ss.ugc.aweme.creative.ContextModel
import com.ss.ugc.aweme.creative.CutSameModel
import com.ss.ugc.aweme.creative.DraftModel
import com.ss.ugc.aweme.creative.DuetModel
import com.ss.ugc.aweme.creative.DyLiteParams
import com.ss.ugc.aweme.creative.FilterModel
import com.ss.ugc.aweme.creative.GameModel
import com.ss.ugc.aweme.creative.ImportModel
import com.ss.ugc.aweme.creative.InteractionViewStickerModel
import com.ss.ugc.aweme.creative.MVModel
import com.ss.ugc.aweme.creative.MusicModel
import com.ss.ugc.aweme.creative.PermissionModel
import com.ss.ugc.aweme.creative.PropModel
import com.ss.ugc.aweme.creative.PublishModel
import com.ss.ugc.aweme.creative.ReactionModel
import com.ss.ugc.aweme.creative.RedPacketModel
import com.ss.ugc.aweme.creative.ReportModel
import com.ss.ugc.aweme.creative.SecurityModel
import com.ss.ugc.aweme.creative.ShareModel
import com.ss.ugc.aweme.creative.ShootModel
import com.ss.ugc.aweme.creative.SmartMovieModel
import com.ss.ugc.aweme.creative.SmartScanModel
import com.ss.ugc.aweme.creative.SmartVideoModel
import com.ss.ugc.aweme.creative.StoryModel
import com.ss.ugc.aweme.creative.TextModeModel
import com.ss.ugc.aweme.creative.TranscodingModel
import com.ss.ugc.aweme.creative.VideoModel
import com.ss.ugc.aweme.global.GlobalModel
import com.ss.ugc.aweme.live.LiveModel
import com.ss.ugc.aweme.poi.POIModel
import com.ss.ugc.aweme.social.SocialData
import com.ss.ugc.aweme.tech.TechModel
import com.ss.ugc.aweme.ug.UgModel
import java.io.Serializable

/**
 * Every parameter is nullable and defaults to null, so AwemeDraftModel() is an empty draft, and
 * Gson leaves any key missing from the JSON as null. Parameter order matters: readModel fills the
 * constructor by position, not by name. The class is open, but the parcel code only covers these
 * fields, and CREATOR always builds a plain AwemeDraftModel. A subclass that goes through a Parcel
 * therefore comes back as the base type, without its own fields unless it overrides both sides.
 */
open class AwemeDraftModel(
    @SerializedName("duet")
    var duet: DuetModel? = null,

    @SerializedName("beauty")
    var beauty: BeautyModel? = null,

    @SerializedName("music")
    var music: MusicModel? = null,

    @SerializedName("live")
    var live: LiveModel? = null,

    @SerializedName("smart_video")
    var smartVideo: SmartVideoModel? = null,

    @SerializedName("security")
    var security: SecurityModel? = null,

    @SerializedName("textmode")
    var textmode:TextModeModel? = null,

    @SerializedName("prop")
    var prop: PropModel? = null,

    @SerializedName("report")
    var report: ReportModel? = null,

    @SerializedName("filter")
    var filter: FilterModel? = null,

    @SerializedName("cutsame")
    var cutsame: CutSameModel? = null,

    @SerializedName("nearby")
    var nearby: NearbyModel? = null,

    @SerializedName("commerce")
    var commerce: CommerceModel? = null,

    @SerializedName("import")
    var import: ImportModel? = null,

    @SerializedName("mv")
    var mv: MVModel? = null,

    @SerializedName("shoot")
    var shoot: ShootModel? = null,

    @SerializedName("video")
    var video: VideoModel? = null,

    @SerializedName("draft")
    var draft: DraftModel? = null,

    @SerializedName("permission")
    var permission: PermissionModel? = null,

    @SerializedName("context")
    var context: ContextModel? = null,

    @SerializedName("game")
    var game: GameModel?= null,

    @SerializedName("share")
    var share: ShareModel? = null,

    @SerializedName("challenge")
    var challenge: ChallengeModel? = null,

    @SerializedName("transcoding")
    var transcoding: TranscodingModel? = null,

    @SerializedName("publish")
    var publish: PublishModel? = null,

    @SerializedName("caption")
    var caption: CaptionModel? = null,

    @SerializedName("interaction_view_sticker")
    var interactionViewSticker: InteractionViewStickerModel? = null,

    @SerializedName("audio")
    var audio: AudioModel? = null,

    @SerializedName("story")
    var story: StoryModel? = null,

    @SerializedName("poi")
    var poi: POIModel? =null,

    @SerializedName("reaction_model")
    var reactionModel: ReactionModel? = null,

    @SerializedName("micro_app")
    var microApp: MicroApp? = null,

    @SerializedName("red_packet")
    var redPacket:RedPacketModel? = null,

    @SerializedName("ug")
    var ug: UgModel? = null,

    @SerializedName("social")
    var social: SocialData? = null,

    @SerializedName("tech")
    var tech: TechModel? = null,

    @SerializedName("global")
    var global: GlobalModel? = null,

    @SerializedName("app")
    var app: APPModel? = null,

    @SerializedName("smart_movie_model")
    var smartMovieModel: SmartMovieModel? = null,

    @SerializedName("smart_scan_model")
    var smartScanModel: SmartScanModel? = null,

    @SerializedName("audiomode")
    var audiomode: AudioModeModel? = null,

    @SerializedName("dy_lite_params")
    var dyLiteParams: DyLiteParams? = null

) : Parcelable, Serializable {

    // Zero means the flattened form carries no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // Writes 42 values with no length header or field tags, so the reader can only tell them apart
    // by position. Both writeSerializable and writeParcelable accept null and record a null
    // marker, so unset sections cost only that marker and read back as null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The first three fields use Java serialization. For each position, readModel must use the
        // matching method: readSerializable here, readParcelable where writeParcelable is used.
        // Mixing them up corrupts the rest of the stream.
        dest.writeSerializable(duet)
        dest.writeSerializable(beauty)
        dest.writeSerializable(music)
        dest.writeParcelable(live, flags)
        dest.writeParcelable(smartVideo, flags)
        dest.writeParcelable(security, flags)
        dest.writeParcelable(textmode, flags)
        dest.writeParcelable(prop, flags)
        // The ninth value switches back to serialization. In readModel, the ninth argument is
        // therefore the ReportModel readSerializable cast.
        dest.writeSerializable(report)
        dest.writeParcelable(filter, flags)
        dest.writeParcelable(cutsame, flags)
        dest.writeParcelable(nearby, flags)
        dest.writeParcelable(commerce, flags)
        // Serialized like report, at the fourteenth position, which readModel reads with a cast to
        // ImportModel.
        dest.writeSerializable(import)
        dest.writeParcelable(mv, flags)
        dest.writeParcelable(shoot, flags)
        dest.writeParcelable(video, flags)
        dest.writeParcelable(draft, flags)
        // Starts a run of five serialized values, permission through challenge. It is mirrored by
        // the five consecutive readSerializable casts in readModel.
        dest.writeSerializable(permission)
        dest.writeSerializable(context)
        dest.writeSerializable(game)
        dest.writeSerializable(share)
        dest.writeSerializable(challenge)
        // From transcoding to the end, every value is written as a Parcelable. Each one is read
        // back with readParcelable and the class loader of AwemeDraftModel.
        dest.writeParcelable(transcoding, flags)
        dest.writeParcelable(publish, flags)
        dest.writeParcelable(caption, flags)
        dest.writeParcelable(interactionViewSticker, flags)
        dest.writeParcelable(audio, flags)
        dest.writeParcelable(story, flags)
        dest.writeParcelable(poi, flags)
        dest.writeParcelable(reactionModel, flags)
        dest.writeParcelable(microApp, flags)
        dest.writeParcelable(redPacket, flags)
        dest.writeParcelable(ug, flags)
        dest.writeParcelable(social, flags)
        dest.writeParcelable(tech, flags)
        dest.writeParcelable(global,flags)
        dest.writeParcelable(app, flags)
        dest.writeParcelable(smartMovieModel,flags)
        dest.writeParcelable(smartScanModel, flags)
        dest.writeParcelable(audiomode, flags)
        // The last write must stay the last read. Anything appended here needs a new trailing
        // constructor parameter and a matching read at the end of readModel.
        dest.writeParcelable(dyLiteParams,flags)

    }

    // Android looks up a static field named CREATOR on the class to rebuild instances from a
    // Parcel.
    companion object {
        /**
         * Exposes CREATOR as a real static field instead of a companion property behind a getter,
         * which is the form the framework's lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AwemeDraftModel> = DraftModelCreator()
    }

    // It is a nested class with no reference to an outer instance, so CREATOR can create it once
    // and share it.
    class DraftModelCreator : Parcelable.Creator<AwemeDraftModel> {
        /**
         * Declared nullable, yet readModel always returns an instance. A damaged or mismatched
         * parcel surfaces as an exception from the reads or casts rather than as null.
         */
        override fun createFromParcel(`in`: Parcel): AwemeDraftModel? {
            // Delegates so that readModel can also be called directly by code that holds a Parcel.
            return readModel(`in`)
        }

        /**
         * Called by the framework when it reads a typed array of these models. It expects an array
         * of the requested length that it then fills.
         */
        override fun newArray(size: Int): Array<AwemeDraftModel?> {
            // Delegates to createArray so that the array logic sits beside readModel.
            return createArray(size)
        }

        // Reads the fields in the same order writeToParcel writes them.
        fun readModel(`in`: Parcel): AwemeDraftModel = AwemeDraftModel(
            `in`.readSerializable() as DuetModel?,
            `in`.readSerializable() as BeautyModel?,
            `in`.readSerializable() as MusicModel?,
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readSerializable() as ReportModel?,
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readSerializable() as ImportModel?,
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readSerializable() as PermissionModel?,
            `in`.readSerializable() as ContextModel?,
            `in`.readSerializable() as GameModel?,
            `in`.readSerializable() as ShareModel?,
            `in`.readSerializable() as ChallengeModel?,
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader),
            `in`.readParcelable(AwemeDraftModel::class.java.classLoader))

        /**
         * Returns an array of the given length with every slot null. For example, size 3 gives
         * [null, null, null], and size 0 gives an empty array.
         */
        fun createArray(size: Int): Array<AwemeDraftModel?> {
            // arrayOfNulls gives the nullable element type the Creator contract needs for slots
            // not yet filled.
            return arrayOfNulls(size)
        }
    }
}
