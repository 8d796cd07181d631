package belvanex.foundation.io.file

import java.io.OutputStreamWriter

/**
 * The contentEncoding argument is never read; the writer uses the platform default charset.
 */
class EncodedTextWriter(
    outputStream: FileOutput,
    contentEncoding: ContentEncoding
) : TextWriter(OutputStreamWriter(outputStream.stream))
