package belvanex.foundation.io.file

import java.io.OutputStreamWriter

/**
 * Writes text in the charset of the given contentEncoding.
 */
class EncodedTextWriter(
    outputStream: FileOutput,
    contentEncoding: ContentEncoding
) : TextWriter(OutputStreamWriter(outputStream.stream, when (contentEncoding) { ContentEncoding.Utf8 -> Charsets.UTF_8 }))
