/*
 * Holds an image's URL, local URI, size, type code, scene and upload time, and moves it through
 * Parcels, JSON and Java serialization. Instances come from a local URI with a type, a JSONObject,
 * or a Parcel. The Parcel constructor must read fields in the same order that writeToParcel writes
 * them. writeObject and readObject carry extras as JSON text. url_list and extras never travel
 * through a Parcel or the JSONObject constructor.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OptionalDataException
import java.io.Serializable
import org.json.JSONObject

class Image() : Parcelable, Serializable {
  /**
   * Neither parcelled nor read by the JSONObject constructor, so only Gson or Java serialization
   * fill it.
   */
  @JvmField @SerializedName("url_list") var url_list: List<UrlItem>? = null
  @JvmField @SerializedName("url") var url: String = ""
  @JvmField @SerializedName("local_uri") var local_uri: String = ""
  @JvmField @SerializedName("uri") var uri: String = ""
  @JvmField @SerializedName("extras") var extras: JSONObject? = null
  @JvmField @SerializedName("height") var height: Int = 0
  @JvmField @SerializedName("width") var width: Int = 0
  @JvmField @SerializedName("type") var type: Int = TYPE_DEFAULT
  @JvmField @SerializedName("scene") var scene: String = ""
  @JvmField @SerializedName("uploadTime") var uploadTime: Long = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Image> {
      override fun createFromParcel(parcel: Parcel): Image {
        return Image(parcel)
      }

      override fun newArray(size: Int): Array<Image?> {
        return arrayOfNulls(size)
      }
    }

    private const val serialVersionUID: Long = -840134817432261960L

    const val TYPE_DEFAULT = 0
    const val TYPE_JPEG = 1
    const val TYPE_GIF = 2
    const val TYPE_BMP = 3
    const val TYPE_PNG = 4
  }

  /**
   * Single url_list entry; its parcel form is just the url string, which reads back as empty if
   * null.
   */
  class UrlItem() : Parcelable, Serializable {
    @JvmField @SerializedName("url") var url: String = ""

    constructor(parcel: Parcel) : this() {
      url = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(url)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<UrlItem> {
        override fun createFromParcel(parcel: Parcel): UrlItem {
          return UrlItem(parcel)
        }

        override fun newArray(size: Int): Array<UrlItem?> {
          return arrayOfNulls(size)
        }
      }

      private const val serialVersionUID: Long = -5280086768898673942L
    }
  }

  constructor(localUri: String, type: Int) : this() {
    local_uri = localUri
    this.type = type
  }

  /**
   * Missing keys fall back to empty strings and zero numbers, so an absent "type" gives
   * TYPE_DEFAULT.
   */
  constructor(jsonObject: JSONObject) : this() {
    url = jsonObject.optString("url")
    local_uri = jsonObject.optString("local_uri")
    uri = jsonObject.optString("uri")
    height = jsonObject.optInt("height")
    width = jsonObject.optInt("width")
    type = jsonObject.optInt("type")
    scene = jsonObject.optString("scene")
    uploadTime = jsonObject.optLong("uploadTime")
  }

  /**
   * Reads three strings, three ints, a string and a long, matching writeToParcel exactly; a null
   * string becomes empty.
   */
  constructor(parcel: Parcel) : this() {
    url = parcel.readString() ?: ""
    local_uri = parcel.readString() ?: ""
    uri = parcel.readString() ?: ""
    height = parcel.readInt()
    width = parcel.readInt()
    type = parcel.readInt()
    scene = parcel.readString() ?: ""
    uploadTime = parcel.readLong()
  }

  fun isGif(): Boolean {
    return type == TYPE_GIF
  }

  /**
   * True whenever local_uri is non-empty, regardless of url.
   */
  fun isLocal(): Boolean {
    return !TextUtils.isEmpty(local_uri)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(url)
    parcel.writeString(local_uri)
    parcel.writeString(uri)
    parcel.writeInt(height)
    parcel.writeInt(width)
    parcel.writeInt(type)
    parcel.writeString(scene)
    parcel.writeLong(uploadTime)
  }

  /**
   * extras is written as its JSON text after the default fields; the default "extras" slot stays null.
   */
  @Throws(IOException::class)
  private fun writeObject(stream: ObjectOutputStream) {
    // JSONObject is not Serializable, so extras is nulled for defaultWriteObject, and finally
    // restores it even if writing throws.
    val saved = extras
    extras = null
    try {
      stream.defaultWriteObject()
    } finally {
      extras = saved
    }
    // Appended after the default fields: the JSON string, or null when extras is null.
    stream.writeObject(saved?.toString())
  }

  @Throws(IOException::class, ClassNotFoundException::class)
  private fun readObject(stream: ObjectInputStream) {
    stream.defaultReadObject()
    extras = try {
      (stream.readObject() as String?)?.let { JSONObject(it) }
    } catch (e: OptionalDataException) {
      null
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
