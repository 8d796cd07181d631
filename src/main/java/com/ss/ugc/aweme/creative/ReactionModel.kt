/*
 * Wraps an optional ReactionParams so it can travel inside a parcel or through Java serialization,
 * writing the nested value with writeParcelable and reading it back through the nested creator.
 */
package com.ss.ugc.aweme.creative

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.reaction.ReactionParams
import java.io.Serializable

open class ReactionModel(
    @SerializedName("reactionParams")
    var reactionparams: ReactionParams? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(this.reactionparams, flags)
  }

  class ReactionModelCreator : Parcelable.Creator<ReactionModel> {
    override fun newArray(size: Int): Array<ReactionModel?> {
      return arrayOfNulls(size)
    }

    /**
     * The class loader of ReactionModel resolves the nested type, and a null reactionparams
     * written earlier comes back as null.
     */
    override fun createFromParcel(parcel: Parcel): ReactionModel {
      return ReactionModel(
          parcel.readParcelable<ReactionParams>(ReactionModel::class.java.classLoader)
      )
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReactionModel> = ReactionModelCreator()
  }
}
