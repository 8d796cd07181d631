/*
 * readText decodes the whole stream as UTF-8 but does not close it, so the caller still must.
 * close ignores null and swallows any Exception, so cleanup never throws.
 */
package belvanex.foundation.io.file

import java.io.Closeable
import java.io.InputStream

object FileManager {
    fun readText(stream: InputStream): String = stream.bufferedReader().readText()

    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
