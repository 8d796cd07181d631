package belvanex.foundation.io.file

import java.io.IOException

/**
 * An OutputStream that keeps track of how many bytes have been written.
 */
class CountingOutputStream(private val fileOutputStream: FileOutput) : FileOutput() {
    var bytesWritten: Long = 0
        private set

    @Throws(IOException::class)
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        // The count only grows after the delegate returns, so a throwing write leaves it
        // unchanged.
        fileOutputStream.write(buffer, offset, length)
        // If the write fails at any point then the count doesn't get updated.
        bytesWritten += length.toLong()
    }

    @Throws(IOException::class)
    override fun flush() {
        fileOutputStream.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        // Closing does not reset bytesWritten, so the total stays readable afterwards.
        fileOutputStream.close()
    }
}
