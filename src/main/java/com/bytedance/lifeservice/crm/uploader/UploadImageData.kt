/*
 * Holds the image-upload result fields that Gson fills from the JSON keys extra, uri and url_list,
 * and the setters are private so the values come only from deserialization. Equality and hashing
 * compare all three fields by value.
 */
package com.bytedance.lifeservice.crm.uploader

import com.google.gson.annotations.SerializedName

class UploadImageData {
    @SerializedName("extra")
    var extra: String? = null
        private set

    @SerializedName("uri")
    var uri: String? = null
        private set

    @SerializedName("url_list")
    var urlList: List<String>? = null
        private set

    override fun toString(): String =
        "UploadImageData(uri=${uri}, urlList=${urlList}, extra=${extra})"

    /**
     * Combines uri, then urlList, then extra with multiplier 31, and a null field adds 0, so equal
     * objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = uri?.hashCode() ?: 0
        result = 31 * result + (urlList?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadImageData) return false
        if (uri != other.uri) return false
        if (urlList != other.urlList) return false
        if (extra != other.extra) return false
        return true
    }
}
