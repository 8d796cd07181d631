/*
 * Classifies MIME strings by parsing them with OkHttp's MediaType and comparing only type and
 * subtype, so parameters such as charset do not matter; null, empty or unparsable strings are
 * neither JSON nor form data.
 */
package com.bytedance.timon.network.hook.melveren.mime

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object MimeTypes {

    @JvmStatic
    fun isJson(mimeType: String?): Boolean {
        val mediaType = parseMediaType(mimeType)
        return mediaType != null && mediaType.type == "application" && mediaType.subtype == "json"
    }

    fun isFormUrlEncoded(mimeType: String?): Boolean {
        val mediaType = parseMediaType(mimeType)
        return mediaType != null && mediaType.type == "application" && mediaType.subtype == "x-www-form-urlencoded"
    }

    @JvmStatic
    private fun parseMediaType(mimeType: String?): MediaType? {
        return if (mimeType.isNullOrEmpty()) null else mimeType.toMediaTypeOrNull()
    }
}
