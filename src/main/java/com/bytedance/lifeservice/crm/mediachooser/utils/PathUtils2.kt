/*
 * Turns a stored attachment location into a local file path: plain absolute paths pass through
 * untouched, and anything else is parsed as a uri and resolved by ContentStreamUtil;
 * getPathFromUri is an alias.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.content.Context
import android.net.Uri
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil

/**
 * Local file paths of the uris (or plain paths) attachments hold.
 */
object PathUtils2 {

    @JvmStatic
    fun getPath(uri: String?, context: Context?): String? {
        if (uri.isNullOrEmpty()) return null
        if (uri.startsWith("/")) return uri
        return ContentStreamUtil.getFilePath(context, Uri.parse(uri))
    }

    @JvmStatic
    fun getPathFromUri(uri: String?, context: Context?): String? = getPath(uri, context)
}
