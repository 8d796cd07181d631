/*
 * Hands a reader the bytes of a ForestLoader.Result, null when that load failed.
 */
package com.bytedance.ies.bullet.forest

import android.net.Uri

/** The resource a load of [uri] got, as its reader takes it. */
class ForestResponseProvider(val uri: Uri, private val response: ForestLoader.Result) {
    fun provideByteArray(): ByteArray? = response.provideBytes()
}
