/*
 * Turns an HTTP body into text, only when it is a byte-array body; null or any other body type
 * yields null.
 */
package com.bytedance.sdk.xbridge.cn.runtime.transport

import com.bytedance.retrofit2.mime.MimeUtil
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import java.nio.charset.Charset

object BodyDecoder {
    fun decode(body: TypedInput?): String? {
        if (body == null) return null
        if (body is TypedByteArray) {
            return try {
                var charset = "UTF-8"
                if (body.mimeType() != null) {
                    // UTF-8 is passed as the fallback when the mime type gives no charset.
                    charset = MimeUtil.parseCharset(body.mimeType(), charset)
                }
                String(body.bytes, Charset.forName(charset))
            } catch (ignored: Throwable) {
                null
            }
        }
        return null
    }
}
