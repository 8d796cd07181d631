/*
 * Pairs an optional RedPacketInfo with an optional RapidRedPacketModel and passes both through
 * Gson, Java serialization or an Android parcel.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.tc21.RedPacketInfo
import java.io.Serializable

open class RedPacketModel(
    @SerializedName("red_packet_info")
    var redPacketInfo: RedPacketInfo? = null,
    @SerializedName("rapid_red_packet_info")
    var rapidRedPacketInfo: RapidRedPacketModel? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Each value is written with writeParcelable, which records its class along with its contents,
   * so either value may be null; createFromParcel must read them in this same order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(this.redPacketInfo, flags)
    parcel.writeParcelable(this.rapidRedPacketInfo, flags)
  }

  class RedPacketModelCreator : Parcelable.Creator<RedPacketModel> {
    override fun newArray(size: Int): Array<RedPacketModel?> {
      return arrayOfNulls(size)
    }

    /**
     * Either value read back as null leaves that property null.
     */
    override fun createFromParcel(parcel: Parcel): RedPacketModel {
      return RedPacketModel(
          parcel.readParcelable<RedPacketInfo>(RedPacketModel::class.java.classLoader),
          parcel.readParcelable<RapidRedPacketModel>(RedPacketModel::class.java.classLoader)
      )
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RedPacketModel> = RedPacketModelCreator()
  }
}
