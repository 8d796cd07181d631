/*
 * Turns a response body into a String. Only byte-array bodies are decoded, using the charset from
 * their MIME type or UTF-8 by default. Any other input, a null input or a decoding failure gives
 * null.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.fetch.response

import com.bytedance.retrofit2.mime.MimeUtil
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput

import java.nio.charset.Charset

internal object BodyReader {
    fun readBody(input: TypedInput?): String? = try {
        if (input == null) {
            null
        } else {
            when (input) {
                is TypedByteArray -> {
                    val charsetStr = if (input.mimeType() != null) {
                        MimeUtil.parseCharset(input.mimeType(), "UTF-8")
                    } else {
                        "UTF-8"
                    }
                    String(input.bytes, Charset.forName(charsetStr))
                }
                else -> null
            }
        }
    } catch (e: Throwable) {
        // Covers failures such as an unknown charset name being passed to Charset.forName.
        null
    }
}
