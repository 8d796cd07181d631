/*
 * Encodes the text once at construction, so length() reports the exact UTF-8 byte count that is
 * sent, and writeTo can run repeatedly with the same bytes.
 */
package com.bytedance.lifeservice.crm.netrequest

import com.bytedance.retrofit2.mime.TypedOutput
import java.io.OutputStream

/**
 * A JSON text request body (UTF-8).
 */
class StringTypedOutput(text: String) : TypedOutput {
    private val bytes = text.toByteArray(Charsets.UTF_8)

    override fun fileName(): String? = null

    override fun mimeType(): String = "application/json; charset=utf-8"

    override fun length(): Long = bytes.size.toLong()

    override fun writeTo(out: OutputStream) {
        out.write(bytes)
    }
}
