/*
 * Text encodings the file helpers name; Utf8 is the only constant.
 */
package belvanex.foundation.io.file

enum class ContentEncoding {
    Utf8
}
