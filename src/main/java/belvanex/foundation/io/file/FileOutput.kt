/*
 * Base for byte outputs that implement only the ranged write. stream returns this object unless a
 * subclass overrides it.
 */
package belvanex.foundation.io.file

import java.io.OutputStream

/** An output that writes byte ranges; stream hands it to java.io writers. */
abstract class FileOutput : OutputStream() {
    open val stream: OutputStream
        get() = this

    override fun write(b: Int) {
        // Only the low 8 bits of b are kept, so 256 writes as 0 and 511 writes as 255.
        write(byteArrayOf(b.toByte()), 0, 1)
    }
}
