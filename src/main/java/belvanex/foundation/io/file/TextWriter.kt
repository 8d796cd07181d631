/*
 * Thin FileCloseable wrapper that forwards write, append, flush and close straight to the
 * underlying Writer.
 */
package belvanex.foundation.io.file

import java.io.IOException
import java.io.Writer

open class TextWriter(
    private val writer: Writer,
) : FileCloseable {
    fun write(text: String) = writer.write(text)

    @Throws(IOException::class)
    fun append(text: CharSequence) {
        writer.append(text)
    }

    @Throws(IOException::class)
    fun flush() = writer.flush()

    override fun close() = writer.close()
}
