/*
 * Returns the string form of a file path after parsing it with Uri.parse.
 */
package com.ss.ugc.effectplatform.util

import android.net.Uri

object UriHelper {

    fun toUriString(filePath: String): String = Uri.parse(filePath).toString()
}
